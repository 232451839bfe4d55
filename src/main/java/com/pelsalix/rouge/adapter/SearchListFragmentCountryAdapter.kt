/*
 * Shows one country as a single line built from its cn and en names, using whichever of the two
 * are present.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.KnowWineEditCountryBean

class SearchListFragmentCountryAdapter : BaseQuickAdapter<KnowWineEditCountryBean, BaseViewHolder>(R.layout.wy_adapter_fragment_search_list){
    override fun convert(holder: BaseViewHolder, item: KnowWineEditCountryBean?) {
     item?:let { return }
        val cn = item.country_name_cn
        val en = item.country_name_en
        // Both empty gives an empty text, both present are joined by a comma, so A and B give A,B,
        // and with one missing the other is shown alone. A blank string of spaces counts as
        // present.
        if (cn.isNullOrEmpty() && en.isNullOrEmpty()) {
            holder.setText(R.id.wy_adapter_fragment_sl_1, "")
        }else if (!cn.isNullOrEmpty() && !en.isNullOrEmpty()) {
            holder.setText(R.id.wy_adapter_fragment_sl_1, cn + "," + en)
        }else if (cn.isNullOrEmpty()){
            holder.setText(R.id.wy_adapter_fragment_sl_1, en)
        }else{
            holder.setText(R.id.wy_adapter_fragment_sl_1, cn)
        }

    }

}
