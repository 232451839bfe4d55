/*
 * UI-thread step of the like request: it swaps the like icon's background and shows
 * infoBean.diggnums plus one without changing diggnums itself, so 12 displays as 13.
 */
package com.android.redwine.activitys.discovery;

class AuctionNewDetailsActivity$31$1 implements Runnable {
      final AuctionNewDetailsActivity$31 outer;

      AuctionNewDetailsActivity$31$1(AuctionNewDetailsActivity$31 outer) {
            this.outer = outer;
      }
      
      @Override
      public void run() {
            this.outer.owner.iv_like.setBackgroundResource(2131232347);
            this.outer.owner.tv_like.setText("" + (this.outer.owner.infoBean.diggnums + 1));
      }
}
