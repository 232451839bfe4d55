/*
 * Cancel handler for the protocol dialog on OrderConfirmActivity; it only dismisses the dialog and
 * leaves the order state untouched.
 */
package com.android.redwine.activitys.shop;

import com.android.redwine.ui.ProtocolDialog.onCancelOnClickListener;

class ProtocolCancelListener implements onCancelOnClickListener {
		final OrderConfirmActivity activity;
		ProtocolCancelListener(OrderConfirmActivity activity){
			this.activity=activity;
		}
		@Override
		public void onCancelClick() {
			activity.protocolDialog.dismiss();
		}
	}
