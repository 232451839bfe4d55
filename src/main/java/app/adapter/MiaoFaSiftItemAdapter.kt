/*
 * Draws the category column next to the grouped goods list. Every bind sets all of the row's
 * styles from scratch by comparing its layoutPosition with selectedPosition, so recycled rows
 * never keep an old highlight. The selected row gets its marker, red bold text and a white
 * background. The rows directly above and below it get rounded drawables, and all other rows stay
 * light grey.
 */
package app.adapter

import android.graphics.Typeface
import android.widget.TextView
import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.MiaoFaSiftV2Item

/**
 * Category column of the grouped goods list, drawn as MiaoFaSift2Adapter draws its filters: the
 * selected row is white with red bold text, its neighbours round off towards it.
 */
class MiaoFaSiftItemAdapter : BaseQuickAdapter<MiaoFaSiftV2Item?, BaseViewHolder>(R.layout.wy_adapter_miao_fa_sift_activity_1) {

    /** -1 while nothing is selected; the caller rebinds after changing it. */
    private var selectedPosition = -1

    /**
     * Only stores the value and does not notify. A value past the end of the list matches no row.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    override fun convert(holder: BaseViewHolder, item: MiaoFaSiftV2Item?) {
        item ?: return
        val position = holder.layoutPosition
        holder.setText(R.id.wy_adapter_mfsa1_1, item.name)
        // The marker view shows only on the selected row.
        holder.setGone(R.id.wy_adapter_mfsa1_0, position != selectedPosition)
        holder.setTextColor(R.id.wy_adapter_mfsa1_1, Utils.parseColorOr(if (position == selectedPosition) "#E80404" else "#333333"))
        // 1 and 0 are the values of Typeface.BOLD and Typeface.NORMAL.
        holder.getView<TextView>(R.id.wy_adapter_mfsa1_1).typeface = Typeface.defaultFromStyle(if (position == selectedPosition) 1 else 0)
        // mfsa1_3 turns #F5F5F5 only when row 0 is both the row being bound and the selected row.
        holder.setBackgroundColor(R.id.wy_adapter_mfsa1_3, Utils.parseColorOr(if (position == 0 && selectedPosition == 0) "#F5F5F5" else "#FFFFFF"))
        // The order of branches matters. selectedPosition < 0 is tested first because at -1 row 0
        // would otherwise match selectedPosition + 1 and get a rounded drawable. Example: with row
        // 2 selected, row 1 gets the ..._cbr_c drawable, row 3 the ..._ctr_c one, row 2 is white
        // and the rest are #F7F7F7.
        when {
            selectedPosition < 0 -> holder.setBackgroundColor(R.id.wy_adapter_mfsa1_2, Utils.parseColorOr("#F7F7F7"))
            position == selectedPosition -> holder.setBackgroundColor(R.id.wy_adapter_mfsa1_2, Utils.parseColorOr("#FFFFFF"))
            position == selectedPosition - 1 -> holder.setBackgroundResource(R.id.wy_adapter_mfsa1_2, R.drawable.wy_shape_bg_f5f5f5_sr_cbr_c)
            position == selectedPosition + 1 -> holder.setBackgroundResource(R.id.wy_adapter_mfsa1_2, R.drawable.wy_shape_bg_f5f5f5_sr_ctr_c)
            else -> holder.setBackgroundColor(R.id.wy_adapter_mfsa1_2, Utils.parseColorOr("#F7F7F7"))
        }
    }
}
