/*
 * Shows each grape search result as a single text line built from its Chinese and English names.
 */
package app.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.KnowWineEditGrapeBean
import com.chad.library.adapter.base.BaseQuickAdapter

class GrapeSearchAdapter2 :
    BaseQuickAdapter<KnowWineEditGrapeBean, BaseViewHolder>(R.layout.wy_adapter_fragment_search_list) {
    override fun convert(holder: BaseViewHolder, bean: KnowWineEditGrapeBean) {
        bean ?: return

        // If both names are present, they are joined with a comma: "A" and "B" give "A,B". If only
        // one is present, that one is shown alone: an empty or null Chinese name with "B" gives
        // "B". If both are missing, the text is set to "" so a reused row does not keep an old
        // name.
        when {
            bean.gname_cn.isNullOrEmpty() && bean.gname_en.isNullOrEmpty() -> holder.setText(
                R.id.wy_adapter_fragment_sl_1, ""
            )

            !bean.gname_cn.isNullOrEmpty() && !bean.gname_en.isNullOrEmpty() -> holder.setText(
                R.id.wy_adapter_fragment_sl_1,
                "${bean.gname_cn},${bean.gname_en}"
            )
            else -> {
                holder.setText(
                    R.id.wy_adapter_fragment_sl_1,
                    bean.gname_cn.takeIf { !it.isNullOrEmpty() } ?: bean.gname_en
                )
            }
        }
    }
}
