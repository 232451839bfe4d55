/*
 * Runs on each page change of the preview pager, rewriting the position title and the check mark
 * for the picture now shown.
 */
package com.pelsalix.lei.multipicschoose;

import android.support.v4.view.ViewPager;

import com.android.redwine.R;
import com.pelsalix.lei.multipicschoose.util.ImageSelection;

/** Keeps the preview's "n/N" title and check mark in step with the page shown. */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final PreviewImageActivity activity;

	PageChangeListener(PreviewImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Positions count from 0, so the first of five pictures shows "1/5".
		activity.pageIndicator.setText((position + 1) + "/" + activity.images.size());
		// The mark reflects whether this picture is in the shared selection at the moment the page
		// is shown.
		activity.checkView.setImageResource(ImageSelection.contains(activity.images.get(position))
				? R.drawable.icon_choose : R.drawable.icon_choose_nor);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
