/*
 * Calls showCuxiaoDialog as well, so the view it is attached to opens the same dialog.
 */
package com.android.redwine.activitys.newshangou;

import android.view.View;

class EndShopOrderDetailsNewActivity$9 implements View.OnClickListener {
   final EndShopOrderDetailsNewActivity activity;

   EndShopOrderDetailsNewActivity$9(EndShopOrderDetailsNewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.showCuxiaoDialog();
   }
}
