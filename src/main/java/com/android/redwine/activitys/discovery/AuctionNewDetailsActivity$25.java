/*
 * Click handler for a price TextView that shows an amount as a currency sign followed by whole
 * units; each click takes the owner's infoBean increment off the shown amount and writes the
 * result back into the same view.
 */
package com.android.redwine.activitys.discovery;

import android.view.View;
import android.widget.TextView;

import com.android.redwine.utils.G;

class AuctionNewDetailsActivity$25 implements View.OnClickListener {
      final AuctionNewDetailsActivity owner;
      final TextView tv_price;

      AuctionNewDetailsActivity$25(AuctionNewDetailsActivity activity, TextView priceView) {
            this.owner = activity;
            this.tv_price = priceView;
      }
      
      // Lowers the bid by one increment; the bid never drops below one increment
      @Override
      public void onClick(View view) {
            if(!G.isEmpty(this.tv_price)) {
                  String priceText = this.tv_price.getText().toString();
                  int price = 0;
                  if(!G.isEmpty(priceText)) {
                        // substring(1) drops the leading ￥ before parsing, so "￥300" gives 300;
                        // empty text counts as 0.
                        price = Integer.valueOf(priceText.substring(1, priceText.length())).intValue();
                  }
                  // With increment 50, ￥300 becomes ￥250, while ￥50 or less is reset to ￥50 and a
                  // toast says the markup can't be 0.
                  if(price <= this.owner.infoBean.getTheRateofIncrease()) {
                        G.toast(this.owner.context, "加价金额不能为0");
                        this.tv_price.setText("￥" + this.owner.infoBean.getTheRateofIncrease());
                        return;
                  }
                  else {
                        int lowered = price - this.owner.infoBean.getTheRateofIncrease();
                        this.tv_price.setText("￥" + lowered);
                        return;
                  }
            }
            else {
                  return;
            }
      }
}
