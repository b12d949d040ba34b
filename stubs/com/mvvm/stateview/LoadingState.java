// Stands in for the app's com.mvvm framework module (not in this repository): the "loading" page
// state.
package com.mvvm.stateview;

import com.mvvm.R;

public class LoadingState extends StateView {
    @Override
    protected int getLayoutId() {
        return R.layout.mvvm_state_loading;
    }
}
