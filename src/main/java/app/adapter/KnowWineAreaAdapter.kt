/*
 * Lists wine regions, showing each region's Chinese and English names joined by a space in one
 * text view. Null items are left unbound.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.KnowWineCountryRegionsM

class KnowWineAreaAdapter : BaseQuickAdapter<KnowWineCountryRegionsM?, BaseViewHolder>(R.layout.wy_adapter_kwc_area) {

    override fun convert(holder: BaseViewHolder, item: KnowWineCountryRegionsM?) {
        item ?: return
        holder.setText(R.id.wy_adapter_kwc_area_1, item.regions_name_cn + " " + item.regions_name_en)
    }
}
