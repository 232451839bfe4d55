/*
 * Shows a bottom sheet with the comments of one video and turns user actions into listener
 * callbacks, which the caller answers by pushing data back in. Type 0 asks for a load or refresh,
 * 1 reports a click on one fixed view, 2 asks to reply with a VideoListCommentReplyM, 3 likes a
 * comment by id and 4 forwards a clicked reply's id. Each click first records clickPosition, and
 * for type 4 also replyClickPosition, so the later likeItem or likeReplyItem call updates the same
 * row. The caller must call these only after the click that produced the request. setData and
 * loadFail end both the pull-to-refresh and the first-load state.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.UserHomeActivity
import com.pelsalix.rouge.adapter.VideoCommentListDialogAdapter
import com.pelsalix.rouge.model.VideoListCommentBean
import com.pelsalix.rouge.model.VideoListCommentM
import com.pelsalix.rouge.model.VideoListCommentReplyM
import com.pelsalix.rouge.model.VideoReplyCommentClickBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil
import com.pelsalix.rouge.view.FirstLoadView

class VideoCommentListDialog private constructor(context: Context, onMyListener: OnMyListener) {

    private val dialog: Dialog

    private var firstLoadView: FirstLoadView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var commentAdapter: VideoCommentListDialogAdapter? = null
    private var commentCountText: TextView? = null

    private var video_id: String? = null
    /**
     * Adapter position of the last clicked comment row; every click handler sets it and likeItem
     * and likeReplyItem read it.
     */
    private var clickPosition = 0
    /**
     * Index inside the parent comment's reply list; set only by a type 4 reply click.
     */
    private var replyClickPosition = 0
    private var bean: VideoListCommentM? = null

    private var upUid: String? = null

    companion object {
        /**
         * Returns null when video_id is null or empty, or when a new dialog is needed and context
         * is null. If the previous dialog has the same video_id, it is shown again with its loaded
         * list. Any other case builds a new dialog, so a different video always starts from the
         * first-load state.
         */
        fun show(dialog: VideoCommentListDialog?, context: FragmentActivity?, video_id: String?, uid: String?, onMyListener: OnMyListener): VideoCommentListDialog? {
            if (video_id.isNullOrEmpty()) return null
            if (dialog != null && dialog.video_id == video_id) {
                dialog.show()
                return dialog
            }
            val c = context ?: return null
            val d = VideoCommentListDialog(c, onMyListener)
            d.video_id = video_id
            d.upUid = uid
            d.show()
            return d
        }

    }

    init {
        this.dialog = DialogUtil.initDialog(context, R.layout.wy_dialog_comment_list, Gravity.BOTTOM, true, true, onMyListener = onMyListener)
        // Retrying from the first-load view asks the caller to load again with type 0, the same
        // request as pull-to-refresh.
        firstLoadView = FirstLoadView(dialog.findViewById(R.id.wy_dialog_comment_list_5), object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                onMyListener.back(0)
            }
        })
        refreshLayout = dialog.findViewById<SmartRefreshLayout>(R.id.wy_dialog_comment_list_4).apply {
            ViewUtil.initSmartRefreshLayout(this, 1)
            this.setOnRefreshListener {
                onMyListener.back(0)
            }
        }

        commentAdapter = VideoCommentListDialogAdapter(object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                // Both positions are stored before the reply's id is forwarded, so likeReplyItem
                // can later find that reply inside its parent.
                if (type == 4 && any is VideoReplyCommentClickBean) {//回复条目点击
                    clickPosition = any.parentClickPosition
                    replyClickPosition = any.clickPosition
                    onMyListener.back(4, any.id)
                }
                // Forwards a new VideoListCommentReplyM built from the parent position and the
                // reply's pid and nickname.
                if (type == 2 && any is VideoListCommentReplyM) {//点击回复
                    clickPosition = any.parentClickPosition
                    onMyListener.back(2, null, VideoListCommentReplyM(clickPosition, any.pid, any.nickname))
                }
            }
        }).apply {
            this.addChildClickViewIds(R.id.wy_adapter_vcld_11, R.id.wy_adapter_vcld_13, R.id.wy_adapter_vcld_0, R.id.wy_adapter_vcld_1)
            this.setOnItemChildClickListener { adapter, view, position ->
                clickPosition = position
                // clickPosition is already updated even when the item is not a
                // VideoListCommentBean and the click is ignored.
                val item = adapter.getItem(position) as? VideoListCommentBean ?: return@setOnItemChildClickListener
                when (view.id) {
                    R.id.wy_adapter_vcld_11 -> {//展开
                        item.fold = false
                        adapter.notifyItemChanged(position)
                    }
                    R.id.wy_adapter_vcld_13 -> {//点赞
                        // An already liked comment (is_like "1") sends nothing, so this path
                        // requests a like at most once per comment.
                        if (item.is_like == "1") return@setOnItemChildClickListener
                        onMyListener.back(3, item.id)
                    }
                    R.id.wy_adapter_vcld_0, R.id.wy_adapter_vcld_1 -> {
                        UserHomeActivity.intentTo(context, item.uid)
                    }
                }
            }
            this.setOnItemClickListener { adapter, view, position ->//点击评论回复
                clickPosition = position
                val item = adapter.getItem(position) as? VideoListCommentBean ?: return@setOnItemClickListener
                // Tapping the row itself replies to that comment, using the comment's own id and
                // the author's nickname.
                onMyListener.back(2, null, VideoListCommentReplyM(position, item.id, item.userInfo?.nickname))
            }
        }

        dialog.findViewById<RecyclerView>(R.id.wy_dialog_comment_list_1).apply {
            this.layoutManager = LinearLayoutManager(context)
            this.adapter = commentAdapter
            ViewUtil.setEmptyView(commentAdapter, R.drawable.wy_empty_battle, "")
        }

        dialog.findViewById<View>(R.id.wy_dialog_comment_list_3).setOnClickListener {
            onMyListener.back(1)
        }

        commentCountText = dialog.findViewById(R.id.wy_dialog_comment_list_0)

        // The first-load state starts when the dialog is built, before the caller has supplied any
        // data.
        firstLoadView?.firstLoad()
    }

    private fun show() {
        // upUid is passed to the adapter on every show, before the dialog appears.
        commentAdapter?.setUpUid(upUid)
        dialog.show()
    }

    //刷新列表
    fun setData(bean: VideoListCommentM?) {
        this.bean = bean
        commentCountText?.text = "共${FormatUtil.formatNumber(bean?.total)}条评论"
        val data = bean?.list

        data?.forEach { item ->
            if (item == null) return@forEach
            // A comment with more than two replies starts folded, for example 3 replies gives fold
            // true and 2 leave it unchanged. Every setData folds again, and the expand click
            // unfolds one row.
            if ((item.reply?.size ?: 0) > 2) {
                item.fold = true
            }
        }

        // Replaces the whole list rather than appending to it.
        commentAdapter?.setList(data)
        refreshLayout?.finishRefresh()
        firstLoadView?.loadSuccess()
    }

    fun insertComment(data: VideoListCommentBean?) {
    }

    fun likeItem() {
        ToastUtil.instance.showSubmit("点赞")
        commentAdapter?.let { adapter ->
            val item = adapter.getItem(clickPosition)
            if (item != null) {
                item.is_like = "1"
                // likenums is parsed with Utils.parseLong, incremented and stored back as text; if
                // "12" parses to 12, it becomes "13".
                item.likenums = (Utils.parseLong(item.likenums) + 1).toString()
                adapter.notifyItemChanged(clickPosition)
            }
        }
    }

    fun likeReplyItem() {
        ToastUtil.instance.showSubmit("点赞")
        commentAdapter?.let { adapter ->
            val item = adapter.getItem(clickPosition)//父条目
            // Picks the reply at replyClickPosition from the parent at clickPosition, both taken
            // from the last type 4 click, then redraws the whole parent row.
            val replyItem = item?.reply?.let { it[replyClickPosition] }//回复条目
            replyItem?.is_like = "1"
            replyItem?.likenums = (Utils.parseLong(replyItem?.likenums) + 1).toString()
            adapter.notifyItemChanged(clickPosition)
        }
    }

    /**
     * Ends both loading indicators and leaves the current list unchanged.
     */
    fun loadFail() {
        firstLoadView?.loadFail()
        refreshLayout?.finishRefresh()
    }

}
