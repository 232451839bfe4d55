/*
 * Binds TOP100 wine entries into adapter_cellar_wine_item using the project's own BaseQuickAdapter
 * and BaseViewHolder from utils. It puts the wine name, the wename field in the vintage slot and
 * the area name into text views, and loads the master image asynchronously.
 */
package com.android.redwine.adapter;

import android.widget.ImageView;

import com.android.redwine.R;
import com.android.redwine.beans.TOP100;
import com.android.redwine.utils.BaseQuickAdapter;
import com.android.redwine.utils.BaseViewHolder;
import com.android.redwine.utils.NetAide;

import java.util.List;

public class LandonAustralianWinesAdapter extends BaseQuickAdapter<TOP100, BaseViewHolder>{

    public LandonAustralianWinesAdapter(List<TOP100> mWine) {
        super(R.layout.adapter_cellar_wine_item,mWine);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TOP100 top100) {
            baseViewHolder.setText(R.id.tv_name, top100.winename);
            baseViewHolder.setText(R.id.tv_vintage, top100.wename);
            baseViewHolder.setText(R.id.tv_wine_area, top100.carea_name);
            // getView's result is cast to ImageView, so iv_img in the layout must be an ImageView.
            NetAide.setAsyncImage((ImageView) baseViewHolder.getView(R.id.iv_img), top100.master_image);

    }
}
