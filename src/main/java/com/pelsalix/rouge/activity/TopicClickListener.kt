/*
 * Opens the topic detail page for a tapped topic row using the anchor view's context, and ignores
 * rows whose item is not a topic model.
 */
package com.pelsalix.rouge.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelsalix.rouge.model.VideoListTopicNamesM

class TopicClickListener(private val anchorView: View) : OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val item = adapter.getItem(position)
        if (item !is VideoListTopicNamesM) return
        TopicInfoActivity.start(anchorView.context, item.id)
    }
}
