/*
 * Shows the cancel-service page, whose only button opens one of two center fragments chosen by a
 * global mode flag. initView sets the title and then binds the button.
 */
package com.quavizo.app.audit.view.user;

import android.os.Bundle;
import android.widget.TextView;

import com.quavizo.app.Setting;
import com.quavizo.app.aprajna.view.other.AopKefuCenterFragment;
import com.quavizo.app.audit.view.kefu.AuditKefuCenterFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.newproject.R;

public class AuditUserCancelFragment extends BaseFragment {


    private TextView cancelButton;

    private void bindViews() {
        cancelButton = (TextView) findViewById(R.id.btn_cancel);

        cancelButton.setOnClickListener(v -> {
            // The flag is read on every click, not once at bind time: when Setting.isAprajnaMode
            // is true, AopKefuCenterFragment is started; otherwise AuditKefuCenterFragment is
            // started.
            if (Setting.isAprajnaMode) {
                start(new AopKefuCenterFragment());
            } else {
                start(new AuditKefuCenterFragment());
            }
        });

    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_user_cancel;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        showSuccess();
        initActionBackBarAndTitle("注销服务");
        bindViews();
    }
}
