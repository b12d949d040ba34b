/*
 * Supplies the shared layout for audit list screens: the base list is pointed at
 * fragment_audit_list, and after the base view lookup this layout's fl_container frame is also
 * found.
 */
package com.quavizo.app.audit.view.main;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.newproject.R;

public abstract class  AuditBaseListFragment<T extends AbsViewModel> extends BaseListFragment<T> {

    private FrameLayout container;

    @Override
    protected void findViews() {
        super.findViews();
        container = findViewById(R.id.fl_container);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_list;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
    }
}
