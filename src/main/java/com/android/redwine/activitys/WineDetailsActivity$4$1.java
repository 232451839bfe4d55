package com.android.redwine.activitys;

	class WineDetailsActivity$4$1 implements Runnable {

		/**
		 * A retry from this error page reloads the data.
		 */
		public void run() {
			this$1.this$0.getData();
		}

		final WineDetailsActivity$4 this$1;

		WineDetailsActivity$4$1(WineDetailsActivity$4 handler) {
			this$1 = handler;
			
		}
	}
