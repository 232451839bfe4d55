/*
 * Lists topics using two registered view types, 1 and 2. The base adapter picks each row's layout
 * from the TopicBean's item type. convert fills only type 1 rows, so type 2 rows keep their layout
 * as inflated.
 */
package app.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.TopicBean

/**
 * 话题
 */
class TopicAdapter : BaseMultiItemQuickAdapter<TopicBean, BaseViewHolder>() {

    init {
        addItemType(1, R.layout.wy_adapter_community_fragment_h2_0)
        addItemType(2, R.layout.wy_adapter_community_fragment_h2_1)
    }

    override fun convert(holder: BaseViewHolder, item: TopicBean) {
        when(holder.itemViewType) {
            1 -> {
                holder.setText(R.id.wy_adapter_cfh20_0, item.title)
                // ishot "1" takes precedence over isrecommend, so a topic that is both shows the
                // hot badge. A recommended topic that is not hot shows the new badge. Otherwise
                // the badge view is hidden.
                when {
                    item.ishot == "1" -> {
                        holder.setBackgroundResource(R.id.wy_adapter_cfh20_1, R.drawable.wy_hot)
                        holder.setGone(R.id.wy_adapter_cfh20_1, false)
                    }
                    else -> {
                        holder.setGone(R.id.wy_adapter_cfh20_1, true)
                        if (item.isrecommend == "1") {
                            holder.setBackgroundResource(R.id.wy_adapter_cfh20_1, R.drawable.wy_new)
                            holder.setGone(R.id.wy_adapter_cfh20_1, false)
                        } else {
                            holder.setGone(R.id.wy_adapter_cfh20_1, true)
                        }
                    }
                }
            }
        }
    }
}
