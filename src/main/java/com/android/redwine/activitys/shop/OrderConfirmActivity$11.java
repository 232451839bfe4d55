/*
 * Reads ServicePhone from infoBean's nested MyInfoBean on the calling thread and posts it to the
 * handler so OrderConfirmActivity$11$1 can display it.
 */
package com.android.redwine.activitys.shop;

class OrderConfirmActivity$11 implements Runnable {
    final OrderConfirmActivity this$0;

    OrderConfirmActivity$11(OrderConfirmActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        try {
            // Nothing is posted when infoBean or its MyInfoBean is null, and any other exception
            // is only printed, so tv_phone keeps its old text.
            if (!(this.this$0.infoBean == null || this.this$0.infoBean.getMyInfoBean() == null)) {
                String phone = this.this$0.infoBean.getMyInfoBean().ServicePhone;
                this.this$0.handler.post(new OrderConfirmActivity$11$1(this, phone));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
