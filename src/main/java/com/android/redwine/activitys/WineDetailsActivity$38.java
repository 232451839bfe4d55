/*
 * Runnable undoing the playback swap: it hides the round avatar head_round and shows iv_play
 * again.
 */
package com.android.redwine.activitys;

import android.view.View;

	class WineDetailsActivity$38 implements Runnable {

		public void run() {
			this$0.head_round.setVisibility(View.INVISIBLE);
			this$0.iv_play.setVisibility(View.VISIBLE);
		}

		final WineDetailsActivity this$0;

		WineDetailsActivity$38(WineDetailsActivity activity) {
			this$0 = activity;
			
		}
	}
