/*
 * Broadcast receiver that stores the audio URL and recording time from the Intent on the activity
 * and shows the play frame; the note, taste and rating paths forward both values.
 */
package com.android.redwine.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Receives the recorded audio and shows the play button.
 */
class WineDetailsRecordReceiver extends BroadcastReceiver {

	final WineDetailsActivity activity;

	WineDetailsRecordReceiver(WineDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			activity.audioURL = intent.getStringExtra("audioURL");
			// A missing "recordtime" extra becomes 0.
			activity.recordtime = intent.getIntExtra("recordtime", 0);
			activity.fl_play.setVisibility(View.VISIBLE);
		}
	}
}
