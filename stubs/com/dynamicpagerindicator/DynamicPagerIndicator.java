// Stands in for the tab-strip library behind BaseViewPagerFragment's "dynamic_pager_indicator"
// (no registry here serves it). Pages style it through its fields, which the code sets under the
// library's short names, then call m() to apply them.
package com.dynamicpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class DynamicPagerIndicator extends LinearLayout {

    /** Line mode: 1 a line of fixed width l under the selected tab; otherwise the tab's width. */
    public int b = 1;
    /** Text size of the other tabs and of the selected tab, in px. */
    public float e;
    public float f;
    /** Text colour of the other tabs and of the selected tab. */
    public int g = 0xFF999999;
    public int h = 0xFF333333;
    /** Line height and width, in px. */
    public int k;
    public int l;
    /** Line corner radius, in px. */
    public float m;
    /** Line colours at its start and end (the same colour gives a plain line). */
    public int n = 0xFF333333;
    public int o = 0xFF333333;
    /** Gap below the line, in px. */
    public int p;

    private ViewPager viewPager;
    private int selected;
    private float offset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DynamicPagerIndicator(Context context) {
        this(context, null);
    }

    public DynamicPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        e = 14 * density;
        f = 16 * density;
        k = (int) (3 * density);
        l = (int) (20 * density);
        m = 1.5f * density;
    }

    /** Shows one tab per page of the pager (titles from its adapter) and follows its page. */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                selected = position;
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selected = position;
                offset = 0;
                m();
            }
        });
        selected = pager.getCurrentItem();
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(v -> viewPager.setCurrentItem(index));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        m();
    }

    /** Applies the fields to the tabs and redraws the line. */
    public void m() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                TextView tab = (TextView) child;
                boolean isSelected = i == selected;
                tab.setTextColor(isSelected ? h : g);
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, isSelected ? f : e);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selected >= getChildCount() || k <= 0) {
            return;
        }
        View tab = getChildAt(selected);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (offset > 0 && selected + 1 < getChildCount()) {
            View next = getChildAt(selected + 1);
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        if (b == 1) {
            float center = (left + right) / 2;
            left = center - l / 2f;
            right = center + l / 2f;
        }
        float bottom = getHeight() - p;
        paint.setShader(n == o ? null : new android.graphics.LinearGradient(left, 0, right, 0, n, o,
                android.graphics.Shader.TileMode.CLAMP));
        paint.setColor(n);
        canvas.drawRoundRect(new RectF(left, bottom - k, right, bottom), m, m, paint);
    }
}
