/*
 * Stand-in for com.youth.banner2.indicator.RectangleIndicator (the app's renamed copy of Banner
 * 2.x, not served here): a row of short bars, one per page, the current one wider and opaque.
 */
package com.youth.banner2.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class RectangleIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float normalWidth;
    private final float selectedWidth;
    private final float barHeight;
    private final float space;
    private int count;
    private int current;

    public RectangleIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        normalWidth = 5 * density;
        selectedWidth = 10 * density;
        barHeight = 3 * density;
        space = 3 * density;
    }

    /** Sets the page count and the current page, as the banner does on each change. */
    public void setPages(int count, int current) {
        this.count = count;
        this.current = current;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count < 2 ? 0 : (int) ((count - 1) * (normalWidth + space) + selectedWidth);
        setMeasuredDimension(width, count < 2 ? 0 : (int) barHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = 0;
        for (int i = 0; i < count; i++) {
            float w = i == current ? selectedWidth : normalWidth;
            paint.setColor(i == current ? 0xFFFFFFFF : 0x88FFFFFF);
            canvas.drawRect(left, 0, left + w, barHeight, paint);
            left += w + space;
        }
    }
}
