/*
 * Lists pick-up time slots, each showing its time range above its day. The slot is styled as
 * selected or unselected from the item's isSelect flag.
 */
package com.pelsalix.rouge.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.PickUpDateRangeUseBean
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

class DialogAfterServiceReturnMethodAdapter : BaseQuickAdapter<PickUpDateRangeUseBean, BaseViewHolder>(R.layout.wy_adapter_asrmd) {
    override fun convert(holder: BaseViewHolder, item: PickUpDateRangeUseBean) {
        holder.setText(R.id.wy_adapter_asrmd_1, "${item.timeRange}\n${item.day}")
        // Selected slots get #FF9127 bold text and one background drawable. Others get #999999
        // regular text and another. Both branches set the colour, typeface and background, so a
        // recycled row never keeps the other style.
        if (item.isSelect) {
            holder.setTextColor(R.id.wy_adapter_asrmd_1, Utils.parseColor("#FF9127"))
            ViewUtil.setTypefaceBOLD(holder.getView<TextView>(R.id.wy_adapter_asrmd_1))
            holder.setBackgroundResource(R.id.wy_adapter_asrmd_2, R.drawable.wy_shape_bg_sr_cr_l_ff9127_l1)
        } else {
            holder.setTextColor(R.id.wy_adapter_asrmd_1, Utils.parseColor("#999999"))
            ViewUtil.setTypefaceDEFAULT(holder.getView<TextView>(R.id.wy_adapter_asrmd_1))
            holder.setBackgroundResource(R.id.wy_adapter_asrmd_2, R.drawable.wy_shape_bg_f7f7f7_sr_cr_l)
        }
    }
}
