/*
 * Confirm button of the bid dialog: it reads the chosen ￥ price and bottle count from their
 * TextViews, hands them to the owner's doAuction, then closes the dialog.
 */
package com.android.redwine.activitys.discovery;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.android.redwine.utils.G;

class AuctionNewDetailsActivity$29 implements View.OnClickListener {
      final AuctionNewDetailsActivity owner;
      final TextView tv_price;
      final TextView tv_num;
      final Dialog dialog;

      AuctionNewDetailsActivity$29(AuctionNewDetailsActivity activity, TextView priceView, TextView numView, Dialog dialog) {
            this.owner = activity;
            this.tv_price = priceView;
            this.tv_num = numView;
            this.dialog = dialog;
      }
      
      @Override
      public void onClick(View view) {
            if(!G.isEmpty(this.tv_price)) {
                  String priceText = this.tv_price.getText().toString().trim();
                  String nums = this.tv_num.getText().toString().trim();
                  // The price text is trimmed and stripped of its first character, so "￥250"
                  // becomes 250; the count is passed on as a trimmed string.
                  int price = Integer.valueOf(priceText.substring(1, priceText.length())).intValue();
                  this.owner.doAuction(price, nums);
            }
            // Runs whether or not a bid was sent, so an empty price view just closes the dialog.
            this.dialog.dismiss();
      }
}
