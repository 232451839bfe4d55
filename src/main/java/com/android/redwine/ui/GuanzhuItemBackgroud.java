/*
 * Paints a card background: a white rounded rectangle is filled first, then outlined in light grey
 * on top with the same corner radius.
 */
package com.android.redwine.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The card behind a suggested user: a white rounded rectangle with a light grey edge. */
public class GuanzhuItemBackgroud extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public GuanzhuItemBackgroud(Context context) {
        this(context, null);
    }

    public GuanzhuItemBackgroud(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 6dp radius scales with density; at density 2 it is 12px.
        float r = 6 * getResources().getDisplayMetrics().density;
        // The 1px inset keeps the hairline outline, drawn at the paint's default stroke width,
        // inside the view's bounds.
        rect.set(1, 1, getWidth() - 1, getHeight() - 1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFE5E5E5);
        canvas.drawRoundRect(rect, r, r, paint);
    }
}
