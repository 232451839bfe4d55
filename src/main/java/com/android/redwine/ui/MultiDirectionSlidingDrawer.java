/*
 * Shows or hides its second child at once, with no sliding, when the first child is tapped or
 * open() or close() is called. Each move reports in a fixed order: scroll started, then the new
 * state and the content's visibility are set, then the open or close listener runs, then scroll
 * ended.
 */
package com.android.redwine.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A drawer: the first child is the handle, the second the content, shown when open. Tapping the handle opens or
 * closes it; the listeners hear the start and end of each move and the open or closed state.
 */
public class MultiDirectionSlidingDrawer extends LinearLayout {

	public interface OnDrawerOpenListener {
		void onDrawerOpened();
	}

	public interface OnDrawerCloseListener {
		void onDrawerClosed();
	}

	public interface OnDrawerScrollListener {
		void onScrollStarted();

		void onScrollEnded();
	}

	private boolean opened;
	private OnDrawerOpenListener openListener;
	private OnDrawerCloseListener closeListener;
	private OnDrawerScrollListener scrollListener;

	public MultiDirectionSlidingDrawer(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0)
			getChildAt(0).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (opened)
						close();
					else
						open();
				}
			});
		if (getChildCount() > 1)
			getChildAt(1).setVisibility(GONE);
	}

	public void setOnDrawerOpenListener(OnDrawerOpenListener l) {
		openListener = l;
	}

	public void setOnDrawerCloseListener(OnDrawerCloseListener l) {
		closeListener = l;
	}

	public void setOnDrawerScrollListener(OnDrawerScrollListener l) {
		scrollListener = l;
	}

	public boolean isOpened() {
		return opened;
	}

	public void open() {
		move(true);
	}

	public void close() {
		move(false);
	}

	/**
	 * Nothing checks the current state, so opening an open drawer fires the open and scroll
	 * listeners again.
	 */
	private void move(boolean open) {
		if (scrollListener != null)
			scrollListener.onScrollStarted();
		opened = open;
		if (getChildCount() > 1)
			getChildAt(1).setVisibility(open ? VISIBLE : GONE);
		if (open && openListener != null)
			openListener.onDrawerOpened();
		if (!open && closeListener != null)
			closeListener.onDrawerClosed();
		if (scrollListener != null)
			scrollListener.onScrollEnded();
	}
}
