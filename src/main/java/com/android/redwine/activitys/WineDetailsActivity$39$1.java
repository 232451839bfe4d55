/*
 * Delayed Runnable posted by the audio download callback; it re-enables iv_play after the
 * recording duration.
 */
package com.android.redwine.activitys;

	class WineDetailsActivity$39$1 implements Runnable {

		public void run() {
			this$1.this$0.iv_play.setEnabled(true);
		}

		final WineDetailsActivity$39 this$1;

		WineDetailsActivity$39$1(WineDetailsActivity$39 callback) {
			this$1 = callback;
			
		}
	}
