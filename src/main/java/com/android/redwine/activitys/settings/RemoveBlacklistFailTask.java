package com.android.redwine.activitys.settings;

import com.android.redwine.utils.G;

/** On the main thread: tells that the chat partner's removal from the blacklist failed. */
class RemoveBlacklistFailTask implements Runnable {
	final MessageSettingsActivity activity;

	RemoveBlacklistFailTask(MessageSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		G.toast(activity, "移出黑名单失败");
	}
}
