/*
 * Binds each step of a refund progress list into one row layout, styling rows by their position.
 * The first row gets darker #333333 text, shows bml_0 and hides bml_4 and bml_12. Every later row
 * flips those three and uses lighter #999999 text. The backgrounds give the list rounded ends: a
 * top shape for the first row, a bottom shape for the last, a plain white fill between, and a
 * fully rounded shape when the list holds one item.
 */
package app.adapter

import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.OrderInfoGroupInfoRefundScheduleM

class BackMoneyLogisticsAdapter :
    BaseQuickAdapter<OrderInfoGroupInfoRefundScheduleM?, BaseViewHolder>(R.layout.wy_adapter_back_money_logistics) {

    override fun convert(holder: BaseViewHolder, item: OrderInfoGroupInfoRefundScheduleM?) {
        if (item == null) {
            return
        }

        if (holder.layoutPosition == 0) {
            holder.setGone(R.id.wy_adapter_bml_4, true)
            holder.setGone(R.id.wy_adapter_bml_0, false)
            holder.setGone(R.id.wy_adapter_bml_12, true)
            holder.setTextColor(R.id.wy_adapter_bml_1, Utils.parseColorOr("#333333"))
            holder.setTextColor(R.id.wy_adapter_bml_3, Utils.parseColorOr("#333333"))
            holder.setTextColor(R.id.wy_adapter_bml_2, Utils.parseColorOr("#333333"))

        } else {
            holder.setGone(R.id.wy_adapter_bml_4, false)
            holder.setGone(R.id.wy_adapter_bml_0, true)
            holder.setGone(R.id.wy_adapter_bml_12, false)
            holder.setTextColor(R.id.wy_adapter_bml_1, Utils.parseColorOr("#999999"))
            holder.setTextColor(R.id.wy_adapter_bml_3, Utils.parseColorOr("#999999"))
            holder.setTextColor(R.id.wy_adapter_bml_2, Utils.parseColorOr("#999999"))
        }
        // bml_7 and bml_5 are reset on every bind because holders are recycled. Only the last-row
        // branch below flips them, so without this reset a reused last-row holder would keep its
        // flipped state.
        holder.setGone(R.id.wy_adapter_bml_7, true)
        holder.setGone(R.id.wy_adapter_bml_5, false)
        if (holder.layoutPosition == 0) {
            holder.setBackgroundResource(R.id.wy_adapter_bml_6, R.drawable.wy_shape_bg_ffffff_sr_ctltr_c)
        } else if (holder.layoutPosition == data.size - 1) {

            holder.setGone(R.id.wy_adapter_bml_7, false)
            holder.setGone(R.id.wy_adapter_bml_5, true)
            holder.setBackgroundResource(R.id.wy_adapter_bml_6, R.drawable.wy_shape_bg_ffffff_sr_cblbr_c)
        } else {
            holder.setBackgroundColor(R.id.wy_adapter_bml_6, Utils.parseColorOr("#ffffff"))
        }
        // Runs after the position branches, so a lone row, which took the position-0 branch, ends
        // with the fully rounded shape instead of the top one.
        if (data.size == 1) {
            holder.setBackgroundResource(R.id.wy_adapter_bml_6, R.drawable.wy_shape_bg_ffffff_sr_cr_c)

        }

        holder.setText(R.id.wy_adapter_bml_1, item.title)
        holder.setText(R.id.wy_adapter_bml_3, item.describe)
        holder.setText(R.id.wy_adapter_bml_2, item.time)

    }
}
