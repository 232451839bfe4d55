/*
 * Page listener for the winery picture pager. Only selection matters: it passes the new page index
 * to selectPoint. The scroll callbacks and the scroll-state callbacks are left empty.
 */
package com.android.redwine.activitys;

import android.support.v4.view.ViewPager;

/** Moves the pager dot with the winery's pictures. */
class WineryDetailsActivity$8 implements ViewPager.OnPageChangeListener {
	final WineryDetailsActivity activity;

	WineryDetailsActivity$8(WineryDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectPoint(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
