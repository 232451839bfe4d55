/*
 * Shows one search keyword as a chip. Only an is_hot of exactly "1" shows the hot mark in view 2
 * along with the highlight text color and background. Any other value, null included, hides the
 * mark and uses the plain color and background. Both branches set all three, so reused rows never
 * keep the highlight.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.SearchHotBean
import com.pelsalix.rouge.utils.Utils

class SearchHotAdapter : BaseQuickAdapter<SearchHotBean, BaseViewHolder>(R.layout.wy_adapter_search_hot) {
    override fun convert(holder: BaseViewHolder, item: SearchHotBean?) {
        item ?: let { return }
        holder.setText(R.id.wy_adapter_search_hot_1, item.keyword)

        if (item.is_hot == "1") {
            holder.setGone(R.id.wy_adapter_search_hot_2, false)
            holder.setTextColor(R.id.wy_adapter_search_hot_1, Utils.parseColor("#E80404"))
            holder.setBackgroundResource(R.id.wy_adapter_search_hot_0,R.drawable.wy_shape_bg_fce0e0_sr_cr_b)
        } else {
            holder.setGone(R.id.wy_adapter_search_hot_2, true)
            holder.setTextColor(R.id.wy_adapter_search_hot_1, Utils.parseColor("#666666"))
            holder.setBackgroundResource(R.id.wy_adapter_search_hot_0,R.drawable.wy_shape_bg_f5f5f5_sr_cr_b)
        }

    }
}
