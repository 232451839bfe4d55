/*
 * Receives a broadcast carrying a filtered image path, keeps that path in the activity's
 * filterImageUrl and loads the image into iv_wine.
 */
package com.android.redwine.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.redwine.utils.NetAide;

class NewPublishNoteActivity$1 extends BroadcastReceiver {
	final NewPublishNoteActivity this$0;

	NewPublishNoteActivity$1(NewPublishNoteActivity activity) {
		this.this$0 = activity;
	}

	public void onReceive(Context context, Intent intent) {
		if (intent!=null) {
			this.this$0.filterImageUrl = intent.getStringExtra("filterImagename");
			NetAide.setAsyncImage(this.this$0.iv_wine, "file://"+ intent.getStringExtra("filterImagename"));
		}
	}
}
