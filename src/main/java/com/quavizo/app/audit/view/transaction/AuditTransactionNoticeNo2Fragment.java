/*
 * Shows the second static trade notice layout with an empty title, a white back icon from the
 * app's resources, and no line under the title.
 */
package com.quavizo.app.audit.view.transaction;

import android.os.Bundle;
import android.view.View;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.newproject.R;

public class AuditTransactionNoticeNo2Fragment extends BaseFragment {

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_transaction_notice_no2;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        // The success state is set at once, since the page loads no data.
        showSuccess();

        initActionBackBarAndTitle("");
        setActionBackBar(R.mipmap.ic_actionbar_back_white);
        setTitleBottomLine(View.GONE);
    }
}
