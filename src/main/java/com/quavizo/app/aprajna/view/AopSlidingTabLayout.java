package com.quavizo.app.aprajna.view;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * The Aop home tab strip over a ViewPager: flyco's SlidingTabLayout (titles, indicator colour and
 * width).
 */
public class AopSlidingTabLayout extends SlidingTabLayout {

    public AopSlidingTabLayout(Context context) {
        super(context);
    }

    public AopSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
