/*
 * Replaces the spanned text with a red rounded box that holds it in white. getSize reports the
 * width for layout, and draw paints the box and the text at that same width.
 */
package com.android.redwine.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/** A small tag ("同款"): white text on a red rounded box with the given corner radius (px). */
public class RoundBackgroundColorSpan extends ReplacementSpan {
	private static final int BG_COLOR = 0xFFD32323;
	private static final int TEXT_COLOR = 0xFFFFFFFF;
	private final int radius;

	public RoundBackgroundColorSpan(int radius) {
		this.radius = radius;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		// Padding on each side is a third of the text size: text 60px wide at a 30px size makes
		// the span 80px.
		return (int) (paint.measureText(text, start, end) + 2 * padding(paint));
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		float width = paint.measureText(text, start, end) + 2 * padding(paint);
		int color = paint.getColor();
		paint.setColor(BG_COLOR);
		// The box runs from ascent to descent around baseline y. The paint's colour is restored
		// afterwards because the paint is shared with the rest of the line.
		canvas.drawRoundRect(new RectF(x, y + paint.ascent(), x + width, y + paint.descent()), radius, radius, paint);
		paint.setColor(TEXT_COLOR);
		canvas.drawText(text, start, end, x + padding(paint), y, paint);
		paint.setColor(color);
	}

	private static float padding(Paint paint) {
		return paint.getTextSize() / 3;
	}
}
