/*
 * Click listener that opens the service dialog by calling showFuWuDialog on the owning detail
 * screen.
 */
package com.android.redwine.activitys.newshangou;

import android.view.View;

class EndShopOrderDetailsNewActivity$10 implements View.OnClickListener {
  final EndShopOrderDetailsNewActivity activity;

  EndShopOrderDetailsNewActivity$10(EndShopOrderDetailsNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.showFuWuDialog();
  }
}
