/*
 * Shows each region as one text line built from regions_name_cn and regions_name_en; null items
 * are skipped.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.KnowWineEditAreaBean

class RegionAdapter : BaseQuickAdapter<KnowWineEditAreaBean?, BaseViewHolder>(R.layout.wy_adapter_fragment_search_list) {
    override fun convert(helper: BaseViewHolder, item: KnowWineEditAreaBean?) {
        if (item == null) {
            return
        }
        val cn = item.regions_name_cn
        val en = item.regions_name_en
        // Null and empty are treated alike. Both present gives "A,B" with no space, only one
        // present gives that name alone, and neither gives an empty string.
        if ((cn == null || cn.isEmpty()) && (en == null || en.isEmpty())) {
            helper.setText(R.id.wy_adapter_fragment_sl_1, "")
        } else if (!(cn == null || cn.isEmpty()) && !(en == null || en.isEmpty())) {
            helper.setText(R.id.wy_adapter_fragment_sl_1, "$cn,$en")
        } else if (!(cn == null || cn.isEmpty())) {
            helper.setText(R.id.wy_adapter_fragment_sl_1, cn)
        } else {
            helper.setText(R.id.wy_adapter_fragment_sl_1, en)
        }
    }
}
