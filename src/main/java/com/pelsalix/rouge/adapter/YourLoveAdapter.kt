/*
 * Binds recommended goods into cells showing the first banner image, title, price and purchase
 * limit, and hands price and limit rendering to ViewUtil. Unlike the other adapters here, it has
 * no paging module and takes a non-null item.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.GoodRecommendListM
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

/**
 * 猜您喜欢
 */
class YourLoveAdapter : BaseQuickAdapter<GoodRecommendListM,BaseViewHolder>(R.layout.wy_adapter_your_love) {
    override fun convert(holder: BaseViewHolder, item: GoodRecommendListM) {

        // A null or empty banner list loads an empty path so the grey placeholder shows; otherwise
        // only the first image is used.
        if (item.banner_img == null || item.banner_img.isEmpty()){
            PictureUtil.loadImageRound(context, holder.getView(R.id.wy_adapter_yl_0), "", R.drawable.wy_default_grey_050)
        }else{
            PictureUtil.loadImageRound(context, holder.getView(R.id.wy_adapter_yl_0), Utils.getV3ImgPath(item.banner_img[0]), R.drawable.wy_default_grey_050)
        }

        holder.setText(R.id.wy_adapter_yl_1, item.title)

        ViewUtil.setGoodPrice(holder.getView(R.id.wy_adapter_yl_3), holder.getView(R.id.wy_adapter_yl_2), item.price, item.group_price, item.marketing_attribute, item.is_hidden_price, item.onsale_status)

        // The sold count is purchased plus vest_purchased, each read through Utils.parseInt; for
        // example, "3" and "5" become "8".
        ViewUtil.setGoodLimitNumber(
            holder.getView(R.id.wy_adapter_yl_4),
            item.periods_type,
            (Utils.parseInt(item.purchased) + Utils.parseInt(item.vest_purchased)).toString(),
            item.limit_number,
            item.quota_rule?.quota_number
        )
    }
}
