/*
 * Shows each search history string as the text of a single view in its row layout.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R

class SearchHistoryAdapter : BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.wy_adapter_search_history
) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.wy_adapter_search_history_1,item)
    }

}
