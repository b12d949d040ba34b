/*
 * Stand-in for com.jcodecraeer.xrecyclerview.AppBarStateChangeListener (the XRecyclerView library,
 * not served here): turns AppBarLayout offsets into EXPANDED / COLLAPSED / IDLE changes. Some app
 * files override the callback as onStateChanged, others under the short name a(...); the first
 * calls the second, so either override receives each change.
 */
package com.jcodecraeer.xrecyclerview;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public void onStateChanged(AppBarLayout appBarLayout, State state) {
        a(appBarLayout, state);
    }

    /** onStateChanged under the short name some app files override. */
    public void a(AppBarLayout appBarLayout, State state) {
    }
}
