/*
 * Shows each topic as its title wrapped in hash signs, so a title abc becomes #abc#; a null title
 * is appended as the text null.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.VideoListTopicNamesM

class PostLabelAdapter: BaseQuickAdapter<VideoListTopicNamesM, BaseViewHolder>(R.layout.wy_adapter_post_label) {
    override fun convert(holder: BaseViewHolder, item: VideoListTopicNamesM?) {
        item ?: let { return }
        holder.setText(R.id.wy_adapter_pl_1,StringBuilder().append('#').append(item.title).append('#').toString())

    }
}
