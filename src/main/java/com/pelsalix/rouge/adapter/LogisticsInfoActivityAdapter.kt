/*
 * Renders logistics trace entries as a vertical timeline of time and description. The first row
 * gets its own marker views and stronger text colors. The last row hides one view. Both choices
 * depend on the holder's layout position and the size of data.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.TraceM
import com.pelsalix.rouge.utils.Utils

/**
 *物流 --- 信息
 */
class LogisticsInfoActivityAdapter() : BaseQuickAdapter<TraceM, BaseViewHolder>(R.layout.wy_adapter_logistics_info_activity) {
    override fun convert(holder: BaseViewHolder, item: TraceM?) {
        if (item == null) {
            return
        }

        // Each branch sets every view it touches, because holders are recycled. Row 0 hides lia_4
        // and lia_12, shows lia_0 and colors the description red. Every other row reverses those
        // views and greys both texts.
        if (holder.layoutPosition == 0) {
            holder.setGone(R.id.wy_adapter_lia_4, true)
            holder.setGone(R.id.wy_adapter_lia_0, false)
            holder.setGone(R.id.wy_adapter_lia_12, true)
            holder.setTextColor(R.id.wy_adapter_lia_3, Utils.parseColor("#E80404"))
            holder.setTextColor(R.id.wy_adapter_lia_1, Utils.parseColor("#333333"))
        } else {
            holder.setGone(R.id.wy_adapter_lia_4, false)
            holder.setGone(R.id.wy_adapter_lia_0, true)
            holder.setGone(R.id.wy_adapter_lia_12, false)
            holder.setTextColor(R.id.wy_adapter_lia_3, Utils.parseColor("#999999"))
            holder.setTextColor(R.id.wy_adapter_lia_1, Utils.parseColor("#999999"))
        }
        // lia_5 is hidden only on the final row; with 3 entries, position 2 hides it and positions
        // 0 and 1 show it.
        if (holder.layoutPosition == data.size - 1) {
            holder.setGone(R.id.wy_adapter_lia_5, true)
        } else {
            holder.setGone(R.id.wy_adapter_lia_5, false)
        }
        holder.setText(R.id.wy_adapter_lia_1, item.ftime)
        holder.setText(R.id.wy_adapter_lia_3, item.context)
    }

}
