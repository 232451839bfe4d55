/*
 * Runnable that sends message 5 to the activity's loadHandler and silently ignores any exception
 * from doing so.
 */
package com.android.redwine.activitys.shop;

class OrderConfirmActivity$15 implements Runnable {
    final OrderConfirmActivity this$0;

    OrderConfirmActivity$15(OrderConfirmActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        try {
            this.this$0.loadHandler.sendEmptyMessage(5);
        } catch (Exception e) {
        }
    }
}
