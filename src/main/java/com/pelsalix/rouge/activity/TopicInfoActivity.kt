/*
 * Shows one topic as a header (title, rank and read count, collapsible description) above a paged
 * list of its posts, with follow and like actions on each post. A pull to refresh or a state-view
 * retry calls loadTopicDetail. A successful detail result binds the header and then reloads posts
 * from page 1. List results either append a page or replace the whole list. clickedPosition is
 * shared between the click handlers and the asynchronous follow, unfollow and like observers,
 * which read the post at that position when a result arrives. An RxBus subscription keeps like
 * state in step with other screens and is released in onDestroy.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.CommunityAllBean
import com.pelsalix.rouge.model.CommunityAllM
import com.pelsalix.rouge.model.HotTopicBean
import com.pelsalix.rouge.model.RxChangeStatusModel
import com.pelsalix.rouge.model.SendPostM
import com.pelsalix.rouge.model.TopicInfoM
import app.adapter.CommunityAdapter
import app.dialog.LoadingDialog
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.ResultCallback
import app.util.RxBus
import app.util.SchemeRouter
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.CommunityTopicViewModel
import app.viewmodel.UserSocialViewModel
import rx.Subscription

class TopicInfoActivity: BaseActivity() {
    private var adapter: CommunityAdapter? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var followModel: UserSocialViewModel? = null
    private var topicModel: CommunityTopicViewModel? = null
    private lateinit var topicId: String

    private var titleView6: TextView? = null
    private var rankView: TextView? = null
    /**
     * These two views are internal so that EllipsisCheckRunnable and ExpandToggleClickListener can
     * read and change them.
     */
    internal var descView: TextView? = null
    internal var expandView: TextView? = null
    private var emptyView: View? = null

    /**
     * Next page to request on load-more. A fresh load requests page 1 and sets this to 2, and each
     * non-empty load-more result advances it by one.
     */
    private var page: Int = 1

    private var topicInfo: TopicInfoM? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Adapter data position of the post whose follow or like button was last tapped. Results are
     * applied to whichever post sits at this position when they arrive.
     */
    private var clickedPosition: Int = 0

    private var rxSubscription: Subscription? = null

    /**
     * Updates every loaded post by this user, not just the tapped one. Row positions are offset by
     * headerLayoutCount because the topic header sits ahead of the posts; with one header, the
     * post at data index 3 is row 4.
     */
    private fun updateFollowStatus(uid: String?, follow: Boolean) {
        val adapter = this.adapter ?: return
        val data = adapter.data
        if (data.isNullOrEmpty()) return
        for (item in data) {
            // A null uid matches posts whose user info or uid is null, because Kotlin == compares
            // null with null as equal.
            if (item?.user_info?.uid == uid) {
                if (follow) {
                    item.user_info?.status = "1"
                } else {
                    item.user_info?.status = "0"
                }
                adapter.notifyItemChanged(adapter.getItemPosition(item) + adapter.headerLayoutCount)
            }
        }
    }

    private fun loadTopicDetail() {
        topicModel?.loadTopicDetail(topicId)
    }

    private fun loadPosts(isLoadMore: Boolean) {
        if (isLoadMore) {
            topicModel?.loadCommunityList(topicId, page)
        } else {
            // A fresh load always restarts at page 1, and page is advanced right away, before any
            // result arrives.
            page = 1
            topicModel?.loadCommunityList(topicId, page)
            page++
        }
    }

    private fun initAdapter() {
        val _adapter = CommunityAdapter(showFollowState = true, showPinnedFlags = true)
        _adapter.loadMoreModule.loadMoreView = LoadMoreFooter()
        _adapter.loadMoreModule.setOnLoadMoreListener {  loadPosts(true) }
        // Only views registered here report through the child-click listener below: the follow
        // button and the like button.
        _adapter.addChildClickViewIds(R.id.wy_adapter_cf_22, R.id.wy_adapter_cf_12)
        _adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            if (item is CommunityAllBean) {
                clickedPosition = position
                when (view.id) {
                    R.id.wy_adapter_cf_22 -> {  // 关注
                        loadingDialog = LoadingDialog.factory.getOrCreate(loadingDialog, this@TopicInfoActivity)
                        // Status "1" marks a followed user, so the tap unfollows; any other value
                        // follows.
                        if (item.user_info?.status == "1") {
                            followModel?.unfollowUser(this, loadingDialog, item.user_info!!.uid)
                        } else {
                            followModel?.followUser(this, loadingDialog, item.user_info?.uid)
                        }
                    }

                    R.id.wy_adapter_cf_12 -> {  // 点赞
                        // Likes are sent only when is_digg is "0"; tapping an already liked post
                        // does nothing.
                        if (item.is_digg == "0") {
                            requestDigg(item.id, position, item.source)
                        }
                    }
                }
            }
        }
        // Tapping the row itself opens the post detail with the post's id and source.
        _adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            if (item is CommunityAllBean) {
                PostInfoActivity.start(this, item.id, item.source)
            }
        }
        this.adapter = _adapter
    }

    private fun requestDigg(postId: String?, position: Int, source: String?) {
        this.clickedPosition = position
        // Reuses the existing loading dialog if there is one; the like observer hides it when the
        // result arrives.
        loadingDialog = LoadingDialog.factory.getOrCreate(loadingDialog, this)
        topicModel?.likeTopic(this, loadingDialog, postId, source)
    }

    private fun bindTopicInfo(info: TopicInfoM?) {
        this.topicInfo = info
        if (info == null) return
        ViewHelper.setIndentText(titleView6, info.title, 25f)
        // For example, rank "3" with 120 reads shows "No.3 话题榜 ｜ 120阅读", and an empty rank shows
        // only "120阅读".
        if (info.rank.isNullOrEmpty()) {
            rankView?.text = "${info.posts_read_num}阅读"
        } else {
            rankView?.text = "No.${info.rank} 话题榜 ｜ ${info.posts_read_num}阅读"
        }
        // The toggle label is reset because the description is collapsed to two lines again below.
        expandView?.text = "——展开"

        val _aboutTv = descView
        if (_aboutTv != null) {
            // The two-line cap is set before the text so the posted check measures the collapsed
            // layout. On a refresh, this re-shows the toggle if the text is still cut off.
            _aboutTv.maxLines = 2
            _aboutTv.text = info.shortdesc
            _aboutTv.post(EllipsisCheckRunnable(_aboutTv, info, this))
        }
    }

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        // topicId is lateinit and is read by every load call and by the send-post button; reading
        // it before this assignment throws UninitializedPropertyAccessException. The key "id"
        // matches the parameter that start() passes.
        topicId = Utils.getIntentString(intent, "id")
        return R.layout.wy_activity_topic_info
    }

    override fun initView2() {
        setupTitleBar(R.id.wy_activity_topic_info_0, "话题详情")

        // Refresh reloads only the topic detail; its observer then reloads page 1 of the posts.
        refreshLayout = findViewById<SmartRefreshLayout>(R.id.wy_activity_topic_info_1)!!.apply {
            ViewHelper.setupRefreshHeader(this, 1)
            setOnRefreshListener { loadTopicDetail() }
        }

        // The retry callback ignores its code, message and data and simply reloads the detail.
        loadingHelper = StateView(findViewById(R.id.wy_activity_topic_info_5), object : ResultCallback {
            override fun onResult(code: Int, msg: String?, data: Any?) {
                loadTopicDetail()
            }
        })
        // Opens the composer with this topic preselected. The title is null if the detail has not
        // loaded yet.
        findViewById<View>(R.id.wy_activity_topic_info_3)!!.setOnClickListener {
            SendPostActivity.start(this,
                    SendPostM(
                            1,
                            selectHotTopicList = arrayListOf( HotTopicBean(topicId, topicInfo?.title)))
            )
        }
        initAdapter()
        findViewById<RecyclerView>(R.id.wy_activity_topic_info_2)?.also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
            // The parent is passed for layout params but not attached, because the adapter takes
            // ownership of the header view.
            LayoutInflater.from(this).inflate(R.layout.wy_header_topic_info_activity,
                    it, false).also {view ->
                titleView6 = view.findViewById(R.id.wy_header_tia_0)
                rankView = view.findViewById(R.id.wy_header_tia_1)
                descView = view.findViewById(R.id.wy_header_tia_2)
                expandView = view.findViewById(R.id.wy_header_tia_3)
                expandView?.setOnClickListener(ExpandToggleClickListener(expandView!!, this))
                adapter?.addHeaderView(view)
            }
        }
        // The empty view is a hidden footer, so the header stays visible. It is shown only when a
        // fresh load returns no posts.
        emptyView = ViewHelper.createEmptyView(this, R.drawable.wy_empty_11, "暂无数据", "#F5F5F5").also {
            it?.let { 
                adapter?.addFooterView(it)
                it.visibility = View.GONE
            }
        }
        
        ViewModelProvider(this).get(UserSocialViewModel::class.java).also { model ->
            model.followResultLiveData.observe(this, Observer<BaseModel<Any>> {
                loadingDialog?.hide()
                // On success, broadcasts the new follow state so other screens can update, then
                // marks every loaded post by that user as followed.
                if (it.error_code == 0) {
                    ToastUtil.getLazyInstance().showLiked("关注")
                    adapter?.let {
                        RxBus.getLazyInstance().postLikeStatus(
                                (it.getItem(clickedPosition) as CommunityAllBean?)?.user_info?.uid, true)
                        updateFollowStatus(
                                (it.getItem(clickedPosition) as CommunityAllBean?)?.user_info?.uid, true)
                    }
                }
            })
            model.unfollowResultLiveData.observe(this, Observer<BaseModel<Any>> {
                loadingDialog?.hide()
                // Mirrors the follow observer, with false so posts revert to status "0".
                if (it.error_code == 0) {
                    ToastUtil.getLazyInstance().showLiked("取消关注")
                    adapter?.let {
                        RxBus.getLazyInstance().postLikeStatus(
                                (it.getItem(clickedPosition) as CommunityAllBean?)?.user_info?.uid, false)
                        updateFollowStatus(
                                (it.getItem(clickedPosition) as CommunityAllBean?)?.user_info?.uid, false)
                    }
                }
            })
        }.also { followModel = it }

        ViewModelProvider(this).get(CommunityTopicViewModel::class.java).also { model ->
            model.topicDetailLiveData.observe(this, Observer<BaseModel<TopicInfoM>> {
                // The refresh spinner stops here whether the detail request succeeded or failed.
                refreshLayout?.finishRefresh()
                if (it.error_code == 0) {
                    bindTopicInfo(it.data)
                    // Posts are loaded only after a successful detail, so a failed detail leaves
                    // the list untouched and shows the error state.
                    loadPosts(false)
                } else {
                    loadingHelper?.showRequestError()
                }
            })
            model.communityListLiveData.observe(this, Observer<BaseModel<CommunityAllM>> {
                // Results are routed by whether load-more is in flight: a load-more page appends
                // or ends paging, and any other result replaces the list.
                if (adapter?.loadMoreModule?.isLoading == true) {
                    if (it.error_code == 0) {
                        val l = it?.data?.list
                        // An empty page ends paging and leaves page unchanged.
                        if (l.isNullOrEmpty()) {
                            adapter?.loadMoreModule?.loadMoreEnd()
                        } else {
                            // For example, a non-empty page 2 moves page to 3 for the next
                            // load-more.
                            page++
                            adapter?.addData(l)
                            adapter?.loadMoreModule?.loadMoreComplete()
                        }
                    } else {
                        adapter?.loadMoreModule?.loadMoreFail()
                    }
                } else {
                    // A replacing load also stops the refresh spinner, since it may follow a
                    // refresh.
                    refreshLayout?.finishRefresh()
                    if (it.error_code == 0) {
                        loadingHelper?.dismiss()
                        adapter?.setList(it.data?.list)
                        if (it.data?.list.isNullOrEmpty()) {
                            emptyView?.visibility = View.VISIBLE
                        } else {
                            emptyView?.visibility = View.GONE
                        }
                    } else {
                        loadingHelper?.showRequestError()
                    }
                }
            })
            model.likeLiveData.observe(this, Observer<BaseModel<Any>> {
                loadingDialog?.hide()
                if (it.error_code == 0) {
                    ToastUtil.getLazyInstance().showLiked("点赞")
                    adapter?.also { adapter ->
                        val post = adapter.getItem(clickedPosition) as CommunityAllBean?
                        post?.let { _item ->
                            _item.is_digg = "1"
                            // Increments the count locally instead of refetching it; for example,
                            // "12" becomes "13". The row offset accounts for the header.
                            _item.diggnums = (Utils.parseLongOrDefault(_item.diggnums) + 1).toString()
                            adapter.notifyItemChanged(clickedPosition + adapter.headerLayoutCount)
                            // Broadcasts the new liked state and count so other screens showing
                            // this post can update.
                            RxBus.getLazyInstance().postStatusWithFlag(_item.source, _item.id, true, _item.diggnums)
                        }
                    }
                }
            })
        }.also { topicModel = it }

        // For status events of types 1, 3 or 8, finds the loaded post with the same id, sets its
        // liked flag from sure (null counts as not liked), copies the count and redraws that row.
        rxSubscription = RxBus.getLazyInstance().subscribe(RxChangeStatusModel::class.java) { statusModel ->
            when(statusModel.type) {
                1,
                3,
                8 -> adapter?.apply {
                    // Events for posts not in the loaded list are ignored.
                    val item = data?.firstOrNull { it?.id == statusModel.id } ?: return@subscribe
                    if (statusModel.sure == true) {
                        item.is_digg = "1"
                    } else {
                        item.is_digg = "0"
                    }
                    item.diggnums = statusModel.number
                    notifyItemChanged(headerLayoutCount + getItemPosition(item))
                }
            }
        }
        loadingHelper?.showContent()
    }

    companion object {
        /**
         * The topic id travels as the "id" parameter, which getLayoutId reads back from the
         * intent.
         */
        fun start(ctx: Context?, topicId: String?) {
            val params = ArrayList<ClientParamBean>()
            params.add(ClientParamBean("id", topicId))
            SchemeRouter.openScheme(ctx, "com.pelsalix.rouge.activity.TopicInfoActivity", params)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the bus subscription so events no longer reach this activity's adapter after it
        // is destroyed.
        RxBus.getLazyInstance().unsubscribe(rxSubscription)
    }

}
