package com.quavizo.app.core.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.newproject.R;

/**
 * A page without a view model whose content is built in code (createContentView) and scrolls.
 */
public abstract class SimpleFragment extends BaseFragment {

    protected abstract View createContentView();

    @Override
    public int getLayoutResId() {
        return R.layout.base_simple_fragment;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        ScrollView scrollView = (ScrollView) findViewById(R.id.sv_simple_content);
        scrollView.addView(createContentView());
        showSuccess();
    }
}
