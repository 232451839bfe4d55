/*
 * Runnable posted to the main-thread handler that writes the service phone into tv_phone, between
 * the phone and ringt string resources, because Android views may only be changed on that thread.
 */
package com.android.redwine.activitys.shop;

import com.android.redwine.R;

class OrderConfirmActivity$11$1 implements Runnable {
    final OrderConfirmActivity$11 this$1;
    final String val$phone;

    OrderConfirmActivity$11$1(OrderConfirmActivity$11 this$1, String str) {
        this.this$1 = this$1;
        this.val$phone = str;
    }

    @Override
    public void run() {
        this.this$1.this$0.tv_phone.setText(this.this$1.this$0.getResources().getString(R.string.phone) + this.val$phone + this.this$1.this$0.getResources().getString(R.string.ringt));
    }
}
