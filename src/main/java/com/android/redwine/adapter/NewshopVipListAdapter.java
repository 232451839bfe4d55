/*
 * Binds each product bean to one card in a list that can load more pages. The card shows an image
 * whose size depends on the screen width, the title, the summary, the price, the amount sold, a
 * discount label, a sales progress bar, the struck-through market price and a heart icon. convert
 * runs once for each bound row and reads only the bean and the screen metrics. Taps on the heart
 * and on the item frame go to the adapter's child-click listener.
 */
package com.android.redwine.adapter;

import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MHtmlUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.text.DecimalFormat;
import java.util.List;

public class NewshopVipListAdapter extends BaseQuickAdapter<ShopOrderInfoBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * The data list may be null, as the base adapter allows.
     */
    public NewshopVipListAdapter(@Nullable List<ShopOrderInfoBean> data) {
        super(R.layout.item_newvip_shop, data);
        // Only these two views report child clicks, so the hosting screen can tell a tap on the
        // heart from a tap on the whole card.
        addChildClickViewIds(R.id.iv_heart, R.id.fl_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopOrderInfoBean item) {
        // The width is the screen width minus 60 raw pixels, and the height keeps a 702:434 ratio.
        // On a 1080 px screen this gives 1020 × 1020*434/702 = 1020 × 630, using integer division.
        int imagew = getContext().getResources().getDisplayMetrics().widthPixels - 60;
        int imageh = imagew * 434 / 702;
        ImageView iv_image = helper.getView(R.id.iv_cover);
        FrameLayout.LayoutParams marginParams2 = (FrameLayout.LayoutParams) iv_image.getLayoutParams();
        marginParams2.width = imagew;
        marginParams2.height = imageh;
        iv_image.setLayoutParams(marginParams2);
        NetAide.setAsyncImage(iv_image, item.Image);
        helper.setText(R.id.tv_title, item.goodsname);
        helper.setText(R.id.tv_summary, item.summary);
        // When IsShowPrice is 1, status 3 or 4 greys the title, hides the price and shows the
        // ended label. Any other status shows the price and the sold count. When IsShowPrice is
        // not 1, the price stays hidden and the sold count shows whatever the status is.
        if (item.IsShowPrice == 1) {
            String num;
            if (item.Status == 4 || item.Status == 3) {
                // Both branches set the title colour, because a recycled holder may still carry
                // the grey colour from an ended item.
                helper.setTextColor(R.id.tv_title, getContext().getResources().getColor(R.color.txt_line));
                helper.setText(R.id.tv_price, "价格保密");
                num = "已结束";
            } else {
                helper.setTextColor(R.id.tv_title, getContext().getResources().getColor(R.color.txt_title));
                helper.setText(R.id.tv_price, "￥" + item.price);
                num = "已售" + item.overStock + "份";
            }
            helper.setText(R.id.tv_num, num);
        } else {
            helper.setTextColor(R.id.tv_title, getContext().getResources().getColor(R.color.txt_title));
            helper.setText(R.id.tv_price, "价格保密");
            helper.setText(R.id.tv_num, "已售" + item.overStock + "份");

        }
        // Guards the division. When marketprice is 0 the discount label is cleared.
        if (item.marketprice != 0) {
            // The ratio of price to market price is multiplied by ten and shown through the
            // DecimalFormat pattern, followed by the discount suffix.
            double discount = item.price / item.marketprice;
            DecimalFormat fnum = new DecimalFormat("#.1");
            helper.setText(R.id.tv_discount, fnum.format(discount * 10) + "折");
        } else {
            helper.setText(R.id.tv_discount, "");
        }

        //设置进度
        ImageView v = helper.getView(R.id.v_bar);
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) v.getLayoutParams();
        // Guards the division by stock. With stock 0 the bar's width is set to 0.
        if (item.stock != 0) {
            // The full bar is 60 dp wide and is scaled by overStock/stock in integer arithmetic.
            // Multiplying before dividing keeps the precision. With 60 dp = 180 px, overStock 30
            // and stock 120, the width is 180*30/120 = 45 px.
            int width = Utils.dip2px(getContext(), 60) * item.overStock / item.stock;
            G.look("width=" + width);
            params2.width = width;
            params2.height = Utils.dip2px(getContext(), 20);
            v.setLayoutParams(params2);
        } else {
            params2.width = 0;
            params2.height = Utils.dip2px(getContext(), 20);
            v.setLayoutParams(params2);
        }
        TextView tv_marketprice = helper.getView(R.id.tv_marketprice);
        helper.setText(R.id.tv_marketprice, "￥" + item.marketprice);
        // The line-through is applied on every bind, so recycled views keep it.
        MHtmlUtils.setUpLineThrough(tv_marketprice);

        ImageView isdigg = helper.getView(R.id.iv_heart);
        // An isdigg of 1 picks the highlighted heart. Any other value picks the small heart.
        helper.setImageResource(R.id.iv_heart, item.isdigg == 1 ? R.drawable.ic_heart_height : R.drawable.ic_heart_small);
    }
}
