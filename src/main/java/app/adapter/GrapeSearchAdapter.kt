/*
 * Shows one grape variety per row as a single text line built from its Chinese and English names.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.KnowWineEditGrapeBean

/**
 * 葡萄品种列表
 */
class GrapeSearchAdapter : BaseQuickAdapter<KnowWineEditGrapeBean?, BaseViewHolder>(R.layout.wy_adapter_fragment_search_select_list) {

    override fun convert(holder: BaseViewHolder, item: KnowWineEditGrapeBean?) {
        if (item == null) return
        val grapeName = item.gname_cn
        val grapeEnName = item.gname_en
        // When both names are present the text is "cn,en", joined by a comma with no space. When
        // only one is present, that name appears alone. When neither is present the text is set to
        // empty, which also clears a recycled row.
        if (grapeName.isNullOrEmpty() && grapeEnName.isNullOrEmpty()) {
            holder.setText(R.id.wy_adapter_fragment_sll_2, "")
        } else if (!grapeName.isNullOrEmpty() && !grapeEnName.isNullOrEmpty()) {
            holder.setText(R.id.wy_adapter_fragment_sll_2, "${grapeName},${grapeEnName}")
        } else if (!grapeName.isNullOrEmpty()) {
            holder.setText(R.id.wy_adapter_fragment_sll_2, grapeName)
        } else {
            holder.setText(R.id.wy_adapter_fragment_sll_2, grapeEnName)
        }
    }
}
