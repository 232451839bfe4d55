/*
 * Broadcast receiver that stores the received tastecontent and hasTaste flag on the activity, the
 * flag being 0 when absent.
 */
package com.android.redwine.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the tasting note written for the current wine.
 */
class WineDetailsTasteReceiver extends BroadcastReceiver {

	final WineDetailsActivity activity;

	WineDetailsTasteReceiver(WineDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			activity.tastecontent = intent.getStringExtra("tastecontent");
			activity.hastast = intent.getIntExtra("hasTaste", 0);
			// exexists becomes 1 whatever hasTaste value arrived.
			activity.wineDetails.exexists = 1;
		}
	}
}
