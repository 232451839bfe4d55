/*
 * Runs on the main thread, since the handler is built when the activity is constructed, and turns
 * message 0 from ChooseAreaLoader into a call to choose(), which touches views.
 */
package com.android.redwine.activitys.errorcorrect;

import android.os.Handler;
import android.os.Message;

class ChooseAreaHandler extends Handler {
	final ChooseAreaActivity activity;

	ChooseAreaHandler(ChooseAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.choose();
		}
	}
}
