/*
 * Shows a choice from the option dialog in tv_zc, updates the activity's flags, then reloads
 * shipping type and courier data.
 */
package com.android.redwine.activitys.shop;

import com.android.redwine.utils.G;
import com.android.redwine.utils.newutils.MDialogUtils.ChooseDialogCallBack;

class ChooseDialogListener implements ChooseDialogCallBack {
		final OrderConfirmActivity activity;
		ChooseDialogListener(OrderConfirmActivity activity){
			this.activity=activity;
		}
		@Override
		public void choosed(String chooseStr) {
			activity.tv_zc.setText(chooseStr);
			// Text holding the checked substring hides quantity changes and counts up dialogCount;
			// empty or any other text resets it to 0.
			if (!G.isEmpty(chooseStr)
					&& chooseStr.indexOf("暂存") != -1) {
				activity.changeNumsShow = false;
				activity.dialogCount++;
			} else {
				activity.changeNumsShow = true;
				activity.dialogCount = 0;
			}

			activity.getShipType();
			activity.getKuaiDi();
		}
	}
