/*
 * Binds each search result row by writing its winery names into one text view. It shows both names
 * joined by a comma, whichever single name is present, or an empty string when neither is.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.KnowWineEditChateauBean

/**
 * 描述:搜索列表
 *
 */
class SearchListAdapter :
    BaseQuickAdapter<KnowWineEditChateauBean?, BaseViewHolder>(R.layout.wy_adapter_fragment_search_list) {
    override fun convert(holder: BaseViewHolder, item: KnowWineEditChateauBean?) {
        // Null items are skipped, so the row keeps whatever text an earlier bind set.
        item ?: return
        val winery_name_cn: String? = item.winery_name_cn
        val winery_name_en: String? = item.winery_name_en
        if (winery_name_cn.isNullOrEmpty() && winery_name_en.isNullOrEmpty()) {
            // Text is cleared explicitly so a recycled row does not keep a previous item's name.
            holder.setText(R.id.wy_adapter_fragment_sl_1, "")
        } else {
            // Exactly one name is present here. For example, a null Chinese name and an English
            // name "X" shows "X".
            if (winery_name_cn.isNullOrEmpty() || winery_name_en.isNullOrEmpty()) {
                if (!winery_name_cn.isNullOrEmpty()) {
                    holder.setText(R.id.wy_adapter_fragment_sl_1, winery_name_cn)
                } else if (!winery_name_en.isNullOrEmpty()) {
                    holder.setText(R.id.wy_adapter_fragment_sl_1, winery_name_en)
                }
            } else {
                // Both names are present. For example, "A" and "B" become "A,B", with no space
                // after the comma.
                val builder = StringBuilder()
                builder.append(winery_name_cn)
                    .append(",")
                    .append(winery_name_en)
                holder.setText(R.id.wy_adapter_fragment_sl_1, builder)
            }
        }
    }
}
