/*
 * Stand-in for com.shizhefei.view.indicator.transition.OnTransitionTextListener (the
 * ViewPagerIndicator library, not served here): colours and sizes (sp) the text of each tab of a
 * ScrollIndicatorView by whether the tab is selected. The subclass finds the tab's TextView.
 */
package com.shizhefei.view.indicator.transition;

import android.view.View;
import android.widget.TextView;

public abstract class OnTransitionTextListener {

    private int selectColor = 0xFF000000;
    private int unSelectColor = 0xFF888888;
    private float selectSize = -1;
    private float unSelectSize = -1;

    public abstract TextView getTextView(View tabItemView, int position);

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    /** Styles one tab; ScrollIndicatorView calls it for every tab when the selection changes. */
    public void onTransition(View tabItemView, int position, boolean selected) {
        TextView textView = getTextView(tabItemView, position);
        textView.setTextColor(selected ? selectColor : unSelectColor);
        if (selectSize > 0) {
            textView.setTextSize(selected ? selectSize : unSelectSize);
        }
    }
}
