/*
 * Binds each video comment with its avatar, nickname, level badge, author badge, content, time and
 * like state, and builds a nested list of its replies. Every bind creates a fresh reply adapter
 * whose click listeners capture the outer holder. They report back through this adapter's
 * listener: code 4 for liking a reply and code 2 for tapping one, both carrying the outer row's
 * layout position. setAuthorUid should be called before rows bind so the author badge can match.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.UserHomeActivity
import com.pelsalix.rouge.model.VideoListCommentBean
import com.pelsalix.rouge.model.VideoListCommentReplyM
import com.pelsalix.rouge.model.VideoReplyCommentClickBean
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.ResultCallback
import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemChildClickListener

//评论列表适配器，每条评论内嵌其回复列表
class VideoCommentAdapter(val listener: ResultCallback?) :
    BaseQuickAdapter<VideoListCommentBean, BaseViewHolder>(R.layout.wy_adapter_video_comment_list_dialog),
    LoadMoreModule {


    /**
     * This holds the video author's uid. It is compared with each comment's userInfo.uid to decide
     * whether wy_adapter_vcld_3 is shown.
     */
    var currentUserId: String? = null

    /** The video's author: that user's comments carry the badge. */
    fun setAuthorUid(uid: String?) {
        currentUserId = uid
    }


    override fun convert(holder: BaseViewHolder, bean: VideoListCommentBean) {
        bean ?: return

        // The two fold views are shown only while the comment is folded and are hidden otherwise,
        // so recycled rows reflect the current bean.
        if (bean.isFold) {
            holder.getView<View>(R.id.wy_adapter_vcld_10).visibility= View.VISIBLE
            holder.getView<View>(R.id.wy_adapter_vcld_11).visibility= View.VISIBLE
        }else{
            holder.getView<View>(R.id.wy_adapter_vcld_10).visibility= View.GONE
            holder.getView<View>(R.id.wy_adapter_vcld_11).visibility= View.GONE
        }

        val dddddd = holder.getView<ImageView>(R.id.wy_adapter_vcld_0)
        ImageUtils.instance.loadAvatar(
            context,
            dddddd,
            Utils.prefixBaseUrl(bean.userInfo?.avatar_image)
        )


        holder.setText(R.id.wy_adapter_vcld_1, bean.userInfo?.nickname)

        app.util.ViewHelper.setLevelBadge(
            holder.getView(R.id.wy_adapter_vcld_2),
            bean.userInfo?.user_level, bean.userInfo?.type,
            1, 2

        )

        // The badge is hidden first and then shown only when a non-empty author uid equals the
        // commenter's uid. This keeps a reused holder from showing the badge on another user's
        // comment.
        holder.setGone(R.id.wy_adapter_vcld_3, true)

        if (currentUserId.isNullOrEmpty().not() && currentUserId == bean.userInfo?.uid) {
            holder.setGone(R.id.wy_adapter_vcld_3, false)
        }


        app.util.ViewHelper.setPriceWithIcon(
            context,
            holder.getView(R.id.wy_adapter_vcld_12),
            holder.getView(R.id.wy_adapter_vcld_6),
            bean.type_data,
            bean.content
        )


        holder.setText(R.id.wy_adapter_vcld_7, bean.created_time)

        // An is_like of "1" gives the filled heart and red count; any other value, null included,
        // gives the outline heart and grey count.
        if (bean.is_like == "1") {
            holder.setBackgroundResource(R.id.wy_adapter_vcld_4, R.drawable.wy_love_2)
            holder.setTextColor(R.id.wy_adapter_vcld_5, Utils.parseColorOr("#E80404"))
        } else {
            holder.setBackgroundResource(R.id.wy_adapter_vcld_4, R.drawable.wy_love_3)
            holder.setTextColor(R.id.wy_adapter_vcld_5, Utils.parseColorOr("#999999"))
        }

        holder.setText(
            R.id.wy_adapter_vcld_5,
            FormatUtils.instance.formatCount(bean.likenums)
        )


        // A new layout manager and reply adapter are made on every bind, so the listeners below
        // always capture this bind's holder and bean.
        val rv = holder.getView<RecyclerView>(R.id.wy_adapter_vcld_9)
        rv.layoutManager = LinearLayoutManager(rv.context)
        val dapter = CommentReplyAdapter()
        // Child clicks fire only for these three view ids inside each reply row;
        // VideoCommentClickListener tells them apart by view.id.
        dapter.addChildClickViewIds(
            R.id.wy_adapter_vcldr_10,
            R.id.wy_adapter_vcldr_0,
            R.id.wy_adapter_vcldr_1,
        )
        dapter.setOnItemChildClickListener(
            VideoCommentClickListener(
                rv,
                this,
                holder,
                bean
            )
        )
        dapter.setOnItemClickListener(
            VideoReplyClickListener(
                rv,
                this,
                holder,
                bean
            )
        )

        // When folded with more than two replies, only the first two are passed. Example: 5
        // replies shows 2. subList is a view backed by bean.reply.
        if(bean.isFold && (bean.reply?.size ?: 0) > 2){
            dapter.setList(bean.reply?.subList(0, 2))
        }else{
            dapter.setList(bean.reply)
        }
        rv.adapter = dapter

    }

    /**
     * Handles taps inside a reply row. Tapping wy_adapter_vcldr_0 or wy_adapter_vcldr_1 opens
     * UserHomeActivity for the item's uid. Tapping wy_adapter_vcldr_10 sends code 4 with the item
     * id, the outer comment's layout position and the reply's position. An item whose is_like is
     * already "1" makes the tap do nothing.
     */
    class VideoCommentClickListener(
        private val recyclerView: RecyclerView,
        private val owner: VideoCommentAdapter,
        private val holder: BaseViewHolder,
        bean: VideoListCommentBean
    ) : OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = adapter.getItem(position)
                    if (item !is VideoListCommentBean) return

                    val bean = item // 直接使用 item 作为 bean

                    when (view.id) {
                        R.id.wy_adapter_vcldr_0, R.id.wy_adapter_vcldr_1 -> {
                            UserHomeActivity.launch(recyclerView.context,bean.uid)
                        }

                        R.id.wy_adapter_vcldr_10 -> {
                            if(bean.is_like=="1")
                                return
                            owner.listener?.onResult(
                                4, null, VideoReplyCommentClickBean(bean.id,
                                    holder.layoutPosition,position)
                            )
                        }

                    }

        }
    }

    /**
     * Handles a tap on a whole reply row. It sends code 2 with the outer comment's layout
     * position, the item id and the item's nickname. holder.layoutPosition is read at tap time, so
     * it reflects the row's current place in the list.
     */
    class VideoReplyClickListener(
        view: RecyclerView,
        private val owner: VideoCommentAdapter,
        private val holder: BaseViewHolder,
        bean: VideoListCommentBean
    ) : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            val item = adapter.getItem(position)
            // Nothing is reported when the reply adapter's item is not a VideoListCommentBean.
            if (item !is VideoListCommentBean) return

            val bean = item
            val id = bean.id

            owner.listener?.onResult(2, null, VideoListCommentReplyM(holder.layoutPosition,id, bean.userInfo?.nickname))

        }
    }





}
