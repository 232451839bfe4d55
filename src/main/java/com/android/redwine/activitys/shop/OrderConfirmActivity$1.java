/*
 * Receives a broadcast carrying a serialized "addr" extra, stores it as the activity's
 * defaultAddr, logs its city id, and has the activity redraw the address area through
 * setUpDefaultAddr. A broadcast without "addr" throws at the log line, before the redraw.
 */
package com.android.redwine.activitys.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.redwine.beans.ShopAddressInfoBean;
import com.android.redwine.utils.G;

class OrderConfirmActivity$1 extends BroadcastReceiver {
    final OrderConfirmActivity this$0;

    OrderConfirmActivity$1(OrderConfirmActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.this$0.defaultAddr = (ShopAddressInfoBean) intent.getSerializableExtra("addr");
        G.look("OrderConfirmActivity defaultAddr=" + this.this$0.defaultAddr.cityid);
        this.this$0.setUpDefaultAddr();
    }
}
