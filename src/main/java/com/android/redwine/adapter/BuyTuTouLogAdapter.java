/*
 * Binds purchase log entries to RecyclerView rows through BaseQuickAdapter, whose LoadMoreModule
 * adds paged load-more support. convert fills each row with the entry's date and its amount
 * prefixed by ￥.
 */
package com.android.redwine.adapter;

import android.support.annotation.Nullable;

import com.android.redwine.R;
import com.android.redwine.beans.BuyTuTouLogBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class BuyTuTouLogAdapter extends BaseQuickAdapter<BuyTuTouLogBean, BaseViewHolder> implements LoadMoreModule {

    public BuyTuTouLogAdapter(@Nullable List<BuyTuTouLogBean> data) {
        // BaseQuickAdapter inflates this layout resource for each row. The initial data may be
        // null.
        super(2131427733, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyTuTouLogBean item) {
        helper.setText(R.id.tv_date, item.addtime);
        // datanums is shown with a ￥ prefix, joined by string concatenation.
        helper.setText(2131298610, "￥" + item.datanums);
    }
}
