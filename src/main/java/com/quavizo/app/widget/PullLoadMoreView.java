/*
 * Hosts a vertical scroll view under a pull-down header that is hidden and revealed by changing
 * the header container's top padding. inflateHeadView must run once the scroll view is already
 * child 0: it wraps the header in a container, inserts it above, and posts a pass that sets both
 * paddings to minus the header height. onInterceptTouchEvent records the down point and decides
 * whether to take a vertical drag. onTouchEvent turns that drag into padding and, on release,
 * settles the header OPEN or CLOSE. Settling runs through a shared Scroller whose current Y
 * computeScroll writes back as negative top padding, and state changes go to the optional
 * listener.
 */
package com.quavizo.app.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.quavizo.app.core.tool.ScreenUtil;

public class PullLoadMoreView extends LinearLayout {
    private LinearLayout headContainer;
    private CustomScrollView scrollView;
    private ViewGroup headView;
    /**
     * Shared by both touch handlers as their return value; reset to false on every release.
     */
    private boolean consumed = false;
    /**
     * Vertical distance of the pointer from downY, positive when dragging down; zeroed on release.
     */
    public float deltaY = 0;
    public int headHeight = 0;
    /**
     * Multiplier on drag distance; at 1 the header follows the finger one-to-one, and the
     * over-pull branches halve it further.
     */
    private double dampRatio = 1;
    /**
     * The container's top padding as captured before adjustPadding overwrites it; later padding
     * writes use it as the bottom padding.
     */
    private int basePaddingTop = 0;
    /**
     * 0 means fully open and -headHeight fully hidden; the release logic compares it against -0.9
     * * headHeight.
     */
    private int paddingOffset = 0;   // 下拉刷新中的偏移
    private Scroller scroller;

    /**
     * Set only by onInterceptTouchEvent on ACTION_DOWN; onTouchEvent reuses downY, so it relies on
     * the intercept pass having seen the down event.
     */
    private float downY = 0;
    private float downX = 0;


    public enum VIewState {CLOSE, OPEN, MOVE_UP, MOVE_DOWN}

    /**
     * Only CLOSE and OPEN are ever assigned here; MOVE_UP and MOVE_DOWN are only passed to the
     * listener as drag notices.
     */
    public VIewState state = VIewState.CLOSE;

    public enum TouchStateMove {DOWN_NO_OVER, DOWN_OVER, UP, NORMAL}

    /**
     * Which kind of drag last moved the padding; read on release to choose the settle animation,
     * and not reset between gestures.
     */
    public TouchStateMove moveState = TouchStateMove.NORMAL;

    /**
     * When false, both touch handlers return false at once and leave events to the children.
     */
    public boolean enabled = true;



    public interface ViewStateListener {
        void onStateChanged(VIewState state);
    }

    public ViewStateListener listener;

    public PullLoadMoreView(Context context) {
        super(context);
        init(null);
    }

    private void initContainer() {
        // Assumes the scroll view is the first child at this point; the header container is
        // inserted before it afterwards.
        scrollView = (CustomScrollView) getChildAt(0);
        headContainer = new LinearLayout(getContext());
        headContainer.setClickable(true);
        headContainer.setOrientation(LinearLayout.VERTICAL);
        // Deferred with post so the header normally has a measured height by the time
        // adjustPadding reads it.
        headContainer.post(() -> {
            adjustPadding();
        });
        headContainer.addView(headView);
        addView(headContainer, 0);
    }

