/*
 * Lists refund progress entries as a timeline drawn inside one white card. The row at
 * layoutPosition 0 shows wy_adapter_bml_0 and dark #333333 text. Every later row shows
 * wy_adapter_bml_4 and wy_adapter_bml_12 and uses #999999 text. Position also picks the card
 * background piece: top-rounded, plain white, bottom-rounded, or fully rounded for a single entry.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.OrderInfoGroupInfoRefundScheduleM
import com.pelsalix.rouge.utils.Utils

/**
 * 退款状态 适配器
 */
class BackMoneyLogisticsActivityAdapter : BaseQuickAdapter<OrderInfoGroupInfoRefundScheduleM, BaseViewHolder>(R.layout.wy_adapter_back_money_logistics) {

    override fun convert(holder: BaseViewHolder, item: OrderInfoGroupInfoRefundScheduleM?) {
        item ?: return
        if (holder.layoutPosition == 0) {
            holder.setGone(R.id.wy_adapter_bml_4, true)
            holder.setGone(R.id.wy_adapter_bml_0, false)
            holder.setGone(R.id.wy_adapter_bml_12, true)
            holder.setTextColor(R.id.wy_adapter_bml_3, Utils.parseColor("#333333"))
            holder.setTextColor(R.id.wy_adapter_bml_1, Utils.parseColor("#333333"))
            holder.setTextColor(R.id.wy_adapter_bml_2, Utils.parseColor("#333333"))
        } else {
            holder.setGone(R.id.wy_adapter_bml_4, false)
            holder.setGone(R.id.wy_adapter_bml_0, true)
            holder.setGone(R.id.wy_adapter_bml_12, false)
            holder.setTextColor(R.id.wy_adapter_bml_3, Utils.parseColor("#999999"))
            holder.setTextColor(R.id.wy_adapter_bml_1, Utils.parseColor("#999999"))
            holder.setTextColor(R.id.wy_adapter_bml_2, Utils.parseColor("#999999"))
        }

        // 背景
        holder.setGone(R.id.wy_adapter_bml_7, true)
        holder.setGone(R.id.wy_adapter_bml_5, false)
        // The row's style comes from layoutPosition and data.size at bind time. If rows are added
        // or removed, the rows whose ends changed need rebinding, or an old last row keeps its
        // bottom-rounded shape.
        when(holder.layoutPosition) {
            0 -> {
                holder.setBackgroundResource(R.id.wy_adapter_bml_6, R.drawable.wy_shape_bg_ffffff_sr_ctltr_c)
            }
            data.size - 1 -> {
                holder.setGone(R.id.wy_adapter_bml_7, false)
                holder.setGone(R.id.wy_adapter_bml_5, true)
                holder.setBackgroundResource(R.id.wy_adapter_bml_6, R.drawable.wy_shape_bg_ffffff_sr_cblbr_c)
            }
            else -> {
                holder.setBackgroundColor(R.id.wy_adapter_bml_6, Utils.parseColor("#ffffff"))
            }
        }
        // With one entry, the when above matches 0 first and gives the top-rounded shape. This
        // check then replaces it with the fully rounded one.
        if (data.size == 1) {
            holder.setBackgroundResource(R.id.wy_adapter_bml_6, R.drawable.wy_shape_bg_ffffff_sr_cr_c)
        }

        // 内容
        holder.setText(R.id.wy_adapter_bml_1, item.title)
        holder.setText(R.id.wy_adapter_bml_3, item.describe)
        holder.setText(R.id.wy_adapter_bml_2, item.time)
    }

}
