/*
 * Lists express delivery options in a dialog. The option whose is_selected equals "1" gets the
 * checked icon and darker text.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.CalculateOrderMoneyExpressInfoM
import com.pelsalix.rouge.utils.Utils

class EMSWayDialogAdapter : BaseQuickAdapter<CalculateOrderMoneyExpressInfoM, BaseViewHolder>(R.layout.wy_adapter_ems_way_dialog) {
    override fun convert(holder: BaseViewHolder, item: CalculateOrderMoneyExpressInfoM?) {
        if (item == null) return
        // View 3 is hidden on the first row only and shown on every later row.
        if (holder.layoutPosition == 0) {
            holder.setGone(R.id.wy_adapter_ems_wd_3, true)
        } else {
            holder.setGone(R.id.wy_adapter_ems_wd_3, false)
        }
        // Any is_selected other than "1", including null, gets the unchecked icon and #999999
        // text.
        if (item.is_selected == "1") {
            holder.setBackgroundResource(R.id.wy_adapter_ems_wd_2, R.drawable.wy_checked)
            holder.setTextColor(R.id.wy_adapter_ems_wd_0, Utils.parseColor("#333333"))
        } else {
            holder.setBackgroundResource(R.id.wy_adapter_ems_wd_2, R.drawable.wy_unchecked)
            holder.setTextColor(R.id.wy_adapter_ems_wd_0, Utils.parseColor("#999999"))
        }
        holder.setText(R.id.wy_adapter_ems_wd_0, "${item.express_name}")
    }
}
