/*
 * Shows one user's posts as a paged, pull-to-refresh list and handles per-post actions: like,
 * share, delete, view the reject reason and re-edit. A refresh or retry calls loadPosts(false) and
 * the footer calls loadPosts(true). Both send a request through UserHomePostViewModel, and one
 * observer of postListResult either replaces or appends rows, depending on whether the footer is
 * loading when the response arrives. Clicks record the row index in `position`, and the like and
 * delete observers later use that index. Bus events of type 8 or 9 go through PostUpdateViewModel,
 * whose position LiveData then refreshes or removes a row.
 */
package app.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.activity.PostInfoActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.SendPostActivity
import com.pelsalix.rouge.activity.UserHomeActivity
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.BbsBean
import com.pelsalix.rouge.model.ChoosePictureBean
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.model.HotTopicBean
import com.pelsalix.rouge.model.RxChangeStatusModel
import com.pelsalix.rouge.model.SendPostM
import com.pelsalix.rouge.model.ShareM
import com.pelsalix.rouge.model.UserHomePostFragmentM
import app.adapter.CommunityAdapter2
import app.cache.UserPrefs
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.dialog.ShareDialog
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.RxBus
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.PostUpdateViewModel
import app.viewmodel.UserHomePostViewModel
import rx.Subscription
import rx.functions.Action1
import kotlin.properties.Delegates

/**
 * Reads `uid` and `isMyself` from the arguments set by Factory.newInstance, so it must be created
 * through that method or given the same "uid" and "isMyself" keys.
 */
class UserHomePostFragment3 : BaseFragment() {

