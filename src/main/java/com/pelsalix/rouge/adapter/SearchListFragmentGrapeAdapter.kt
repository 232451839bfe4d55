/*
 * Renders each grape in a search result list as one line of text built from its Chinese and
 * English names, through the quick adapter's convert callback.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.KnowWineEditGrapeBean

class SearchListFragmentGrapeAdapter() : BaseQuickAdapter<KnowWineEditGrapeBean, BaseViewHolder>(R.layout.wy_adapter_fragment_search_list) {
    override fun convert(holder: BaseViewHolder, item: KnowWineEditGrapeBean?) {
        if (item == null) {
            return
        }

        // Null and empty names count as missing. With gname_cn "A" and gname_en "B" the row shows
        // "A,B", and with only "A" it shows "A". With neither, the text is set empty so a recycled
        // row drops the old name.
        val name1 = item.gname_cn
        val name2 = item.gname_en
        when {
            name1.isNullOrEmpty() && name2.isNullOrEmpty() -> {
                holder.setText(R.id.wy_adapter_fragment_sl_1, "")
            }
            name1.isNullOrEmpty() || name2.isNullOrEmpty() -> {
                if (name1.isNullOrEmpty()) {
                    holder.setText(R.id.wy_adapter_fragment_sl_1, "$name2")
                } else {
                    holder.setText(R.id.wy_adapter_fragment_sl_1, "$name1")
                }
            }
            else -> {
                holder.setText(R.id.wy_adapter_fragment_sl_1, "$name1,$name2")
            }
        }
    }
}
