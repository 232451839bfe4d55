/*
 * Binds one auction item for the nested horizontal list. The cover is loaded with Glide, the title
 * is set, and the current price is shown after a yuan sign.
 */
package com.android.redwine.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.android.redwine.GlideLoad;
import com.android.redwine.R;
import com.android.redwine.beans.InstitutionsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class InstitutionsListAdapter extends BaseQuickAdapter<InstitutionsBean.PmlistBean, BaseViewHolder> {
    public InstitutionsListAdapter(@Nullable List<InstitutionsBean.PmlistBean> data) {
        super(R.layout.item_institutions_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InstitutionsBean.PmlistBean item) {
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        GlideLoad.with(getContext()).load(item.cover_image).into(iv_cover);
        helper.setText(R.id.tv_title,item.title);
        // String concatenation, e.g. a now_price of 120 renders as ￥120.
        helper.setText(R.id.tv_price,"￥"+item.now_price);
    }
}
