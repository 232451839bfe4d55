/*
 * Runnable that scrolls the content view back to the saved scrollY, the offset the section toggles
 * store before expanding.
 */
package com.android.redwine.activitys.newshangou;

class EndShopOrderDetailsNewActivity$17 implements Runnable {
  final EndShopOrderDetailsNewActivity activity;

  EndShopOrderDetailsNewActivity$17(EndShopOrderDetailsNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.srollContent.scrollTo(0, activity.scrollY);
  }
}
