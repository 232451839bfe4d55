/*
 * Binds one row per ordered product on an order-detail screen. Each row shows the expected
 * shipping time, the product image loaded with Glide, the names, the quantity and a price text.
 * The price text combines cash and a second amount, depending on which of the two is zero.
 */
package com.android.redwine.adapter;

import android.widget.ImageView;

import com.android.redwine.R;
import com.android.redwine.beans.OrderDetailGoodsBean;
import com.android.redwine.utils.G;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class OrderDetailsAdapter extends BaseQuickAdapter<OrderDetailGoodsBean, BaseViewHolder> {

    public OrderDetailsAdapter() {
        // No data list is passed here, so rows are supplied later through the base adapter.
        super(R.layout.itme_shoporder_details_goods);
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderDetailGoodsBean item) {
        // An empty PredictTime shows a default notice. Otherwise the time is wrapped in the
        // expected-shipping phrase.
        helper.setText(R.id.tv_delivery_time, G.isEmpty(item.PredictTime)?"预计发货时间由官方通告为准":("(预计" + item.PredictTime + "发货)"));
        ImageView iv_img = helper.getView(R.id.iv_icon);
        // error_normal is shown while the image loads.
        Glide.with(iv_img.getContext()).load(item.Image).placeholder(R.drawable.error_normal).into(iv_img);
        helper.setText(R.id.tv_name, item.goodsname);
        helper.setText(R.id.tv_title, item.packname);
        helper.setText(R.id.tv_count, "x" + item.PayNumber);
        String price;
        // A price of 0 shows only payrabbit with its unit. A payrabbit of 0 shows only the ¥
        // price. When both are non-zero, the text is "￥" + price + "+" + payrabbit + unit.
        if (item.price==0){
            price = item.payrabbit + "兔头";
        }else {
            if (item.payrabbit== 0 ){
                price ="￥"+item.price;
            }else {
                price = "￥"+item.price+"+"+item.payrabbit+"兔头";
            }
        }
        helper.setText(R.id.tv_price,price );
    }
}
