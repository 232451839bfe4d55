/*
 * Single-choice list of countries. select() stores the choice in the items' isSelect flags and
 * remembers its position, and convert() draws each row from that flag. The selected row shows view
 * _2 with a filled background and white text; every other row uses an outlined style with dark
 * grey text.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.KnowWineCountryHistoryM
import com.pelsalix.rouge.utils.Utils

class KnowWineCountryAdapter :
    BaseQuickAdapter<KnowWineCountryHistoryM, BaseViewHolder>(R.layout.wy_adapter_know_wine_country) {

    private var lastSelectPosition: Int = -1

    /**
     * Clears and redraws the previous row, then marks and redraws the new one. For example,
     * select(2) followed by select(5) redraws rows 2 and 5. Selecting the same position twice
     * leaves that row selected.
     */
    fun select(position: Int) {
        if (lastSelectPosition != -1) {
            getItem(lastSelectPosition)?.isSelect = false
            notifyItemChanged(lastSelectPosition)
        }
        getItem(position)?.isSelect = true
        notifyItemChanged(position)

        lastSelectPosition = position
    }

    override fun convert(holder: BaseViewHolder, item: KnowWineCountryHistoryM?) {
        if (item == null) {
            return
        }
        if (item.isSelect) {
            holder.setGone(R.id.wy_adapter_kwc_2, false)
            holder.setBackgroundResource(R.id.wy_adapter_kwc_1, R.drawable.wy_shape_gd_so_ff6060_e80404_270)
            holder.setTextColor(R.id.wy_adapter_kwc_1, Utils.parseColor("#FFFFFF"))
        } else {
            holder.setGone(R.id.wy_adapter_kwc_2, true)
            holder.setBackgroundResource(R.id.wy_adapter_kwc_1, R.drawable.wy_shape_bg_ffffff_so_cccccc_l1)
            holder.setTextColor(R.id.wy_adapter_kwc_1, Utils.parseColor("#333333"))
        }
        holder.setText(R.id.wy_adapter_kwc_1, item.title)
    }
}
