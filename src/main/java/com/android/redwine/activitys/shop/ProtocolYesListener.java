/*
 * Confirm handler for the protocol dialog: it dismisses the dialog, logs, then calls showZCdialog
 * on the activity.
 */
package com.android.redwine.activitys.shop;

import android.util.Log;

import com.android.redwine.ui.ProtocolDialog.onYesOnclickListener;

class ProtocolYesListener implements onYesOnclickListener {
		final OrderConfirmActivity activity;
		ProtocolYesListener(OrderConfirmActivity activity){
			this.activity=activity;
		}
		@Override
		public void onYesClick() {
			activity.protocolDialog.dismiss();
			Log.d("OrderConfirmActivity", "22222222222");
			activity.showZCdialog();
		}
	}
