/*
 * Posts the scroll-to-bottom runnable to srollContent instead of scrolling at once, so the scroll
 * runs later from the view's queue.
 */
package com.android.redwine.activitys.newshangou;

import android.view.View;

class EndShopOrderDetailsNewActivity$6 implements View.OnClickListener {
   final EndShopOrderDetailsNewActivity activity;

   EndShopOrderDetailsNewActivity$6(EndShopOrderDetailsNewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.srollContent.post(new EndShopOrderDetailsNewActivity$6$1(this));
   }
}
