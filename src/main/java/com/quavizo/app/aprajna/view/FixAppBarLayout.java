/*
 * Attaches to an AppBarLayout through CoordinatorLayout and hands every nested-scroll, fling,
 * measure and touch callback to the stock AppBarLayout.Behavior, logging each one. It adds one
 * behaviour of its own. After super has handled a pre-scroll or scroll step,
 * stopNestedScrollIfNeeded checks the bar's new offset. A non-touch (fling) nested scroll is then
 * stopped if the bar is fully expanded while content still moves up, or fully collapsed while it
 * still moves down. Touch events are only logged, and the decision is left to super.
 */
package com.quavizo.app.aprajna.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayout extends AppBarLayout.Behavior {
    /**
     * Log tag shared by every Log.d call in this behavior.
     */
    String TAG = "FixAppBarLayout";
    public FixAppBarLayout() {
        super();
    }

    /**
     * CoordinatorLayout uses this (Context, AttributeSet) constructor when the behavior is named
     * in layout XML, so it must stay public.
     */
    public FixAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Acts only for TYPE_NON_TOUCH, so finger drags are never cut off. An offset of 0 means fully
     * expanded, and -getTotalScrollRange() means fully collapsed. For example, with a range of
     * 300, an offset of -300 and dy = 20, the bar cannot collapse further, so the fling on target
     * is stopped. Without this, the fling keeps sending deltas the bar cannot consume.
     */
    private void stopNestedScrollIfNeeded(int dy, AppBarLayout abl, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            final int curOffset = getTopAndBottomOffset();
            if ((dy < 0 && curOffset == 0)
                    || (dy > 0 && curOffset == -abl.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

    @Override
    public boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        Log.d(TAG,"onMeasureChild  child.getHeight(): "+child.getHeight());
        // Reads the first child's height, so the app bar must have at least one child when it is
        // measured.
        Log.d(TAG,"onMeasureChild   child.getChildAt(0).getHeight(): "+child.getChildAt(0).getHeight());
        return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }
    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        Log.d(TAG,"onNestedFling");
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }
    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY) {
        Log.d(TAG,"onNestedPreFling");
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        // Super runs first so that getTopAndBottomOffset() in the check below already reflects
        // this step's movement.
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        Log.d(TAG,"onNestedPreScroll:"+"child "+abl.toString());
        Log.d(TAG,"onNestedPreScroll: "+"dx"+dx);
        Log.d(TAG,"onNestedPreScroll: "+"dy"+dy);
        Log.d(TAG,"onNestedPreScroll: "+"type"+(type==ViewCompat.TYPE_NON_TOUCH?"TYPE_NON_TOUCH":"TYPE_TOUCH"));

        // Uses the raw dy here, because nothing has been consumed by the scrolling child yet.
        stopNestedScrollIfNeeded(dy,abl,target,type);

    }
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        Log.d(TAG,"onNestedScroll:"+"child "+abl.toString());
        Log.d(TAG,"onNestedScroll: "+"dx"+dxUnconsumed);
        Log.d(TAG,"onNestedScroll: "+"dyUnconsumed"+dyUnconsumed);
        Log.d(TAG,"onNestedScroll: "+"type"+(type==ViewCompat.TYPE_NON_TOUCH?"TYPE_NON_TOUCH":"TYPE_TOUCH"));

        // Uses only the vertical remainder the scrolling child could not use, which is the part
        // that would push against an already-settled bar.
        stopNestedScrollIfNeeded(dyUnconsumed,abl,target,type);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);

        Log.d(TAG,"onNestedScrollAccepted:"+"child "+child.toString());

    }
    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull View directTargetChild, View target, int nestedScrollAxes, int type) {
        Log.d(TAG,"onStartNestedScroll");
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }
    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, View target, int type) {
        Log.d(TAG,"onStopNestedScroll");
        super.onStopNestedScroll(coordinatorLayout, child, target, type);

    }
    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull MotionEvent ev) {
        // Each branch only logs, and ACTION_MOVE just prints the event's y; none of them consumes
        // the event or changes state.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                Log.d(TAG,"ACTION_MOVE");
                int y = (int) ev.getY();
                Log.d(TAG,"ACTION_MOVE y:  "+y);

                break;
            case MotionEvent.ACTION_POINTER_UP:

                Log.d(TAG,"ACTION_POINTER_UP");
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.d(TAG,"ACTION_CANCEL");
                break;
            case MotionEvent.ACTION_UP:
                Log.d(TAG,"ACTION_UP");
                Log.d(TAG,"ACTION_CANCEL");

                break;
        }
        // The stock drag handling still decides the result for every action.
        return super.onTouchEvent(parent, child, ev);
    }
}
