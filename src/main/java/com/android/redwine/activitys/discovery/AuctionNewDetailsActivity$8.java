/*
 * Runnable that scrolls srollContent to the vertical offset held in owner.scrollY, with horizontal
 * offset 0.
 */
package com.android.redwine.activitys.discovery;

class AuctionNewDetailsActivity$8 implements Runnable {
      final AuctionNewDetailsActivity owner;

      AuctionNewDetailsActivity$8(AuctionNewDetailsActivity activity) {
            this.owner = activity;
      }
      
      @Override
      public void run() {
            this.owner.srollContent.scrollTo(0, this.owner.scrollY);
      }
}
