/*
 * Runnable that hides tv_showrecord with GONE, which also frees its layout space.
 */
package com.android.redwine.activitys;

import android.view.View;

class WineDetailsHideRecordTask implements Runnable {

	final WineDetailsActivity activity;

	WineDetailsHideRecordTask(WineDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.tv_showrecord.setVisibility(View.GONE);
	}
}
