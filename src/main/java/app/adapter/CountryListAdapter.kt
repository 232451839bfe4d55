/*
 * Shows each country bean in a list row as one text line built from its Chinese and English names.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.KnowWineEditCountryBean

class CountryListAdapter :
    BaseQuickAdapter<KnowWineEditCountryBean?, BaseViewHolder>(
        R.layout.wy_adapter_fragment_search_list,
        null
    ) {
    override fun convert(holder: BaseViewHolder, item: KnowWineEditCountryBean?) {
        if (item == null) {
            return
        }
        val cnName = item.country_name_cn
        val enName = item.country_name_en
        // bl1 is true when the English name is missing and bl2 when the Chinese name is missing.
        // For example, Chinese "法国" with a null English name gives just "法国".
        val bl1 = enName.isNullOrEmpty()
        val bl2 = cnName.isNullOrEmpty()
        if (bl1 && bl2) {
            // Text is set to empty here, not skipped, because a recycled holder could still show a
            // previous row's name.
            holder.setText(R.id.wy_adapter_fragment_sl_1, "")
        }else if (bl1) { // 中文不空
            holder.setText(R.id.wy_adapter_fragment_sl_1, cnName)
        }else if (bl2) { // 英文不空
            holder.setText(R.id.wy_adapter_fragment_sl_1, enName)
        }else { // 格式：中文,英文
            holder.setText(R.id.wy_adapter_fragment_sl_1, "$cnName,$enName")
        }
    }
}
