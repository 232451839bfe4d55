/*
 * Shows each WeiBoInfoBean's title and viewnums in a load-more row. Clicks on tv_name and on the
 * view with id 2131297304 are registered as child clicks, for whoever listens to handle.
 */
package com.android.redwine.adapter;

import android.support.annotation.Nullable;

import com.android.redwine.R;
import com.android.redwine.beans.WeiBoInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class ChooseTopicAdapter  extends BaseQuickAdapter<WeiBoInfoBean, BaseViewHolder> implements LoadMoreModule {

    public ChooseTopicAdapter(@Nullable List<WeiBoInfoBean> data) {
        super(R.layout.item_public_choose_topic, data);
        addChildClickViewIds(2131297304, R.id.tv_name);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeiBoInfoBean item) {
        helper.setText(R.id.tv_name, item.title);
        helper.setText(2131297078, item.viewnums + "");
    }

}
