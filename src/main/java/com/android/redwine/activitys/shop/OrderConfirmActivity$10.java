/*
 * Click handler that opens ZCActivity through G.startActivity, passing the order-confirm activity
 * itself as the starting context.
 */
package com.android.redwine.activitys.shop;

import android.view.View;

import com.android.redwine.activitys.ZCActivity;
import com.android.redwine.utils.G;

class OrderConfirmActivity$10 implements View.OnClickListener {
    final OrderConfirmActivity this$0;

    OrderConfirmActivity$10(OrderConfirmActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        G.startActivity(this.this$0, ZCActivity.class);
    }
}
