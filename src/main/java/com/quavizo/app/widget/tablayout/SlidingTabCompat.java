package com.quavizo.app.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * The app's tab strip over a ViewPager: flyco's SlidingTabLayout (titles, indicator, message dots).
 */
public class SlidingTabCompat extends SlidingTabLayout {

    public SlidingTabCompat(Context context) {
        super(context);
    }

    public SlidingTabCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
