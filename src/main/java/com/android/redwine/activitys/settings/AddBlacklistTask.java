package com.android.redwine.activitys.settings;

import android.app.ProgressDialog;

import com.android.redwine.utils.G;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

/** Puts the chat partner on the chat blacklist off the main thread, then closes the progress dialog with the outcome. */
class AddBlacklistTask implements Runnable {
	final MessageSettingsActivity activity;
	final String username;
	final ProgressDialog pd;

	AddBlacklistTask(MessageSettingsActivity activity, String username, ProgressDialog pd) {
		this.activity = activity;
		this.username = username;
		this.pd = pd;
	}

	@Override
	public void run() {
		String msg;
		try {
			EMContactManager.getInstance().addUserToBlackList(username, false);
			msg = "移入黑名单成功";
		} catch (EaseMobException e) {
			msg = "移入黑名单失败";
		}
		G.toastInThread(activity, msg);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				pd.dismiss();
			}
		});
	}
}
