/*
 * Broadcast receiver that takes a filtered image path from the "filterImagename" extra, keeps it
 * on the activity as uploadFilename and loads it into the wine image view.
 */
package com.android.redwine.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.redwine.utils.NetAide;

/**
 * Receives the filtered image file and shows it as the wine image.
 */
class WineDetailsFilterImageReceiver extends BroadcastReceiver {

	final WineDetailsActivity activity;

	WineDetailsFilterImageReceiver(WineDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			activity.uploadFilename = intent.getStringExtra("filterImagename");
			NetAide.setAsyncImage(activity.iv_wine, "file://" + activity.uploadFilename);
		}
	}
}
