/*
 * Binds the group column of the certification-level picker. Each bind first resets the row to its
 * plain look: grey background, grey normal-weight text and hidden dot. It then restyles the row
 * against selectedPosition. The selected row turns white, with dark bold text and its dot, and the
 * rows directly above and below it get rounded background drawables. Holders are recycled, so the
 * reset at the start is what clears a highlight left from an earlier bind.
 */
package app.adapter

import android.graphics.Typeface
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.CertifyInfoLevelListBean
import app.util.Utils

/**
 * 鉴定等级选择弹窗 适配器: the level groups on the left
 */
class CertifyInfoLevelListAdapter : BaseQuickAdapter<CertifyInfoLevelListBean?, BaseViewHolder>(R.layout.wy_adapter_authentication_level_dialog1) {

    // 当前选中
    var selectedPosition = -1

    override fun convert(holder: BaseViewHolder, item: CertifyInfoLevelListBean?) {
        item ?: return
        // The plain look is set before any branch, so the selection styling below only has to add
        // to it and never has to undo it.
        holder.setBackgroundColor(R.id.wy_adapter_ald_2, Utils.parseColorOr("#F7F7F7"))
        holder.setTextColor(R.id.wy_adapter_ald_1, Utils.parseColorOr("#666666"))
        holder.getView<TextView>(R.id.wy_adapter_ald_1).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        // A nullData item hides both its name and its dot, which leaves an empty row that can
        // still take the neighbour styling below.
        if (item.nullData) {
            holder.setGone(R.id.wy_adapter_ald_0, true)     // 选中点
            holder.setGone(R.id.wy_adapter_ald_1, true)
        } else {
            holder.setGone(R.id.wy_adapter_ald_1, false)
            holder.setText(R.id.wy_adapter_ald_1, item.name)
            holder.setGone(R.id.wy_adapter_ald_0, true)     // 选中点
        }

        // 选中效果
        if (selectedPosition >= 0) {
            // Example: with selectedPosition 3, row 3 is highlighted, row 2 gets the ..._cbr_c
            // drawable and row 4 the ..._ctr_c one. At -1 every row keeps the plain look. A new
            // value shows only on rows that are bound after it changes.
            if (holder.layoutPosition == selectedPosition) {
                holder.setBackgroundColor(R.id.wy_adapter_ald_2, Utils.parseColorOr("#FFFFFF"))
                holder.setGone(R.id.wy_adapter_ald_0, false)     // 选中点
                holder.setTextColor(R.id.wy_adapter_ald_1, Utils.parseColorOr("#333333"))    // 选中文字
                holder.getView<TextView>(R.id.wy_adapter_ald_1).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
            if (holder.layoutPosition == selectedPosition - 1) {
                holder.setBackgroundResource(R.id.wy_adapter_ald_2, R.drawable.wy_shape_bg_f7f7f7_sr_cbr_c)
            }
            if (holder.layoutPosition == selectedPosition + 1) {
                holder.setBackgroundResource(R.id.wy_adapter_ald_2, R.drawable.wy_shape_bg_f7f7f7_sr_ctr_c)
            }
        }
    }

}
