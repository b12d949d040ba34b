/*
 * Activity that hosts the login flow: initViews shows the success state and loads
 * AuditLoginFragment as the root fragment into fl_container.
 */
package com.quavizo.app.audit.view.login;

import android.os.Bundle;

import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.newproject.R;

/**
 * 马甲包-登录Activity
 */
public class AuditLoginActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_audit_login;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initViews(Bundle state) {
        super.initViews(state);
        showSuccess();
        loadRootFragment(R.id.fl_container, AuditLoginFragment.newInstance());
    }
}
