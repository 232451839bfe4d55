/*
 * Wraps a bottom-anchored comment-list dialog and turns its taps into numbered events on the
 * host's ResultCallback. Event 0 asks for a reload, 1 comes from one header view, 2 names a reply
 * target, and 3 and 4 ask to like a comment or a reply by id. The adapter listeners record
 * parentPosition and replyPosition as they fire. The host must therefore answer a like event by
 * calling onCommentLiked or onReplyLiked, which update the item at those stored positions. Loaded
 * pages come back through setData or showComments and failures through onLoadFailed, while obtain
 * reuses an existing dialog for the same target.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.VideoCommentAdapter
import app.ui.widget.StateView
import app.util.FormatUtils
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.UserHomeActivity
import com.pelsalix.rouge.model.VideoListCommentBean
import com.pelsalix.rouge.model.VideoListCommentM
import com.pelsalix.rouge.model.VideoListCommentReplyM
import com.pelsalix.rouge.model.VideoReplyCommentClickBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.chad.library.adapter.base.listener.OnItemChildClickListener

class CommentDialog2(
        context: Context,
        callback: ResultCallback
) {
    /**
     * obtain compares this to decide whether an existing dialog can be shown again instead of
     * building a new one.
     */
    var targetId: String? = null
    /**
     * Handed to the adapter as its currentUserId each time show runs.
     */
    var tag: String? = null

    /**
     * Adapter position of the last tapped top-level comment; likeComment and likeReply read it
     * after the host's like request returns.
     */
    private var parentPosition: Int = 0
    /**
     * Index inside that comment's reply list, set only by a reply like event (type 4).
     */
    private var replyPosition: Int = 0

    private var loadingHelper: StateView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var adapter: VideoCommentAdapter? = null
    private var titleView: TextView? = null

    private val dialog: Dialog = DialogFactory.createDialog(context, R.layout.wy_dialog_comment_list, Gravity.BOTTOM, true, true, onMyListener = callback)

    init {
        // Retrying from the state view raises the same reload event (type 0) as pull-to-refresh.
        val loading = StateView(dialog.findViewById<View>(R.id.wy_dialog_comment_list_5), object : ResultCallback {
            override fun onResult(type: Int, message: String?, data: Any?) {
                callback.onResult(0)
            }
        })
        this.loadingHelper = loading

        val refreshLayout = dialog.findViewById<SmartRefreshLayout>(R.id.wy_dialog_comment_list_4)
        ViewHelper.setupRefreshHeader(refreshLayout, 1)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                callback.onResult(0)
            }
        })
        this.refreshLayout = refreshLayout

        val adapter0 = VideoCommentAdapter(object : ResultCallback {
            override fun onResult(type: Int, message: String?, data: Any?) {
                // A reply like carries both positions so that likeReply can later find the reply
                // as reply[replyPosition] of the comment at parentPosition.
                if (type == 4 && data is VideoReplyCommentClickBean) {
                    parentPosition = data.parentClickPosition
                    replyPosition = data.clickPosition
                    callback.onResult(4, data.id)
                }
                if (type == 2 && data is VideoListCommentReplyM) {
                    parentPosition = data.parentClickPosition
                    // Rebuilt so the position sent to the host is the parent comment's position;
                    // the reply's pid and nickname are passed through unchanged.
                    callback.onResult(2, data = VideoListCommentReplyM(parentPosition, data.pid, data.nickname))
                }
            }
        })

        adapter0.addChildClickViewIds(R.id.wy_adapter_vcld_11, R.id.wy_adapter_vcld_13, R.id.wy_adapter_vcld_0, R.id.wy_adapter_vcld_1)
        adapter0.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Recorded before the item type check, so a later onCommentLiked acts on this row.
                this@CommentDialog2.parentPosition = position
                val item = adapter.getItem(position)
                if (item !is VideoListCommentBean) return

                when (view.id) {
                    R.id.wy_adapter_vcld_0, R.id.wy_adapter_vcld_1 -> {
                        UserHomeActivity.launch(context, item.uid)
                    }
                    R.id.wy_adapter_vcld_13 -> {
                        // An already liked comment (is_like "1") raises no event, so it cannot be
                        // liked twice from here.
                        if (item.is_like == "1") return
                        callback.onResult(3, item.id)
                    }
                    R.id.wy_adapter_vcld_11 -> {
                        // Unfolding stays local: only this row is redrawn and no event reaches the
                        // host.
                        item.isFold = false
                        adapter.notifyItemChanged(position)
                    }
                }
            }
        })

        adapter0.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                this@CommentDialog2.parentPosition = position
                val item = adapter.getItem(position)
                if (item !is VideoListCommentBean) return

                // Tapping the row itself starts a reply to that comment, addressed by its id and
                // the author's nickname.
                callback.onResult(2, data = VideoListCommentReplyM(position, item.id, item.userInfo?.nickname))
            }
        })
        this.adapter = adapter0

        val recyclerView = dialog.findViewById<RecyclerView>(R.id.wy_dialog_comment_list_1)!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter0

        ViewHelper.setEmptyView(adapter0, R.drawable.wy_empty_battle, "")

        dialog.findViewById<View>(R.id.wy_dialog_comment_list_3)!!.setOnClickListener { callback.onResult(1) }

        titleView = dialog.findViewById<TextView>(R.id.wy_dialog_comment_list_0)

        // The state view is switched on at creation; finishLoading, showComments or a failed first
        // page later dismiss it.
        loading.showContent()
    }

    fun finishLoading() {
        loadingHelper?.dismiss()
        refreshLayout?.finishRefresh()
    }

    fun likeComment() {
        ToastUtil.getInstance().showLiked("点赞")
        val adapter = this.adapter ?: return
        adapter.getItem(parentPosition)?.apply {
            is_like = "1"
            // likenums is a string, so it is parsed, raised by one and written back; "41" becomes
            // "42".
            likenums = (Utils.parseLongOrDefault(likenums) + 1L).toString()
            adapter.notifyItemChanged(parentPosition)
        }
    }

    fun likeReply() {
        ToastUtil.getInstance().showLiked("点赞")
        val adapter = this.adapter ?: return
        val item = adapter.getItem(parentPosition)
        (if (item != null) item.reply?.get(replyPosition) else null)?.apply {
            is_like = "1"
            likenums = (Utils.parseLongOrDefault(likenums) + 1L).toString()
        }
        adapter.notifyItemChanged(parentPosition)
    }

    fun showComments(data: VideoListCommentM?) {
        titleView?.text = "共${FormatUtils.formatCount(data?.total)}条评论"

        // 折叠评论
        val comments = data?.list
        // A comment with more than two replies starts folded: three replies fold, two do not; the
        // fold toggle on a row clears the flag.
        comments?.takeIf { it.isNotEmpty() }?.forEach { sup ->
            if ((sup?.reply?.size ?: 0) > 2) sup?.isFold = true
        }

        adapter?.setList(comments)

        refreshLayout?.finishRefresh()
        loadingHelper?.dismiss()
    }

    fun isShowing() = dialog.isShowing

    fun onCommentLiked() = likeComment()

    fun onReplyLiked() = likeReply()

    /** A failed page: a first page just ends the loading state, a further page marks load-more failed. */
    fun onLoadFailed(isLoad: Boolean) {
        if (isLoad) adapter?.loadMoreModule?.loadMoreFail() else finishLoading()
    }

    /** A first page replaces the list; a further page is appended, and a page under [pageSize] ends paging. */
    fun setData(data: VideoListCommentM?, isLoad: Boolean, pageSize: Int) {
        if (!isLoad) {
            showComments(data)
            return
        }
        val comments = data?.list
        // Appended pages get the same fold rule that showComments applies to a first page.
        comments?.forEach { if ((it.reply?.size ?: 0) > 2) it.isFold = true }
        if (!comments.isNullOrEmpty()) adapter?.addData(comments)
        // With pageSize 20, a page of 12 ends load-more and a page of 20 leaves it open for
        // another request; an empty or null page also ends it.
        if ((comments?.size ?: 0) < pageSize) adapter?.loadMoreModule?.loadMoreEnd() else adapter?.loadMoreModule?.loadMoreComplete()
    }

    fun show() {
        // Refreshed on every show, including when obtain reshows a reused dialog.
        adapter?.currentUserId = tag
        dialog.show()
    }

    companion object {
        fun obtain(
                oldDialog: CommentDialog2?,
                activity: FragmentActivity?,
                targetId: String?,
                tag: String?,
                onMyListener: ResultCallback
        ): CommentDialog2? {
            // An empty or null target gives no dialog. A target equal to oldDialog's reshows that
            // dialog without touching its tag; otherwise a new dialog needs an activity and is
            // shown at once.
            if (targetId.isNullOrEmpty()) return null
            return when {
                oldDialog?.targetId == targetId -> {
                    oldDialog?.also { it.show() }
                }
                activity == null -> null
                else -> {
                    CommentDialog2(activity, onMyListener).also {
                        it.targetId = targetId
                        it.tag = tag
                        it.show()
                    }
                }
            }
        }
    }
}
