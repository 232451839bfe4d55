/*
 * Shows each live comment as "nickname：message" in one TextView. ViewHelper.setHighlightText
 * receives the nickname prefix, the start index 0 and the color #F7EC74 to highlight that prefix.
 */
package app.adapter

import android.widget.TextView
import app.util.ViewHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.LiveCommentBean

class LiveCommentAdapter() : BaseQuickAdapter<LiveCommentBean?, BaseViewHolder>(R.layout.wy_adapter_live_comment) {
    override fun convert(helper: BaseViewHolder, m: LiveCommentBean?) {
        if (m == null)return
        ViewHelper.setHighlightText(helper.getView<TextView>(R.id.wy_adapter_live_comment_0),
            m.nickname + "：" + m.message,
            arrayOf(m.nickname + "："),
            arrayOf(0),
            "#F7EC74")

    }
}
