/*
 * Shades the view outside a centred square, two thirds of its smaller side, in translucent black,
 * then outlines the square in green. drawViewfinder only asks for a redraw.
 */
package com.android.redwine.qrcode.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Scan frame over the camera preview: a dimmed border round a centred square with its outline. */
public final class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer sums: for 1080 × 1920, side = 720, left = 180 and top = 600.
        int width = getWidth(), height = getHeight(), side = Math.min(width, height) * 2 / 3;
        int left = (width - side) / 2, top = (height - side) / 2;
        paint.setStyle(Paint.Style.FILL);
        // Black with alpha 0x60.
        paint.setColor(0x60000000);
        // Four rectangles cover all but the square: full-width bands above and below, and the
        // strips left and right of its rows.
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, top + side, paint);
        canvas.drawRect(left + side, top, width, top + side, paint);
        canvas.drawRect(0, top + side, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.GREEN);
        // The 4 px stroke is centred on the square's edge.
        canvas.drawRect(left, top, left + side, top + side, paint);
    }
}
