package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CommunityAdapter2
import app.cache.UserPrefs
import app.dialog.LoadingDialog
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.RxBus
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.PostUpdateViewModel
import app.viewmodel.UserSocialViewModel
import app.viewmodel.WineCommentViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.activity.PostInfoActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.UserHomeActivity
import com.pelsalix.rouge.model.BbsBean
import com.pelsalix.rouge.model.RxChangeStatusModel
import androidx.lifecycle.ViewModelProvider
import rx.Subscription

class UserHomePostFragment : BaseFragment() {

    private var adapter: CommunityAdapter2? = null
    /**
     * Number of the next page to request; a refresh resets it to 1 and moves it to 2 at once,
     * while a load-more only moves it forward after a non-empty page comes back.
     */
    private var page = 1
    private var refreshLayout: SmartRefreshLayout? = null
    private val postViewModel by lazy { ViewModelProvider(this).get(WineCommentViewModel::class.java) }
    private val likeViewModel by lazy { ViewModelProvider(this).get(PostUpdateViewModel::class.java) }
    private var loadingDialog: LoadingDialog? = null
    /**
     * Row of the last child-view tap; the like and follow result observers act on this row, so it
     * must be set before any request they answer is sent.
     */
    private var clickedPosition = 0

    private var rxSubscription: Subscription? = null

    private val followViewModel by lazy { ViewModelProvider(this).get(UserSocialViewModel::class.java) }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflateLayout(R.layout.wy_include_refresh_recycler1, inflater, container, savedInstanceState)

    override fun loadData() {
        val view = getView()
        // Pulling to refresh always reloads from the first page.
        refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.wy_include_refresh_recycler1_0)?.apply {
            ViewHelper.setupRefreshHeader(this, 1)
            setOnRefreshListener { loadPosts(false) }
        }

        // The state view's retry callback ignores its arguments and reloads the first page.
        loadingHelper = StateView(view?.findViewById(R.id.wy_include_refresh_recycler1_2), object : ResultCallback {
            override fun onResult(code: Int, msg: String?, data: Any?) {
                loadPosts(false)
            }
        })

