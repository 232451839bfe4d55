/*
 * Binds topic rows of two view types. Type 1 rows show the title and a single badge view that
 * reads as hot, as new, or is hidden; type 2 rows use their own layout and get no data bound here.
 * Each TopicBean supplies its type, as BaseMultiItemQuickAdapter requires.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.TopicBean

class CommunityFragmentH2Adapter : BaseMultiItemQuickAdapter<TopicBean, BaseViewHolder>() {

    /**
     * Types 1 and 2 map to the two layouts, and convert branches on the same numbers through
     * holder.itemViewType.
     */
    init {
        addItemType(1, R.layout.wy_adapter_community_fragment_h2_0)
        addItemType(2, R.layout.wy_adapter_community_fragment_h2_1)
    }

    override fun convert(holder: BaseViewHolder, item: TopicBean) {
        when (holder.itemViewType) {
            1 -> {
                holder.setText(R.id.wy_adapter_cfh20_0, item.title)

                // Hot wins over recommended. The badge shows the hot drawable when ishot is "1",
                // otherwise the new drawable when isrecommend is "1", and otherwise it stays
                // hidden; both flags are compared as strings.
                if (item.ishot == "1") {
                    holder.setBackgroundResource(R.id.wy_adapter_cfh20_1, R.drawable.wy_hot)

                    holder.setGone(R.id.wy_adapter_cfh20_1, false)
                } else {
                    holder.setGone(R.id.wy_adapter_cfh20_1, true)
                    if (item.isrecommend == "1") {
                        holder.setBackgroundResource(R.id.wy_adapter_cfh20_1, R.drawable.wy_new)

                        holder.setGone(R.id.wy_adapter_cfh20_1, false)
                    } else {
                        holder.setGone(R.id.wy_adapter_cfh20_1, true)
                    }
                }
            }
            else -> {
            }
        }
    }
}
