/*
 * Hides the guide overlay on tap and stores "shopOrderShowGuide" as true in preferences, so later
 * reads of that key see the guide was dismissed.
 */
package com.android.redwine.activitys.newshangou;

import android.view.View;

import com.android.redwine.utils.PrefUtils;

class EndShopOrderDetailsNewActivity$3 implements View.OnClickListener {
   final EndShopOrderDetailsNewActivity activity;

   EndShopOrderDetailsNewActivity$3(EndShopOrderDetailsNewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.guide.setVisibility(View.GONE);
      PrefUtils.setBoolean(this.activity, "shopOrderShowGuide", true);
   }
}
