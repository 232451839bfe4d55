/*
 * Builds the Find tab's community feed. It is a vertical list of recommended posts. Its header
 * area holds either a single battle card or a horizontal battle list, followed by a two-column
 * hot-topic grid. A full reload first asks CommunityViewModel for the home data and keeps its
 * battle and topic lists in recommendData. It then requests recommendation page 1, and the
 * recommendList observer rebuilds the headers and replaces the rows; load-more reuses that same
 * LiveData to append rows. Like, follow and change events update rows through clickPosition, RxBus
 * and PostUpdateViewModel. When scrolling stops, a row whose marker lies in a fixed window band
 * gets its video played by one shared VideoPlayer, which the visibility listener pauses and
 * resumes.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.activity.AllBattleActivity
import com.pelsalix.rouge.activity.BaseActivity
import com.pelsalix.rouge.activity.BattleInfoActivity
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.activity.MoreTopicActivity
import com.pelsalix.rouge.activity.PostInfoActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.activity.TopicInfoActivity
import com.pelsalix.rouge.activity.UserHomeActivity
import com.pelsalix.rouge.activity.VideoListActivity
import app.adapter.BattleListAdapter
import app.adapter.CommunityAdapter2
import app.adapter.TopicAdapter
import app.cache.UserPrefs
import app.dialog.LoadingDialog
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.FormatUtils
import app.util.ImageLoader
import app.util.ResultCallback
import app.util.RxBus
import app.util.SchemeRouter
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.CommunityViewModel
import app.viewmodel.PostUpdateViewModel
import app.viewmodel.UserSocialViewModel
import com.pelsalix.rouge.model.AllBattleListBean
import com.pelsalix.rouge.model.BbsBean
import com.pelsalix.rouge.model.FindCommunityFragmentM
import com.pelsalix.rouge.model.FindCommunityFragmentVideoM
import com.pelsalix.rouge.model.RxChangeStatusModel
import com.pelsalix.rouge.model.RxLoginSuccessModel
import com.pelsalix.rouge.model.TopicBean
import com.pelsalix.rouge.view.VideoPlayer
import rx.Subscription

/**
 * The Find tab's recommendation feed: battle header, hot topics and recommended posts.
 */
class FindCommunityFragment : BaseFragment() {
    /**
     * Height available to the list: the screen height from Utils.getScreenHeight(false) minus 75dp
     * converted to pixels, computed once when the fragment object is created.
     */
    private val contentHeight = Utils.getScreenHeight(false) - Utils.dpToPx(75f)
    /**
     * centerMin and centerMax bound the window y coordinate that a row's wy_adapter_cf_11 view
     * must have to autoplay. For example, on a 2000px screen where 75dp is 225px, contentHeight is
     * 1775 and the band runs from 1375 to 1875.
     */
    val centerMin = contentHeight - 400
    val centerMax = contentHeight + 100
    /**
     * Reused through LoadingDialog.factory.obtain for like, follow and topic-batch requests; each
     * result observer hides it whether or not the request succeeded.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * One player shared by every video row; it is created in initCommunityFragmentAdapter only
     * when a context is attached, and destroyed in onDestroy.
     */
    private var videoListPlayer: VideoPlayer? = null
    private var userHomeActivityVM: UserSocialViewModel? = null

    private var findNoticeVM: PostUpdateViewModel? = null

    /**
     * Assigned after its observers are registered in loadData; getData, addRecommendData,
     * setRecommendData and the topic grid call through this field, so they do nothing while it is
     * null.
     */
    var vm: CommunityViewModel? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var communityFragmentAdapter: CommunityAdapter2? = null
    private var communityFragmentH1Adapter: BattleListAdapter? = null
    private var communityFragmentH2Adapter: TopicAdapter? = null
    /**
     * Home data from the last successful loadHomeCommunity; its battleList and topicList are used
     * when the following page-1 recommendation response rebuilds the headers.
     */
    private var recommendData: FindCommunityFragmentM? = null
    /**
     * Three states: a login-success event sets it to true, and the next visible callback resets it
     * to null after consuming it.
     */
    private var needToRefresh: Boolean? = null
    private var rxLoginSuccess: Subscription? = null //登录成功通知，可见时重新加载
    private var rxChangeStatus: Subscription? = null //数据改变刷新数据通知
    /**
     * Data index (not adapter position) of the last tapped row. The like and follow observers read
     * it when the response arrives, so they update whichever row was tapped most recently.
     */
    private var clickPosition = 0 //点击的下标
    /**
     * Data index of the row last marked for video playback, or null before any video has been
     * marked.
     */
    private var videoLastPosition: Int? = null
    /**
     * Next recommendation page to request on load-more. getList sets it to 2 after requesting page
     * 1, and each non-empty load-more page increments it.
     */
    private var page = 1
    private var hotListPosition = 0 //热门大报滚动距离
    var recyclerView: RecyclerView? = null
    /**
     * Accumulated vertical scroll in pixels, clamped at 0. It decides whether the back-to-top view
     * ffc_3 shows, and it is zeroed when that view is tapped.
     */
    var totalScrollY = 0 //总滚动距离
    var ffc_3: View? = null