    public PullLoadMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        scroller = new Scroller(getContext(), new DecelerateInterpolator());
        setOrientation(LinearLayout.VERTICAL);
    }

    private void adjustPadding() {
        headHeight = headContainer.getHeight();
        if (headHeight == 0) {
            // Falls back to 445 dp when the container has not been measured yet.
            headHeight = ScreenUtil.dp2px(getContext(), 445f);
        }
        // Top and bottom padding both become minus the height, which moves the header fully above
        // the container's top edge.
        paddingOffset = -headHeight;
        int paddingLeft = headContainer.getPaddingLeft();
        int paddingRight = headContainer.getPaddingRight();
        basePaddingTop = headContainer.getPaddingTop();
        headContainer.setPadding(paddingLeft, paddingOffset, paddingRight, paddingOffset);
    }

    /**
     * 滚动头部（800毫秒）
     * @param startY   开始Y的位置
     * @param y     y 滚动的距离
     */
    private void smoothScrollTo(int startY, int y) {
        //前两个参数表示开始的地方，第三个第四个参数表示滚动的距离
        //第五个参数表示的是时间
        scroller.startScroll(0, startY, 0, y, 800);//设置滑动距离和时间
        Log.e("moveAnimation", "startY: " + startY + "      y: " + y);
        // Scroller only computes values; invalidate triggers the draw whose computeScroll applies
        // them as top padding -currY, so startY is the negated current offset and a positive y
        // hides more of the header.
        invalidate();
    }

    /**
     * 滚动头部（1300毫秒）
     * @param startY    开始Y的位置
     * @param y         y 滚动的距离
     */
    private void slowScrollTo(int startY, int y) {
        //前两个参数表示开始的地方，第三个第四个参数表示滚动的距离
        //第五个参数表示的是时间
        scroller.startScroll(0, startY, 0, y, 1300);//设置滑动距离和时间
        Log.e("moveAnimation", "startY: " + startY + "      y: " + y);
        // Same mechanism as smoothScrollTo with a longer duration; startRefresh uses it to open
        // the header.
        invalidate();
    }


    /**
     * 向下移动并淡入显示view的动画
     *
     * @param view      目标view
     * @param mDuration 时间
     */
    private void animateShowView(final View view, Long mDuration) {
        Log.e("translationY", "translationY");
        // Once the first run has made the view visible, later calls during the same drag do
        // nothing.
        if (view.getVisibility() != View.VISIBLE) {
            // Slides down from 30 px above its place while fading from transparent to opaque.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationY", -30f, 0f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animator1, animator2);
            animatorSet.setDuration(mDuration);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Made visible at the start so the fade can be seen; an invisible view draws
                    // nothing whatever its alpha.
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animatorSet.start();
        }

    }

    public ViewGroup inflateHeadView(@LayoutRes int layoutId) {
        // Inflated without a parent and kept INVISIBLE until a pull passes the halfway point or
        // the header settles.
        headView = (ViewGroup) inflate(getContext(), layoutId, null);
        headView.setVisibility(INVISIBLE);
        initContainer();
        return headView;
    }

    @Override
    public void computeScroll() {
        // While an animation runs, the scroller's Y becomes negative top padding; e.g. startY 360
        // with y -360 moves the padding from -360 to 0.
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            headContainer.setPadding(
                getPaddingLeft(), -currY, getPaddingRight(), basePaddingTop);
            Log.e("computeScroll", "Y: " + scroller.getCurrY());
        }
        // Invalidating on each pass makes the next draw call computeScroll again, which advances
        // the scroller frame by frame.
        invalidate();
    }

    public void finishRefresh() {
        // From the open position (paddingOffset 0) this animates currY from 0 to headHeight,
        // taking the top padding from 0 to -headHeight.
        smoothScrollTo(-paddingOffset, headHeight);
        state = VIewState.CLOSE;
        headView.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    public ViewGroup getHeadView() {
        return headView;
    }

    public void startRefresh() {
        paddingOffset = 0;
        // Animates the top padding from -headHeight to 0 over 1300 ms, leaving the header fully
        // open. paddingOffset is set to 0 first to match that end.
        slowScrollTo(headHeight, -headHeight);
        state = VIewState.OPEN;
        headView.setVisibility(VISIBLE);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled) {
            return false;
        }
        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downY = ev.getY();
                downX = ev.getX();
                consumed = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                float x = ev.getX() - downX;
                deltaY = ev.getY() - downY;
                float flY = Math.abs(deltaY);
                if (flY > touchSlop) {
                    // Takes the gesture only after vertical travel passes the touch slop with the
                    // scroll view at its top, so inner scrolling works otherwise.
                    consumed = scrollView.getScrollY() == 0;
                    // An upward drag with the header hidden belongs to the scroll view.
                    if (deltaY < 0 && state == VIewState.CLOSE) {
                        consumed = false;
                    }
                    // While open, a mostly horizontal drag is left to the children.
                    if (state == VIewState.OPEN && Math.abs(x) > flY) {
                        consumed = false;
                    }
                }
                // While open, an upward drag moves the padding here directly; e.g. deltaY -200
                // sets top padding -200, and reaching -headHeight clamps the offset and marks the
                // header closed.
                if (state == VIewState.OPEN && deltaY < 0 && flY > touchSlop) {
                    paddingOffset = (int) (dampRatio * deltaY);
                    if (paddingOffset <= -headHeight) {
                        headContainer.setPadding(
                            getPaddingLeft(), paddingOffset, getPaddingRight(), basePaddingTop);
                        paddingOffset = -headHeight;
                        state = VIewState.CLOSE;
                    } else {
                        headContainer.setPadding(
                            getPaddingLeft(), paddingOffset, getPaddingRight(), basePaddingTop);
                        moveState = TouchStateMove.UP;
                        if(listener != null){
                            listener.onStateChanged(VIewState.MOVE_UP);
                        }
                    }
                }
                Log.e("flY", "" + deltaY);
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float flY = Math.abs(deltaY);
                consumed = false;
                deltaY = 0;

                // Releasing after pushing an open header up animates from the current offset by a
                // further headHeight and marks it closed.
                if(moveState == TouchStateMove.UP && flY > touchSlop && state != VIewState.CLOSE) {
                    smoothScrollTo(-paddingOffset, headHeight);
                    headView.setVisibility(VISIBLE);
                    state = VIewState.CLOSE;
                }
                // Only drags longer than the slop notify the listener, so taps do not.
                if(listener != null && flY > touchSlop){
                    listener.onStateChanged(state);
                }
            }
        }
        // Returning true sends the rest of the gesture to this view's onTouchEvent.
        return consumed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enabled) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Reaching here on DOWN means no child took the event, so this view claims the
                // gesture.
                consumed = true;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                deltaY = ev.getY() - downY;
                float flY1 = Math.abs(deltaY);
                // An open header cannot be pulled further down, and travel beyond headHeight is
                // ignored.
                if (state == VIewState.OPEN && deltaY > 0) {
                    return false;
                }
                if(flY1 > headHeight){
                    return false;
                }
                final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (flY1 > touchSlop) {
                    consumed = true;
                    if (deltaY > 0) {
                        if (scrollView.getScrollY() == 0) {
                            if (state == VIewState.CLOSE) {
                                if (paddingOffset < 0) {
                                    // Hidden header follows the finger up from -headHeight; e.g.
                                    // headHeight 600 and deltaY 240 give paddingOffset -360.
                                    paddingOffset = (int) (dampRatio * deltaY - headHeight);
                                    headContainer.setPadding(
                                        getPaddingLeft(), paddingOffset, getPaddingRight(), basePaddingTop);
                                    moveState = TouchStateMove.DOWN_NO_OVER;
                                    // Past half the height (above -300 in that example) the header
                                    // fades in.
                                    if (paddingOffset > -headHeight / 2) {
                                        animateShowView(headView, 200l);
                                    }
                                } else {
                                    // Reached when paddingOffset is 0 or more while closed: half
                                    // the drag minus half the height goes to both top and bottom
                                    // padding.
                                    paddingOffset = (int) (dampRatio * 0.5 * deltaY + -headHeight * 0.5);
                                    headContainer.setPadding(
                                        getPaddingLeft(), paddingOffset, getPaddingRight(), paddingOffset);
                                    moveState = TouchStateMove.DOWN_OVER;
                                }
                            } else {
                                // Since an open header dragged down returns early, this branch
                                // runs only when state is neither CLOSE nor OPEN.
                                paddingOffset = (int) (dampRatio * 0.5 * deltaY);
                                headContainer.setPadding(
                                    getPaddingLeft(), paddingOffset, getPaddingRight(), paddingOffset);
                                moveState = TouchStateMove.DOWN_OVER;
                            }
                        }
                    } else {
                        if (scrollView.getScrollY() == 0) {
                            if (state == VIewState.CLOSE) {
                                // Pushing up while closed only pins the offset at -headHeight and
                                // leaves the padding alone.
                                paddingOffset = -headHeight;
                            } else {
                                paddingOffset = (int) (dampRatio * deltaY);
                                if (paddingOffset <= -headHeight) {
                                    headContainer.setPadding(
                                        getPaddingLeft(), paddingOffset, getPaddingRight(), basePaddingTop);
                                    paddingOffset = -headHeight;
                                    state = VIewState.CLOSE;
                                } else {
                                    headContainer.setPadding(
                                        getPaddingLeft(), paddingOffset, getPaddingRight(), basePaddingTop);
                                    moveState = TouchStateMove.UP;
                                }
                            }
                        }
                    }
                }
                // Listener gets MOVE_DOWN while a hidden header is pulled and MOVE_UP while an
                // open one is pushed.
                if (flY1 > touchSlop && deltaY > 0 && moveState == TouchStateMove.DOWN_NO_OVER) {
                    if (listener != null) {
                        listener.onStateChanged(VIewState.MOVE_DOWN);
                    }
                }else if(flY1 > touchSlop && deltaY < 0 && moveState == TouchStateMove.UP
                    && listener != null){
                    listener.onStateChanged(VIewState.MOVE_UP);
                }
                Log.e("flY1", "" + deltaY);
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // With headHeight 600 and offset -360, -360 > -540, so it animates currY from 360
                // to 0 (padding to 0) and opens.
                if (paddingOffset > -headHeight*0.9 && paddingOffset < 0 && moveState == TouchStateMove.DOWN_NO_OVER) {
                    if (state != VIewState.OPEN) {
                        smoothScrollTo(-paddingOffset, paddingOffset);
                    }
                    state = VIewState.OPEN;
                    paddingOffset = 0;
                }else {
                    // Otherwise a closed header is scrolled by a further headHeight from its
                    // current offset.
                    if (state == VIewState.CLOSE) {
                        smoothScrollTo(-paddingOffset, headHeight);
                    }
                    Log.e("flY2", "" + deltaY);
                }
                // A short pull at or below -0.9 * headHeight that is not already closed is
                // scrolled away and marked closed.
                if(paddingOffset <= -headHeight*0.9 && paddingOffset < 0 && moveState == TouchStateMove.DOWN_NO_OVER){
                    if (state != VIewState.CLOSE) {
                        smoothScrollTo(-paddingOffset, headHeight);
                    }
                    state = VIewState.CLOSE;
                    headView.setVisibility(VISIBLE);
                }

                // An over-pull settles at padding 0 and opens.
                if (moveState == TouchStateMove.DOWN_OVER) {
                    smoothScrollTo(-paddingOffset, paddingOffset);
                    state = VIewState.OPEN;
                    paddingOffset = 0;
                }

                if (moveState == TouchStateMove.UP) {
                    smoothScrollTo(-paddingOffset, headHeight);
                    headView.setVisibility(VISIBLE);
                    state = VIewState.CLOSE;
                }
                // Cleared so the next gesture measures from a fresh down point.
                consumed = false;
                deltaY = 0;
                downY = 0;

                if (listener != null) {
                    listener.onStateChanged(state);
                }
            }
        }
        return consumed;
    }


    public void setViewStateListener(ViewStateListener listener) {
        this.listener = listener;
    }
}
