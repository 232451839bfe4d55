/*
 * Passes each scroll change, after the base class has handled it, to the one ScrollViewListener
 * set on it, together with this view so the listener can tell which scroll view moved.
 */
package com.android.redwine.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** A HorizontalScrollView that reports its scroll changes to a ScrollViewListener. */
public class MyHorizontalScrollView extends HorizontalScrollView {
	private ScrollViewListener scrollViewListener;

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		// With no listener set, changes are simply not reported.
		if (scrollViewListener != null)
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
	}
}
