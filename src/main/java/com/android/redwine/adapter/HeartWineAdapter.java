/*
 * Binds each ShopOrderInfoBean to an item_heart_wine_item row in a BaseQuickAdapter list that
 * supports load-more paging. convert shows the image, the name and the struck-through market
 * price. It then picks the name colour, the price text and the sales line from IsShowPrice, Status
 * and SellType.
 */
package com.android.redwine.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.GlideLoad;
import com.android.redwine.R;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class HeartWineAdapter extends BaseQuickAdapter<ShopOrderInfoBean, BaseViewHolder> implements LoadMoreModule {
    public HeartWineAdapter(@Nullable List<ShopOrderInfoBean> data) {
        super(R.layout.item_heart_wine_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopOrderInfoBean item) {

        ImageView iv_image = (ImageView) helper.getView(R.id.iv_image);
        TextView tv_mark = (TextView) helper.getView(R.id.tv_mark);
        String mark = "￥" + item.marketprice;
        // OR-ing keeps the paint's other flags, and setting the flag again on a recycled row
        // changes nothing.
        tv_mark.getPaint().setFlags(tv_mark.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        GlideLoad.with(getContext()).load(item.Image).into(iv_image);
        helper.setText(R.id.tv_wine_name, item.goodsname)
                .setText(R.id.tv_mark, mark);

        String price;
        // Every branch sets the name colour, so a recycled row never keeps a colour from its
        // previous item.
        if (item.IsShowPrice == 1) {
            if (item.Status == 4 || item.Status == 3) {
                helper.setTextColor(R.id.tv_wine_name, getContext().getResources().getColor(R.color.color_chat_send_msg_bg));
                helper.setText(R.id.tv_price, "价格保密");
                price = "售卖结束";
            } else {
                helper.setTextColor(R.id.tv_wine_name, getContext().getResources().getColor(R.color.red));
                helper.setText(R.id.tv_price, "￥" + item.price);
                // SellType 20 shows only sales. Other types add the stock limit, and SellType 9
                // also adds the purchase cap: sales 5, stock 100 and maxbuy 2 give
                // 售出5份/限量100份/限购2份.
                price = item.SellType != 20 ? "售出" + item.sales + "份/限量" + item.stock + "份" + (item.SellType == 9 ? "/限购" + item.maxbuy + "份" : "") : "售出" + item.sales + "份";
            }
        } else {
            helper.setTextColor(R.id.tv_wine_name, getContext().getResources().getColor(R.color.red));
            helper.setText(R.id.tv_price, "价格保密");
            // Same rule as above, except the non-20 text starts without the 售出 prefix, for example
            // 5份/限量100份.
            price = item.SellType != 20 ? item.sales + "份/限量" + item.stock + "份" + (item.SellType == 9 ? "/限购" + item.maxbuy + "份" : "") : "售出" + item.sales + "份";
        }
        helper.setText(R.id.tv_time, price);

    }
}
