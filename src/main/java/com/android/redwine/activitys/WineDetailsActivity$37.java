/*
 * Runnable that re-enables iv_play, posted after a delay once playback has started.
 */
package com.android.redwine.activitys;

	class WineDetailsActivity$37 implements Runnable {

		public void run() {
			this$0.iv_play.setEnabled(true);
		}

		final WineDetailsActivity this$0;

		WineDetailsActivity$37(WineDetailsActivity activity) {
			this$0 = activity;
			
		}
	}
