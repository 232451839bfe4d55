/*
 * Broadcast receiver that records that the pre-purchase notice has been shown and then resumes
 * buying. With packages it shows the package dialog, or builds it if missing. Otherwise it opens
 * order confirmation without the flash-buy argument.
 */
package com.android.redwine.activitys.newshangou;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EndShopOrderDetailsNewActivity$2 extends BroadcastReceiver {
    final EndShopOrderDetailsNewActivity activity;

    EndShopOrderDetailsNewActivity$2(EndShopOrderDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This flag lets later buy attempts in the handler skip the tips dialog.
        activity.hasShowYuGou = true;
        if (activity.infoBean.packnum > 0) {
            if (activity.dialog == null) {
                activity.showTCDialog();
                return;
            }
            activity.dialog.show();
            return;
        }
        activity.gotoOrderConfirmOrder();
    }
}
