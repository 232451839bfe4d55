/*
 * Delayed Runnable posted by the audio download callback; after the recording duration it hides
 * head_round and brings back iv_play.
 */
package com.android.redwine.activitys;

import android.view.View;

	class WineDetailsActivity$39$2 implements Runnable {

		public void run() {
			this$1.this$0.head_round.setVisibility(View.INVISIBLE);
			this$1.this$0.iv_play.setVisibility(View.VISIBLE);
		}

		final WineDetailsActivity$39 this$1;

		WineDetailsActivity$39$2(WineDetailsActivity$39 callback) {
			this$1 = callback;
			
		}
	}
