/*
 * Draws a ring chart whose slices start at the top and run clockwise, each spanning 360 × value /
 * maxValue degrees. The sweep field caps how far round the ring anything is drawn. While
 * animating, each onDraw raises sweep by animationSpeed and schedules the next frame. Once a frame
 * has been drawn at 360, the callback runs; setAnimationState(true) starts that cycle.
 */
package com.android.redwine.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring chart: each item takes value / maxValue of the circle. While the animation runs the slices grow by
 * animationSpeed degrees a frame until drawn in full, then the finish callback is called.
 */
public class MagnificentChart extends View {

	public interface AnimationFinishCallBack {
		void onAnimationFinish();
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private List<MagnificentChartItem> items = new ArrayList<MagnificentChartItem>();
	private float maxValue = 100f;
	private float animationSpeed = 10f;
	private boolean animating;
	private float sweep = 360f;
	private AnimationFinishCallBack callBack;

	public MagnificentChart(Context context) {
		super(context);
	}

	public MagnificentChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MagnificentChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setChartItemsList(List<MagnificentChartItem> items) {
		this.items = items == null ? new ArrayList<MagnificentChartItem>() : items;
		invalidate();
	}

	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
		invalidate();
	}

	public void setAnimationSpeed(float degreesPerFrame) {
		this.animationSpeed = degreesPerFrame;
	}

	public void setAnimationFinishCallBack(AnimationFinishCallBack callBack) {
		this.callBack = callBack;
	}

	/** true starts drawing the slices from nothing; false shows them in full. */
	public void setAnimationState(boolean animate) {
		animating = animate;
		sweep = animate ? 0f : 360f;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The ring's thickness is a sixth of the smaller side, and the oval is pulled in by half
		// of it plus the padding so the stroke stays inside the view.
		float stroke = Math.min(getWidth(), getHeight()) / 6f;
		float half = stroke / 2;
		oval.set(getPaddingLeft() + half, getPaddingTop() + half, getWidth() - getPaddingRight() - half,
				getHeight() - getPaddingBottom() - half);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		float start = -90f;
		for (MagnificentChartItem item : items) {
			float angle = maxValue <= 0 ? 0 : 360f * item.value / maxValue;
			// Each slice is clipped to what is left of the sweep: with maxValue 100, values 25 and
			// 75 and sweep 45, the first slice draws 45 of its 90 degrees and the second, starting
			// 90 degrees round, draws 0.
			float drawn = Math.max(0, Math.min(angle, sweep - (start + 90f)));
			paint.setColor(item.color);
			canvas.drawArc(oval, start, drawn, false, paint);
			start += angle;
		}
		if (animating) {
			if (sweep < 360f) {
				sweep = Math.min(360f, sweep + animationSpeed);
				postInvalidateOnAnimation();
			} else {
				animating = false;
				if (callBack != null)
					callBack.onAnimationFinish();
			}
		}
	}
}
