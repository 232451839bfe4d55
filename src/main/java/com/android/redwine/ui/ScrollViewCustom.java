package com.android.redwine.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** A sideways strip that reports where a scroll came to rest: stopped, and at the left edge, right edge or in between. */
public class ScrollViewCustom extends HorizontalScrollView {
	private static final int CHECK_DELAY = 100;

	public interface OnScrollStopListner {
		void onScrollStoped();

		void onScrollToLeftEdge();

		void onScrollToRightEdge();

		void onScrollToMiddle();
	}

	private OnScrollStopListner listener;
	private int lastScrollX;

	private final Runnable scrollerTask = new Runnable() {
		@Override
		public void run() {
			int x = getScrollX();
			if (x != lastScrollX) {
				lastScrollX = x;
				postDelayed(this, CHECK_DELAY);
				return;
			}
			if (listener == null)
				return;
			listener.onScrollStoped();
			int contentWidth = getChildCount() == 0 ? 0 : getChildAt(0).getWidth();
			if (x <= 0)
				listener.onScrollToLeftEdge();
			else if (x + getWidth() >= contentWidth)
				listener.onScrollToRightEdge();
			else
				listener.onScrollToMiddle();
		}
	};

	public ScrollViewCustom(Context context) {
		super(context);
	}

	public ScrollViewCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewCustom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollStopListner(OnScrollStopListner listener) {
		this.listener = listener;
	}

	/** Starts watching the scroll position until it stops changing. */
	public void startScrollerTask() {
		lastScrollX = getScrollX();
		postDelayed(scrollerTask, CHECK_DELAY);
	}
}
