/*
 * Animates concentric rings that drift outward from a center point and fade as they near the edge.
 * Gaining window focus measures the view, sets up the paint and geometry, and starts a background
 * thread. That thread adds 4 to phase every 30 ms and posts a redraw, and onDraw turns phase into
 * ring radii and alphas. Losing focus, detaching or calling stop() clears running, which ends the
 * loop.
 */
package com.quatatec.circlewavedemo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleWaveView extends View implements Runnable {

    private float centerX, centerY;
    private float width, height;
    /**
     * The radius of the circle when it is max.
     */
    private float maxRadius = -1;

    private float phase;

    private Paint paint;
    private volatile boolean running = false;
    /**
     * The thread currently allowed to animate; an older thread that sees a different value exits.
     */
    private volatile Thread animator;
    private int color = Color.parseColor("#00A0E9");
    private int ringWidth = 80;
    private boolean centered = true;
    private float bottomOffset = 0f;
    private boolean drawRings = true;

    @SuppressWarnings("unused")
    public final void stop(){
        running = false;
    }

    private CircleWaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
    }

    public CircleWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // maxRadius stays -1 until focus is first gained, so nothing is drawn before the geometry
        // exists.
        if (maxRadius <= 0) {
            return;
        }
        // Worked case for a 400x300 view with ringWidth 80: maxRadius is 150 and phase starts at
        // 70. Radius 70 gives alpha (1 - 70/150) * 255 = 136 and a circle of radius 30, since
        // ringWidth / 2 is the integer 40. The next ring at 150 gives alpha 0 and ends the loop.
        float radius = phase % ringWidth;
        int alpha = (int) ((1 - (radius / maxRadius)) * 255);
        while (alpha > 0) {
            if (drawRings) {
                paint.setAlpha(alpha);
                canvas.drawCircle(centerX, centerY, radius - ringWidth / 2, paint);
            }
            radius += ringWidth;

            // Get alpha of next ring to be processed
            alpha = (int) ((1 - (radius / maxRadius)) * 255);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // If on top
        if (hasFocus) {
            width = getWidth();
            height = getHeight();
            if (drawRings) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(ringWidth);
                paint.setColor(color);
                paint.setAntiAlias(true);
            }
            centerX = width / 2;
            if (centered) {
                centerY = height / 2;
            } else {
                centerY = height - bottomOffset;
            }
            if (width >= height) {
                maxRadius = height / 2;
            } else {
                maxRadius = width / 2;
            }
            // Starting from maxRadius % ringWidth makes the ring radii r, r + ringWidth, ... step
            // up to exactly maxRadius.
            phase = maxRadius % ringWidth;
            // A thread is started only when none is marked running. A thread from an earlier focus
            // period that is still sleeping sees a different animator and exits.
            if (!running) {
                running = true;
                animator = new Thread(this);
                animator.start();
            }
        } else {
            running = false;
        }
    }

    @Override
    public void run() {
        while (running && animator == Thread.currentThread()) {
            phase += 4;

            // Circulate the phase
            if (phase > maxRadius) {
                phase = maxRadius % ringWidth;
            }

            // postInvalidate is used because this loop runs off the UI thread.
            postInvalidate();

            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


}
