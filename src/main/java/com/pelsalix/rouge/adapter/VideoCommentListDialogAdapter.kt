/*
 * Binds top-level video comments in a load-more list and builds, inside each row, a nested list of
 * that comment's replies. A tap on a reply's avatar or nickname opens that user's home page
 * directly. A like tap is passed to onMyListener with code 4, and a tap on the reply row with code
 * 2, together with the parent row's layout position, so the listener's owner can act and refresh
 * the right row. The owner sets upUid and each comment's isFold before binding.
 */
package com.pelsalix.rouge.adapter

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.UserHomeActivity
import com.pelsalix.rouge.model.VideoListCommentBean
import com.pelsalix.rouge.model.VideoListCommentReplyM
import com.pelsalix.rouge.model.VideoReplyCommentClickBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

class VideoCommentListDialogAdapter(val onMyListener: OnMyListener?) :BaseQuickAdapter<VideoListCommentBean, BaseViewHolder>(R.layout.wy_adapter_video_comment_list_dialog),LoadMoreModule {
    /**
     * When non-empty, comments whose userInfo.uid equals this value show marker view 3. Null or
     * empty disables the marker; changing it only affects rows bound afterwards.
     */
    var upUid:String?=null

    override fun convert(holder: BaseViewHolder, item: VideoListCommentBean?) {
        item?:return

        // A folded comment shows views 10 and 11 and later has its reply list cut to two entries.
        if (item.isFold){
            holder.getView<View>(R.id.wy_adapter_vcld_10).visibility = View.VISIBLE
            holder.getView<View>(R.id.wy_adapter_vcld_11).visibility = View.VISIBLE
        }else{
            holder.getView<View>(R.id.wy_adapter_vcld_10).visibility = View.GONE
            holder.getView<View>(R.id.wy_adapter_vcld_11).visibility = View.GONE
        }
        val pictureUtil = PictureUtil
        val context = context
        val wy_adapter_vcld_0 = holder.getView<ImageView>(R.id.wy_adapter_vcld_0)
        val utils = Utils
        val avatar = item.userInfo?.avatar_image
        pictureUtil.loadCircle(context, wy_adapter_vcld_0, utils.getV3ImgPath(avatar))
        holder.setText(R.id.wy_adapter_vcld_1,item.userInfo?.nickname)

        ViewUtil.setUserLevelImage(holder.getView(R.id.wy_adapter_vcld_2),item.userInfo?.user_level,item.userInfo?.type,1,2)

        // The marker is hidden first and then shown only on a uid match, so a recycled row never
        // keeps the marker from a previous comment.
        holder.setGone(R.id.wy_adapter_vcld_3,true)
        if (!upUid.isNullOrEmpty() && upUid==item.userInfo?.uid){
            holder.setGone(R.id.wy_adapter_vcld_3,false)
        }
        ViewUtil.setIncludeSmileContent(context,holder.getView(R.id.wy_adapter_vcld_12),holder.getView(R.id.wy_adapter_vcld_6),item.type_data,item.content)

        holder.setText(R.id.wy_adapter_vcld_7,item.created_time)
        // is_like equal to "1" selects the filled icon and red count; any other value, null
        // included, uses the grey style.
        if (item.is_like=="1"){
            holder.setBackgroundResource(R.id.wy_adapter_vcld_4,R.drawable.wy_love_2)
            holder.setTextColor(R.id.wy_adapter_vcld_5,utils.parseColor("#E80404"))
        }else{
            holder.setBackgroundResource(R.id.wy_adapter_vcld_4,R.drawable.wy_love_3)
            holder.setTextColor(R.id.wy_adapter_vcld_5,utils.parseColor("#999999"))
        }
        holder.setText(R.id.wy_adapter_vcld_5,FormatUtil.formatNumber(item.likenums))

        // Each bind replaces the nested layout manager and creates a new reply adapter with fresh
        // listeners, so the listeners always point to the current holder and reply list.
        val replyRv = holder.getView<RecyclerView>(R.id.wy_adapter_vcld_9)
        replyRv.layoutManager = LinearLayoutManager(replyRv.context)
        val replayAdapter = VideoCommentListDialogReplayAdapter()
        replayAdapter.addChildClickViewIds(R.id.wy_adapter_vcldr_10,R.id.wy_adapter_vcldr_0,R.id.wy_adapter_vcldr_1)
        replayAdapter.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.getItemOrNull(position)
            if (data!=null&&data is VideoListCommentBean){
                when(view.id){
                    R.id.wy_adapter_vcldr_0,R.id.wy_adapter_vcldr_1->{
                        UserHomeActivity.intentTo(replyRv.context, data.uid)
                    }
                    R.id.wy_adapter_vcldr_10->{
                        // Replies already liked return early, so tapping the like icon never sends
                        // an unlike.
                        if (data.is_like=="1"){
                            return@setOnItemChildClickListener
                        }
                        // Sends the reply id with both positions, for example parent row 3 and
                        // reply 1, so the listener can find and update that reply.
                        onMyListener?.back(4, null, VideoReplyCommentClickBean(data.id,holder.layoutPosition,position))
                    }
                }
            }
        }
        replayAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.getItemOrNull(position)
            if (data!=null&&data is VideoListCommentBean){
                val replayCommentId=data.id
                //回复评论
                onMyListener?.back(2, null, VideoListCommentReplyM(holder.layoutPosition, replayCommentId,data.userInfo?.nickname))

            }
        }
        // Only folded comments are trimmed: five replies show the first two, two or fewer show
        // all, and a null reply list is passed through unchanged.
        if (item.isFold){
            if ((item.reply?.size?:0)>2){
                // subList is a view over item.reply, so a structural change to that list while it
                // is shown can make later reads of the view fail.
                replayAdapter.setList(item.reply?.subList(0, 2))
            }else{
                replayAdapter.setList(item.reply)
            }
        }else{
            replayAdapter.setList(item.reply)
        }
        replyRv.adapter = replayAdapter

    }
}
