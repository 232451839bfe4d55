/*
 * Lists express companies for an order and marks the one whose is_selected is "1" with a checked
 * icon and darker text. Null items are skipped. The first row hides view wy_adapter_ems_wd_3,
 * which every later row shows.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.CalculateOrderMoneyExpressInfoM
import app.util.Utils

/**
 * 物流公司解析列表
 */
class EmsWayAdapter : BaseQuickAdapter<CalculateOrderMoneyExpressInfoM?, BaseViewHolder>(R.layout.wy_adapter_ems_way_dialog) {

    override fun convert(holder: BaseViewHolder, m: CalculateOrderMoneyExpressInfoM?) {
        m ?: return

        // This reads layoutPosition at bind time, so a row that moves to or from the top must be
        // rebound to update that view.
        if (holder.layoutPosition == 0) {
            holder.setGone(R.id.wy_adapter_ems_wd_3, true)
        } else {
            holder.setGone(R.id.wy_adapter_ems_wd_3, false)
        }

        if (m.is_selected == "1") {
            holder.setBackgroundResource(R.id.wy_adapter_ems_wd_2, R.drawable.wy_checked)
            holder.setTextColor(R.id.wy_adapter_ems_wd_0, Utils.parseColorOr("#333333"))
        } else {
            holder.setBackgroundResource(R.id.wy_adapter_ems_wd_2, R.drawable.wy_unchecked)
            holder.setTextColor(R.id.wy_adapter_ems_wd_0, Utils.parseColorOr("#999999"))
        }

        // toString turns a null express_name into the text "null".
        holder.setText(R.id.wy_adapter_ems_wd_0, m.express_name.toString())
    }

}
