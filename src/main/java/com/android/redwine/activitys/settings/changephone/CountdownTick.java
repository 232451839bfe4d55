package com.android.redwine.activitys.settings.changephone;

import com.android.redwine.R;

/** One second of the resend countdown: shows the seconds left, and at 0 gives the resend button back. */
class CountdownTick implements Runnable {
	final ChangePhoneStep2Activity activity;

	CountdownTick(ChangePhoneStep2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (--activity.countdown > 0) {
			activity.resendButton.setText(activity.getString(R.string.regist_resend).replace("time", activity.countdown + ""));
			activity.countdownHandler.postDelayed(this, 1000);
		} else {
			activity.countdown = 30;
			activity.resendButton.setEnabled(true);
			activity.resetResendButton();
		}
	}
}
