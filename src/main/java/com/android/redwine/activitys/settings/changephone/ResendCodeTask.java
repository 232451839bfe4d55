/*
 * Network job for the resend button of ChangePhoneStep2Activity. It uses the "phone" extra that
 * step 2 was started with.
 */
package com.android.redwine.activitys.settings.changephone;

import com.android.redwine.services.CommonService;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;

/** Sends the SMS code to the new phone again; the new code replaces the expected one and the countdown restarts. */
class ResendCodeTask implements Runnable {
	final ChangePhoneStep2Activity activity;

	ResendCodeTask(ChangePhoneStep2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			final JSONResult result = CommonService.getRegisterValideCode(activity.getIntent().getStringExtra("phone"));
			if (result.isSuccess()) {
				activity.expectedCode = result.getObj().getJSONObject("data").optString("code");
				// UI work goes through countdownHandler so that the countdown starts on that
				// handler's thread.
				activity.countdownHandler.post(new Runnable() {
					@Override
					public void run() {
						activity.startCountdown();
					}
				});
				// Returning here skips the reset at the end, which would otherwise hand the button
				// back in the middle of the new countdown.
				return;
			}
			G.toastInThread(activity.context, result.getMsg());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when the server refuses the send (after its message is toasted) or on any
		// exception, which is only logged. Both cases give the resend button back.
		activity.countdownHandler.post(new Runnable() {
			@Override
			public void run() {
				activity.resetResendButton();
			}
		});
	}
}
