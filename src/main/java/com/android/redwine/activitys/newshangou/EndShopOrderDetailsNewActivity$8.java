/*
 * Calls showCuxiaoDialog on the activity and ignores which view was tapped.
 */
package com.android.redwine.activitys.newshangou;

import android.view.View;

class EndShopOrderDetailsNewActivity$8 implements View.OnClickListener {
   final EndShopOrderDetailsNewActivity activity;

   EndShopOrderDetailsNewActivity$8(EndShopOrderDetailsNewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.showCuxiaoDialog();
   }
}
