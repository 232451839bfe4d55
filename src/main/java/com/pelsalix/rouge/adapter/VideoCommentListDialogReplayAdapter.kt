/*
 * Binds one reply inside the nested list that VideoCommentListDialogAdapter creates for each
 * comment row. It shows avatar, nickname, the text with its smiley content, time and like state.
 * It registers no click handlers itself; the parent adapter attaches them for views 0, 1 and 10.
 */
package com.pelsalix.rouge.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.VideoListCommentBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

class VideoCommentListDialogReplayAdapter() : BaseQuickAdapter<VideoListCommentBean, BaseViewHolder>(R.layout.wy_adapter_video_comment_list_dialog_replay){

    override fun convert(holder: BaseViewHolder, item: VideoListCommentBean?) {
        item?:return

        val utils = Utils
        PictureUtil.loadCircle(context, holder.getView<ImageView>(R.id.wy_adapter_vcldr_0), utils.getV3ImgPath(item.userInfo?.avatar_image))
        holder.setText(R.id.wy_adapter_vcldr_1,item.userInfo?.nickname)
        // View 2 is always hidden for replies, unlike the parent row, where view 3 depends on
        // upUid.
        holder.setGone(R.id.wy_adapter_vcldr_2,true)

        // Reply text is prefixed with the replied-to user's nickname, which is then greyed out
        val content = ViewUtil.setIncludeSmileContent(context,holder.getView<TextView>(R.id.wy_adapter_vcldr_6),holder.getView<ImageView>(R.id.wy_adapter_vcldr_9),item.type_data,"回复 ${item.p_userInfo?.nickname} ${item.content}")
        // The span marks the prefix string at offset 0 of the returned content and colours it
        // grey, so the nickname part stays visually separate from the reply body.
        ViewUtil.setTextColorSpan(holder.getView<TextView>(R.id.wy_adapter_vcldr_6),content,arrayOf("回复 ${item.p_userInfo?.nickname}："),arrayOf(0),"#999999")

        holder.setText(R.id.wy_adapter_vcldr_7,item.created_time)
        holder.setText(R.id.wy_adapter_vcldr_5,FormatUtil.formatNumber(item.likenums))
        // Only is_like "1" gets the red filled icon; every other value falls to the grey style,
        // and both branches run so recycled rows reset.
        if (item.is_like=="1"){
            holder.setBackgroundResource(R.id.wy_adapter_vcldr_4,R.drawable.wy_love_2)
            holder.setTextColor(R.id.wy_adapter_vcldr_5,utils.parseColor("#E80404"))
        }else{
            holder.setBackgroundResource(R.id.wy_adapter_vcldr_4,R.drawable.wy_love_3)
            holder.setTextColor(R.id.wy_adapter_vcldr_5,utils.parseColor("#999999"))
        }
    }
}
