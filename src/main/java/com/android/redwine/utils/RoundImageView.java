/*
 * Draws an image view clipped to a rectangle with rounded corners. onLayout records the view's
 * size, and onDraw builds a clip path from that size and the corner radius before the normal image
 * drawing runs; setImageViewRadius converts a dp value to pixels for the radius.
 */
package com.android.redwine.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class RoundImageView extends AppCompatImageView {

    private float width, height;
    /**
     * Corner radius in pixels, used directly as path coordinates.
     */
    private float radius = 15;
    private Context context;

    public RoundImageView(Context context) {
        this(context, null);
        this.context = context;
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Hardware acceleration does not support path clipping before API 18, so older devices
        // draw this view in software.
        if (android.os.Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Adds 0.5 before truncating so the result rounds to nearest: 5dp at density 1.5 gives 7.5 +
     * 0.5 = 8.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Width and height stay 0 until the first layout, so nothing is clipped before then or for
        // views no larger than the radius.
        if (width > radius && height > radius) {

            Path path = new Path();
            path.moveTo(radius, 0);
            path.lineTo(width - radius, 0);
            path.quadTo(width, 0, width, radius);
            path.lineTo(width, height - radius);
            path.quadTo(width, height, width - radius, height);

            path.lineTo(radius, height);
            path.quadTo(0, height, 0, height - radius);

            path.lineTo(0, radius);
            path.quadTo(0, 0, radius, 0);

            canvas.clipPath(path);
        }
        super.onDraw(canvas);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    public void setImageViewRadius(Context context, float dpValue) {
        this.radius = dip2px(context, dpValue);
    }
}
