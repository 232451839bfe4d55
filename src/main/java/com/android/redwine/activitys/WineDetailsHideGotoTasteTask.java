/*
 * Runnable that hides tv_showgototaste with GONE, so the view also stops taking layout space.
 */
package com.android.redwine.activitys;

import android.view.View;

class WineDetailsHideGotoTasteTask implements Runnable {

	final WineDetailsActivity activity;

	WineDetailsHideGotoTasteTask(WineDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.tv_showgototaste.setVisibility(View.GONE);
	}
}
