package com.android.redwine.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.android.redwine.GlideLoad;
import com.android.redwine.R;
import com.android.redwine.beans.ArticleInfoBean;
import com.bumptech.glide.i.h;
import com.bumptech.glide.load.b.e;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Binds item_0808 rows. Taps on ll_container go out as child clicks, not item clicks.
 */
public class Zixun0808Adapter extends BaseQuickAdapter<ArticleInfoBean, BaseViewHolder> {
    private Context context;

    public Zixun0808Adapter(@Nullable List<ArticleInfoBean> data, Context context) {
        super(R.layout.item_0808, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleInfoBean item) {
        ImageView imageIV = helper.getView(R.id.iv_pic);
        // The image loads only when h.b() returns true.
        if (h.b()) {
            GlideLoad.with(context).a(item.img).b(e.SOURCE).a(imageIV);
        }
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_content, item.abst);
        helper.addOnClickListener(R.id.ll_container);
    }
}
