/*
 * Calls the phone-bind service off the main thread with the activity's user, the phone extra, the
 * typed password and the code pair. It posts what 0 with the JSONResult to the activity's handler,
 * or an empty -1 if anything throws.
 */
package com.android.redwine.activitys.thirdbind;

import com.android.redwine.services.CommonService;
import com.android.redwine.utils.JSONResult;

class PhoneLoginRunnable implements Runnable {
	final PhoneLoginActivity activity;

	PhoneLoginRunnable(PhoneLoginActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			JSONResult res = CommonService.quickBindTel(this.activity.user,
					this.activity.getIntent().getStringExtra("phone"),
					this.activity.et_pwd.getText().toString(), this.activity.codename,
					this.activity.codeValue);
			activity.handler.obtainMessage(0, res).sendToTarget();
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(-1);
			e.printStackTrace();
		}
	}
}
