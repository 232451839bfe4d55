/*
 * Binds each BdTopBean to an item_miaofa cell. The banner image is sized from the screen width,
 * and the bean's tm_images is loaded into it.
 */
package com.android.redwine.adapter;

import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.redwine.GlideLoad;
import com.android.redwine.R;
import com.android.redwine.beans.BdTopBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

class MiaoFaHeaderChildAdapter extends BaseQuickAdapter<BdTopBean, BaseViewHolder> {

    public MiaoFaHeaderChildAdapter() {
        super(R.layout.item_miaofa);
    }

    @Override
    protected void convert(BaseViewHolder holder, BdTopBean bean) {

        Log.d("BaseQuickAdapter", "holder.getLayoutPosition():" + holder.getLayoutPosition());

        ImageView iv_content = (ImageView) holder.getView(R.id.iv_banner);
        int width = holder.itemView.getContext().getResources().getDisplayMetrics().widthPixels;
        // The cast requires iv_banner to sit in a LinearLayout, or it throws a ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_content.getLayoutParams();
        // Integer math: on a 1080 px wide screen, width = (1080 - 60) / 2 = 510 and height = 510 *
        // 110 / 170 = 330, which keeps a 170:110 ratio.
        params.width = (width - 60) / 2;
        params.height = params.width * 110 / 170;
        iv_content.setLayoutParams(params);

        GlideLoad.with(holder.itemView.getContext()).load(bean.tm_images).into(iv_content);
    }
}
