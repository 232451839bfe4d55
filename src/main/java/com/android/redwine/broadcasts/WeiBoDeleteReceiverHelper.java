/*
 * Broadcasts and receives notice that a post, identified by weiboId, was deleted, passing the id
 * to a DeleteCallBack. Its action constant shares a name with the praise helper's but holds a
 * different string, so neither receiver hears the other's broadcasts.
 */
package com.android.redwine.broadcasts;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class WeiBoDeleteReceiverHelper {

	private Activity context;

	DeleteCallBack state;

	public WeiBoDeleteReceiverHelper(Activity context, DeleteCallBack state) {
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

	public static final String ACTION_PRAISE_STATUS_CHANGED = "com.android.redwine.broadcasts.praise.weibo.delete";

	public static final void sendDeleteBroadcast(Context ctx, String weiboId) {

		ctx.sendBroadcast(new Intent(ACTION_PRAISE_STATUS_CHANGED).putExtra(
				"weiboId", weiboId));
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// getStringExtra gives null when the sender omitted weiboId, and that null is passed
			// to the callback.
			String weiboId = intent.getStringExtra("weiboId");
			state.deleteSuccess(weiboId);
		}
	};

	public interface DeleteCallBack {
		void deleteSuccess(String weiboId);
	}

}
