/*
 * Shows each live-stream comment as one line of text whose leading nickname part is drawn in a
 * separate color.
 */
package com.pelsalix.rouge.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.LiveCommentBean
import com.pelsalix.rouge.utils.ViewUtil

/**
 * 直播
 */
class LiveCommentAdapter() :
    BaseQuickAdapter<LiveCommentBean, BaseViewHolder>(R.layout.wy_adapter_live_comment) {

    override fun convert(holder: BaseViewHolder, item: LiveCommentBean?) {
        if (item == null) {
            return
        }
        val textView = holder.getView<TextView>(R.id.wy_adapter_live_comment_0)

        // The whole line is "nickname：message", and the "nickname：" part is colored from offset 0;
        // e.g. "Amy：hi" colors "Amy：".
        ViewUtil.setTextColorSpan(
            textView,
            item.nickname + "：" + item.message,
            arrayOf(item.nickname + "："),
            arrayOf(0),
            "#F7EC74"
        )
    }
}
