/*
 * Shows one search suggestion and colors the search key inside its text.
 */
package com.pelsalix.rouge.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.SearchKeyListBean
import com.pelsalix.rouge.utils.ViewUtil

/**
 * 列表
 */
class SearchKeyListAdapter : BaseQuickAdapter<SearchKeyListBean, BaseViewHolder>(R.layout.wy_adapter_search_key_list) {
    override fun convert(holder: BaseViewHolder, item: SearchKeyListBean?) {
        item ?: let {
            return
        }
        val content = item.content
        val wySearchKey = item.wySearchKey

        // An empty content or key clears the text and returns early, so a reused row never shows
        // the previous suggestion.
        if (content.isNullOrEmpty() || wySearchKey.isNullOrEmpty()) {
            holder.setText(R.id.wyadapter_skl_1, "")
            return
        }
        ViewUtil.setTextColorSpan(
            holder.getView<TextView>(R.id.wyadapter_skl_1),
            item.content,
            arrayOf(item.wySearchKey.toString()),
            arrayOf(content.indexOf(wySearchKey)),
            "#E80404"
        )
    }
}
