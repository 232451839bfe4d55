package com.android.redwine.activitys.settings.changephone;

import android.os.Handler;
import android.os.Message;

/** On the main thread: a code that could not be sent gives the send button and the phone field back. */
class ResetSendButtonHandler extends Handler {
	final ChangePhoneStep1Activity activity;

	ResetSendButtonHandler(ChangePhoneStep1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.resetSendButton();
	}
}
