/*
 * Main-thread step that shows ll_zc when the freight response reports CanStorage 1 and hides it
 * otherwise; visibility values 0 and 8 are View.VISIBLE and View.GONE.
 */
package com.android.redwine.activitys.shop;

import android.widget.LinearLayout;

class OrderConfirmActivity$17$1 implements Runnable {
    final OrderConfirmActivity$17 this$1;
    final int val$CanStorage;

    OrderConfirmActivity$17$1(OrderConfirmActivity$17 this$1, int i) {
        this.this$1 = this$1;
        this.val$CanStorage = i;
    }

    @Override
    public void run() {
        LinearLayout linearLayout;
        int visibility;
        if (this.val$CanStorage == 1) {
            linearLayout = this.this$1.this$0.ll_zc;
            visibility = 0;
        } else {
            linearLayout = this.this$1.this$0.ll_zc;
            visibility = 8;
        }
        linearLayout.setVisibility(visibility);
    }
}
