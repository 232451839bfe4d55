/*
 * Shows a list of full-width banner images, one for each product bean, and can load more pages.
 * Each image is sized from the screen width at a fixed 640:396 ratio and then loaded
 * asynchronously. Taps on the image go to the adapter's child-click listener.
 */
package com.android.redwine.adapter;

import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.redwine.R;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class OverseasPurchaseAdapter extends BaseQuickAdapter<ShopOrderInfoBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Both fields are recomputed on every bind, so they only hold the last computed size.
     */
    private int height;
    private int mScrrenWidth;
    public OverseasPurchaseAdapter(@Nullable List<ShopOrderInfoBean> data) {
        super(R.layout.item_overseas_purchase_web, data);
        // Only the image view reports child clicks.
        addChildClickViewIds(R.id.iv_image_web);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopOrderInfoBean item) {
        // The screen width minus 20 dp sets the image width, and the height follows at 396/640. On
        // a 1080 px screen at density 3, this gives 1080 - 60 = 1020 and 396*1020/640 = 631 with
        // integer division.
        mScrrenWidth = getContext().getResources().getDisplayMetrics().widthPixels-Utils.dip2px(getContext(),20);
        height = 396 * mScrrenWidth / 640;
        ImageView  iv_image = helper.getView(R.id.iv_image_web);
        FrameLayout.LayoutParams marginParams2 = (FrameLayout.LayoutParams) iv_image.getLayoutParams();
        marginParams2.width = mScrrenWidth;
        marginParams2.height = height;
        iv_image.setLayoutParams(marginParams2);
        NetAide.setAsyncImage(iv_image,item.Image);
    }
}
