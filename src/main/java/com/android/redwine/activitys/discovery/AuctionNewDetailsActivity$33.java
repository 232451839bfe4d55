/*
 * Runnable that, when run, makes the owner rebuild its jump views by calling setUpJumpViews.
 */
package com.android.redwine.activitys.discovery;

class AuctionNewDetailsActivity$33 implements Runnable {
      final AuctionNewDetailsActivity owner;

      AuctionNewDetailsActivity$33(AuctionNewDetailsActivity activity) {
            this.owner = activity;
      }
      
      @Override
      public void run() {
            this.owner.setUpJumpViews();
      }
}
