/*
 * Same display as OrderConfirmActivity$16$1, posted from the shopping-cart path: sets the coupon
 * title and shows list's size with the zhang string resource.
 */
package com.android.redwine.activitys.shop;

import com.android.redwine.R;

class OrderConfirmActivity$16$2 implements Runnable {
    final OrderConfirmActivity$16 this$1;

    OrderConfirmActivity$16$2(OrderConfirmActivity$16 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.tv_djqtitle.setText("优惠券");
        this.this$1.this$0.tv_djq.setText(this.this$1.this$0.list.size() + this.this$1.this$0.getResources().getString(R.string.zhang));
    }
}
