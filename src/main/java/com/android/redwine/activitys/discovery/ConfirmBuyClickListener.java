/*
 * Confirms a purchase from a dialog that holds a price view and a count view. The price text,
 * minus its first character ("￥250" gives 250), becomes an int. Unless dp_way is "2", the activity
 * places a bid through doAuction. Otherwise an order bean copied from infoBean opens
 * AuctionOrderActivity, with the count passed as pnums.
 */
package com.android.redwine.activitys.discovery;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.redwine.activitys.new0808.AuctionOrderActivity;
import com.android.redwine.beans.BaseShopOrderInfoBean;
import com.android.redwine.utils.G;

class ConfirmBuyClickListener implements View.OnClickListener {
    final AuctionNewDetailsActivity activity;
    final TextView tv_price;
    final TextView tv_num;
    final Dialog dialog;
    ConfirmBuyClickListener(AuctionNewDetailsActivity anActivity, TextView textView, TextView textViewx, Dialog aDialog) {
        activity = anActivity;
        tv_price = textView;
        tv_num = textViewx;
        dialog = aDialog;
    }

    @Override
    public void onClick(View view) {

        if (!G.isEmpty(tv_price)) {
            String priceStr = tv_price.getText().toString().trim();
            String numStr = tv_num.getText().toString().trim();
            // substring(1) drops the leading currency sign; any other non-digit text makes
            // Integer.valueOf throw.
            int xx = Integer.valueOf(priceStr.substring(1, priceStr.length()));
            if (!activity.infoBean.dp_way.equals("2")) {
                activity.doAuction(xx, numStr);
            } else {
                BaseShopOrderInfoBean infoBean2 = new BaseShopOrderInfoBean();
                infoBean2.setId(activity.infoBean.getGoodsid() + "");
                infoBean2.CanStorage = activity.infoBean.CanStorage;
                infoBean2.bottle = activity.infoBean.bottle;
                infoBean2.setCapacity(activity.infoBean.Volume);
                infoBean2.setTitle(activity.infoBean.getName());
                infoBean2.setPrice(xx);
                infoBean2.is_real = activity.infoBean.is_real;
                infoBean2.setWineId(Integer.parseInt(activity.infoBean.getGoodsid()));
                // Type 0 maps to is_sipai 2 and Type 1 to is_sipai 1; any other Type leaves
                // is_sipai unset here.
                if (activity.infoBean.Type == 0) {
                    infoBean2.is_sipai = 2;
                }
                if (activity.infoBean.Type == 1) {
                    infoBean2.is_sipai = 1;
                }
                // numStr is parsed again for the pnums extra, so the count view must hold a plain
                // integer.
                activity.startActivity(new Intent(activity.context, AuctionOrderActivity.class).putExtra("infoBean", infoBean2).putExtra("paimai", true).putExtra("pnums", Integer
                        .valueOf(numStr)));
            }
        }
        // Reached whether or not the G.isEmpty branch ran.
        dialog.dismiss();
    }
}
