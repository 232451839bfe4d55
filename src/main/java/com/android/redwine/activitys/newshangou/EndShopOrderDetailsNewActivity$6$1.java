/*
 * Scrolls srollContent to the bottom. The value 130 is View.FOCUS_DOWN, which fullScroll takes as
 * its direction.
 */
package com.android.redwine.activitys.newshangou;

class EndShopOrderDetailsNewActivity$6$1 implements Runnable {
   final EndShopOrderDetailsNewActivity$6 listener;

   EndShopOrderDetailsNewActivity$6$1(EndShopOrderDetailsNewActivity$6 listener) {
      this.listener = listener;
   }

   @Override
   public void run() {
      this.listener.activity.srollContent.fullScroll(130);
   }
}
