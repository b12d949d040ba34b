// Stands in for the app's com.mvvm framework module (not in this repository): the "no data" page
// state; a tap asks the page to load again.
package com.mvvm.stateview;

import com.mvvm.R;

public class EmptyState extends StateView {
    @Override
    protected int getLayoutId() {
        return R.layout.mvvm_state_empty;
    }

    @Override
    protected boolean refreshOnClick() {
        return true;
    }
}
