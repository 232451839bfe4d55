/*
 * Runs through TDUtils and only posts PhoneUpdater with G.post; any exception from posting is
 * printed and dropped.
 */
package com.android.redwine.activitys.shop;

import com.android.redwine.utils.G;

class PhoneLoader implements Runnable {
		final OrderPayResultActivity activity;
		PhoneLoader(OrderPayResultActivity activity){
			this.activity=activity;
		}
		@Override
		public void run() {
			try {
				G.post(new PhoneUpdater(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
