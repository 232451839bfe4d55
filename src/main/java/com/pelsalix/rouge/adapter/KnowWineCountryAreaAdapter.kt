/*
 * Binds one region row as regions_name_cn and regions_name_en joined by a space. A null name
 * appears as the text null through string concatenation.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.KnowWineCountryRegionsM

class KnowWineCountryAreaAdapter : BaseQuickAdapter<KnowWineCountryRegionsM, BaseViewHolder>(R.layout.wy_adapter_kwc_area) {
    override fun convert(holder: BaseViewHolder, item: KnowWineCountryRegionsM?) {
        if (item == null) {
            return
        }
        holder.setText(R.id.wy_adapter_kwc_area_1, item.regions_name_cn + " " + item.regions_name_en)
    }
}
