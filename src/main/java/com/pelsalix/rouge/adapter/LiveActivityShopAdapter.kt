/*
 * Binds each product row of the live-stream shopping list: a 1-based row number, the first banner
 * image, the title, the price and purchase-limit details. Price and limit display are handed to
 * ViewUtil as raw ItemBean fields. The purchased figure passed for the limit is the sum of
 * purchased and vest_purchased after parsing each as an int.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ESGoodBean
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

/**
 * 直播 --- 购物车
 */
class LiveActivityShopAdapter() : BaseQuickAdapter<ESGoodBean, BaseViewHolder>(R.layout.wy_adapter_live_activity_shop) {
    override fun convert(holder: BaseViewHolder, item: ESGoodBean?) {
        if (item == null) {
            return
        }
        // layoutPosition is 0-based, so the first row shows "1".
        holder.setText(R.id.wy_adapter_las_5, (holder.layoutPosition + 1).toString())
        val bannerImg = item.banner_img
        // Only the first banner image is used; a null or empty list gives "", which is still
        // passed through getV3ImgPath with the grey placeholder.
        val icon: String = if (bannerImg != null && bannerImg.isNotEmpty()) {
            bannerImg[0]
        } else {
            ""
        }
        PictureUtil.loadImageRound(
            context,
            holder.getView(R.id.wy_adapter_las_0),
            Utils.getV3ImgPath(icon),
            R.drawable.wy_default_grey_050
        )
        holder.setText(R.id.wy_adapter_las_1, item.title)

        // The first view goes before the second here, the same order the spot adapter uses for its
        // price views.
        ViewUtil.setGoodPrice(
            holder.getView(R.id.wy_adapter_las_3),
            holder.getView(R.id.wy_adapter_las_2),
            item.price,
            item.group_price,
            item.marketing_attribute,
            item.is_hidden_price,
            item.onsale_status
        )

        ///获取最大购买数量
        ViewUtil.setGoodLimitNumber(
            holder.getView(R.id.wy_adapter_las_4),
            item.periods_type,
            (Utils.parseInt(item.purchased) + Utils.parseInt(item.vest_purchased)).toString(),
            item.limit_number,
            item.quota_number
        )
    }

}
