/*
 * Shows ShopOrderInfoBean2 items as images in a BaseQuickAdapter list with load-more support. A
 * selector mode toggled by setSelector shows a check image per item, chosen by that item's
 * isChecked flag.
 */
package com.android.redwine.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.android.redwine.GlideLoad;
import com.android.redwine.R;
import com.android.redwine.beans.ShopOrderInfoBean2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class WineCellarAdapter extends BaseQuickAdapter<ShopOrderInfoBean2, BaseViewHolder> implements LoadMoreModule {

    private boolean isSelector;

    public WineCellarAdapter(@Nullable List<ShopOrderInfoBean2> data) {
        super(R.layout.item_wine_cellar, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopOrderInfoBean2 shopOrderInfoBean) {
        ImageView imageView = helper.getView(R.id.img_wine);
        ImageView imgSelector = helper.getView(R.id.iv_check_ImageView);
        // Visibility is set on every bind so recycled rows follow the current mode.
        imgSelector.setVisibility(isSelector ? View.VISIBLE : View.GONE);
        if (isSelector) {
            // The image is set only in selector mode, because the view is GONE otherwise.
            imgSelector.setImageResource(shopOrderInfoBean.isChecked ? 2131231188 : 2131232836);
        }
        GlideLoad.with(getContext()).load(shopOrderInfoBean.Image).into(imageView);
    }

    /**
     * Redraws every row so that all check images appear or disappear together.
     */
    public void setSelector(boolean selector) {
        isSelector = selector;
        notifyDataSetChanged();
    }
}
