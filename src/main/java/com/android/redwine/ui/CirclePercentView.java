package com.android.redwine.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring marking arcs of a day (0° at the top, clockwise): a faint full ring with the given arcs drawn over it in
 * the colour; when full, the inside is filled too.
 */
public class CirclePercentView extends View {

	/** An arc, from start to end degrees. */
	public static class Angle {
		public final int start;
		public final int end;

		public Angle(int start, int end) {
			this.start = start;
			this.end = end;
		}
	}

	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final RectF oval = new RectF();
	private List<Angle> angles = new ArrayList<Angle>();
	private int color = Color.BLACK;
	private float strokeWidth = 4;
	private boolean full;

	public CirclePercentView(Context context) {
		super(context);
	}

	public CirclePercentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CirclePercentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAngles(List<? extends Angle> angles) {
		this.angles = new ArrayList<Angle>(angles);
	}

	/** A colour as "#rrggbb" or "#aarrggbb". */
	public void setColor(String color) {
		this.color = Color.parseColor(color);
	}

	public void setStrokeWidth(int px) {
		this.strokeWidth = px;
	}

	public void setFull(boolean full) {
		this.full = full;
	}

	public void reDraw() {
		invalidate();
	}

	protected float ringInset() {
		return strokeWidth;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float inset = ringInset();
		oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		paint.setStrokeWidth(strokeWidth);
		if (full) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(color);
			paint.setAlpha(40);
			canvas.drawOval(oval, paint);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		paint.setAlpha(50);
		canvas.drawOval(oval, paint);
		paint.setAlpha(255);
		for (Angle a : angles)
			canvas.drawArc(oval, a.start - 90, a.end >= a.start ? a.end - a.start : a.end - a.start + 360, false, paint);
	}
}