    /**
     * header1_1
     */
    var oneBattleData: AllBattleListBean? = null
    /**
     * Views of the single-battle card inside header1_1. They are looked up once in
     * initCommunityFragmentH1Adapter and rewritten by setBattleList on every full refresh, because
     * the same header view is reused each time.
     */
    private var header1_1: View? = null
    private var header1_1cf0_4: View? = null
    private var header1_1_ab0: TextView? = null
    private var header1_1_ab1: View? = null
    private var header1_1_ab2: View? = null
    private var header1_1_ab1_5: View? = null
    private var header1_1_ab3: TextView? = null
    private var header1_1_ab4: TextView? = null
    private var header1_1_ab8: ImageView? = null
    private var header1_1_ab9: TextView? = null
    private var header1_1_ab11: TextView? = null
    private var header1_1_ab12: ImageView? = null
    private var header1_1_ab13: ImageView? = null
    private var header1_1_ab14: ImageView? = null

    private var header1_1_ab18: View? = null
    private var header1_1_ab19: View? = null
    private var header1_1_ab20: View? = null

    /**
     * Battle progress views, passed to ViewHelper.setBattleProgress in the order bp0, bp4, bp3,
     * bp5, bp2, bp1.
     */
    private var header1_1_bp0: View? = null
    private var header1_1_bp1: View? = null
    private var header1_1_bp2: View? = null
    private var header1_1_bp3: View? = null
    private var header1_1_bp4: TextView? = null
    private var header1_1_bp5: TextView? = null

    /**
     * header1_2
     */
    private var header1_2: View? = null

    /**
     * h2
     */
    private var header2: View? = null

