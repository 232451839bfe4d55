package com.android.redwine.activitys.settings.changephone;

import android.os.Handler;

/** Runs the resend countdown of step 2 on the main thread (CountdownTick posts here). */
class CountdownHandler extends Handler {
	final ChangePhoneStep2Activity activity;

	CountdownHandler(ChangePhoneStep2Activity activity) {
		this.activity = activity;
	}
}
