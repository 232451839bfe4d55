/*
 * Runnable wrapper that calls the activity's checkTvLineCount each time it runs.
 */
package com.android.redwine.activitys;

class WineDetailsLineCountTask implements Runnable {

	final WineDetailsActivity activity;

	WineDetailsLineCountTask(WineDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.checkTvLineCount();
	}
}
