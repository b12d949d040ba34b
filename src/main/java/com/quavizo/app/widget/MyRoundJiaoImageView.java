package com.quavizo.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView with rounded corners (圆角), clipped while drawing.
 */
public class MyRoundJiaoImageView extends AppCompatImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float[] radii = new float[8];

    public MyRoundJiaoImageView(Context context) {
        super(context);
    }

    public MyRoundJiaoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param radius     corner radius in px
     * @param bottomOnly round only the two bottom corners (a banner flush with the top of the page)
     */
    public void setAllRadius(int radius, boolean bottomOnly) {
        for (int i = 0; i < 8; i++) {
            radii[i] = bottomOnly && i < 4 ? 0 : radius;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