    /**
     * Is lateinit and set in createContentView, so loadPosts must not run before that or it
     * throws.
     */
    private lateinit var uid: String
    private var adapter: CommunityAdapter2? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var viewModel: UserHomePostViewModel? = null
    private var statusViewModel: PostUpdateViewModel? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Holds the row of the last clicked post; the like and delete observers use it, so it has to
     * be set before those requests are sent.
     */
    private var position = 0
    /**
     * Each dialog field is passed back into its DialogFactory call and set to null in that
     * dialog's result callback.
     */
    private var actionDialog: Dialog? = null
    private var moreDialog: Dialog? = null
    private var deleteDialog: Dialog? = null
    private var shareDialog: ShareDialog? = null
    private var rejectDialog: Dialog? = null
    private var busSubscription: Subscription? = null
    /**
     * Holds the next page to request; loadPosts and the load-more observer keep it ahead of the
     * page just requested.
     */
    private var page = 1
    /**
     * Delegates.notNull throws IllegalStateException if isMyself is read before createContentView
     * assigns it.
     */
    private val isMyselfDelegate = Delegates.notNull<Boolean>()
    private var isMyself by isMyselfDelegate

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        uid = Utils.getBundleString(arguments, "uid")
        isMyself = Utils.getBundleBoolean(arguments, "isMyself")
        return inflateLayout(R.layout.wy_fragment_user_home_post, inflater, container, savedInstanceState)
    }

    /**
     * Wires the refresh header, the retry state view, the adapter and its click handlers, the
     * ViewModel observers and the bus subscription, then shows the content state.
     */
    override fun loadData() {
        val root = this.view
        val refreshView = root?.findViewById<SmartRefreshLayout>(R.id.wy_fragment_uhp_0)
        refreshView?.let {
            ViewHelper.setupRefreshHeader(it, 1)
            it.setOnRefreshListener(object : OnRefreshListener { override fun onRefresh(layout: RefreshLayout) { loadPosts(false) } })
        }
        refreshLayout = refreshView
        loadingHelper = StateView(root?.findViewById<View>(R.id.wy_fragment_uhp_2), object : ResultCallback {
            override fun onResult(code: Int, text: String?, extra: Any?) { loadPosts(false) }
        })
        val listAdapter = CommunityAdapter2(true).apply {
            this.loadMoreModule.loadMoreView = LoadMoreFooter()
            this.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() { loadPosts(true) }
            })
            // Only these three child view ids reach the child click listener below; clicks on
            // other children are not passed to it.
            addChildClickViewIds(R.id.wy_adapter_cf_17, R.id.wy_adapter_cf_12, R.id.wy_adapter_cf_16)
            setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, childView: View, position: Int) {
                    // Records the clicked row before any dialog opens, so a later like or delete
                    // result acts on this row.
                    this@UserHomePostFragment3.position = position
                    val item = adapter.getItem(position)
                    if (item !is BbsBean) return
                    val post = item
                    when (childView.id) {
                        // For a post with status "2", opens a dialog that shows the reject reason
                        // with one button.
                        R.id.wy_adapter_cf_16 -> {
                            if (post.status == "2") {
                                rejectDialog = DialogFactory.showRightButtonDialog(rejectDialog, context, post.reject_reason, "知道了", object : ResultCallback {
                                    override fun onResult(code: Int, text: String?, extra: Any?) { rejectDialog = null }
                                })
                            }
                        }
                        // A post with status "1" gets the share/delete menu and a post with status
                        // "2" gets the reject-action dialog; other statuses do nothing.
                        R.id.wy_adapter_cf_17 -> {
                            if (post.status == "1") {
                                moreDialog = DialogFactory.showShareDeleteDialog(moreDialog, context, object : ResultCallback {
                                    override fun onResult(code: Int, text: String?, extra: Any?) {
                                        // Acts only on code 1 with a non-null label; in every case
                                        // moreDialog is cleared afterwards.
                                        if (code == 1 && text != null) {
                                            when (text) {
                                                "删除帖子" -> confirmDeletePost(post.id)
                                                "分享帖子" -> shareDialog = ShareDialog.show(shareDialog, activity, ShareM("0", "1", post.title, post.content, post.share_link, post.share_img, null, null))
                                            }
                                        }
                                        moreDialog = null
                                    }
                                })
                            }
                            if (post.status == "2") showRejectReason(post)
                        }
                        // A guest is sent to login, and a logged-in user likes the post only when
                        // is_digg is "0", so a repeat tap on a liked post does nothing.
                        R.id.wy_adapter_cf_12 -> {
                            if (post.status == "1") {
                                if (UserPrefs.instance.isLogin()) {
                                    if (post.is_digg == "0") likePost(post.id, post.source)
                                } else LoginActivity.start(context)
                            }
                        }
                    }
                }
            })
            // A tap on the row itself goes through openPost, which also updates `position`.
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, itemView: View, position: Int) {
                    val item = adapter.getItem(position)
                    if (item !is BbsBean) return
                    openPost(item, position)
                }
            })
        }
        adapter = listAdapter
        val recycler = root?.findViewById<RecyclerView>(R.id.wy_fragment_uhp_1)
        recycler?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = listAdapter
        }
        if (isMyself) ViewHelper.setEmptyView(listAdapter, R.drawable.wy_empty_11, "你还未发酒评，快去发酒评吧")
        else ViewHelper.setEmptyView(listAdapter, R.drawable.wy_empty_11, "暂无酒评")
        // The ViewModel is scoped to this fragment, so its LiveData observers live as long as the
        // fragment's lifecycle.
        viewModel = ViewModelProvider(this).get(UserHomePostViewModel::class.java).apply {
            postListResult.observe(this@UserHomePostFragment3, object : Observer<BaseModel<UserHomePostFragmentM>> {
                override fun onChanged(result: BaseModel<UserHomePostFragmentM>) {
                    // A response that arrives while the footer is loading belongs to the next page
                    if (adapter?.loadMoreModule != null && adapter!!.loadMoreModule.isLoading) {
                        // Treats a null error_code as failure; only 0 counts as success.
                        val code = result.error_code
                        if (code != null && code == 0) {
                            // An empty or null page ends paging. A non-empty page moves `page`
                            // forward, so after a refresh (page 2) a successful load-more of page
                            // 2 leaves page at 3.
                            if (result.data?.list.isNullOrEmpty()) adapter?.loadMoreModule?.loadMoreEnd()
                            else {
                                page++
                                appendPosts(result.data!!.list)
                                adapter?.loadMoreModule?.loadMoreComplete()
                            }
                        } else adapter?.loadMoreModule?.loadMoreFail()
                    } else {
                        // Stops the refresh animation first so that it also ends on failure.
                        refreshLayout?.finishRefresh()
                        val code = result.error_code
                        if (code != null && code == 0) {
                            loadingHelper?.dismiss()
                            replacePosts(result.data?.list)
                            val host = activity
                            // Sends total_diggnums to the host only when the host is
                            // UserHomeActivity.
                            if (host is UserHomeActivity) host.updateReviewCount(result.data?.total_diggnums)
                        } else loadingHelper?.showRequestError()
                    }
                }
            })
            // The loading dialog is hidden on every result, but the toast and the row update
            // happen only on success.
            likeResult.observe(this@UserHomePostFragment3, object : Observer<BaseModel<Any>> {
                override fun onChanged(result: BaseModel<Any>) {
                    loadingDialog?.hide()
                    val code = result.error_code
                    if (code != null && code == 0) {
                        ToastUtil.getLazyInstance().showLiked("点赞")
                        markLiked(position)
                    }
                }
            })
            // On success, removes the post at `position` and broadcasts its id through RxBus with
            // status "6".
            deleteResult.observe(this@UserHomePostFragment3, object : Observer<BaseModel<Any>> {
                override fun onChanged(result: BaseModel<Any>) {
                    loadingDialog?.hide()
                    val code = result.error_code
                    if (code != null && code == 0) {
                        ToastUtil.getLazyInstance().showLiked("删除")
                        adapter?.let {
                            val item = it.getItem(position)
                            if (item is BbsBean) {
                                it.remove(item)
                                RxBus.getLazyInstance().postStatusWithText("6", item.id)
                            }
                        }
                    }
                }
            })
        }
        // Reads error_code as an action: 1 redraws the row whose index is in data and 2 removes
        // it, with a null index counting as 0.
        statusViewModel = ViewModelProvider(this).get(PostUpdateViewModel::class.java).apply {
            getPositionLiveData().observe(this@UserHomePostFragment3, object : Observer<BaseModel<Int>> {
                override fun onChanged(result: BaseModel<Int>) {
                    val action = result.error_code
                    if (action != null && action == 1) {
                        val nonNull = adapter ?: return
                        nonNull.notifyItemChanged(result.data ?: 0)
                    } else if (action != null && action == 2) {
                        val nonNull = adapter ?: return
                        nonNull.removeAt(result.data ?: 0)
                    }
                }
            })
        }
        // Only events of type 8 or 9 are forwarded, together with the adapter, to
        // updateItemInList; the subscription is released in onDestroy.
        busSubscription = RxBus.getLazyInstance().subscribe(RxChangeStatusModel::class.java, object : Action1<RxChangeStatusModel> {
            override fun call(event: RxChangeStatusModel) {
                val type = event.type
                if (type == 8 || type == 9) statusViewModel?.updateItemInList(event.type, event.id, event.sure, event.number, adapter)
            }
        })
        loadingHelper?.showContent()
    }

    /**
     * Rewrites every status "0" to "1" in place, so those posts get the status-"1" handling, then
     * replaces the whole list; a null list has count 0 and is passed on as is.
     */
    private fun replacePosts(list: List<BbsBean>?) {
        var index = 0
        var count = list?.size ?: 0
        while (index < count) {
            val item = list!![index]
            if (item.status == "0") item.status = "1"
            index++
        }
        adapter?.setList(list)
    }

    /**
     * Applies the same status "0"-to-"1" rewrite, then appends, treating null as an empty page.
     */
    private fun appendPosts(list: List<BbsBean>?) {
        var index = 0
        var count = list?.size ?: 0
        while (index < count) {
            val item = list!![index]
            if (item.status == "0") item.status = "1"
            index++
        }
        adapter?.addData(list.orEmpty())
    }

    /**
     * Changes only the local row (is_digg becomes "1" and the count goes up by one) rather than
     * reloading the list.
     */
    private fun markLiked(position: Int) {
        adapter?.let {
            val item = it.getItem(position)
            if (item is BbsBean) {
                item.is_digg = "1"
                // Adds one to the count as converted by Utils.toLongOrZero, so "12" becomes "13".
                item.diggnums = (Utils.toLongOrZero(item.diggnums) + 1).toString()
                it.notifyItemChanged(position)
            }
        }
        val host = activity
        // Calls resetSession on the host only when it is UserHomeActivity.
        if (host is UserHomeActivity) host.resetSession()
    }

    /**
     * Status "0" shows the audit-pending toast, "2" opens the reject-action dialog, and any other
     * status opens the post detail.
     */
    private fun openPost(post: BbsBean, position: Int) {
        this.position = position
        when (post.status) {
            "0" -> ToastUtil.getLazyInstance().showAuditPending()
            "2" -> showRejectReason(post)
            else -> PostInfoActivity.start(context, post.id, post.source, "1")
        }
    }

    /**
     * Offers delete, re-edit or view reason for a rejected post, and always clears actionDialog
     * once a result comes back.
     */
    private fun showRejectReason(post: BbsBean) {
        actionDialog = DialogFactory.showRejectDialog(actionDialog, context, object : ResultCallback {
            override fun onResult(code: Int, text: String?, extra: Any?) {
                if (code == 1 && text != null) {
                    when (text) {
                        "删除帖子" -> confirmDeletePost(post.id)
                        "重新编辑" -> {
                            // A non-empty video_url produces a single entry; otherwise type_data
                            // is split on commas, so "a.jpg,b.jpg" gives two entries that differ
                            // from the video entry only in the eighth argument (false instead of
                            // true).
                            val picture = if (!post.video_url.isNullOrEmpty()) ChoosePictureBean(arrayListOf()).apply {
                                images.add(ChoosePictureInfoBean(false, false, "other", post.video_url!!, post.video_url!!, 0, 0, true, 0L, 1))
                            } else if (!post.type_data.isNullOrEmpty()) {
                                val urls = post.type_data!!.split(",").toTypedArray()
                                if (urls.isNotEmpty()) ChoosePictureBean(arrayListOf()).apply {
                                    for (url in urls) {
                                        images.add(ChoosePictureInfoBean(false, false, "other", url, url, 0, 0, false, 0L, 1))
                                    }
                                } else null
                            } else null

                            // Copies each parsed topic's id and title into HotTopicBean; if
                            // parsing gives null or empty, the topic list is empty.
                            val topics = arrayListOf<HotTopicBean>()
                            val topicList = Utils.parseTopics(post.topics)
                            if (!topicList.isNullOrEmpty()) topicList.forEach { topic ->
                                topics.add(HotTopicBean(topic.id, topic.title))
                            }
                            // Bundles the post's content, id, record_id, topics and media for
                            // SendPostActivity; requireContext throws if the fragment is detached.
                            val con = SendPostM(1, post.content, post.id, post.record_id, topics, picture)
                            SendPostActivity.start(requireContext(), con)
                        }
                        "驳回原因" -> rejectDialog = DialogFactory.showRightButtonDialog(rejectDialog, context, post.reject_reason, "知道了", object : ResultCallback {
                            override fun onResult(code: Int, text: String?, extra: Any?) { rejectDialog = null }
                        })
                    }
                }
                actionDialog = null
            }
        }, "6")
    }

    /**
     * Deletes only when the confirm dialog returns code 1; any other result only clears
     * deleteDialog.
     */
    private fun confirmDeletePost(id: String?) {
        deleteDialog = DialogFactory.showConfirmDialog(deleteDialog, context, "是否删除该帖子", "取消", "确定", object : ResultCallback {
            override fun onResult(code: Int, text: String?, extra: Any?) {
                if (code == 1) deletePost(id)
                deleteDialog = null
            }
        })
    }

    /**
     * Reuses or creates the loading dialog and passes it to the ViewModel; the deleteResult
     * observer hides it.
     */
    private fun deletePost(id: String?) {
        loadingDialog = LoadingDialog.LoadingDialogFactory.getOrCreate(loadingDialog, context)
        viewModel?.deletePost(loadingDialog, id)
    }

    /**
     * A refresh resets page to 1, requests it, then moves page to 2, so the next load-more
     * requests page 2; an append requests the current page unchanged.
     */
    private fun loadPosts(append: Boolean) {
        if (append) viewModel?.loadPostList(isMyself, uid, page, "6")
        else {
            page = 1
            viewModel?.loadPostList(isMyself, uid, page, "6")
            page++
        }
    }

    private fun likePost(id: String?, source: String?) {
        loadingDialog = LoadingDialog.LoadingDialogFactory.getOrCreate(loadingDialog, context)
        viewModel?.likePost(loadingDialog, id, source)
    }

    /**
     * Releases the RxBus subscription that loadData created.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.getLazyInstance().unsubscribe(busSubscription)
    }

    companion object Factory {
        /**
         * Stores uid and isMyself under the keys that createContentView reads back; a null uid is
         * stored as null.
         */
        fun newInstance(uid: String?, isMyself: Boolean): UserHomePostFragment3 {
            val args = Bundle().apply {
                putString("uid", uid)
                putBoolean("isMyself", isMyself)
            }
            return UserHomePostFragment3().apply { arguments = args }
        }
    }
}
