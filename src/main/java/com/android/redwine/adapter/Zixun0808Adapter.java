/*
 * Fills item_0808 rows with an article's image, title and abstract through BaseQuickAdapter, with
 * load-more support from LoadMoreModule. Clicks on ll_container are registered as child clicks, so
 * the host gets them through the adapter's child click listener rather than an item click.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.android.redwine.GlideLoad;
import com.android.redwine.R;
import com.android.redwine.beans.ArticleInfoBean;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class Zixun0808Adapter extends BaseQuickAdapter<ArticleInfoBean, BaseViewHolder> implements LoadMoreModule {
    private Context context;

    public Zixun0808Adapter(@Nullable List<ArticleInfoBean> data, Context context) {
        super(R.layout.item_0808, data);
        // Registering the id here is what makes taps on that view reach the child click listener.
        addChildClickViewIds(R.id.ll_container);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleInfoBean item) {
        ImageView imageIV = helper.getView(R.id.iv_pic);
        // The image loads only when Util.isOnMainThread() returns true.
        if (Util.isOnMainThread()) {
            // DiskCacheStrategy.DATA stores the original fetched data on disk rather than the
            // resized result, so the same image can be decoded again for other sizes without
            // downloading it again.
            GlideLoad.with(context).load(item.img).diskCacheStrategy(DiskCacheStrategy.DATA).into(imageIV);
        }
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_content, item.abst);
    }
}
