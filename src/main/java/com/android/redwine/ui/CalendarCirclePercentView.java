package com.android.redwine.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** The calendar's big ring: the drinking arcs plus a marker at the icon angle (the time of day), which the user drags. */
public class CalendarCirclePercentView extends CirclePercentView {
	private int iconAngle;

	public CalendarCirclePercentView(Context context) {
		super(context);
	}

	public CalendarCirclePercentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CalendarCirclePercentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setIconAngle(int angle) {
		this.iconAngle = angle;
		invalidate();
	}

	private float markerRadius() {
		return Math.min(getWidth(), getHeight()) / 20f;
	}

	@Override
	protected float ringInset() {
		return markerRadius();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		double rad = Math.toRadians(iconAngle - 90);
		float cx = oval.centerX() + (float) (oval.width() / 2 * Math.cos(rad));
		float cy = oval.centerY() + (float) (oval.height() / 2 * Math.sin(rad));
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(cx, cy, markerRadius(), paint);
	}

	/** Dragging the marker is this view's gesture: the scrolling parent is asked not to take it. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(event);
	}
}
