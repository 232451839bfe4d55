/*
 * Binds one row per category, showing its title, total count, icon and an update label. The update
 * label is visible only when new items exist. Icons are loaded with GlideLoad using the context
 * given to the constructor.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.android.redwine.GlideLoad;
import com.android.redwine.R;
import com.android.redwine.beans.PartitionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PartitionAdapter extends BaseQuickAdapter<PartitionBean, BaseViewHolder> {
    /**
     * This context is held for the adapter's lifetime and used only to start image loads.
     */
    Context context;

    public PartitionAdapter(@Nullable List<PartitionBean> data,Context context) {
        super(R.layout.item_partition, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PartitionBean item) {
        // Only a positive new_nums makes the update label visible. Otherwise it is hidden, and its
        // text is set regardless.
        if (item.new_nums>0){
            helper.setVisible(R.id.tv_new_mgs,true);
        } else {
            helper.setVisible(R.id.tv_new_mgs,false);
        }
        // The setText calls are chained on the holder. The update label always carries the "更新N条"
        // text, whether it is visible or not.
        helper.setText(R.id.tv_title,item.title)
                .setText(R.id.tv_total_num,item.nums+"条")
                .setText(R.id.tv_new_mgs,"更新"+item.new_nums+"条");
        ImageView icon = helper.getView(R.id.iv_category_icon);
        // The icon URL is loaded straight into the row's ImageView. Recycled views get the new
        // icon on every bind.
        GlideLoad.with(context)
                .load(item.icon)
                .into(icon);
    }
}
