/*
 * Lists promotion rows, showing each item's name and information text. Row 0 hides
 * wy_adapter_shop_activity_3 and later rows show it. A null item leaves the holder exactly as it
 * was last bound.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.CalculateGoodsMoneyFullgiftM

class ShopActivityAdapter :
    BaseQuickAdapter<CalculateGoodsMoneyFullgiftM, BaseViewHolder>(R.layout.wy_adapter_shop_activity) {
    override fun convert(holder: BaseViewHolder, item: CalculateGoodsMoneyFullgiftM?) {
        item?.let {
            // Visibility is set on both paths because recycled holders keep their previous state.
            if (holder.layoutPosition == 0) {
                holder.apply {
                    setGone(R.id.wy_adapter_shop_activity_3, true)
                }
            } else {
                holder.apply {
                    setGone(R.id.wy_adapter_shop_activity_3, false)
                }
            }
            holder.apply {
                setText(R.id.wy_adapter_shop_activity_1, item.name)
                setText(R.id.wy_adapter_shop_activity_2, item.information)
            }
        }
    }
}
