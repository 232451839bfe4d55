/*
 * Runnable that calls G.toShowWeb with a string resource read from the activity's resources.
 */
package com.android.redwine.activitys;

import com.android.redwine.utils.G;

class WineDetailsShowWebTask implements Runnable {

	final WineDetailsActivity activity;

	WineDetailsShowWebTask(WineDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		G.toShowWeb(activity.context, activity.context.getResources().getString(2131690100));
	}
}
