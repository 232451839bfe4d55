/*
 * Shows one user's posts in a pull-to-refresh, paged list and lets the viewer like, share, delete
 * or re-edit them. Taps go from the adapter's click listeners into dialogs and view-model calls.
 * Replies come back through LiveData observers set up in loadData, which update the adapter, the
 * page counter and the host activity. Refresh and load-more share one list observer, which tells
 * them apart by whether the adapter's load-more module is loading, so a refresh asked for during a
 * load-more waits in pendingRefresh. Like and delete replies act on clickedPosition, and RxBus
 * status events go through PostUpdateViewModel back to single rows.
 */
package app.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.activity.PostInfoActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.SendPostActivity
import com.pelsalix.rouge.activity.UserHomeActivity
import com.pelsalix.rouge.model.BbsBean
import com.pelsalix.rouge.model.ChoosePictureBean
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.model.HotTopicBean
import com.pelsalix.rouge.model.RxChangeStatusModel
import com.pelsalix.rouge.model.SendPostM
import com.pelsalix.rouge.model.ShareM
import androidx.lifecycle.ViewModelProvider
import kotlin.properties.Delegates
import rx.Subscription
import rx.functions.Action1

/**
 * Meant to be created through newInstance, because createContentView reads uid and isMyself from
 * the argument bundle under the keys newInstance writes.
 */
class UserHomePostFragment2 : BaseFragment() {

    /**
     * Set in createContentView from the arguments, and reading it before that throws, as with any
     * lateinit property.
     */
    private lateinit var uid:String

    /**
     * Next page to request on load-more: a refresh leaves it at 2, and each non-empty load-more
     * reply adds one.
     */
    private var page = 1
    /**
     * Set when a refresh is asked for during a load-more; the list observer clears it and runs the
     * refresh after that load-more reply.
     */
    private var pendingRefresh = false

    /**
     * Delegates.notNull makes any read before createContentView assigns it throw.
     */
    var isMyself: Boolean by Delegates.notNull()

    private var refreshLayout: SmartRefreshLayout? = null
    private var viewModel: UserHomePostViewModel? = null

    private var postQuickAdapter: CommunityAdapter2?=null

    private var changeStatusViewModel: PostUpdateViewModel? = null

    private var loadingDialog: LoadingDialog?=null

    /**
     * Row of the last tap; the like and delete observers read it when the reply arrives, not when
     * the request is sent.
     */
    private var clickedPosition = 0
    /**
     * Passed back into DialogFactory the next time the dialog is shown, and set to null in the
     * dialog's callback.
     */
    private var actionDialog: Dialog?=null
    private var optionsDialog: Dialog?=null
    private var confirmDialog: Dialog?=null
    private var sharePopup: ShareDialog?=null

    private var rejectDialog: Dialog?=null

    /**
     * Kept so onDestroy can unsubscribe from RxBus.
     */
    private var rxSubscription: Subscription?=null

    /**
     * Rewrites status "0" to "1" on each post, then appends the posts after the current rows with
     * addData; the load-more path uses it, and a null list adds nothing.
     */
    private fun replacePosts(data: List<BbsBean>?) {
        if (data != null && data.isNotEmpty()) {
            for (item in data) {
                if (item?.status == "0") {
                    item.status = "1"
                }
            }
        }
        postQuickAdapter?.addData(data.orEmpty())
    }

    /**
     * Same status rewrite, but setList swaps out the whole list; the refresh path uses it.
     */
    private fun appendPosts(data: List<BbsBean>?) {
        if (data != null && data.isNotEmpty()) {
            for (item in data) {
                if (item?.status == "0") {
                    item.status = "1"
                }
            }
        }
        postQuickAdapter?.setList(data)
    }

