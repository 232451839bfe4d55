/*
 * Runnable that calls the owner's initAnimations only while its stop flag is false, so nothing
 * starts once stop is set.
 */
package com.android.redwine.activitys.discovery;

class AuctionNewDetailsActivity$7 implements Runnable {
      final AuctionNewDetailsActivity owner;

      AuctionNewDetailsActivity$7(AuctionNewDetailsActivity activity) {
            this.owner = activity;
      }
      
      @Override
      public void run() {
            if(!this.owner.stop) {
                  this.owner.initAnimations();
            }
      }
}
