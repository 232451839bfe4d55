/*
 * Lets a drag go to a child when a visible descendant under the down point can still scroll
 * vertically that way; otherwise ScrollView decides. The down point is saved in screen
 * coordinates, and each move runs a recursive search of the children.
 */
package com.android.redwine.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/** A ScrollView whose scrollable children scroll first: a drag that a child under the finger can still scroll is left to it. */
public class ChildFirstScrollView extends ScrollView {
	private final Rect rect = new Rect();
	/**
	 * Raw screen coordinates, comparable with the global visible rects used in the search.
	 */
	private float downX, downY;

	public ChildFirstScrollView(Context context) {
		super(context);
	}

	public ChildFirstScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChildFirstScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getRawX();
			downY = ev.getRawY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			// A finger moving up asks for scrolling down (1); any other move, even with no
			// vertical change, asks -1.
			int direction = ev.getRawY() < downY ? 1 : -1;
			// The search uses the down point, not the current finger position.
			if (childCanScroll(this, (int) downX, (int) downY, direction))
				return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private boolean childCanScroll(ViewGroup group, int x, int y, int direction) {
		// Last child first, which is the one drawn on top.
		for (int i = group.getChildCount() - 1; i >= 0; i--) {
			View child = group.getChildAt(i);
			// getGlobalVisibleRect gives screen coordinates like the raw ones; hidden or fully
			// clipped children are skipped.
			if (child.getVisibility() != VISIBLE || !child.getGlobalVisibleRect(rect) || !rect.contains(x, y))
				continue;
			if (child.canScrollVertically(direction))
				return true;
			// Groups that cannot scroll themselves are searched for nested scrolling views.
			if (child instanceof ViewGroup && childCanScroll((ViewGroup) child, x, y, direction))
				return true;
		}
		return false;
	}
}