    /**
     * Reads the two arguments written by newInstance, then inflates the layout.
     */
    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        uid = Utils.getBundleString(arguments, "uid")
        isMyself = Utils.getBundleBoolean(arguments, "isMyself")
        return inflateLayout(R.layout.wy_fragment_user_home_post,inflater,container,savedInstanceState)
    }

    override fun loadData() {
        refreshLayout = view?.findViewById(R.id.wy_fragment_uhp_0)
        refreshLayout?.let { ViewHelper.setupRefreshHeader(it, 1) }
        // Pull-to-refresh always reloads from page 1.
        refreshLayout?.setOnRefreshListener {
            loadPosts(false)
        }

        val loadingView: View? = view?.findViewById(R.id.wy_fragment_uhp_2)
        // Retry from the error state runs a refresh.
        val loadingHelper = StateView(loadingView,ResultCallback { _, _, _ ->
            loadPosts(false)
        })

        this.loadingHelper = loadingHelper

        postQuickAdapter = CommunityAdapter2(true)
        postQuickAdapter?.loadMoreModule?.loadMoreView = LoadMoreFooter()
        // Load-more asks for the page currently held in page.
        postQuickAdapter?.loadMoreModule?.setOnLoadMoreListener {
            loadPosts(true)
        }

        // Only these three child views send child-click events, and each branch below looks the
        // post up again by position.
        postQuickAdapter?.addChildClickViewIds(R.id.wy_adapter_cf_17,R.id.wy_adapter_cf_12, R.id.wy_adapter_cf_16)

        // Stores the row first, because the like observer later reads clickedPosition.
        postQuickAdapter?.setOnItemChildClickListener { adapter, view, position ->
            clickedPosition = position
            when (view.id) {
                R.id.wy_adapter_cf_17-> {
                    (adapter.getItem(position) as? BbsBean)?.let {
                        showOptionsMenu(it,position)
                    }
                }
                R.id.wy_adapter_cf_12-> {
                    (adapter.getItem(position) as? BbsBean)?.let {
                        diggPost(it,position)
                    }
                }
                R.id.wy_adapter_cf_16-> {
                    (adapter.getItem(position) as? BbsBean)?.let {
                        // Only rejected posts (status "2") show the reject reason; for other
                        // statuses the tap does nothing.
                        if (it.status == "2") {
                            rejectDialog = DialogFactory.showRejectReasonDialog(rejectDialog,context,it.reject_reason,"知道了",ResultCallback { _, _, _ ->
                                rejectDialog = null
                            })
                        }
                    }
                }
            }
        }

        // A row tap goes through openPostDetail, which picks the action by status.
        postQuickAdapter?.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as? BbsBean)?.let {
                openPostDetail(it,position)
            }
        }

        val recyclerView = view?.findViewById<RecyclerView>(R.id.wy_fragment_uhp_1)

        recyclerView?.layoutManager = LinearLayoutManager(recyclerView?.context)
        recyclerView?.adapter = postQuickAdapter

        // The empty-state text differs between the user's own profile and someone else's.
        if (isMyself) {
            ViewHelper.setEmptyView(postQuickAdapter, R.drawable.wy_empty_11, "你还未发帖，快去发帖吧")
        } else {
            ViewHelper.setEmptyView(postQuickAdapter, R.drawable.wy_empty_11, "暂无帖子")
        }

        viewModel = ViewModelProvider(this).get(UserHomePostViewModel::class.java)
        viewModel?.run {
            // A reply counts as load-more when the adapter's load-more module is still loading at
            // the time it arrives; otherwise it is treated as a refresh.
            postListResult.observe(this@UserHomePostFragment2) {
                if (postQuickAdapter?.loadMoreModule?.isLoading == true) {
                    if (it.error_code == 0) {
                        val postList = it.data?.list
                        // An empty or missing page ends load-more and leaves page unchanged. A
                        // non-empty page advances it: after a refresh page is 2, this request
                        // asked for 2, and page becomes 3.
                        if (postList == null || postList.isEmpty()) {
                            postQuickAdapter?.loadMoreModule?.loadMoreEnd()
                        } else {
                            page++
                            replacePosts(postList)
                            postQuickAdapter?.loadMoreModule?.loadMoreComplete()
                        }
                    } else {
                        // On failure page is not advanced, so the next load-more asks for the same
                        // page again.
                        postQuickAdapter?.loadMoreModule?.loadMoreFail()
                    }
                    // The deferred refresh runs only after loadMoreEnd, loadMoreComplete or
                    // loadMoreFail has been called for this reply.
                    if (pendingRefresh) {
                        pendingRefresh = false
                        loadPosts(false)
                    }
                } else {
                    // Refresh path: the refresh header is closed whether or not the request
                    // succeeded.
                    refreshLayout?.finishRefresh()
                    if (it.error_code == 0) {
                        loadingHelper.dismiss()
                        // On success the list is replaced, and total_diggnums goes to the host
                        // activity when it is a UserHomeActivity.
                        appendPosts(it.data?.list)
                        (activity as? UserHomeActivity)?.updatePostCount(it.data?.total_diggnums)
                    } else {
                        // The error state offers the retry wired to the StateView callback above.
                        loadingHelper.showRequestError()
                    }
                }
            }

            likeResult.observe(this@UserHomePostFragment2) {
                // The dialog is hidden for every reply, but only a success changes the row.
                loadingDialog?.hide()
                if (it.error_code == 0) {
                    ToastUtil.lazyInstance.showLiked("点赞")
                    onDiggSuccess(clickedPosition)
                }
            }

            // On success removes the post at clickedPosition and posts status "2" with its id on
            // RxBus.
            deleteResult.observe(this@UserHomePostFragment2) {
                loadingDialog?.hide()
                if (it.error_code == 0) {
                    ToastUtil.lazyInstance.showLiked("删除")
                    postQuickAdapter?.let { adapter ->
                        (adapter.getItem(clickedPosition) as? BbsBean)?.let { data ->
                            adapter.remove(data)
                            RxBus.lazyInstance.postStatusWithText("2",data.id)
                        }
                    }
                }
            }
        }

        changeStatusViewModel = ViewModelProvider(this).get(PostUpdateViewModel::class.java)
        changeStatusViewModel?.run {
                // Code 1 redraws and code 2 removes the row whose index is in data; 0 is used when
                // data is null.
                getPositionLiveData().observe(this@UserHomePostFragment2) {
                    if (it?.error_code == 1) {
                        postQuickAdapter?.notifyItemChanged(it.data?:0)
                    } else if (it?.error_code == 2) {
                        postQuickAdapter?.removeAt(it.data?:0)
                    }
                }
        }

        // Only events of type 1 or 7 go on to updateItemInList, together with the adapter.
        rxSubscription = RxBus.lazyInstance.subscribe(RxChangeStatusModel::class.java,object : Action1<RxChangeStatusModel> {
            override fun call(t: RxChangeStatusModel) {
                if (t.type == 1 || t.type == 7) {
                    changeStatusViewModel?.updateItemInList(t.type,t.id,t.sure,t.number,postQuickAdapter)
                }
            }
        })

        loadingHelper.showContent()

    }

    /**
     * Load-more sends page unchanged, and the list observer advances it on a non-empty reply.
     */
    private fun loadPosts(loadMore: Boolean) {
        if (loadMore) {
            viewModel?.loadPostList(isMyself,uid,page,null)
        } else if (postQuickAdapter?.loadMoreModule?.isLoading == true) {
            // A refresh asked for while a load-more is pending waits for that load-more reply.
            pendingRefresh = true
        } else {
            // Refresh asks for page 1 and sets page to 2 at once, ready for the first load-more.
            page = 1
            viewModel?.loadPostList(isMyself,uid,page,null)
            page++
        }
    }

    /**
     * Also sets clickedPosition because showOptionsMenu and diggPost reach it too. Status "0"
     * shows an audit toast, "2" opens the reject/edit menu, and any other status opens
     * PostInfoActivity.
     */
    private fun openPostDetail(bean: BbsBean, position: Int) {
        clickedPosition = position
        when (bean.status) {
            "0" -> {
                ToastUtil.lazyInstance.showAuditPending()
            }
            // "2": the post was rejected
            "2" -> {
                showRejectOrEditMenu(bean)
            }
            else -> {
                PostInfoActivity.start(context, bean.id, bean.source, "1")
            }
        }
    }

    /**
     * Pending or rejected posts get the same handling as a row tap instead of the share/delete
     * menu.
     */
    private fun showOptionsMenu(b: BbsBean, i: Int) {
        if (b.status == "0" || b.status == "2") {
            openPostDetail(b,i)
        } else {
            // Only requestCode 1 is acted on, by matching the chosen item's label, and every
            // callback clears optionsDialog.
            optionsDialog = DialogFactory.showShareDeleteDialog(optionsDialog,context, ResultCallback { requestCode, msg, _ ->
                if (requestCode == 1) {
                    when(msg) {
                        "分享帖子" -> {
                            // The share payload is built from the post's content, share link and
                            // share image.
                            val shareM = ShareM("0","1","示例论坛",b.content,b.share_link,b.share_img,null,null)
                            sharePopup = ShareDialog.show(sharePopup,activity,shareM)
                        }
                        "删除帖子" -> {
                            requestShowDeleteConfirm(b.id)
                        }
                    }
                }
                optionsDialog = null
            })
        }
    }

    /**
     * Pending or rejected posts go to openPostDetail. A like is sent only when the user is logged
     * in and is_digg is "0", so tapping an already-liked post does nothing.
     */
    private fun diggPost(bean: BbsBean, i: Int) {
        if (bean.status == "0" || bean.status == "2") {
            openPostDetail(bean,i)
        } else {
            if (UserPrefs.instance.isLogin()) {
                if (bean.is_digg == "0") {
                    requestDigg(bean.id,bean.source)
                }
            } else {
                LoginActivity.start(context)
            }
        }
    }

    /**
     * Reuses the loading dialog field through the factory and passes it to the view model; the
     * likeResult observer hides it.
     */
    private fun requestDigg(id: String?, source: String?) {
        loadingDialog = LoadingDialog.factory.obtain(loadingDialog,context)
        viewModel?.likePost(loadingDialog,id,source)
    }

    /**
     * Updates the row locally instead of reloading it: is_digg becomes "1" and diggnums is parsed
     * with Utils.toLongOr and raised by one, so "12" becomes "13".
     */
    private fun onDiggSuccess(position: Int) {
        postQuickAdapter?.let {
            (it.getItem(position) as? BbsBean)?.let { data ->
                data.is_digg = "1"
                data.diggnums = (Utils.toLongOr(data.diggnums)+1).toString()
                it.notifyItemChanged(position)
            }
        }
        (activity as? UserHomeActivity)?.resetState()
    }

    /**
     * Shared by the options menu and the reject/edit menu, and only requestCode 1 leads to
     * deletePost.
     */
    private fun requestShowDeleteConfirm(id: String?) {
        confirmDialog = DialogFactory.showTwoButtonDialog(confirmDialog,context,
            "是否删除该帖子",
            "取消",
            "确定",
            ResultCallback { requestCode, _, _ ->
                if (requestCode == 1) {
                    deletePost(id)
                }
                confirmDialog = null
            })
    }

    /**
     * The deleteResult observer hides the loading dialog and removes the row.
     */
    private fun deletePost(id: String?) {
        loadingDialog = LoadingDialog.factory.obtain(loadingDialog,context)
        viewModel?.deletePost(loadingDialog,id)
    }

    /**
     * Menu for rejected posts: show the reason, re-edit, or delete.
     */
    private fun showRejectOrEditMenu(b: BbsBean) {
        actionDialog = DialogFactory.showActionMenu(actionDialog,context,ResultCallback { requestCode, msg, _ ->
            if (requestCode == 1) {
                when(msg) {
                    "驳回原因" -> {
                        rejectDialog = DialogFactory.showRejectReasonDialog(rejectDialog,context,b.reject_reason,"知道了",ResultCallback { _, _, _ ->
                            rejectDialog = null
                        })
                    }
                    "重新编辑" -> {
                        // A non-empty video_url gives one video entry. Otherwise type_data is
                        // split on commas into image entries, so "a.jpg,b.jpg" gives two, and a
                        // null or empty type_data gives no media.
                        val videoList = b.video_url
                        val picBean: ChoosePictureBean? = if (videoList == null || videoList.isEmpty()) {
                            if (b.type_data == null || b.type_data?.isEmpty() == true) {
                                null
                            } else {
                                val urls = b.type_data?.split(",")
                                if (urls?.isNotEmpty() == true) {
                                    val picInfoBeans = arrayListOf<ChoosePictureInfoBean>()
                                    val fileBean = ChoosePictureBean(picInfoBeans)
                                    urls.forEach { url ->
                                        fileBean.images.add(ChoosePictureInfoBean(path = url,uploadPath = url,isVideo = false,pathFrom = 1))
                                    }
                                    fileBean
                                } else null
                            }
                        } else {
                            val picInfoBeans = arrayListOf<ChoosePictureInfoBean>()
                            val fileBean = ChoosePictureBean(picInfoBeans)
                            fileBean.images.add(
                                ChoosePictureInfoBean(
                                    path = b.video_url ?: "",
                                    uploadPath = b.video_url ?: "",
                                    isVideo = true,
                                    pathFrom = 1
                                )
                            )
                            fileBean
                        }
                        // Topics parsed from b.topics are copied into HotTopicBean by id and
                        // title; a null result leaves the list empty.
                        val checkedTopics = arrayListOf<HotTopicBean>()
                        Utils.parseTopics(b.topics)?.let { topics ->
                            if (topics.isNotEmpty()) {
                                topics.forEach { check ->
                                    checkedTopics.add(HotTopicBean(check.id,check.title))
                                }
                            }
                        }
                        // Bundles the text, ids, topics and media for SendPostActivity.
                        val sendPostM = SendPostM(1,b.content,b.id,b.record_id,checkedTopics,picBean)
                        SendPostActivity.start(requireContext(),sendPostM)
                    }
                    "删除帖子" -> {
                        requestShowDeleteConfirm(b.id)
                    }
                }
            }
            actionDialog = null
        })
    }

    /**
     * The RxBus subscription made in loadData stays active until the fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.lazyInstance.unsubscribe(rxSubscription)
    }

    companion object {
        /**
         * Writes the keys that createContentView reads, and a null uid is stored as given.
         */
        fun newInstance(uid: String?,isMyself: Boolean): UserHomePostFragment2{
            val args = Bundle()
            args.putString("uid",uid)
            args.putBoolean("isMyself",isMyself)
            val fragment = UserHomePostFragment2()
            fragment.arguments = args
            return fragment
        }
    }
}
