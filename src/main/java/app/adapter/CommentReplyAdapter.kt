/*
 * Binds one reply row under a comment. Each non-null VideoListCommentBean fills a recycled row
 * with the replier's avatar and nickname, the reply text, creation time, like count and like
 * state. A null item leaves the row untouched.
 */
package app.adapter

import android.widget.ImageView
import android.widget.TextView
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.Utils
import app.util.ViewHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.VideoListCommentBean

/**
 * 回复
 */
class CommentReplyAdapter : BaseQuickAdapter<VideoListCommentBean?, BaseViewHolder>
    (R.layout.wy_adapter_video_comment_list_dialog_replay) {
    override fun convert(holder: BaseViewHolder, item: VideoListCommentBean?) {
        if (item == null) return
        ImageUtils.loadAvatar(context, holder.getView(R.id.wy_adapter_vcldr_0), Utils.prefixBaseUrl(item.userInfo?.avatar_image))
        holder.setText(R.id.wy_adapter_vcldr_1, item.userInfo?.nickname)
        holder.setGone(R.id.wy_adapter_vcldr_2, true)
        val view = holder.getView<TextView>(R.id.wy_adapter_vcldr_6)
        val dashView = holder.getView<ImageView>(R.id.wy_adapter_vcldr_9)
        // The text is built as "回复 <parent nickname> <content>" (回复 means reply). It goes to
        // ViewHelper.setPriceWithIcon together with the text view, the image view and type_data.
        // The value that call returns, not the raw string, is what gets highlighted next.
        val content = ViewHelper.setPriceWithIcon(context, view, dashView,
            item.type_data, "回复 ${item.p_userInfo?.nickname} ${item.content}")
        // Colours the reply prefix grey (#999999). The prefix is passed as the match string with 0
        // as its start offset.
        ViewHelper.setHighlightText(
            holder.getView(R.id.wy_adapter_vcldr_6),
            content,
            arrayOf("回复 ${item.p_userInfo?.nickname}："),
            arrayOf(0),
            "#999999"
        )
        holder.setText(R.id.wy_adapter_vcldr_7, item.created_time)
        holder.setText(R.id.wy_adapter_vcldr_5, FormatUtils.formatCount(item.likenums))
        // Only is_like equal to "1" counts as liked. Both branches set the icon and the count
        // colour, so a recycled row never keeps the previous item's like state.
        if (item.is_like == "1") {
            holder.setBackgroundResource(R.id.wy_adapter_vcldr_4, R.drawable.wy_love_2)
            holder.setTextColor(R.id.wy_adapter_vcldr_5, Utils.parseColorOr("#E80404"))
        } else {
            holder.setBackgroundResource(R.id.wy_adapter_vcldr_4, R.drawable.wy_love_3)
            holder.setTextColor(R.id.wy_adapter_vcldr_5, Utils.parseColorOr("#999999"))
        }
    }

}
