/*
 * Draws a single star, filled or outlined, centred in the view, with angleNum outer points
 * alternating with inner points. Style, color, stroke width and point count come from XML
 * attributes or from the public setters, which update the shared Paint and redraw. onSizeChanged
 * derives both radii from the smaller side, and onDraw moves the origin to the centre before
 * drawStar rebuilds the path.
 */
package com.quavizo.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.newproject.R;

/**
 * 星级自定义View
 * 无选中未选中
 */
public class StarsView extends View {

    /**
     * Static, so shared by all instances and reassigned on every construction; measureSize uses it
     * when the parent imposes no exact size.
     */
    public static int defaultSize;
    /**
     * 星形的填充类型--实心
     */
    public static final int STYLE_FILL = 1;
    /**
     * 星形的填充类型--空心
     */
    public static final int STYLE_STROKE = 2;

    /**
     * 星形的n个角
     */
    private int angleNum;
    /**
     * 外圆半径
     */
    private float outerRadius;
    /**
     * 内圆半径
     */
    private float innerRadius;
    /**
     * 颜色
     */
    private int color;
    /**
     * 画笔边宽
     */
    private float strokeWidth;
    /**
     * 画笔风格（填充/描边）
     */
    private int styleType;
    /**
     * 画笔
     */
    private Paint paint;
    /**
     * 星形路径
     */
    private Path path;
    /**
     * view的宽高
     */
    private int viewWidth, viewHeight;

    public StarsView(Context context) {
        this(context, null);
    }

    public StarsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * View初始化
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initAttributes(context, attrs, defStyleAttr);

        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        paint.setAntiAlias(true);
        // A styleType other than the two constants leaves the Paint at its default FILL style.
        if (styleType == STYLE_FILL) {
            paint.setStyle(Paint.Style.FILL);
        } else if (styleType == STYLE_STROKE) {
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);

    }

    /**
     * 解析attrs中自定义的属性
     *
     * @param context
     * @param attrs
     */
    private void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        defaultSize = ScreenUtil.dp2px(context, 15f);
        int defaultColor = Color.argb(255, 0, 0, 0);
        float defaultStrokeWidth = dp2px(context, 1);
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.StarsView, defStyleAttr, 0);
            // Reads the styleable by index: 0 color, 1 stroke width in pixels, 2 point count
            // raised to at least two, 3 style, defaulting to black, 1 dp, 5 and STYLE_STROKE.
            int colorId = arr.getColor(0, defaultColor);
            int angleNum = arr.getInt(2, 5);
            float strokeWidth = arr.getDimension(1, defaultStrokeWidth);
            int styleType = arr.getInt(3, 2);
            this.color = colorId;
            this.angleNum = angleNum < 2 ? 2 : angleNum;
            this.strokeWidth = strokeWidth;
            this.styleType = styleType;
            arr.recycle();
        } else {
            this.color = defaultColor;
            this.angleNum = 5;
            this.strokeWidth = defaultStrokeWidth;
            this.styleType = STYLE_STROKE;
        }
    }

    /**
     * 绘制星形
     *
     * @param canvas
     */
    private void drawStar(Canvas canvas) {
        //获取一份分距离 也就是说 五个点一圈是72 而十个点是36
        float partDegrees = 360f / angleNum;
        // For five points partDegrees is 72 and the first outer vertex sits at 18 degrees, so the
        // second lands at 90, straight up; inner vertices sit halfway between, starting at 54.
        float startDegrees = 90 - partDegrees;
        float startDegreesToInner = partDegrees / 2 + startDegrees;
        Point currentPointOuter = new Point();
        Point currentPointInner = new Point();
        if (path == null) {
            path = new Path();
        }
        path.reset();
        for (int i = 0; i < angleNum; i++) {
            float offsetDegrees = i * partDegrees;
            float currentDegrees = startDegrees + offsetDegrees;
            // Coordinates are relative to the centre set by onDraw's translate and truncated to
            // whole pixels.
            int x = (int) (outerRadius * Math.cos(degreesToRadians(currentDegrees)));
            // y is negated because canvas y grows downward, so positive angles point up.
            int y = (int) (-(outerRadius * Math.sin(degreesToRadians(currentDegrees))));
            currentPointOuter.set(x, y);

            float currentDegreesToInner = offsetDegrees + startDegreesToInner;
            int xInner = (int) (innerRadius * Math.cos(degreesToRadians(currentDegreesToInner)));
            int yInner = (int) (-(innerRadius * Math.sin(degreesToRadians(currentDegreesToInner))));
            currentPointInner.set(xInner, yInner);

            // The path starts at the first outer vertex and runs outer, inner, outer and so on;
            // close joins the last inner vertex back to the start.
            if (i == 0) {
                path.moveTo(currentPointOuter.x, currentPointOuter.y);
            }
            path.lineTo(currentPointOuter.x, currentPointOuter.y);
            path.lineTo(currentPointInner.x, currentPointInner.y);
        }
        path.close();
        canvas.drawPath(path, paint);
    }


    /**
     * 角度转换为弧度，用于计算三角函数
     *
     * @param angle 角度
     * @return 弧度
     */
    private double degreesToRadians(float angle) {
        return angle / 180f * Math.PI;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureSize(int measureSpec) {
        // UNSPECIFIED yields defaultSize, AT_MOST caps it at the offered size, EXACTLY uses the
        // size as given.
        int result = defaultSize;
        int specModel = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (specModel == MeasureSpec.EXACTLY) {
            result = size;
        } else if (specModel == MeasureSpec.AT_MOST) {
            result = Math.min(result, size);
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Outer radius is 95% of half the smaller side and inner 50%; a 30 px square gives 14.25
        // and 7.5.
        outerRadius = Math.min(viewWidth, viewHeight) / 2f * 0.95f;
        innerRadius = Math.min(viewWidth, viewHeight) / 2f * 0.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //平移
        canvas.translate(viewWidth / 2, viewHeight / 2);
        drawStar(canvas);
    }

    /**
     * 设置颜色
     *
     * @param color
     */
    public void setAngleColor(int color) {
        this.color = color;
        // Drawing reads only the Paint, so it must be updated along with the field.
        paint.setColor(color);
        invalidate();
    }

    /**
     * 设置角的个数
     *
     * @param angle
     */
    public void setAngleNum(int angle) {
        // The path is rebuilt on every draw, so the new count takes effect at the next onDraw.
        this.angleNum = angle;
        invalidate();
    }

    /**
     * 设置风格
     *
     * @param styleType
     */
    public void setAngleStyle(int styleType) {
        this.styleType = styleType;
        if (styleType == STYLE_FILL) {
            paint.setStyle(Paint.Style.FILL);
        } else if (styleType == STYLE_STROKE) {
            paint.setStyle(Paint.Style.STROKE);
        }
        invalidate();
    }

    public static int dp2px(Context context, float dpVal) {
        // Rounds to the nearest pixel: 1 dp at density 2.75 gives 2.75 + 0.5 = 3.25, truncated to
        // 3.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
