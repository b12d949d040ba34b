// Stands in for the app's com.mvvm framework module (not in this repository): one page state
// (loading, error, empty...) that StateLayout draws over a page's content.
package com.mvvm.stateview;

import android.view.View;

public abstract class StateView {

    /** The layout drawn for this state. */
    protected abstract int getLayoutId();

    /** Called each time the state is shown, with the tag given to StateLayout.showState. */
    protected void onViewCreated(View view, Object tag) {
    }

    /** Whether a tap on this state asks the page to load again (onStateRefresh). */
    protected boolean refreshOnClick() {
        return false;
    }
}
