/*
 * Calls the phone-bind service off the main thread with the activity's user, phone, first password
 * and code pair, and posts what 0 with the result if the call returns.
 */
package com.android.redwine.activitys.thirdbind;

import com.android.redwine.services.CommonService;
import com.android.redwine.utils.JSONResult;

class PwdPwdRunnable implements Runnable {
	final PwdPwdActivity activity;

	PwdPwdRunnable(PwdPwdActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			JSONResult result = CommonService.quickBindTel(
					this.activity.user,
					this.activity.phone,
					this.activity.et_pwd.getText().toString(), this.activity.codename,
					this.activity.codeValue);
			activity.handler.obtainMessage(0, result)
					.sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent after every attempt, success or not, so the handler always dismisses the dialog and
		// restores the button. When the call throws, only this message is sent.
		activity.handler.sendEmptyMessage(-1);
	}
}
