/*
 * Minus button for the bottle-count TextView; it lowers the count by one but never writes a value
 * below 1.
 */
package com.android.redwine.activitys.discovery;

import android.view.View;
import android.widget.TextView;

import com.android.redwine.utils.G;

class AuctionNewDetailsActivity$28 implements View.OnClickListener {
      final AuctionNewDetailsActivity owner;
      final TextView tv_num;

      AuctionNewDetailsActivity$28(AuctionNewDetailsActivity activity, TextView numView) {
            this.owner = activity;
            this.tv_num = numView;
      }
      
      @Override
      public void onClick(View view) {
            int num = Integer.parseInt(this.tv_num.getText().toString()) - 1;
            // From 1 the result would be 0, so the text stays at 1 and a toast says at least one
            // bottle must be bought.
            if(num <= 0) {
                  G.toast(this.owner, "最少购买一瓶!");
                  return;
            }
            else {
                  this.tv_num.setText(String.valueOf(num));
                  return;
            }
      }
}
