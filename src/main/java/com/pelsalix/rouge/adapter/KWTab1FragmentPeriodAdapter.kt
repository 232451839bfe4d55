/*
 * Binds one item row: a rounded banner image from banner_img, the title, and a price display that
 * ViewUtil.setGoodPrice builds from the price, group price, marketing attribute, hidden-price flag
 * and sale status.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.WineInfoPeriodBean
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

class KWTab1FragmentPeriodAdapter :
    BaseQuickAdapter<WineInfoPeriodBean, BaseViewHolder>(R.layout.wy_adapter_fragment_kwt1_period) {
    override fun convert(holder: BaseViewHolder, item: WineInfoPeriodBean?) {
        if (item == null) {
            return
        }
        // The banner path is resolved by Utils.getV3ImgPath and handed to the loader together with
        // wy_default_grey_050.
        PictureUtil.loadImageRound(
            context,
            holder.getView(R.id.wy_adapter_yl_0),
            Utils.getV3ImgPath(item.banner_img),
            R.drawable.wy_default_grey_050
        )
        holder.setText(R.id.wy_adapter_yl_1, item.title)
        // The two views go in the order yl_3 then yl_2. Keep that order matched to setGoodPrice's
        // parameters when the layout changes.
        ViewUtil.setGoodPrice(
            holder.getView(R.id.wy_adapter_yl_3),
            holder.getView(R.id.wy_adapter_yl_2), item.price, item.group_price,
            item.marketing_attribute, item.is_hidden_price, item.onsale_status
        )
    }
}
