/*
 * Lowers the markup in tv_price by one increase step, never going below one step.
 */
package com.android.redwine.activitys.discovery;

import android.view.View;
import android.widget.TextView;

import com.android.redwine.utils.G;

class PriceDecreaseClickListener implements View.OnClickListener{
    final AuctionNewDetailsActivity activity;
    final TextView tv_price;
    PriceDecreaseClickListener(AuctionNewDetailsActivity anActivity, TextView aTextView) {
        activity = anActivity;
        tv_price = aTextView;
    }

    @Override
    public void onClick(View view) {
        if (!G.isEmpty(tv_price)) {
            String string = tv_price.getText().toString();
            int xx = 0;
            if (!G.isEmpty(string)) {
                // The leading currency sign is dropped before parsing; an empty string leaves xx
                // at 0.
                xx = Integer.valueOf(string.substring(1, string.length()));
            }
            // With a step of 10, "￥30" becomes "￥20", while "￥10" or anything lower is reset to
            // "￥10" with a toast.
            if (xx <= activity.infoBean.getTheRateofIncrease()) {
                G.toast(activity.context, "加价金额不能为0");
                tv_price.setText("￥" + activity.infoBean.getTheRateofIncrease());
                return;
            }
            xx -= activity.infoBean.getTheRateofIncrease();
            tv_price.setText("￥" + xx);
        }
    }
}
