/*
 * Finishes the activity passed to its constructor whenever any broadcast it is registered for
 * arrives.
 */
package com.pelsalix.lei.multipicschoose.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FinishThisReceiver extends BroadcastReceiver {
	private Activity activity;
	public FinishThisReceiver(Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}

}
