package com.android.redwine.activitys;

	class WineDetailsActivity$4$2 implements Runnable {

		/**
		 * This retry only calls showNext on vf; no data is reloaded.
		 */
		public void run() {
			this$1.this$0.viewFlipper.showNext();
		}

		final WineDetailsActivity$4 this$1;

		WineDetailsActivity$4$2(WineDetailsActivity$4 handler) {
			this$1 = handler;
			
		}
	}
