/*
 * Keeps the pull-to-refresh layout from taking horizontal drags, so a child that scrolls sideways
 * gets them. A down event records where the touch started and clears the latch. If a move then
 * travels further sideways than both the touch slop and its own vertical distance, the latch is
 * set. Every later move in that gesture is then left uncaptured until up or cancel.
 */
package com.android.redwine.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

// SwipeRefreshLayout 与ViewPager冲突时的解决类
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
	private float startX;
	private float startY;
	private final int mTouchSlop;
	/**
	 * This is set per gesture and reset only by down, up or cancel. With a slop of 24, a drag from
	 * (100,200) to (140,210) gives 40 > 24 and 40 > 10, which sets it.
	 */
	private boolean mIsVpDragger;

	public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {

			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = ev.getY();
				startX = ev.getX();
				mIsVpDragger = false;
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				mIsVpDragger = false;
				break;

			case MotionEvent.ACTION_MOVE:
				if (mIsVpDragger) {
					return false;// 子ViewPager can be scrolled horizontally时则不响应此事件.
				}
				float endY = ev.getY();
				float endX = ev.getX();
				float distanceX = Math.abs(endX - startX);
				float distanceY = Math.abs(endY - startY);
				if (distanceX > mTouchSlop && distanceX > distanceY) {
					mIsVpDragger = true;
					return false;
				}
				break;

			}
		} catch (Exception e) {
		}
		// Vertical or short moves reach the base class, so a downward pull can still start a
		// refresh.
		return super.onInterceptTouchEvent(ev);

	}
}
