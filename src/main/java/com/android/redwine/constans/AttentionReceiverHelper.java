/*
 * Keeps follow states in an AddFriendAdapter in step with broadcasts. On each notify action it
 * finds entries whose uid matches the intent's uid, updates their attention flag and refreshes the
 * list. setAdapter must be called before broadcasts arrive, or they have no effect.
 */
package com.android.redwine.constans;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.redwine.adapter.AddFriendAdapter;
import com.android.redwine.beans.OtherUserInfoBean;

import java.util.List;

public class AttentionReceiverHelper {

	private Activity context;

	AddFriendAdapter adapter;

	public AttentionReceiverHelper(Activity context) {
		this.context = context;
	}

	public void registerReceiver() {
		context.registerReceiver(receiver,
				new IntentFilter(ACTION_NOTIFY_DATE_SET));
	}

	public void setAdapter(AddFriendAdapter adapter) {
		this.adapter = adapter;
	}

	public void unregisterReceiver() {
		context.unregisterReceiver(receiver);
	}

	public static final String ACTION_NOTIFY_DATE_SET = "com.android.redwine.activitys.fans.notify";

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts that arrive before setAdapter are dropped, not queued.
			if (adapter == null) {
				return;
			}
			String uid = intent.getStringExtra("uid");
			boolean runtouser = intent.getBooleanExtra("atten", false);
			List<OtherUserInfoBean> list = adapter.getAllList();
			if (list != null) {
				for (OtherUserInfoBean bean : list) {
					if (bean.getUid().equals(uid)) {
						// atten true copies the entry's dfalg value into isattention; false or
						// absent sets it to "0". The adapter refreshes once for each matching
						// entry.
						bean.setIsattention(runtouser ? bean.getDfalg() : "0");
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	};

}
