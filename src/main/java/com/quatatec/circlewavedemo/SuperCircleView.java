/*
 * Draws a progress ring as a stroked arc that starts at the top of the view, shaded by a sweep
 * gradient. In plain mode progress is the sweep in degrees. In segmented mode progress counts
 * filled segments out of segmentCount, and gap marks are drawn over the start of each filled
 * segment. Settings come from styled XML attributes in the constructor, onLayout derives the
 * center, arc bounds and segment angle, and setProgress triggers a redraw.
 */
package com.quatatec.circlewavedemo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.pelsalix.rouge.activity.R;

public class SuperCircleView extends View {

    private float strokeWidth;

    private int progress = 0;
    private int centerX;
    private int centerY;
    private int radius;

    // 角度分段
    private int segmentCount;
    private float angleStep;

    // 角度分割点
    private int segmentGap;

    // 圆的外接矩形
    private RectF arcBounds;
    private int measuredWidth, measuredHeight;
    private Paint paint;

    private boolean segmented = false;  // 是否使用分段模式

    final private String tag = "SuperCircleView";
    private int[] colors = new int[3];

    public SuperCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private SuperCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //init attrs
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SuperCircleView);
        // Attributes are read by position in the styleable array, with defaults of 20 stroke
        // width, 7 segments, 3 degree gaps, plain mode and 0 progress.
        strokeWidth = array.getFloat(6, 20);
        segmentCount = array.getInteger(8, 7);
        segmentGap = array.getInteger(7, 3);
        segmented = array.getBoolean(1, false);
        progress = array.getInt(4, 0);
        array.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);

        // Let onDraw will be called so that you can customize you View
        this.setWillNotDraw(false);
        // use default color
        colors[0] = Color.parseColor("#00A0E9");
        colors[1] = Color.parseColor("#00A0E9");
        colors[2] = Color.parseColor("#00A0E9");
    }

    /**
     * This does not invalidate, so the change shows only at the next redraw.
     */
    public final void disableSegmented() {
        this.segmented = false;
    }

    public final void setProgress(final int progress) {
        this.progress = progress;

        //drawing is done in onDraw() method
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        //draw Arc
        if (segmented && progress > segmentCount) {
            // In segmented mode a progress above segmentCount draws nothing at all.
            return;
        }

        // Drawing uses a copy so the stroke style and shader are not stored on the shared paint.
        final Paint drawPaint = new Paint(paint);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeWidth(strokeWidth);

        //draw whole marker
        Shader shader = new SweepGradient(centerX, centerY, colors, null);
        drawPaint.setShader(shader);
        if (!segmented) {
            // 270 degrees is the top of the circle, and the sweep runs clockwise.
            canvas.drawArc(arcBounds, 270, progress, false, drawPaint);
            return;
        } else {
            // A full count draws a closed 360 degree ring instead of the summed segment angles.
            if (segmentCount == progress && progress != 0 && segmentCount != 0) {
                canvas.drawArc(arcBounds, 270, 360, false, drawPaint);
            } else {
                // 虚实虚实,
                Log.d(tag, ((angleStep * progress) + segmentGap + progress) + "");
                // With the defaults, angleStep is 48, so progress 2 sweeps 48 * 2 + 3 * 2 = 102
                // degrees.
                canvas.drawArc(arcBounds, 270, (angleStep * progress) + (segmentGap * progress), false, drawPaint);
            }
        }

        // 画分割线
        drawPaint.setShader(null);
        for (int i = 0; i < progress; i++) {
            // Each gap is a segmentGap-degree arc in the plain paint color at the start of segment
            // i. For progress 2 with the defaults, the gaps sit at 270 and 321 degrees.
            canvas.drawArc(arcBounds, (i * (angleStep)) + (i * segmentGap) + 270, segmentGap, false, drawPaint);
        }
    }


    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        radius = getMeasuredWidth() / 2;
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        centerX = measuredWidth / 2;
        centerY = measuredHeight / 2;
        // onDraw depends on these bounds, which the view system sets here before drawing. The
        // radius is enlarged by half the stroke, then each side is inset by 10; for a width of 200
        // and a stroke of 20 this spans 0 to 200 horizontally.
        arcBounds = new RectF(
                centerX - radius - strokeWidth / 2 + 10, centerY - radius - strokeWidth / 2 + 10,
                centerX + radius + strokeWidth / 2 - 10, centerY + radius + strokeWidth / 2 - 10
        );

        // 初始化角度
        angleStep = (360 - (segmentGap * segmentCount)) / segmentCount;
    }
}
