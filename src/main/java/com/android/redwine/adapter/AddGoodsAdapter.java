/*
 * Shows a list of image strings: each row passes its string to GlideLoad, center-cropped into
 * iv_piclocal. iv_clear is registered as a child click view, so its taps reach the host's child
 * click listener with the row position.
 */
package com.android.redwine.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.android.redwine.GlideLoad;
import com.android.redwine.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AddGoodsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AddGoodsAdapter(@Nullable List<String> data) {
        super(R.layout.item_alladdgoods, data);
        addChildClickViewIds(R.id.iv_clear);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv = helper.getView(R.id.iv_piclocal);
        GlideLoad.with(getContext())
                .load(item)
                .centerCrop()
                .into(iv);
    }
}