    /**
     * Video row model last handed over by the adapter callback; destroyVideo and the player
     * callback use its cover, play and load views.
     */
    private var findCFindCommunityFragmentVideoM: FindCommunityFragmentVideoM? = null

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateLayout(
            R.layout.wy_fragment_find_community,
            inflater,
            container,
            savedInstanceState
        )
    }

    override fun loadData() {
        // Pull-to-refresh runs a full reload through getData(false), which starts again from the
        // home data instead of appending a page.
        val refreshLayout = getView()?.findViewById<SmartRefreshLayout>(R.id.wy_include_ffc_0)
        if (refreshLayout != null) {
            ViewHelper.setupRefreshHeader(refreshLayout, 1)
            refreshLayout.setOnRefreshListener {
                getData(false)
            }
        }
        this.refreshLayout = refreshLayout

        // The state view over wy_include_ffc_2 shows load errors, and its retry callback runs the
        // same full reload.
        val firstLoadView = StateView(getView()?.findViewById(R.id.wy_include_ffc_2), object : ResultCallback {
            override fun onResult(code: Int, msg: String?, data: Any?) {
                getData(false)
            }
        })
        this.loadingHelper = firstLoadView

        val inclideFFC3 = getView()?.findViewById<View>(R.id.wy_include_ffc_3)
        // Back-to-top: jumps to the first position, zeroes the scroll total and hides itself;
        // onScrolled shows it again only once scrolling passes one screen height.
        inclideFFC3?.setOnClickListener {
            recyclerView?.scrollToPosition(0)
            totalScrollY = 0
            inclideFFC3.visibility = View.GONE
        }
        ffc_3 = inclideFFC3

        // Order matters here. The two header initializers use communityFragmentAdapter and the
        // recyclerView set in initCommunityFragmentAdapter, and they skip their work when either
        // is still null.
        initCommunityFragmentAdapter()
        initCommunityFragmentH1Adapter()
        initCommunityFragmentH2Adapter()

        // The view models are scoped to this fragment through ViewModelProvider(this), and each
        // observer is bound to the fragment's lifecycle.
        val vm = ViewModelProvider(this).get(CommunityViewModel::class.java)
        vm.recommendList.observe(this) {
            // Refresh and load-more responses both arrive here; the adapter's load-more loading
            // flag decides which path a response takes.
            if (communityFragmentAdapter?.loadMoreModule?.isLoading == true) {
                if (it.error_code == 0) {
                    // On load-more, an empty page ends paging. A non-empty page advances page
                    // before appending, so the next request asks for the following page.
                    if (it.data?.list.isNullOrEmpty()) {
                        communityFragmentAdapter?.loadMoreModule?.loadMoreEnd()
                    } else {
                        page++
                        addRecommendData(it.data?.list!!)
                        communityFragmentAdapter?.loadMoreModule?.loadMoreComplete()
                    }
                } else {
                    // The failure is reported to the load-more footer with page left unchanged, so
                    // a retry requests the same page again.
                    communityFragmentAdapter?.loadMoreModule?.loadMoreFail()
                }
            } else {
                // Full refresh: all headers are removed and re-added in a fixed order, battle
                // header first and the hot-topic header second, so the re-added views don't stack
                // up across refreshes; then the rows are replaced.
                refreshLayout?.finishRefresh()
                if (it.error_code == 0) {
                    firstLoadView.dismiss()
                    communityFragmentAdapter?.removeAllHeaderView()
                    //大报
                    setBattleList(recommendData?.battleList)
                    //热门大报
                    setHotListData(true, recommendData?.topicList)
                    setRecommendData(it.data?.list)
                } else {
                    // On error the state view shows the request failure, and the rows already in
                    // the adapter are left as they were.
                    firstLoadView.showRequestError()
                }
            }
        }
        // A topic-batch change replaces only the grid contents; passing false keeps setHotListData
        // from adding the header a second time.
        vm.topicRefresh.observe(this) {
            loadingDialog?.hide()
            if (it.error_code == 0) {
                setHotListData(false, it.data?.list)
            }
        }
        vm.likeResult.observe(this) {
            loadingDialog?.hide()
            if (it.error_code == 0) {
                ToastUtil.getInstance().showLiked("点赞")
                // Applies the like locally. It marks the row liked and raises its count by one
                // (for example "12" becomes "13"). It then broadcasts the new count on RxBus and
                // redraws the row, adding the header count because clickPosition is a data index.
                communityFragmentAdapter?.getItem(clickPosition)?.apply {
                    is_digg = "1"
                    diggnums = (Utils.parseLongOr(this.diggnums) + 1).toString()
                    RxBus.getInstance()
                        .postStatusWithFlag(source, id, true, "${this.diggnums}")
                    communityFragmentAdapter?.notifyItemChanged(clickPosition + (communityFragmentAdapter?.headerLayoutCount ?: 0))
                }
                startAnimation(
                    communityFragmentAdapter?.getViewByPosition(
                        clickPosition + (communityFragmentAdapter?.headerLayoutCount ?: 0),
                        R.id.wy_adapter_cf_18
                    ), 1
                )
            }
        }
        // First step of a full reload: the home data is stored, and only then is page 1 requested.
        // On failure the refresh is finished here, because no recommendList response will follow.
        vm.homeRecommend.observe(this) {
            if (it.error_code == 0) {
                recommendData = it.data
                getList()
            } else {
                refreshLayout?.finishRefresh()
                firstLoadView.showRequestError()
            }
        }
        // Extra data such as comment counts comes back per batch with its start_index and
        // end_index; updateCommentCounts receives that range together with the adapter.
        vm.extraData.observe(this) {
            if (it.error_code == 0) {
                this@FindCommunityFragment.vm?.updateCommentCounts(
                    communityFragmentAdapter,
                    it.data?.list,
                    it.data?.start_index,
                    it.data?.end_index
                )
            }
        }
        this.vm = vm

        val userHomeActivityVM = ViewModelProvider(this).get(UserSocialViewModel::class.java)
        // Follow and unfollow results go through attention. It broadcasts the uid and the new
        // follow state on RxBus rather than editing the row here.
        userHomeActivityVM.followResultLiveData.observe(this) {
            loadingDialog?.hide()
            if (it.error_code == 0) {
                ToastUtil.getInstance().showLiked("关注")
                communityFragmentAdapter?.let { adapter ->
                    attention(adapter.getItem(clickPosition)?.uid, true)
                }
            }
        }
        userHomeActivityVM.unfollowResultLiveData.observe(this) {
            loadingDialog?.hide()
            if (it.error_code == 0) {
                ToastUtil.getInstance().showLiked("取消关注")
                communityFragmentAdapter?.let { adapter ->
                    attention(adapter.getItem(clickPosition)?.uid, false)
                }
            }
        }
        this.userHomeActivityVM = userHomeActivityVM

        val findNoticeVM = ViewModelProvider(this).get(PostUpdateViewModel::class.java)
        // Position events from PostUpdateViewModel: error_code 1 redraws the row at data, and 2
        // removes it. A null data falls back to position 0.
        findNoticeVM.getPositionLiveData().observe(this) {
            when (it.error_code) {
                1 -> {
                    //更新position
                    communityFragmentAdapter?.notifyItemChanged(it.data ?: 0)
                }
                2 -> {
                    //移除position
                    communityFragmentAdapter?.removeAt(it.data ?: 0)
                }
            }
        }
        this.findNoticeVM = findNoticeVM


        //初始化事件监听
        rxLoginSuccess = RxBus.getInstance()
            .subscribeTo(RxLoginSuccessModel::class.java) {
                //登录成功通知，可见时重新加载
                needToRefresh = true
            }
        // Every changed-status event is handed to PostUpdateViewModel.updateItemInList along with
        // the adapter.
        rxChangeStatus = RxBus.getInstance()
            .subscribeTo(RxChangeStatusModel::class.java) {
                //数据有变化
                this.findNoticeVM?.updateItemInList(
                    it.type,
                    it.id,
                    it.sure,
                    it.number,
                    communityFragmentAdapter
                )
            }


        //获取首页推荐数据
        firstLoadView.showContent()

        //初始化监听
        listener = object : ResultCallback {
            // Visibility callback: type 1 means visible and type 2 hidden. A pending login refresh
            // takes precedence, so on that pass the player is not resumed.
            override fun onResult(type: Int, msg: String?, data: Any?) {
            when (type) {
                1 -> {
                    //可见
                    if (this@FindCommunityFragment.needToRefresh == true) {
                        this@FindCommunityFragment.needToRefresh = null
                        this@FindCommunityFragment.loadingHelper?.showContent(false)
                    } else {
                        videoListPlayer?.play(false)
                    }
                }
                2 -> {
                    //不可见
                    videoListPlayer?.pause()
                }
            }
            }
        }
    }

    /**
     * Releases the shared player and both RxBus subscriptions; the LiveData observers were
     * registered with this fragment as lifecycle owner.
     */
    override fun onDestroy() {
        super.onDestroy()
        videoListPlayer?.destroy()
        RxBus.getInstance().unsubscribe(this.rxLoginSuccess)
        RxBus.getInstance().unsubscribe(this.rxChangeStatus)
    }

    /**
     * 播放视频
     */
    internal fun autoPlayVideo(i: Int) {
        // Returns without effect when the adapter has not been built yet.
        val communityFragmentAdapter = this.communityFragmentAdapter ?: return
        // i is an adapter position, so the header count is subtracted before the row is looked
        // up.
        val position = i - communityFragmentAdapter.headerLayoutCount
        val bbsBean = communityFragmentAdapter.getItem(position)
        // Only rows with source "4" are treated as videos; any other row leaves the current video
        // untouched.
        if (bbsBean != null && bbsBean.source == "4") {
            //需要播放视频
            if (videoLastPosition == null || videoLastPosition != position) {
                destroyVideo()
            }
            //如果是wifi，判断是否需要播放
            if (Utils.isWifiConnected() && bbsBean.video_url_isPlay != "1" && !bbsBean.video_url.isNullOrEmpty()) {
                bbsBean.video_url_isPlay = "1"//标记需要播放
                videoLastPosition = position
                communityFragmentAdapter.notifyItemChanged(position + communityFragmentAdapter.headerLayoutCount)
            }
        }
    }

    /**
     * 销毁视频
     */
    private fun destroyVideo() {
        // The bounds check against the data list stops a stale index, left over after a refresh or
        // removal, from reaching getItem. When the check fails nothing is reset and the player is
        // not stopped.
        val position = videoLastPosition ?: -1
        if (position >= 0 && position < (communityFragmentAdapter?.data?.size ?: 0)) {
            communityFragmentAdapter?.getItem(position)?.video_url_isPlay = null
            // Showing the cover and play views again returns the row to its still state before the
            // player stops.
            findCFindCommunityFragmentVideoM?.let {
                it.coverView.get()?.visibility = View.VISIBLE
                it.playView.get()?.visibility = View.VISIBLE
            }
            videoListPlayer?.stop()
        }
    }

    /**
     * 初始化
     */
    private fun initCommunityFragmentAdapter() {
        context?.let { context ->
            videoListPlayer = VideoPlayer(context, onMyListener = object : ResultCallback { override fun onResult(t: Int, msg: String?, any: Any?) {
                when (t) {
                    //播放，并隐藏封面
                    1 -> {
                        findCFindCommunityFragmentVideoM?.let {
                            it.coverView?.get()?.visibility = View.GONE
                        }
                    }
                    //销毁，并显示封面
                    2 -> {
                        destroyVideo()
                    }
                }
            } }).apply {
                // The shared player loops muted and clips to the card corner radius.
                isLoop(true)
                isMute(true)
                setRadius(
                    Utils.getDimensionPixelSize2(R.dimen.wy_corner_radius_card)
                )//修改圆角
            }
        }

        communityFragmentAdapter = CommunityAdapter2(
            isOpen = true,
            isLeader = true,
            mListener = object : ResultCallback { override fun onResult(t: Int, msg: String?, any: Any?) {
            // Adapter callback 1 delivers the video row model. It is kept in
            // findCFindCommunityFragmentVideoM, and the player receives its load view and URL;
            // nothing happens when the player was never created.
            when (t) {
                //初始化视频
                1 -> {
                    videoListPlayer?.let { player ->
                        if (any is FindCommunityFragmentVideoM) {
                            findCFindCommunityFragmentVideoM = any
                            findCFindCommunityFragmentVideoM?.let {
                                player.setLoadView(
                                    it.loadView.get(),
                                    false
                                )
                                player.setVideoPath(it.video_url)
                            }
                        }
                    }
                }
            }
        } }).apply {
            loadMoreModule.loadMoreView = LoadMoreFooter()
            // Load-more requests the stored page through getData(true); the response is told apart
            // in the recommendList observer by the loading flag.
            loadMoreModule.setOnLoadMoreListener {
                getData(true)
            }
            addChildClickViewIds(
                R.id.wy_adapter_cf_0, R.id.wy_adapter_cf_12,
                R.id.wy_adapter_cf_22, R.id.wy_adapter_cf_24, R.id.wy_adapter_cf_25
            )
            // position is a data index. clickPosition is recorded before the click is handled, so
            // the later result observers target this row.
            setOnItemChildClickListener { adapter, view, position ->
                val bbsBean = adapter.getItem(position) as? BbsBean ?: return@setOnItemChildClickListener
                clickPosition = position
                when (view.id) {
                    R.id.wy_adapter_cf_0 -> {
                        //发帖人头像
                        when (bbsBean.source) {
                            "4" -> {
                                //视频
                                UserHomeActivity.launch(context, bbsBean.uid)
                            }
                            "6" -> {
                                UserHomeActivity.launch(context, bbsBean.uid, 2)
                            }
                            else -> {
                                //帖子
                                UserHomeActivity.launch(context, bbsBean.uid, 1)
                            }
                        }
                    }
                    R.id.wy_adapter_cf_12 -> {
                        //点赞按钮
                        if (UserPrefs.isLogin()) {
                            // A like is sent only for rows whose is_digg is "0", so a row already
                            // liked ignores the tap. Logged-out users are sent to the login screen
                            // instead.
                            if (bbsBean.is_digg == "0") praise(
                                bbsBean.id,
                                position,
                                bbsBean.source
                            )
                        } else {
                            LoginActivity.start(context)
                        }
                    }
                    R.id.wy_adapter_cf_22 -> {
                        loadingDialog = LoadingDialog.factory.obtain(loadingDialog, context)
                        // Follow or unfollow is chosen by is_attention: "1" unfollows and any
                        // other value follows. The result arrives in the UserSocialViewModel
                        // observers.
                        if (bbsBean.is_attention == "1") userHomeActivityVM?.unfollowUser(
                            requireContext(),
                            loadingDialog,
                            bbsBean.uid
                        ) else userHomeActivityVM?.followUser(
                            requireContext(),
                            loadingDialog,
                            bbsBean.uid
                        )
                    }
                    R.id.wy_adapter_cf_24,
                    R.id.wy_adapter_cf_25 -> {
                        // Both goods views open the same detail page, keyed by wine_data.period.
                        SchemeRouter.openGoodsDetail(context, bbsBean.wine_data?.period)
                    }
                }
            }
            setOnItemClickListener { adapter, view, position ->
                val bbsBean =
                    adapter.getItem(position) as? BbsBean ?: return@setOnItemClickListener
                // A row tap opens the video list for source "4" and the post detail page for
                // anything else.
                when (bbsBean.source) {
                    "4" -> {
                        //视频
                        VideoListActivity.launch(context, "4", null, null, null, bbsBean.id)
                    }
                    else -> {
                        //帖子
                        PostInfoActivity.start(context, bbsBean.id, bbsBean.source)
                    }
                }
            }
        }
        var recyclerView: RecyclerView? = null
        view?.findViewById<RecyclerView>(R.id.wy_include_ffc_1)?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = communityFragmentAdapter
            // When scrolling stops, this listener picks the row to autoplay; while scrolling it
            // shows or hides the back-to-top view.
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                /**
                 * 滚动结束
                 */
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val adapter = communityFragmentAdapter ?: return
                        // Scan range runs from one before the first visible position to one after
                        // the last. For first 3 and last 6, the loop visits 2 through 7 and breaks
                        // after the body runs for 7.
                        var p =
                            (it.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() - 1
                        val max =
                            (it.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 1
                        do {
                            // p must lie inside the data list. getViewByPosition yields null for
                            // rows that are not laid out, and those are skipped.
                            if (p >= 0 && adapter.data.size > p) {
                                val view = adapter.getViewByPosition(
                                    p, R.id.wy_adapter_cf_11
                                )
                                if (view != null) {
                                    val loc = IntArray(2)
                                    view.getLocationInWindow(loc)
                                    // Special case for the last data index: when its marker's
                                    // window y is between 500 and 700, autoPlayVideo receives p +
                                    // 1, and the band check below is skipped for that row.
                                    if (p == adapter.data.size - 1 && 500 <= loc[1] && 700 >= loc[1]) {
                                        autoPlayVideo(p + 1)
                                        continue
                                    }
                                    // Otherwise a row plays when its marker's window y lies within
                                    // the centerMin to centerMax band. When several rows fall in
                                    // the band, each call replaces the previous one, so the last
                                    // qualifying row stays marked.
                                    if (centerMin <= loc[1] && centerMax >= loc[1]) {
                                        autoPlayVideo(p)
                                    }
                                }
                            }
                            if (p == max) {
                                break
                            }
                        } while (p++ < max)
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // dy is summed and clamped at 0. Once the total passes one screen height,
                    // ffc_3 becomes visible; below that it is hidden.
                    totalScrollY += dy
                    if (totalScrollY < 0) {
                        totalScrollY = 0
                    }
                    if (totalScrollY > Utils.getScreenHeight(false)) {
                        ffc_3?.visibility = View.VISIBLE
                    } else {
                        ffc_3?.visibility = View.GONE
                    }
                }
            })
            recyclerView = it
        }
        this.recyclerView = recyclerView
    }

    /**
     * 初始化大报
     */
    private fun initCommunityFragmentH1Adapter() {
        // Inflated with recyclerView only for layout parameters and not attached; setBattleList
        // adds it to the adapter as a header when exactly one battle exists, and hidden when none
        // do.
        val battleHeader = layoutInflater.inflate(
            R.layout.wy_adapter_community_fragment_0, recyclerView, false
        )

        battleHeader.findViewById<View>(R.id.wy_adapter_cf0_2).setOnClickListener {
            AllBattleActivity.start(battleHeader.context)
        }
        // The single-battle card opens oneBattleData at click time, so it follows whichever battle
        // the latest refresh stored.
        battleHeader.findViewById<View>(R.id.wy_adapter_cf0_4).apply {
            setOnClickListener {
                BattleInfoActivity.start(this.context, oneBattleData?.id)
            }

            header1_1_ab1 = findViewById(R.id.wy_adapter_ab_1)
            header1_1_ab2 = findViewById(R.id.wy_adapter_ab_2)
            header1_1_ab0 = findViewById(R.id.wy_adapter_ab_0)
            header1_1_ab3 = findViewById(R.id.wy_adapter_ab_3)
            header1_1_ab4 = findViewById(R.id.wy_adapter_ab_4)
            header1_1_ab8 = findViewById(R.id.wy_adapter_ab_8)
            header1_1_ab9 = findViewById(R.id.wy_adapter_ab_9)
            header1_1_ab11 = findViewById(R.id.wy_adapter_ab_11)
            header1_1_ab14 = findViewById(R.id.wy_adapter_ab_14)
            header1_1_ab13 = findViewById(R.id.wy_adapter_ab_13)
            header1_1_ab12 = findViewById(R.id.wy_adapter_ab_12)
            header1_1_ab18 = findViewById(R.id.wy_adapter_ab_18)
            header1_1_ab1_5 = findViewById(R.id.wy_adapter_ab1_5)
            header1_1_ab19 = findViewById(R.id.wy_adapter_ab_19)
            header1_1_ab20 = findViewById(R.id.wy_adapter_ab_20)

            header1_1_bp0 = findViewById(R.id.wy_include_bp0)
            header1_1_bp1 = findViewById(R.id.wy_include_bp1)
            header1_1_bp2 = findViewById(R.id.wy_include_bp2)
            header1_1_bp3 = findViewById(R.id.wy_include_bp3)
            header1_1_bp4 = findViewById(R.id.wy_include_bp4)
            header1_1_bp5 = findViewById(R.id.wy_include_bp5)

            header1_1cf0_4 = this
        }
        header1_1 = battleHeader

        // The multi-battle header holds a horizontal BattleListAdapter and is built only when the
        // main adapter exists.
        communityFragmentAdapter?.let { adapter ->
            val battleListHeader = layoutInflater.inflate(
                R.layout.wy_adapter_community_fragment_1, adapter.recyclerView, false
            )
            header1_2 = battleListHeader
            battleListHeader.findViewById<View>(R.id.wy_adapter_cf1_2).setOnClickListener {
                AllBattleActivity.start(battleListHeader.context)
            }
            val communityFragmentH1Adapter = BattleListAdapter()
            ViewHelper.addLastView(battleListHeader.context, communityFragmentH1Adapter, false)
            // Opens the tapped battle; null items are ignored.
            communityFragmentH1Adapter.setOnItemClickListener { adapter, view, position ->
                val allBattleListBean =
                    adapter.getItem(position) as AllBattleListBean? ?: return@setOnItemClickListener
                BattleInfoActivity.start(battleListHeader.context, allBattleListBean.id)
            }
            this.communityFragmentH1Adapter = communityFragmentH1Adapter
            battleListHeader.findViewById<RecyclerView>(R.id.wy_adapter_cf1_4).apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                this.adapter = communityFragmentH1Adapter
            }
        }
    }

    private fun startAnimation(view: View?, style: Int) {
    }

    /**
     * 初始化热门大报
     */
    private fun initCommunityFragmentH2Adapter() {
        // The hot-topic header shows its topics in a two-column grid. The "more" link opens
        // MoreTopicActivity only when the host is a BaseActivity.
        communityFragmentAdapter?.let { adapter ->
            ViewHelper.addLastView(context, adapter, true)
            val hotTopicHeader = layoutInflater.inflate(
                R.layout.wy_adapter_community_fragment_2, adapter.recyclerView, false
            )
            header2 = hotTopicHeader
            hotTopicHeader.findViewById<View>(R.id.wy_adapter_cf2_2).setOnClickListener {
                (activity as? BaseActivity)?.let { MoreTopicActivity.launch(it, 0) }
            }
            communityFragmentH2Adapter = TopicAdapter()
            // An item with itemType 2 requests a new topic batch behind the loading dialog, and
            // the topicRefresh observer then refills the grid. Any other item opens its topic
            // detail.
            communityFragmentH2Adapter?.setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as TopicBean?
                if (item != null) {
                    if (item.itemType == 2) {
                        loadingDialog = LoadingDialog.factory.obtain(loadingDialog, hotTopicHeader.context)
                        vm?.changeTopicBatch(loadingDialog)
                    } else TopicInfoActivity.start(hotTopicHeader.context, item.id)
                }
            }
            hotTopicHeader.findViewById<RecyclerView>(R.id.wy_adapter_cf2_4).apply {
                layoutManager = GridLayoutManager(context, 2)
                this.adapter = communityFragmentH2Adapter
            }
        }
    }

    /**
     * 获取数据
     */
    private fun getData(isLoadMore: Boolean) {
        // true appends the stored page; false starts a full reload whose chain is
        // loadHomeCommunity, then getList, then loadRecommend(1).
        if (isLoadMore) {
            vm?.loadRecommend(page)
        } else {
            vm?.loadHomeCommunity()
        }
    }

    /**
     * 获取数据列表
     */
    private fun getList() {
        // Resets paging: page 1 is requested immediately and page becomes 2, so the first
        // load-more asks for page 2.
        page = 1
        hotListPosition = 0
        vm?.loadRecommend(1)
        page++
    }

    /**
     * 列表添加更多数据
     */
    private fun addRecommendData(sList: List<BbsBean>) {
        // startIndex is the row count before appending. For example, with 20 rows and 10 new ones,
        // extra data is loaded for the new rows starting at index 20.
        val startIndex = communityFragmentAdapter?.data?.size ?: 0
        communityFragmentAdapter?.addData(sList)
        //处理其他数据
        vm?.loadExtraData(sList, startIndex) //设置从第多少位开始
    }

    /**
     * 设置大报数据
     */
    private fun setBattleList(list: List<AllBattleListBean>?) {
        // Null or empty: header1_1 is still added as a header but hidden. Exactly one battle fills
        // the card; more than one adds header1_2 with the list, and header1_1 is not added.
        if (list == null || list.isEmpty()) {
            //隐藏大报
            header1_1?.let {
                communityFragmentAdapter?.addHeaderView(it)
                it.visibility = View.GONE
            }
        } else if (list.size == 1) {
            //只有一条数据
            oneBattleData = list[0]
            header1_1?.let {
                communityFragmentAdapter?.addHeaderView(it)
                it.visibility = View.VISIBLE

                // Backgrounds are reset on every call, because the ended state "2" overwrites the
                // card, title and pk backgrounds on the reused views.
                oneBattleData?.let { oneBattleData ->
                    //底色
                    header1_1cf0_4?.setBackgroundResource(R.drawable.wy_shape_bg_fff3f1_sr_cr_c)
                    //标题底图
                    header1_1_ab1?.setBackgroundResource(R.drawable.wy_battle_pk_bg)
                    //pk图
                    header1_1_ab2?.setBackgroundResource(R.drawable.wy_battle_pk)

                    header1_1_ab0?.text = oneBattleData.title
                    header1_1_ab3?.text = oneBattleData.just
                    header1_1_ab4?.text = oneBattleData.back
                    // Participant count formatted by FormatUtils.formatNumber, followed by a fixed
                    // suffix.
                    header1_1_ab11?.text =
                        "${FormatUtils.formatNumber(oneBattleData.count)}人已参与"

                    // All three avatar slots are hidden first, then shown by count. One avatar
                    // goes in ab12; two go in ab13 and ab12; three go in ab14, ab13 and ab12. More
                    // than three puts the first two in ab14 and ab13 and the wy_battle_more image
                    // in ab12.
                    header1_1_ab14?.visibility = View.GONE
                    header1_1_ab13?.visibility = View.GONE
                    header1_1_ab12?.visibility = View.GONE
                    oneBattleData.avatar?.let { avatar ->
                        if (avatar.isNotEmpty()) {
                            if (avatar.size == 1) {
                                header1_1_ab12?.visibility = View.VISIBLE
                                ImageLoader.loadAvatar(
                                    it.context,
                                    header1_1_ab12,
                                    avatar[0]
                                )
                            }
                            if (avatar.size == 2) {
                                header1_1_ab13?.visibility = View.VISIBLE
                                header1_1_ab12?.visibility = View.VISIBLE
                                ImageLoader.loadAvatar(
                                    it.context,
                                    header1_1_ab13,
                                    avatar[0]
                                )
                                ImageLoader.loadAvatar(
                                    it.context,
                                    header1_1_ab12,
                                    avatar[1]
                                )
                            }
                            if (avatar.size == 3) {
                                header1_1_ab14?.visibility = View.VISIBLE
                                header1_1_ab13?.visibility = View.VISIBLE
                                header1_1_ab12?.visibility = View.VISIBLE
                                ImageLoader.loadAvatar(
                                    it.context,
                                    header1_1_ab14,
                                    avatar[0]
                                )
                                ImageLoader.loadAvatar(
                                    it.context,
                                    header1_1_ab13,
                                    avatar[1]
                                )
                                ImageLoader.loadAvatar(
                                    it.context,
                                    header1_1_ab12,
                                    avatar[2]
                                )
                            }
                            if (avatar.size > 3) {
                                header1_1_ab14?.visibility = View.VISIBLE
                                header1_1_ab13?.visibility = View.VISIBLE
                                header1_1_ab12?.visibility = View.VISIBLE
                                ImageLoader.loadAvatar(
                                    it.context,
                                    header1_1_ab14,
                                    avatar[0]
                                )
                                ImageLoader.loadAvatar(
                                    it.context,
                                    header1_1_ab13,
                                    avatar[1]
                                )
                                header1_1_ab12?.setImageResource(R.drawable.wy_battle_more)
                            }
                        }
                    }

                    // Default colours and hidden markers are restored before the state branch
                    // applies its own, so no state carries over from earlier data.
                    header1_1_ab3?.setTextColor(Utils.parseColorOr("#333333"))
                    header1_1_ab4?.setTextColor(Utils.parseColorOr("#333333"))

                    header1_1_ab18?.visibility = View.GONE
                    header1_1_ab1_5?.visibility = View.GONE
                    header1_1_ab19?.visibility = View.GONE
                    header1_1_ab20?.visibility = View.GONE

                    //百分比
                    val p = Utils.parseFloatOr(oneBattleData.justB) / 100
                    // p is justB divided by 100, so "65" gives 0.65. State "0" shows the start
                    // time and ab18, "1" shows the end time, and "2" shows the ended styling; any
                    // other state leaves the defaults set above.
                    when (oneBattleData.state) {
                        "0" -> {
                            header1_1_ab8?.setImageResource(R.drawable.wy_battle_time)
                            header1_1_ab9?.setTextColor(Utils.parseColorOr("#E80404"))
                            header1_1_ab9?.text = "开始时间：${oneBattleData.start_time}"

                            header1_1_ab18?.visibility = View.VISIBLE
                        }
                        "1" -> {
                            header1_1_ab8?.setImageResource(R.drawable.wy_battle_time)
                            header1_1_ab9?.setTextColor(Utils.parseColorOr("#E80404"))
                            header1_1_ab9?.text = "结束时间：${oneBattleData.end_time}"
                            // is_vote "1" highlights the first side and calls setBattleProgress
                            // with style 1. "2" highlights the second side with style 2. Any other
                            // value shows ab18 with style 0.
                            when (oneBattleData.is_vote) {
                                "1" -> {
                                    header1_1_ab1_5?.visibility = View.VISIBLE
                                    header1_1_ab19?.visibility = View.VISIBLE
                                    header1_1_ab3?.setTextColor(Utils.parseColorOr("#2E7BFF"))
                                    header1_1_ab4?.setTextColor(Utils.parseColorOr("#AAAAAA"))
                                    ViewHelper.setBattleProgress(
                                        p,
                                        1,
                                        false,
                                        header1_1_bp0,
                                        header1_1_bp4,
                                        header1_1_bp3,
                                        header1_1_bp5,
                                        header1_1_bp2,
                                        header1_1_bp1
                                    )
                                }
                                "2" -> {
                                    header1_1_ab1_5?.visibility = View.VISIBLE
                                    header1_1_ab20?.visibility = View.VISIBLE
                                    header1_1_ab3?.setTextColor(Utils.parseColorOr("#AAAAAA"))
                                    header1_1_ab4?.setTextColor(Utils.parseColorOr("#E80404"))
                                    ViewHelper.setBattleProgress(
                                        p,
                                        2,
                                        false,
                                        header1_1_bp0,
                                        header1_1_bp4,
                                        header1_1_bp3,
                                        header1_1_bp5,
                                        header1_1_bp2,
                                        header1_1_bp1
                                    )
                                }
                                else -> {
                                    header1_1_ab18?.visibility = View.VISIBLE
                                    ViewHelper.setBattleProgress(
                                        p,
                                        0,
                                        false,
                                        header1_1_bp0,
                                        header1_1_bp4,
                                        header1_1_bp3,
                                        header1_1_bp5,
                                        header1_1_bp2,
                                        header1_1_bp1
                                    )
                                }
                            }
                        }
                        "2" -> {
                            // Ended battle: grey background, alternate time icon and grey text.
                            // Here the third setBattleProgress argument is true unless status is
                            // "0", while the running state always passes false.
                            header1_1cf0_4?.setBackgroundResource(R.drawable.wy_shape_bg_f5f5f5_sr_cr_c)
                            header1_1_ab8?.setImageResource(R.drawable.wy_battle_time_1)
                            header1_1_ab9?.setTextColor(Utils.parseColorOr("#666666"))
                            header1_1_ab9?.text = "battle 已结束"
                            when (oneBattleData.is_vote) {
                                "1" -> {
                                    header1_1_ab1_5?.visibility = View.VISIBLE
                                    header1_1_ab19?.visibility = View.VISIBLE
                                    header1_1_ab3?.setTextColor(Utils.parseColorOr("#2E7BFF"))
                                    header1_1_ab4?.setTextColor(Utils.parseColorOr("#AAAAAA"))
                                    ViewHelper.setBattleProgress(
                                        p,
                                        1,
                                        oneBattleData.status != "0",
                                        header1_1_bp0,
                                        header1_1_bp4,
                                        header1_1_bp3,
                                        header1_1_bp5,
                                        header1_1_bp2,
                                        header1_1_bp1
                                    )
                                }
                                "2" -> {
                                    header1_1_ab1_5?.visibility = View.VISIBLE
                                    header1_1_ab20?.visibility = View.VISIBLE
                                    header1_1_ab3?.setTextColor(Utils.parseColorOr("#AAAAAA"))
                                    header1_1_ab4?.setTextColor(Utils.parseColorOr("#E80404"))
                                    ViewHelper.setBattleProgress(
                                        p,
                                        2,
                                        oneBattleData.status != "0",
                                        header1_1_bp0,
                                        header1_1_bp4,
                                        header1_1_bp3,
                                        header1_1_bp5,
                                        header1_1_bp2,
                                        header1_1_bp1
                                    )
                                }
                                else -> {
                                    // Ended with no vote recorded: the title and pk backgrounds
                                    // switch to their alternate drawables.
                                    header1_1_ab1_5?.visibility = View.VISIBLE
                                    header1_1_ab1?.setBackgroundResource(R.drawable.wy_battle_pk_bg_1)
                                    header1_1_ab2?.setBackgroundResource(R.drawable.wy_battle_pk_2)
                                    ViewHelper.setBattleProgress(
                                        p,
                                        0,
                                        oneBattleData.status != "0",
                                        header1_1_bp0,
                                        header1_1_bp4,
                                        header1_1_bp3,
                                        header1_1_bp5,
                                        header1_1_bp2,
                                        header1_1_bp1
                                    )
                                }
                            }
                        }
                    }
                }
            }
        } else {
            //多条数据
            header1_2?.let {
                // Several battles: only the list header is added, and the horizontal adapter
                // receives the whole list.
                communityFragmentAdapter?.addHeaderView(it)
                communityFragmentH1Adapter?.setList(list)
            }
        }
    }

    /**
     * 设置热门大报
     */
    private fun setHotListData(isAdd: Boolean, l: List<TopicBean>?) {
        // isAdd is true only on a full refresh, which has just called removeAllHeaderView, so the
        // header is added once per refresh.
        if (isAdd) header2?.let {
            communityFragmentAdapter?.addHeaderView(it)
        }
        // The topic list passes through Utils.replaceNulls with a default TopicBean before it is
        // shown.
        val list = Utils.replaceNulls(l, TopicBean())
        if (list.isNullOrEmpty()) {
            // An empty result clears the grid. Otherwise a TopicBean(2) entry is appended at the
            // end, and the click handler treats itemType 2 as a batch change.
            communityFragmentH2Adapter?.setList(null)
        } else {
            communityFragmentH2Adapter?.setList(list)
            communityFragmentH2Adapter?.addData(TopicBean(2))
        }
    }

    /**
     * 设置首页推荐数据
     */
    private fun setRecommendData(list: List<BbsBean>?) {
        //重新设置数据，删除之前的数据
        communityFragmentAdapter?.setList(list)
        //处理其他数据
        vm?.loadExtraData(list, 0) //设置从第多少位开始
    }

    /**
     * 点赞
     */
    private fun praise(id: String?, position: Int, source: String?) {
        // Records the tapped row so the likeResult observer updates it when the response arrives.
        clickPosition = position
        vm?.likePost(context, id, source)
    }

    /**
     * 关注
     */
    private fun attention(uid: String?, sure: Boolean) {
        // Broadcasts the follow state for this uid on RxBus; true after a follow and false after
        // an unfollow.
        RxBus.getInstance().postLikeStatus(uid, sure)
    }
}
