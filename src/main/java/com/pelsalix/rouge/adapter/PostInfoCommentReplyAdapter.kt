/*
 * Binds one reply under a post comment into a recycled row: avatar, certified badge, nickname,
 * level icon, text with smileys, time, like count and like state, and a reply-to name. The
 * upUseUid given to the constructor is the only state the rows share, and each row compares it
 * with the uid of the user being replied to. Every view whose visibility or drawable changes is
 * set in both branches, so a reused holder never keeps the previous row's state.
 */
package com.pelsalix.rouge.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.PostInfoCommentListBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

class PostInfoCommentReplyAdapter(upUseUid: String?) : BaseQuickAdapter<PostInfoCommentListBean, BaseViewHolder>(R.layout.wy_adapter_picr), LoadMoreModule {

    /**
     * Held for the whole life of the adapter and read on every bind; set it when the adapter is
     * built, because nothing here changes it later.
     */
    private val upUseUid: String? = upUseUid

    override fun convert(holder: BaseViewHolder, item: PostInfoCommentListBean?) {
        // Runs before the null check, so every row, null or not, resets the divider. Header rows
        // are subtracted so the last item matches whether or not a header sits before the data.
        if (holder.layoutPosition-headerLayoutCount==data.size-1){
            // Example: with one header and five replies, the last reply has layoutPosition 5, and
            // 5 minus 1 is 4, the last data index, so its divider is hidden.
            holder.setGone(R.id.wy_adapter_picr_replay_btop, true)
        }else{
            holder.setGone(R.id.wy_adapter_picr_replay_btop, false)
        }
        item ?: let { return }



        //头像
        PictureUtil.loadCircle(context, holder.getView(R.id.wy_adapter_picr_2),Utils.getV3ImgPath(item.user?.avatar_image))
        if (item.user?.certified_info.isNullOrEmpty()){
            holder.setGone(R.id.wy_adapter_picr_3, true)
        }else{
            holder.setGone(R.id.wy_adapter_picr_3, false)
        }

        //昵称
        holder.setText(R.id.wy_adapter_picr_4,Utils.getMaxLengthString(item.user?.nickname,7))
        ViewUtil.setUserLevelImage(holder.getView(R.id.wy_adapter_picr_5),item.user?.user_level,item.user?.type,2,2)

        //文本
        ViewUtil.setIncludeSmileContent(context,holder.getView<TextView>(R.id.wy_adapter_picr_0),holder.getView<ImageView>(R.id.wy_adapter_picr_1),item.type_data,item.content)
        // 时间
        holder.setText(R.id.wy_adapter_picr_time,item.created_time)
        //点赞
        holder.setText(R.id.wy_adapter_picr_digg_count,FormatUtil.formatNumber(item.diggnums))
        if (item.is_digg=="1"){
            holder.setBackgroundResource(R.id.wy_adapter_picr_digg_bg,R.drawable.wy_zan_1)
        }else{
            holder.setBackgroundResource(R.id.wy_adapter_picr_digg_bg,R.drawable.wy_zan)
        }
        // Kotlin equality on nullable strings makes a missing reply_user with a null upUseUid a
        // match too, so the reply-to block is hidden in that case.
        if (item.reply_user?.uid==upUseUid) {
            holder.setGone(R.id.wy_adapter_picr_7, true)
        }else{
            holder.setGone(R.id.wy_adapter_picr_7, false)
            holder.setText(R.id.wy_adapter_picr_8,Utils.getMaxLengthString(item.reply_user?.nickname,7))

        }

    }
}
