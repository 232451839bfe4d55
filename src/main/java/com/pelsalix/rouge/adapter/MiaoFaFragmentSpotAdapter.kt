/*
 * Binds each spot product row with an image, title, price and a rank badge for the first three
 * positions. The price display goes to ViewUtil with the item's raw price, group price, marketing,
 * hidden-price and sale-status fields.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.CardExtendDetailM
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

/**
 * 秒发 --- 现货
 */
class MiaoFaFragmentSpotAdapter : BaseQuickAdapter<CardExtendDetailM, BaseViewHolder>(R.layout.wy_adapter_miao_fa_fragment_spot1) {
    override fun convert(holder: BaseViewHolder, item: CardExtendDetailM?) {
        if (item == null) {
            return
        }
        PictureUtil.loadImageRound(
            context,
            holder.getView(R.id.wy_adapter_mff_spot_0),
            Utils.getV3ImgPath(item.product_img),
            R.drawable.wy_default_grey_1
        )
        holder.setText(R.id.wy_adapter_mff_spot_1, item.title)
        ViewUtil.setGoodPrice(
            holder.getView(R.id.wy_adapter_mff_spot_4),
            holder.getView(R.id.wy_adapter_mff_spot_3),
            item.price,
            item.group_price,
            item.marketing_attribute,
            item.is_hidden_price,
            item.onsale_status
        )
        // The badge is made visible first, so a recycled holder that hid it at a later position
        // shows it again when it lands in the top three.
        holder.setGone(R.id.wy_adapter_mff_spot_7, false)
        // Positions 0, 1 and 2 get the wy_no_1, wy_no_2 and wy_no_3 backgrounds; position 3 and
        // beyond hide the badge, e.g. the fourth row has none.
        when (holder.layoutPosition) {
            0 -> {
                holder.setBackgroundResource(R.id.wy_adapter_mff_spot_7, R.drawable.wy_no_1)
            }
            1 -> {
                holder.setBackgroundResource(R.id.wy_adapter_mff_spot_7, R.drawable.wy_no_2)
            }
            2 -> {
                holder.setBackgroundResource(R.id.wy_adapter_mff_spot_7, R.drawable.wy_no_3)
            }
            else -> {
                holder.setGone(R.id.wy_adapter_mff_spot_7, true)
            }
        }
    }

}
