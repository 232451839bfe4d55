/*
 * Binds one ordered-goods row into one of two layouts, chosen by itemType. Type 1 shows an auction
 * tag whose text depends on the auction_type given to the constructor. Any other type shows the
 * package name, or hides the tag when there is none. Both paths then set a badge from label or
 * periods_type and pass one margin value to both the badge and the title span. The title turns
 * grey while isInvalid is set, and the row ends with the quantity.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.OrderInfoGoodBean
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

class MyOrderFragmentGoodAdapter(private val auction_type: String?) :
        BaseMultiItemQuickAdapter<OrderInfoGoodBean, BaseViewHolder>() {

    /**
     * The owner sets this before binding; while it is true, every bound title is drawn in #999999
     * instead of #000000.
     */
    var isInvalid = false

    init {
        addItemType(0, R.layout.wy_adapter_my_order_fragment_good)
        addItemType(1, R.layout.wy_adapter_my_order_fragment_good1)
    }

    override fun convert(holder: BaseViewHolder, item: OrderInfoGoodBean) {
        // Recycled holders may still have this tag hidden from an earlier row, so it is shown
        // again before either branch decides.
        holder.setGone(R.id.wy_adapter_mofg_2, false)
        if (item.itemType == 1) {
            // Only the exact string "1" picks the personal-item tag; null and every other value
            // fall to the merchant-item tag.
            if (auction_type == "1") {
                holder.setText(R.id.wy_adapter_mofg_2, "个人拍品")
            } else {
                holder.setText(R.id.wy_adapter_mofg_2, "商家拍品")
            }
            PictureUtil.loadImageRound(context, holder.getView(R.id.wy_adapter_mofg_0),
                    Utils.getV3ImgPath(item.goods_img),
                    R.drawable.wy_default_grey_1)
        } else {
            // Null and empty package names both hide the tag rather than showing blank text.
            if (item.package_name.isNullOrEmpty()) {
                holder.setGone(R.id.wy_adapter_mofg_2, true)
            } else {
                holder.setText(R.id.wy_adapter_mofg_2, item.package_name)
            }
            PictureUtil.loadImageRound(context, holder.getView(R.id.wy_adapter_mofg_0),
                    Utils.getV3ImgPath(item.goods_img),
                    R.drawable.wy_default_grey_050)
        }
        // Default badge margin is 26; label "1" gives 40, label "2" gives 36, and any other label
        // keeps 26. For example, label "2" gives a badge margin of 36 and a title margin of 38.
        var margin = 26f
        when (item.label) {
            "1" -> {
                margin = 40f
            }
            "2" -> {
                margin = 36f
            }
        }
        // A label that parses above zero selects the delivery badge; otherwise the badge is set
        // from periods_type.
        if (Utils.parseInt(item.label) > 0) {
            ViewUtil.setDeliveryType(holder.getView(R.id.wy_adapter_mofg_4),
                    item.label)
        } else {
            ViewUtil.setGoodChancel(holder.getView(R.id.wy_adapter_mofg_4),
                    item.periods_type)
        }
        ViewUtil.setGoodChancelMargin(holder.getView(R.id.wy_adapter_mofg_4),
                margin)
        ViewUtil.firstMarginSpan(holder.getView(R.id.wy_adapter_mofg_1), item.goods_title,
                margin + 2f)
        if (isInvalid) {
            holder.setTextColor(R.id.wy_adapter_mofg_1, Utils.parseColor("#999999"))
        } else {
            holder.setTextColor(R.id.wy_adapter_mofg_1, Utils.parseColor("#000000"))
        }
        // Quantity with an x prefix, e.g. order_qty 3 renders as x3.
        holder.setText(R.id.wy_adapter_mofg_3, "x${item.order_qty}")
    }

}
