/*
 * Click handler for the same kind of ￥-prefixed price TextView; each click adds the infoBean
 * increment to the shown amount and writes the new amount back.
 */
package com.android.redwine.activitys.discovery;

import android.view.View;
import android.widget.TextView;

import com.android.redwine.utils.G;

class AuctionNewDetailsActivity$26 implements View.OnClickListener {
      final AuctionNewDetailsActivity owner;
      final TextView tv_price;

      AuctionNewDetailsActivity$26(AuctionNewDetailsActivity activity, TextView priceView) {
            this.owner = activity;
            this.tv_price = priceView;
      }
      
      // Raises the bid by one increment, limited to 100 increments
      @Override
      public void onClick(View view) {
            if(!G.isEmpty(this.tv_price)) {
                  String priceText = this.tv_price.getText().toString();
                  int price = 0;
                  if(!G.isEmpty(priceText)) {
                        // Strips the one-character currency sign, so "￥450" parses to 450; empty
                        // text is taken as 0.
                        price = Integer.valueOf(priceText.substring(1, priceText.length())).intValue();
                  }
                  // The cap is 100 increments: with increment 50 the limit is 5000, so ￥4950 steps
                  // to ￥5000, but ￥5000 or more is reset to ￥5000 with a toast naming the
                  // 100-times limit.
                  if(price >= this.owner.infoBean.getTheRateofIncrease() * 100) {
                        G.toast(this.owner.context, "一次最多100倍加价幅度");
                        this.tv_price.setText("￥" + this.owner.infoBean.getTheRateofIncrease() * 100);
                        return;
                  }
                  else {
                        int raised = price + this.owner.infoBean.getTheRateofIncrease();
                        this.tv_price.setText("￥" + raised);
                        return;
                  }
            }
            else {
                  return;
            }
      }
}
