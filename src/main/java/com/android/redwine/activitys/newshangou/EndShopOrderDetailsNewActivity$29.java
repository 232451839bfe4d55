/*
 * Cancels the activity's dialog only while it is showing, so a tap on an already closed dialog
 * does nothing.
 */
package com.android.redwine.activitys.newshangou;

import android.view.View;

class EndShopOrderDetailsNewActivity$29 implements View.OnClickListener {
   final EndShopOrderDetailsNewActivity activity;

   EndShopOrderDetailsNewActivity$29(EndShopOrderDetailsNewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if(this.activity.dialog.isShowing()) {
         this.activity.dialog.cancel();
      }

   }
}
