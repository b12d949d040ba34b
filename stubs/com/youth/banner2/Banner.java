/*
 * Stand-in for com.youth.banner2.Banner (the app's renamed copy of Banner 2.x, not served here): a
 * ViewPager2 showing a BannerAdapter's pages, auto-looping, with an indicator view over it.
 */
package com.youth.banner2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.youth.banner2.adapter.BannerAdapter;
import com.youth.banner2.config.IndicatorConfig;
import com.youth.banner2.indicator.RectangleIndicator;
import com.youth.banner2.listener.OnBannerListener;

public class Banner extends FrameLayout {

    private static final long LOOP_TIME = 3000;

    private final ViewPager2 viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerAdapter adapter;
    private OnBannerListener listener;
    private RectangleIndicator indicator;
    private int indicatorGravity = 1;
    private IndicatorConfig.Margins margins;
    private boolean autoLoop = true;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (autoLoop && count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                handler.postDelayed(this, LOOP_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    /** Sets the page adapter and starts looping. */
    @SuppressWarnings("unchecked")
    public Banner setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnBannerListener(listener);
        viewPager.setAdapter(adapter);
        updateIndicator();
        startLoop();
        return this;
    }

    /** Loops only while the owner is started; stops for good when it is destroyed. */
    public Banner addBannerLifecycleObserver(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_START) {
                    startLoop();
                } else if (event == Lifecycle.Event.ON_STOP) {
                    handler.removeCallbacks(loopTask);
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    handler.removeCallbacks(loopTask);
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
        return this;
    }

    /** Sets the listener told the data and position of a tapped page. */
    @SuppressWarnings("unchecked")
    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        if (adapter != null) {
            adapter.setOnBannerListener(listener);
        }
        return this;
    }

    /** Puts the indicator over the pages. */
    public Banner setIndicator(RectangleIndicator indicator) {
        if (this.indicator != null) {
            removeView(this.indicator);
        }
        this.indicator = indicator;
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        layoutIndicator();
        updateIndicator();
        return this;
    }

    /** Indicator gravity at the bottom: 0 left, 1 center, 2 right. */
    public Banner setIndicatorGravity(int gravity) {
        indicatorGravity = gravity;
        layoutIndicator();
        return this;
    }

    /** Indicator margins. */
    public Banner setIndicatorMargins(IndicatorConfig.Margins margins) {
        this.margins = margins;
        layoutIndicator();
        return this;
    }

    /** Turns auto-loop on or off. */
    public Banner isAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
        if (autoLoop) {
            startLoop();
        } else {
            handler.removeCallbacks(loopTask);
        }
        return this;
    }

    private void startLoop() {
        handler.removeCallbacks(loopTask);
        if (autoLoop) {
            handler.postDelayed(loopTask, LOOP_TIME);
        }
    }

    private void layoutIndicator() {
        if (indicator == null) {
            return;
        }
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | (indicatorGravity == 0 ? Gravity.LEFT : indicatorGravity == 2 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        if (margins != null) {
            lp.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        }
        indicator.setLayoutParams(lp);
    }

    private void updateIndicator() {
        if (indicator != null) {
            indicator.setPages(adapter == null ? 0 : adapter.getItemCount(), viewPager.getCurrentItem());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(loopTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startLoop();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adapter != null) {
            startLoop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(loopTask);
        super.onDetachedFromWindow();
    }
}
