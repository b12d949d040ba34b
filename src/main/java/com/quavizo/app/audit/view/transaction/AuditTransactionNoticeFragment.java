/*
 * Shows a static trade notice page from a layout resource, with the title "交易须知", a white title
 * colour and no line under the title.
 */
package com.quavizo.app.audit.view.transaction;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.newproject.R;

public class AuditTransactionNoticeFragment extends BaseFragment {

    @Override
    public int getContentResId() {
        // This id names the content area inside the layout that getLayoutResId returns.
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_transaction_notice;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        showSuccess();

        initActionBackBarAndTitle("交易须知");
        // The colour comes from the sdk's resources and the back icon from the mvvm library's
        // resources, not from the app's own R.
        setTitleColor(ContextCompat.getColor(_mActivity, com.zpspace.sdk.R.color.white));
        setActionBackBar(trecyclerview.com.mvvm.R.mipmap.ic_actionbar_back);
        setTitleBottomLine(View.GONE);
    }
}
