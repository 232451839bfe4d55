/*
 * Menu item listener that opens the share flow through owner.shareHelper when it exists; it
 * returns true in every case, marking the click handled even without a helper.
 */
package com.android.redwine.activitys.discovery;

import android.view.MenuItem;

class AuctionNewDetailsActivity$9 implements MenuItem.OnMenuItemClickListener {
      final AuctionNewDetailsActivity owner;

      AuctionNewDetailsActivity$9(AuctionNewDetailsActivity activity) {
            this.owner = activity;
      }
      
      @Override
      public boolean onMenuItemClick(MenuItem item) {
            if(this.owner.shareHelper != null) {
                  this.owner.shareHelper.show2share();
            }
            return true;
      }
}
