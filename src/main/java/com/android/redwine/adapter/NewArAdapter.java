/*
 * Shows each place's name in a list row and colours it with a fixed colour resource when isSelect
 * is set, black otherwise.
 */
package com.android.redwine.adapter;

import com.android.redwine.R;
import com.android.redwine.beans.PlaceInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class NewArAdapter extends BaseQuickAdapter<PlaceInfoBean, BaseViewHolder> {

    public NewArAdapter(List<PlaceInfoBean> data) {
        super(R.layout.item_new_ar_v0908, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlaceInfoBean item) {
        helper.setText(R.id.tv_name, item.Name);
        // Both branches set a colour, so a recycled row never keeps the previous item's highlight.
        helper.setTextColor(R.id.tv_name, item.isSelect
                ? getContext().getResources().getColor(2131099768)
                : getContext().getResources().getColor(android.R.color.black));
    }
}
