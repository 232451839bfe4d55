/*
 * Sends and receives a broadcast reporting that a post, identified by weiboId, was praised or
 * un-praised. sendPraiseBroadcast packs the id and a cancel flag into the intent, and the
 * registered receiver reads both back and calls either praiseSuccess or cancelPraiseSucess on the
 * callback.
 */
package com.android.redwine.broadcasts;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class PraiseReceiverHelper {

	private Activity context;

	PraiseStateChange state;

	public PraiseReceiverHelper(Activity context, PraiseStateChange state) {
		this.context = context;
		this.state = state;
	}

	public void registerReceiver() {
		context.registerReceiver(receiver,
				new IntentFilter(ACTION_PRAISE_STATUS_CHANGED));
	}

	public void unregisterReceiver() {
		context.unregisterReceiver(receiver);
	}

	public static final String ACTION_PRAISE_STATUS_CHANGED = "com.android.redwine.broadcasts.praise.changed";

	public static final void sendPraiseBroadcast(Context ctx, String weiboId,
			boolean cancel) {

		ctx.sendBroadcast(new Intent(ACTION_PRAISE_STATUS_CHANGED).putExtra(
				"weiboId", weiboId).putExtra("cancel", cancel));
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String weiboId = intent.getStringExtra("weiboId");
			// If the cancel extra is absent it defaults to false, so the intent counts as a new
			// praise.
			boolean cancel = intent.getBooleanExtra("cancel", false);
			if (cancel) {
				state.cancelPraiseSucess(weiboId);
			} else {
				state.praiseSuccess(weiboId);
			}
		}
	};

	public interface PraiseStateChange {
		void praiseSuccess(String weiboId);

		void cancelPraiseSucess(String weiboId);
	}

}
