/*
 * Plus button for a bottle-count TextView: it reads the count, adds one and writes it back only
 * while it stays within the maximum passed in at construction.
 */
package com.android.redwine.activitys.discovery;

import android.view.View;
import android.widget.TextView;

import com.android.redwine.utils.G;

class AuctionNewDetailsActivity$27 implements View.OnClickListener {
      final AuctionNewDetailsActivity owner;
      final TextView tv_num;
      final int wgnums;

      AuctionNewDetailsActivity$27(AuctionNewDetailsActivity activity, TextView numView, int maxNums) {
            this.owner = activity;
            this.tv_num = numView;
            this.wgnums = maxNums;
      }
      
      @Override
      public void onClick(View view) {
            // Parses the whole text as an int, so the view must hold plain digits; with wgnums 6,
            // a shown 6 gives 7, which is refused with a toast.
            int num = Integer.parseInt(this.tv_num.getText().toString()) + 1;
            if(num > this.wgnums) {
                  G.toast(this.owner, "不能超出最大购买瓶数!");
                  return;
            }
            else {
                  this.tv_num.setText(String.valueOf(num));
                  return;
            }
      }
}
