/*
 * Spreads the letters evenly over the set height, or the view's own height, and draws the selected
 * one red. A touch maps its y to a row by dividing by the row height. The listener hears only when
 * the finger enters a new letter, and hears onTouchAssortUP on any other action. selected is
 * shared by drawing and touch.
 */
package com.android.redwine.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The side index: letters A-Z and "#" top to bottom; touching or sliding over one reports it, lifting reports up. */
public class AssortView extends View {

	public interface OnTouchAssortListener {
		void onTouchAssortListener(String letter);

		void onTouchAssortUP();
	}

	/**
	 * A mutable list open to subclasses; rows follow its size.
	 */
	protected List<String> letters = new ArrayList<String>(Arrays.asList(
			"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z", "#"));
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchAssortListener listener;
	/**
	 * -1 means no letter is selected.
	 */
	private int selected = -1;
	/**
	 * 0 means the view's own height is used.
	 */
	private int height;

	public AssortView(Context context) {
		super(context);
	}

	public AssortView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AssortView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTouchAssortListener(OnTouchAssortListener listener) {
		this.listener = listener;
	}

	/** The height the letters are spread over (the view's own height when not set). */
	public void setHeight(int height) {
		this.height = height;
		invalidate();
	}

	private float itemHeight() {
		int h = height > 0 ? height : getHeight();
		// For example, 27 letters over 810 px gives 30 px rows; an empty list gives 0, which touch
		// turns into index -1.
		return letters.isEmpty() ? 0 : (float) h / letters.size();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = itemHeight();
		// 70% of the row height, capped at 60% of the width: a 30 px row on a 40 px view gives
		// min(21, 24) = 21.
		paint.setTextSize(Math.min(itemHeight * 0.7f, getWidth() * 0.6f));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < letters.size(); i++) {
			paint.setColor(i == selected ? Color.RED : Color.GRAY);
			// The baseline sits three quarters down row i, so row 2 on 30 px rows is at 82.5.
			canvas.drawText(letters.get(i), getWidth() / 2f, itemHeight * (i + 0.75f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float itemHeight = itemHeight();
		// For example, y = 95 on 30 px rows gives 3 ("D"); the cast truncates toward zero, so y
		// just above the top still maps to row 0.
		int index = itemHeight <= 0 ? -1 : (int) (event.getY() / itemHeight);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// Moves within the same letter neither notify again nor redraw.
				if (index >= 0 && index < letters.size() && index != selected) {
					selected = index;
					if (listener != null)
						listener.onTouchAssortListener(letters.get(index));
					invalidate();
				}
				// Consuming down and move keeps the gesture on this view.
				return true;
			// Up, cancel and all other actions clear the selection and report onTouchAssortUP.
			default:
				selected = -1;
				invalidate();
				if (listener != null)
					listener.onTouchAssortUP();
				return true;
		}
	}
}
