/*
 * Binds a wine period card with a banner image, a title and a price area, whose content
 * ViewHelper.setPriceDisplay works out from the item's price fields.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.WineInfoPeriodBean
import app.util.ImageUtils
import app.util.Utils
import app.util.ViewHelper

/**
 * 酒款资讯适配器
 */
class WineInfoPeriodAdapter :
    BaseQuickAdapter<WineInfoPeriodBean?, BaseViewHolder>(R.layout.wy_adapter_fragment_kwt1_period) {

    override fun convert(holder: BaseViewHolder, item: WineInfoPeriodBean?) {
        // Null entries are skipped before any view is touched.
        item ?: return
        ImageUtils.loadImage(
            context,
            holder.getView(R.id.wy_adapter_yl_0),
            Utils.prefixBaseUrl(item.banner_img),
            R.drawable.wy_default_grey_050
        )
        holder.setText(R.id.wy_adapter_yl_1, item.title)
        // Both price views and five fields go to the helper in one call: price, group price,
        // marketing attribute, hidden-price flag and sale status.
        ViewHelper.setPriceDisplay(
            holder.getView(R.id.wy_adapter_yl_3),
            holder.getView(R.id.wy_adapter_yl_2),
            item.price,
            item.group_price,
            item.marketing_attribute,
            item.is_hidden_price,
            item.onsale_status
        )
    }
}
