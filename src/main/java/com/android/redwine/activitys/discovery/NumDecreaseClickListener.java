/*
 * Lowers the bottle count in tv_num by one but never below 1: a click on "1" shows a toast and
 * leaves the text unchanged.
 */
package com.android.redwine.activitys.discovery;

import android.view.View;
import android.widget.TextView;

import com.android.redwine.utils.G;

class NumDecreaseClickListener implements View.OnClickListener{
    /**
     * Decrease the number of the bottles of wine when you buy
     */
    final AuctionNewDetailsActivity activity;
    final TextView tv_num;

    NumDecreaseClickListener(AuctionNewDetailsActivity anActivity, TextView aTextView) {
        activity = anActivity;
        tv_num = aTextView;
    }

    @Override
    public void onClick(View view) {
        // parseInt expects tv_num to hold a plain integer; any other text throws
        // NumberFormatException.
        int y = Integer.parseInt(tv_num.getText().toString());
        y -= 1;
        if (y <= 0) {
            G.toast(activity, "最少购买一瓶!");
            return;
        }
        tv_num.setText(String.valueOf(y));
    }
}
