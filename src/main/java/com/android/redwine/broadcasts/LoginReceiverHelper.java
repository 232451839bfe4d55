/*
 * Wraps a broadcast receiver that an activity registers to hear login-status-change broadcasts,
 * forwarding each one to a LoginStateChange callback. registerReceiver and unregisterReceiver act
 * on the same activity and are meant to be called in pairs.
 */
package com.android.redwine.broadcasts;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class LoginReceiverHelper {

	private Activity context;

	LoginStateChange state;

	public interface LoginStateChange {
		void setHasLoginStatus();

		void setUnLoginStatus();

		void refreshLoginStatus();
	}

	public LoginReceiverHelper(Activity context, LoginStateChange state) {
		this.context = context;
		this.state = state;
	}

	public void registerReceiver() {
		context.registerReceiver(receiver,
				new IntentFilter(ACTION_LOGIN_STATUS_CHANGED));
	}

	public void unregisterReceiver() {
		context.unregisterReceiver(receiver);
	}

	public static final String ACTION_LOGIN_STATUS_CHANGED = "com.android.redwine.mainactivity.loginstatus.changed";

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Every broadcast leads here regardless of its extras; setHasLoginStatus and
			// setUnLoginStatus are never called by this helper.
			state.refreshLoginStatus();
		}
	};

}
