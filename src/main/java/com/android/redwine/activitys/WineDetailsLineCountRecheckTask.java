/*
 * Runnable that only calls the activity's checkTvLineCount, the same work as
 * WineDetailsLineCountTask.
 */
package com.android.redwine.activitys;

class WineDetailsLineCountRecheckTask implements Runnable {

	final WineDetailsActivity activity;

	WineDetailsLineCountRecheckTask(WineDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.checkTvLineCount();
	}
}
