/*
 * Runnable that sets vh.iv's width to the share of vh.pb's width given by ss[0] out of ss[1];
 * getWidth is 0 before layout, so it should run after it.
 */
package com.android.redwine.activitys;

import android.widget.LinearLayout;

/**
 * Sizes the progress view to the ratio of the two given values.
 */
class WineDetailsProgressTask implements Runnable {

	final WineDetailsActivity activity;

	final WineDetailsActivity.IPFViewHolder vh;

	final String[] ss;

	WineDetailsProgressTask(WineDetailsActivity activity, WineDetailsActivity.IPFViewHolder vh, String[] ss) {
		this.activity = activity;
		this.vh = vh;
		this.ss = ss;
	}

	@Override
	public void run() {
		// A malformed number or an array shorter than two is caught and leaves the layout
		// unchanged.
		try {
			int width = vh.pb.getWidth();
			double value = Double.parseDouble(ss[0]);
			double total = Double.parseDouble(ss[1]);
			// e.g. width 300 with {"3","4"} gives 225 px; the cast truncates, and total 0 gives 0
			// or Integer.MAX_VALUE.
			int progressWidth = (int) (width * (value / total));
			vh.iv.setLayoutParams(new LinearLayout.LayoutParams(progressWidth,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
