/*
 * Registers a receiver on the given context for the unread-message-count action. On each broadcast
 * it passes G.toast a fixed text joined with the toChatUserName extra. registerReceiver and
 * unregisterReceiver act on the same receiver instance.
 */
package com.android.redwine.constans;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.redwine.utils.G;

public class AtZanCommentNoticeHelper {

	private Context context;

	public AtZanCommentNoticeHelper(Context context) {
		this.context = context;
	}

	public void registerReceiver() {
		context.registerReceiver(updateUnreadMsgNumsReceiver,
				new IntentFilter(CHANGE_UNREAD_MESSAGE_NUMS));
	}

	public void unregisterReceiver() {
		context.unregisterReceiver(updateUnreadMsgNumsReceiver);
	}

	private BroadcastReceiver updateUnreadMsgNumsReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// If toChatUserName is missing, string concatenation appends the text null.
			G.toast(
					context,
					"收到广播。。。。。。。。。。。。。"
							+ intent.getStringExtra("toChatUserName"));
			if (intent.getAction().equals(CHANGE_UNREAD_MESSAGE_NUMS)) {

			}
		}
	};

	public static final String CHANGE_UNREAD_MESSAGE_NUMS = "com.android.update.atzanNumsunreadmessage.nums";
}
