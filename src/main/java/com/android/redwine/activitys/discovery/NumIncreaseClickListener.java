/*
 * Raises the bottle count in tv_num by one, up to wgnums, the cap given at construction; a click
 * that would pass the cap shows a toast and keeps the text.
 */
package com.android.redwine.activitys.discovery;

import android.view.View;
import android.widget.TextView;

import com.android.redwine.utils.G;

class NumIncreaseClickListener implements View.OnClickListener {
    /**
     * Increase the number of the bottles of wine
     */
    final AuctionNewDetailsActivity activity;
    final TextView tv_num;
    final int wgnums;

    NumIncreaseClickListener(AuctionNewDetailsActivity anActivity, TextView aTextView, int num) {
        activity = anActivity;
        tv_num = aTextView;
        wgnums = num;
    }

    @Override
    public void onClick(View view) {
        int y = Integer.parseInt(tv_num.getText().toString());
        y += 1;
        // With wgnums 5, "4" becomes "5", and a click on "5" is refused.
        if (y > wgnums) {
            G.toast(activity, "不能超出最大购买瓶数!");
            return;
        }
        tv_num.setText(String.valueOf(y));
    }
}
