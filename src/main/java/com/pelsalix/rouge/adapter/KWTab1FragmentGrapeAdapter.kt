/*
 * Binds one grape row: an icon chosen from color_id and a label that joins the two grape names
 * with a space. Only the strings "24" to "27" pick their own icons. "28", any other value and a
 * null color_id all end on wy_grape_6, so every bind sets a background and no icon from a reused
 * holder survives.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.WineInfoGrapeM

class KWTab1FragmentGrapeAdapter :
    BaseQuickAdapter<WineInfoGrapeM, BaseViewHolder>(R.layout.wy_adapter_fragment_kwt1_grape) {
    override fun convert(holder: BaseViewHolder, item: WineInfoGrapeM?) {
        if (item == null) {
            return
        }
        if (item.color_id != null) {
            when (item.color_id) {
                "24" -> {
                    holder.setBackgroundResource(R.id.wy_adapter_f_kwt1_grape_1, R.drawable.wy_grape_2)
                }
                "25" -> {
                    holder.setBackgroundResource(R.id.wy_adapter_f_kwt1_grape_1, R.drawable.wy_grape_3)
                }
                "26" -> {
                    holder.setBackgroundResource(R.id.wy_adapter_f_kwt1_grape_1, R.drawable.wy_grape_4)
                }
                "27" -> {
                    holder.setBackgroundResource(R.id.wy_adapter_f_kwt1_grape_1, R.drawable.wy_grape_5)
                }
                "28" -> {
                    holder.setBackgroundResource(R.id.wy_adapter_f_kwt1_grape_1, R.drawable.wy_grape_6)
                }
                else -> {
                    holder.setBackgroundResource(R.id.wy_adapter_f_kwt1_grape_1, R.drawable.wy_grape_6)
                }
            }
        } else {
            holder.setBackgroundResource(R.id.wy_adapter_f_kwt1_grape_1, R.drawable.wy_grape_6)
        }
        // If either name is null, string concatenation writes it as the text null. For example, a
        // missing gname_en gives "<gname_cn> null".
        holder.setText(R.id.wy_adapter_f_kwt1_grape_2, item.gname_cn + " " + item.gname_en)
    }
}
