/*
 * Shows topic cards in a quick adapter that supports load-more. Each card shows the title wrapped
 * in "#" marks, a short description, an image loaded with Glide, and the view and participant
 * counts.
 */
package com.android.redwine.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.android.redwine.GlideLoad;
import com.android.redwine.R;
import com.android.redwine.beans.WeiBoInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<WeiBoInfoBean, BaseViewHolder> implements LoadMoreModule {
    public TopicAdapter(@Nullable List<WeiBoInfoBean> data) {
        super(2131427769, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeiBoInfoBean item) {
        int position = helper.getLayoutPosition();
        // Only the first two items show the header view
        if (position == 0 || position == 1) {
            helper.setVisible(2131298521, true);
        } else {
            // Hiding the view is explicit because recycled holders may still have it visible from
            // the first two positions.
            helper.setVisible(2131298521, false);
        }
        helper.setText(R.id.tv_title, "#" + item.title + "#");
        helper.setText(R.id.tv_desc, item.shortdesc);
        ImageView iv_img = (ImageView) helper.getView(2131297023);
        GlideLoad.with(getContext()).load(item.image).into(iv_img);
        // For example, 120 views and 8 participants read "120次浏览 · 8人参与".
        helper.setText(R.id.tv_nums, item.viewnums + "次浏览 · " + item.weibonums + "人参与");
    }
}
