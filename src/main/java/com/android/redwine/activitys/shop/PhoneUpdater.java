/*
 * Sets the result screen's tv_phone to the number from CommonRequest.getVineTelephone, printing
 * and ignoring any failure so the text stays as laid out.
 */
package com.android.redwine.activitys.shop;

import com.android.redwine.constans.CommonRequest;

class PhoneUpdater implements Runnable {
		final PhoneLoader loader;
		PhoneUpdater(PhoneLoader loader){
			this.loader=loader;
		}
		@Override
		public void run() {
			try {
				loader.activity.tv_phone.setText(CommonRequest.getVineTelephone());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
