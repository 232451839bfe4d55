/*
 * Draws a light grey full circle, then a coloured arc on the same radius, then the percentage as
 * centred text, all worked out again from the view size and screen density on each onDraw. The
 * setters clamp their value and call postInvalidate, so a redraw is scheduled from whichever
 * thread called them.
 */
package com.android.redwine.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress (0 to max, 100 unless set) and shows
 * it as a percentage in the middle. setProgress may be called from any thread.
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Volatile so that a value set off the UI thread is seen by onDraw.
     */
    private volatile int progress;
    private int max = 100;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped against the max in force at this call: with max 100, 150 becomes 100 and -5
        // becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float stroke = 4 * density;
        // The radius leaves one stroke width inside the shorter side: 200x160 px at density 2
        // gives stroke 8 and r = 80 - 8 = 72.
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFE5E5E5);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(0xFF9B1B30);
        oval.set(cx - r, cy - r, cx + r, cy + r);
        // The arc starts at -90 degrees, which is 12 o'clock; progress 25 of max 100 sweeps 90
        // degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // Integer division truncates, so 1 of 3 shows 33%; the y offset of -(ascent+descent)/2
        // puts the middle of the text on cy.
        canvas.drawText(progress * 100 / max + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