        adapter = CommunityAdapter2(isOpen = true).apply {
            loadMoreModule.loadMoreView = LoadMoreFooter()
            loadMoreModule.setOnLoadMoreListener { loadPosts(true) }
            // Only these three child views send taps to the child click listener below.
            addChildClickViewIds(R.id.wy_adapter_cf_0, R.id.wy_adapter_cf_12, R.id.wy_adapter_cf_22)
            setOnItemChildClickListener { adapter, view, position ->
                clickedPosition = position
                val item = adapter.getItem(position)
                if (item !is BbsBean) return@setOnItemChildClickListener
                when (view.id) {
                    R.id.wy_adapter_cf_0 -> {
                        val uid = item.uid
                        val source = item.source
                        // A post whose source is "6" opens the author's home with mode 2; any
                        // other source, including null, uses mode 1.
                        if (source == "6") UserHomeActivity.launch(this@UserHomePostFragment.context, uid, 2) else UserHomeActivity.launch(this@UserHomePostFragment.context, uid, 1)
                    }

                    R.id.wy_adapter_cf_12 -> {
                        // Likes are only handled for posts whose status is "1"; setPosts and
                        // appendPosts turn status "0" into "1" before display, so only other
                        // values are blocked here.
                        if (item.status != "1") return@setOnItemChildClickListener
                        if (!UserPrefs.instance.isLogin()) {
                            LoginActivity.showLogin(this@UserHomePostFragment.context)
                        } else if (item.is_digg == "0") {
                            likePost(item.id)
                        }
                    }

                    R.id.wy_adapter_cf_22 -> {
                        // The dialog is kept in the field so the follow and unfollow observers can
                        // hide it when the result arrives.
                        loadingDialog = LoadingDialog.factory.get(loadingDialog, this@UserHomePostFragment.context)
                        // Toggles on the author's current state; a null userinfo or any is_follow
                        // other than "1" leads to a follow.
                        if (item.userinfo?.is_follow == "1") {
                            followViewModel.unfollowUser(requireContext(), loadingDialog, item.uid)
                        } else {
                            followViewModel.followUser(requireContext(), loadingDialog, item.uid)
                        }
                    }
                }
            }
            // Tapping the row body outside the three child views opens the post's detail page with
            // its id and source.
            setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItem(position)
                if (item !is BbsBean) return@setOnItemClickListener
                PostInfoActivity.start(this@UserHomePostFragment.context, item.id, item.source)
            }
        }

        view?.findViewById<RecyclerView>(R.id.wy_include_refresh_recycler1_1)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@UserHomePostFragment.adapter
        }

        ViewHelper.setEmptyView(adapter, R.drawable.wy_empty_11, "暂无酒评")

        postViewModel.getCommentLiveData().observe(this) { model ->
            if (adapter?.loadMoreModule?.isLoading == true) {
                if (model.error_code != 0) {
                    adapter?.loadMoreModule?.loadMoreFail()
                } else {
                    val posts = model.data?.list
                    // An empty or missing list ends paging and leaves page unchanged.
                    if (posts.isNullOrEmpty()) {
                        adapter?.loadMoreModule?.loadMoreEnd()
                    } else {
                        page++
                        appendPosts(posts)
                        adapter?.loadMoreModule?.loadMoreComplete()
                    }
                }
            } else {
                // The refresh header is closed on every first-page response, on error as well as
                // on success.
                refreshLayout?.finishRefresh()
                if (model.error_code != 0) {
                    loadingHelper?.showRequestError()
                } else {
                    loadingHelper?.dismiss()
                    setPosts(model.data?.list)
                    // The total from the response is only pushed to the host when the fragment
                    // sits inside UserHomeActivity.
                    if (activity is UserHomeActivity) {
                        (activity as UserHomeActivity).updateReviewCount(model.data?.total_diggnums)
                    }
                }
            }
        }

        postViewModel.getLikeLiveData().observe(this) { model ->
            loadingDialog?.hide()
            if (model.error_code == 0) {
                ToastUtil.getInstance().showLiked("点赞")
                // On success the row at clickedPosition is marked liked locally; no reload is
                // made.
                likeItem(clickedPosition)
            }
        }

        followViewModel.followResultLiveData.observe(this) { model ->
            loadingDialog?.hide()
            if (model.error_code == 0) {
                ToastUtil.getInstance().showLiked("关注")
                adapter?.let {
                    val post = it.getItem(clickedPosition)
                    // The follow result is sent out on the bus with the author's uid of the tapped
                    // row; this fragment itself does not change the row here.
                    postFollowChange(post?.uid, true)
                }
            }
        }

        followViewModel.unfollowResultLiveData.observe(this) { model ->
            loadingDialog?.hide()
            if (model.error_code == 0) {
                ToastUtil.getInstance().showLiked("取消关注")
                adapter?.let {
                    val post = it.getItem(clickedPosition)
                    postFollowChange(post?.uid, false)
                }
            }
        }

        // 1: item changed, 2: item removed
        likeViewModel.getPositionLiveData().observe(this) { model ->
            if (model.error_code == 1) {
                // A null position falls back to row 0.
                adapter?.notifyItemChanged(model.data ?: 0)
            } else if (model.error_code == 2) {
                adapter?.removeAt(model.data ?: 0)
            }
        }

        // Status changes from other screens arrive on the bus; only types 2 and 8 are passed on,
        // together with the adapter so the view model can find and update the matching row.
        rxSubscription = RxBus.lazyInstance.observe(RxChangeStatusModel::class.java) { flag ->
            if (flag.type == 2 || flag.type == 8) {
                likeViewModel.updateItemInList(flag.type, flag.id, flag.sure, flag.number, adapter)
            }
        }

        // Shows the content state at once; the first page is not requested in this method.
        loadingHelper?.showContent()
    }

    private fun setPosts(posts: List<BbsBean>?) {
        // Posts with status "0" are changed to "1" in place before display, which is what lets the
        // like button work on them; an empty list is passed to setList unchanged.
        posts?.takeIf { it.isNotEmpty() }?.forEach {
            if (it != null && it.status == "0") {
                it.status = "1"
            }
        }
        adapter?.setList(posts)
    }

    private fun appendPosts(posts: List<BbsBean>?) {
        posts?.takeIf { it.isNotEmpty() }?.forEach {
            if (it != null && it.status == "0") {
                it.status = "1"
            }
        }
        // A null list is added as an empty list, so the adapter is never given null.
        adapter?.addData(posts.orEmpty())
    }

    /**
     * For a refresh, page is set to 1 and that page is requested, then page becomes 2 so the next
     * load-more asks for page 2.
     */
    private fun loadPosts(isLoadMore: Boolean) {
        if (isLoadMore) {
            postViewModel.loadComments(page)
        } else {
            page = 1
            postViewModel.loadComments(page)
            page++
        }
    }

    private fun likePost(id: String?) {
        // The dialog is stored before the request so the like observer can hide it.
        val dialog = LoadingDialog.factory.get(loadingDialog, context)
        loadingDialog = dialog
        postViewModel.likeComment(dialog, id)
    }

    private fun likeItem(position: Int) {
        adapter?.let {
            val item = it.getItem(position)
            item?.run {
                is_digg = "1"
                // The count is the parsed diggnums plus one, so "12" becomes "13"; the new value
                // is posted on the bus with type flag "6" so other screens can mirror the like.
                val count = Utils.parseLongOr(diggnums) + 1
                diggnums = count.toString()
                RxBus.lazyInstance.postStatusWithFlag("6", id, true, diggnums)
                it.notifyItemChanged(position)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the bus subscription stops bus events from reaching this fragment and its
        // adapter after it is destroyed.
        RxBus.lazyInstance.unsubscribe(rxSubscription)
    }

    private fun postFollowChange(uid: String?, followed: Boolean) {
        // Sends the author's uid and the new follow state to bus subscribers.
        RxBus.lazyInstance.postLikeStatus(uid, followed)
    }
}
