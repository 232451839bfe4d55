package com.android.redwine.activitys.discovery;

import android.view.View;
import android.widget.TextView;

import com.android.redwine.utils.G;

/**
 * Raises the markup by one step. The limit is checked against the raised value: with step 10,
 * "￥990" becomes "￥1000", and a click on "￥1000" keeps it at "￥1000".
 */
class PriceIncreaseClickListener implements View.OnClickListener{
    /**
     * Increase the price of the wine
     */
    final AuctionNewDetailsActivity activity;
    final TextView tv_price;

    PriceIncreaseClickListener(AuctionNewDetailsActivity anActivity, TextView aTextView) {
        activity = anActivity;
        tv_price = aTextView;
    }

    @Override
    public void onClick(View view) {
        // 数字递增
        if (!G.isEmpty(tv_price)) {
            String string = tv_price.getText().toString();
            int y = 0;
            if (!G.isEmpty(string)) {
                // Uses the same "￥" prefix format as the decrease listener. A non-numeric
                // remainder throws NumberFormatException.
                y = Integer.valueOf(string.substring(1, string.length()));
            }

            if (y + activity.infoBean.getTheRateofIncrease() > activity.infoBean.getTheRateofIncrease() * 100) {
                G.toast(activity.context,
                        "一次最多100倍加价幅度");
                tv_price.setText("￥"+activity.infoBean.getTheRateofIncrease() * 100);
                return;
            }
            y += activity.infoBean.getTheRateofIncrease();
            tv_price.setText("￥" + y);
        }
    }
}
