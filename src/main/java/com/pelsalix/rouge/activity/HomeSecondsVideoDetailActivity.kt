/*
 * Hosts a vertically paged video feed. start packs the launch extras, getLayoutId decodes them
 * into paging state, and initView2 builds the player, view models and list before requesting the
 * first page. Each list result passes through one observer: it binds the first page around the
 * requested video, falls back to a detail request when that video is absent, appends later pages,
 * and prepends the preceding page at most once. One VideoPlayerController moves into whichever
 * page the PagerLayoutManager selects. currentIndex, playingVideo and videoId are the shared state
 * that clicks, likes and comment requests read, while the comment sheet and goods picker shrink
 * the playing video through computeVideoLayout and animateCover.
 */
package com.pelsalix.rouge.activity

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.VideoCommentAdapter as CommentAdapter
import app.adapter.VideoFeedAdapter
import app.cache.UserSession
import app.dialog.CommentDialog as CommentInputDialog
import app.dialog.CommentDialog2 as CommentPanelController
import app.dialog.DialogFactory
import app.dialog.GoodsPicker
import app.dialog.LoadingDialog
import app.dialog.LoadingDialog2 as LoadingHelper
import com.pelsalix.rouge.view.PageChangeListener
import app.util.ActionCallback
import app.util.ActivityLauncher
import app.util.CommonUtils
import app.util.SmilePanel as DialogManager
import app.util.EmptyViewHelper
import app.util.ImageLoader
import app.util.PermissionUtils
import app.util.ToastHelper
import app.viewmodel.ActionHelper
import app.viewmodel.DownloadViewModel as PlayerViewModel
import app.viewmodel.VideoViewModel as SearchViewModel
import app.ui.widget.LoadMoreFooter as LoadMoreFooterView
import app.ui.widget.StateView as PageStateController
import app.ui.widget.VideoPlayerController
import com.aliyun.player.IPlayer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelsalix.rouge.view.PagerLayoutManager
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.VideoGoodsBean
import com.pelsalix.rouge.model.VideoListBean
import com.pelsalix.rouge.model.VideoListCommentBean
import com.pelsalix.rouge.model.VideoListCommentM
import com.pelsalix.rouge.model.VideoListCommentReplyM
import com.pelsalix.rouge.model.VideoReplyCommentClickBean
import kotlin.math.abs

class HomeSecondsVideoDetailActivity : BaseActivity() {
    companion object {
        /**
         * Returns without launching when video_id is null or empty. Each optional value becomes an
         * extra only when it is present and non-empty, and skip_cover is written as "1", the exact
         * value getLayoutId compares against.
         */
        fun start(
            context: Context,
            video_id: String?,
            index: Int? = null,
            keywords: String? = null,
            skip_cover: Boolean = false,
            type_id: String? = null,
            type_name: String? = null
        ) {
            val id = video_id ?: return
            if (id.isEmpty()) {
                return
            }
            val list = arrayListOf<ClientParamBean>()
            list.add(ClientParamBean("videoId", id))
            // The index is sent as text and parsed back in getLayoutId, where values of 10 or more
            // are split into a page and a position within it.
            if (index != null) list.add(ClientParamBean("index", index.toString()))
            if (keywords?.isNotEmpty() == true) list.add(ClientParamBean("keywords", keywords))
            if (skip_cover) list.add(ClientParamBean("skipCover", "1"))
            if (type_id?.isNotEmpty() == true) list.add(ClientParamBean("typeId", type_id))
            if (type_name?.isNotEmpty() == true) list.add(ClientParamBean("typeName", type_name))
            // The target activity is named by its full class string, and the parameter list
            // travels with it as extras.
            ActivityLauncher.launch(context, "com.pelsalix.rouge.activity.HomeSecondsVideoDetailActivity", list)
        }
    }

    /**
     * Set only by bindVideo, so it follows the video whose comment sheet was last opened, not the
     * page being swiped. The sheet's goods button and comment load-more read it.
     */
    private var currentVideo: VideoListBean? = null
    /**
     * Adapter position of the playing page. onPageRelease sets it to -1, and it is shifted forward
     * whenever an earlier page is inserted in front.
     */
    private var currentIndex = 0
    /**
     * Page number of the next list request. A full reload resets it to groupPage, and it grows by
     * one after each non-empty page.
     */
    private var currentPage = 1
    /**
     * Page that the launch index points into. The preceding page, groupPage - 1, is the one
     * loadPreviousPage fetches.
     */
    private var groupPage = 1

    private var keywords: String? = null

    private var typeId: String? = null

    private var skipCover = false

    /**
     * Ensures the cover is suppressed only for the first video bound after launch, whether it
     * arrives through bindVideoList or appendVideo.
     */
    private var coverShown = false

    /**
     * Blocks overlapping list requests. Every list result clears it before branching, so any
     * branch may start the next request.
     */
    private var loading = false

    /**
     * Limits the preceding-page request to once per reload. loadNextPage(false) clears it.
     */
    private var previousLoaded = false

    /**
     * Routes the next list result to the prepend branch instead of the append branch.
     */
    private var loadingPrevious = false

    /**
     * Set when the starting video is the last one of its page. After the preceding-page result or
     * failure, the observer then chains a next-page request.
     */
    private var retrying = false

    /**
     * Turns false after an empty page or a page shorter than 10 items. Preloading stops until a
     * full reload resets it.
     */
    private var hasMore = true

    /**
     * True until the first non-empty page is bound. It decides between bindVideoList and plain
     * appending, and whether failures show the error page.
     */
    private var firstPage = true

    /**
     * Next comment page to request. searchVideos resets it to 1 for a refresh, and the comment
     * observer advances it.
     */
    private var commentPage = 1
    private val commentPageSize = 20
    /**
     * Holds the isLoad flag of the last comment request, so true means a load-more request rather
     * than a refresh.
     */
    private var commentRefresh = false
    /**
     * Order matches the six speed view ids in updateSpeedTextColors. The shared index pairs each
     * option with its label.
     */
    private val playbackSpeedOptions = floatArrayOf(0.75f, 1f, 1.25f, 1.5f, 2f, 3f)
    /**
     * Survives page changes, because playVideoAt reapplies it to the player for each new video.
     */
    private var playbackSpeed = 1f

    /**
     * Position whose speed card is visible, or NO_POSITION when none is. At most one card is open
     * at a time.
     */
    private var speedCardPosition = RecyclerView.NO_POSITION

    private var videoId: String? = null

    private var player: VideoPlayerController? = null

    /**
     * Target of like, dynamic-state and comment-count updates. Page selection and item clicks both
     * move it.
     */
    private var playingVideo: VideoListBean? = null

    private var goodsPicker: GoodsPicker? = null

    private var commentController: CommentPanelController? = null

    private var commentInputDialog: CommentInputDialog? = null

    private var dialogManager: DialogManager? = null

    private var requestLoading: LoadingDialog? = null

    private var loadingDialog: LoadingHelper? = null

    private var shareDialog: Dialog? = null

    private var dataHelper: ActionHelper? = null

    private var videoAdapter: VideoFeedAdapter? = null

    private var recyclerView: RecyclerView? = null

    private var commentPanelView: View? = null

    private var commentHeaderView: View? = null

    private var commentDialog: BottomSheetDialog? = null

    private var commentAdapter: CommentAdapter? = null

    private var viewModel: SearchViewModel? = null

    private var playerViewModel: PlayerViewModel? = null
    /**
     * A list page held back while a detail request fetches a video that page did not contain.
     * appendVideo consumes it exactly once.
     */
    private var pendingVideos: List<VideoListBean?>? = null
    /**
     * commentParentPosition and commentReplyPosition remember which comment or reply a like
     * request targets, so the like observers know what to update locally.
     */
    private var commentParentPosition = 0
    private var commentReplyPosition = 0
    /**
     * Screen height minus 96dp, used as the comment panel height. For example, a 2340px screen at
     * density 3 gives 2340 - 288 = 2052px.
     */
    private val playerHeight by lazy {
        val metrics = resources.displayMetrics
        metrics.heightPixels - CommonUtils.dp2px(96f)
    }
    /**
     * Equal to the screen width in pixels, and used as the goods picker height.
     */
    private val thumbnailHeight by lazy {
        val metrics = resources.displayMetrics
        metrics.widthPixels
    }
    private var panelHeight = 0
    /**
     * aspectRatio and coverOffset are outputs of computeVideoLayout that animateCover reads when
     * it shrinks the playing video.
     */
    private var aspectRatio = 0.56f
    private var coverOffset = 0f

    /**
     * Besides returning the layout id, this sets up the window and reads every launch extra into
     * fields before the views are built.
     */
    override fun getLayoutId(): Int? {
        CommonUtils.setStatusBarDarkText(this, false)
        window.navigationBarColor = Color.BLACK
        // Masking with the inverse flag clears only the light-navigation-bar bit and keeps the
        // other system UI flags, which suits the black navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }
        keepScreenOn()
        videoId = CommonUtils.getExtra(intent, "videoId")
        currentIndex = CommonUtils.parseInt(CommonUtils.getExtra(intent, "index"))
        // A negative parsed index is clamped to 0, so the first item of the page is selected.
        if (currentIndex < 0) {
            currentIndex = 0
        }
        // An index of 10 or more also encodes the page: tens select the page, units the position in it
        if (currentIndex >= 10) {
            // For example, index 23 gives group 2, so currentIndex becomes 3 and groupPage 3. An
            // index of 7 stays on page 1.
            val group = currentIndex / 10
            currentIndex -= group * 10
            groupPage = group + 1
        }
        keywords = CommonUtils.getExtra(intent, "keywords")
        typeId = CommonUtils.getExtra(intent, "typeId")
        CommonUtils.getExtra(intent, "typeName")
        skipCover = CommonUtils.getExtra(intent, "skipCover") == "1"
        return R.layout.wy_activity_home_seconds_video_detail
    }

    /**
     * Order matters: the loading view also creates the comment panel, the observers must exist
     * before reloadVideos issues the first request, and the list must be set up before results
     * bind into it.
     */
    override fun initView2() {
        initLoadingView()
        initPlayer()
        initViewModels()
        initVideoList()
        reloadVideos()
    }

    /**
     * onResume and onPause make the player follow the activity's foreground state.
     */
    override fun onResume() {
        super.onResume()
        player?.resume()
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    /**
     * Dismisses the comment sheet and releases both the player and the comment input resources.
     */
    override fun onDestroy() {
        super.onDestroy()
        commentDialog?.dismiss()
        player?.release()
        releaseInputDialog()
    }

    private fun initPlayer() {
        // The callback reads currentIndex when it fires, not the position that started playback,
        // and it is ignored while no page is current (-1).
        player = VideoPlayerController(this, listener = object : ActionCallback {
            override fun onResult(id: Int, id02: String?, obj: Any?) {
                val position = currentIndex
                if (position < 0) {
                    return
                }
                // On id 1 the item is marked rendered and its cover is hidden. On id 3 with an
                // IntArray of at least two values, the first two go to updateVideoSize as width
                // and height.
                if (id == 1) {
                    videoAdapter?.setRendered(position, true)
                    videoAdapter?.hideCover(position)
                }
                if (id == 3 && obj is IntArray) {
                    if (obj.size >= 2) {
                        videoAdapter?.updateVideoSize(position, obj[0], obj[1])
                    }
                }
            }
        }).apply {
            // Configures no looping, aspect-fit scaling and autoplay before initialize() is
            // called.
            setLooping(false)
            setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT)
            setAutoPlay(true)
            initialize()
        }
    }

    private fun initViewModels() {
        // error_code 1 carries the progress as text in error_msg, 0 means the download finished,
        // and any other code closes the progress dialog and shows the message or a default text.
        playerViewModel = ViewModelProvider(this).get(PlayerViewModel::class.java).also { model ->
            model.downloadResult().observe(this) { result ->
                when (result.error_code) {
                    1 -> loadingDialog?.setProgress(CommonUtils.parseInt(result.error_msg.toString()))
                    0 -> {
                        loadingDialog?.dismiss()
                        ToastHelper.get().show("视频已经保存，请到相册查看")
                    }
                    else -> {
                        loadingDialog?.dismiss()
                        ToastHelper.get().show(result.error_msg?.toString() ?: "下载失败")
                    }
                }
            }
        }
        viewModel = ViewModelProvider(this).get(SearchViewModel::class.java).also { model ->
            model.videoListResult().observe(this) { result ->
                loading = false
                // The error page appears only when the failing request was for the first page and
                // was not the preceding-page request. A pending retry still tries the next page,
                // which loadNextPage skips if hasMore is false.
                if (result.error_code != 0) {
                    if (firstPage && !loadingPrevious) {
                        loadingHelper?.showError()
                    }
                    val wasRetrying = retrying
                    retrying = false
                    loadingPrevious = false
                    if (wasRetrying) {
                        loadNextPage(true)
                    }
                    return@observe
                }
                val list = result.data?.list
                // Prepending shifts every existing position, so currentIndex grows by the inserted
                // count to keep pointing at the same video. For example, playing at 0 and
                // receiving 10 earlier videos makes currentIndex 10.
                if (loadingPrevious) {
                    loadingPrevious = false
                    previousLoaded = true
                    val wasRetrying = retrying
                    retrying = false
                    if (!list.isNullOrEmpty()) {
                        videoAdapter?.addData(0, list)
                        currentIndex += list.size
                    }
                    if (wasRetrying) {
                        // The next-page request is posted rather than made inline, and it is
                        // dropped if the activity was destroyed in the meantime.
                        recyclerView?.post {
                            if (!isDestroyed) {
                                loadNextPage(true)
                            }
                        }
                    }
                    return@observe
                }
                // An empty page ends paging. The error page appears only when nothing has been
                // bound yet, and the toast is shown either way.
                if (list.isNullOrEmpty()) {
                    hasMore = false
                    if (firstPage) {
                        loadingHelper?.showError()
                    }
                    ToastHelper.get().show("已经是最后一个视频了")
                    return@observe
                }
                // A page of 10 or more items allows further preloading, while 7 items marks this
                // as the last page.
                hasMore = list.size >= 10
                currentPage += 1
                // Only the first page goes through bindVideoList, which positions the list on the
                // requested video. Later pages are appended at the end.
                if (firstPage) {
                    firstPage = false
                    loadingHelper?.showContent()
                    bindVideoList(list, currentIndex)
                } else {
                    videoAdapter?.addData(list)
                }
            }
            // Answers the detail request that bindVideoList issues when the requested video is
            // missing from its page. On success appendVideo places it in the list.
            model.videoDetailResult().observe(this) { result ->
                if (result.error_code != 0) {
                    loadingHelper?.showError()
                    ToastHelper.get().show(result.error_msg.toString())
                    return@observe
                }
                val video = result.data
                if (video == null) {
                    loadingHelper?.showError()
                    return@observe
                }
                loadingHelper?.showContent()
                playingVideo = video
                appendVideo(video)
            }
            // The count moves by the returned status. For example, likenums "12" becomes "13" when
            // like_status is "1", and "11" for any other status.
            model.videoLikeResult().observe(this) { result ->
                requestLoading?.dismiss()
                if (result.error_code != 0) {
                    return@observe
                }
                playingVideo?.is_like = result.data?.like_status
                val delta = if (result.data?.like_status == "1") 1 else -1
                playingVideo?.likenums = (CommonUtils.parseLong(playingVideo?.likenums) + delta).toString()
                videoAdapter?.notifyItemChanged(currentIndex)
            }
            // Applied only when the first returned item is still the playing video, so a late
            // answer for a swiped-away video changes nothing.
            model.videoDynamicResult().observe(this) { result ->
                if (result.error_code != 0) {
                    return@observe
                }
                val list = result.data ?: return@observe
                val first = list.firstOrNull() ?: return@observe
                if (first.id != playingVideo?.id) {
                    return@observe
                }
                playingVideo?.is_like = first.is_like
                playingVideo?.is_attention = first.is_attention
                videoAdapter?.notifyItemChanged(currentIndex)
            }
            // Results go to the bottom-sheet adapter when the sheet is showing, and to
            // commentController otherwise.
            model.commentListResult().observe(this) { result ->
                if (result.error_code != 0) {
                    if (isCommentPanelShowing()) {
                        // For a failed load-more (commentRefresh true), the sheet's load-more
                        // footer is marked failed.
                        refreshPlayerProgress(commentRefresh)
                    } else {
                        commentController?.onLoadFailed(commentRefresh)
                    }
                    return@observe
                }
                if (isCommentPanelShowing()) {
                    bindComments(result.data, commentRefresh)
                } else {
                    commentController?.setData(result.data, commentRefresh, commentPageSize)
                }
                // A refresh always advances the page (1 to 2). A load-more advances it only when
                // it returned comments, so an empty page is requested again next time.
                if (!commentRefresh || !result.data?.list.isNullOrEmpty()) {
                    commentPage += 1
                }
            }
            model.postCommentResult().observe(this) { result ->
                if (result.error_code != 0) {
                    requestLoading?.dismiss()
                    return@observe
                }
                // Decided before releaseInputDialog runs. The list is reloaded when the sheet is
                // showing, or otherwise when the controller reports itself showing.
                val shouldRefreshComments = if (!isCommentPanelShowing()) {
                    commentController?.isShowing() == true
                } else {
                    true
                }
                dataHelper?.reportComment()
                UserSession.setCommentChanged(true)
                releaseInputDialog(true)
                requestLoading?.dismiss()
                ToastHelper.get().showCommentSuccess()
                // The local comment count goes up by one and the adapter refreshes only that
                // count, instead of refetching the video.
                playingVideo?.commentnums = (CommonUtils.parseLong(playingVideo?.commentnums) + 1L).toString()
                videoAdapter?.refreshCommentCount(currentIndex)
                if (shouldRefreshComments) {
                    // Reloads comments from page 1 for the playing video so the new comment
                    // appears.
                    searchVideos(playingVideo?.id, false)
                }
            }
            // The local like state is changed only after a successful response, in whichever
            // comment view is currently active.
            model.commentLikeResult().observe(this) { result ->
                requestLoading?.dismiss()
                if (result.error_code == 0) {
                    if (isCommentPanelShowing()) {
                        likeComment()
                    } else {
                        commentController?.onCommentLiked()
                    }
                }
            }
            model.replyLikeResult().observe(this) { result ->
                requestLoading?.dismiss()
                if (result.error_code == 0) {
                    if (isCommentPanelShowing()) {
                        likeReply()
                    } else {
                        commentController?.onReplyLiked()
                    }
                }
            }
        }
        if (!UserSession.isActionDisabled()) {
            dataHelper = ViewModelProvider(this).get(ActionHelper::class.java)
        }
    }

    private fun initVideoList() {
        videoAdapter = VideoFeedAdapter().apply {
            // The item action listener and title listener receive both the adapter and the
            // activity.
            setOnItemActionListener(VideoFeedItemListener(this, this@HomeSecondsVideoDetailActivity))
            setOnTagClickListener { type -> openTypeCategory(type.id, type.type_name) }
            setOnTitleClickListener(VideoSelectHandler(this, this@HomeSecondsVideoDetailActivity))
            addChildClickViewIds(
                R.id.wy_activity_hsvd_close,
                R.id.wy_activity_hsvd_search,
                R.id.wy_activity_hsvd_speed_075,
                R.id.wy_activity_hsvd_speed_10,
                R.id.wy_activity_hsvd_speed_125,
                R.id.wy_activity_hsvd_speed_15,
                R.id.wy_activity_hsvd_speed_20,
                R.id.wy_activity_hsvd_speed_30,
                R.id.wy_activity_hsvd_fullscreen,
                R.id.wy_activity_hsvd_input,
                R.id.wy_activity_hsvd_comment,
                R.id.wy_activity_hsvd_share,
                R.id.wy_activity_hsvd_goods_card,
                R.id.wy_activity_hsvd_like
            )
            // Any registered child click first makes its item the current video, setting
            // currentIndex, playingVideo and videoId before the action runs.
            setOnItemChildClickListener { adapter, view, clickPosition ->
                val item = adapter.getItem(clickPosition)
                if (item !is VideoListBean) {
                    return@setOnItemChildClickListener
                }
                val video = item
                currentIndex = clickPosition
                playingVideo = video
                videoId = video.id
                val viewId = view.id
                // Every button except the six speed labels closes an open speed card first, so a
                // speed choice can update the card before hideSpeedCard runs.
                if (viewId != R.id.wy_activity_hsvd_speed_075 && viewId != R.id.wy_activity_hsvd_speed_10 && viewId != R.id.wy_activity_hsvd_speed_125 && viewId != R.id.wy_activity_hsvd_speed_15 && viewId != R.id.wy_activity_hsvd_speed_20 && viewId != R.id.wy_activity_hsvd_speed_30) {
                    hideSpeedCard(clickPosition)
                }
                when (viewId) {
                    R.id.wy_activity_hsvd_goods_card -> showGoods(video)
                    R.id.wy_activity_hsvd_close -> finish()
                    R.id.wy_activity_hsvd_fullscreen -> openFullscreen(video)
                    R.id.wy_activity_hsvd_input -> bindVideo(video, false)
                    // The share dialog is created once and reused on later clicks.
                    R.id.wy_activity_hsvd_share -> shareDialog = showShareDialog(shareDialog, video)
                    R.id.wy_activity_hsvd_like -> {
                        // The loading dialog is handed to the view model, and the like observer
                        // dismisses it when the result arrives.
                        requestLoading = LoadingDialog.show(requestLoading, this@HomeSecondsVideoDetailActivity)
                        viewModel?.likeVideo(this@HomeSecondsVideoDetailActivity, requestLoading, video.id)
                    }
                    R.id.wy_activity_hsvd_comment -> openComments(video)
                    R.id.wy_activity_hsvd_search -> HomeSecondsVideoSearchActivity.start(this@HomeSecondsVideoDetailActivity)
                    R.id.wy_activity_hsvd_speed_075 -> setPlaybackSpeed(0.75f, clickPosition)
                    R.id.wy_activity_hsvd_speed_10 -> setPlaybackSpeed(1f, clickPosition)
                    R.id.wy_activity_hsvd_speed_125 -> setPlaybackSpeed(1.25f, clickPosition)
                    R.id.wy_activity_hsvd_speed_15 -> setPlaybackSpeed(1.5f, clickPosition)
                    R.id.wy_activity_hsvd_speed_20 -> setPlaybackSpeed(2f, clickPosition)
                    R.id.wy_activity_hsvd_speed_30 -> setPlaybackSpeed(3f, clickPosition)
                }
            }
        }
        recyclerView = findViewById<RecyclerView>(R.id.wy_activity_hsvd_list)!!.apply {
            setHasFixedSize(true)
            layoutManager = PagerLayoutManager(this@HomeSecondsVideoDetailActivity).also { manager ->
                manager.setItemPrefetchEnabled(true)
                // The list pages one full-screen video at a time, and these callbacks drive
                // playback and preloading.
                manager.setOnPageChangeListener(object : PageChangeListener {
                    override fun onInitComplete() {
                        // Once the first layout completes, playback starts at position 0.
                        playVideoAt(0)
                        currentIndex = 0
                    }

                    override fun onPageSelected(position: Int, isNext: Boolean, view: View) {
                        // A repeat selection of the current page is ignored. Otherwise the speed
                        // card and comment sheet close before the new video plays.
                        if (currentIndex == position) {
                            return
                        }
                        hideSpeedCard()
                        dismissCommentDialog()
                        playVideoAt(position)
                        // Reaching the last loaded item preloads the next page. For example,
                        // position 9 of 10 items triggers it.
                        val lastPosition = position + 1 == (videoAdapter?.itemCount ?: 0)
                        if (lastPosition) {
                            loadNextPage(true)
                        }
                    }

                    override fun onPageRelease(isNext: Boolean, position: Int, view: View) {
                        // Resetting to -1 lets the next onPageSelected run even for the same
                        // position, and makes the player callbacks and speed-color updates stop
                        // targeting the released page.
                        if (currentIndex == position) {
                            currentIndex = -1
                        }
                    }
                })
            }
            adapter = videoAdapter
        }
        findViewById<SwipeRefreshLayout>(R.id.wy_activity_hsvd_refresh)!!.apply {
            // Pull-to-refresh is turned off, and the layout only wraps the list.
            isEnabled = false
        }
    }

    private fun initLoadingView() {
        // The retry action on the error state reloads from the launch page.
        setLoadingHelper(PageStateController(findViewById(R.id.wy_activity_hsvd_first_load), object : ActionCallback {
            override fun onResult(id: Int, id02: String?, obj: Any?) {
                reloadVideos()
            }
        }))
        // The comment panel is created here, so it exists before any video can open it.
        initCommentPanel()
    }

    private fun reloadVideos() {
        loadingHelper?.showLoading()
        loadNextPage(false)
    }

    /**
     * Both modes are skipped while a request is in flight. A preload also stops when hasMore is
     * false, and a full load (preload false) resets the paging state to groupPage.
     */
    private fun loadNextPage(preload: Boolean) {
        if (loading) {
            return
        }
        if (preload && !hasMore) {
            return
        }
        loading = true
        if (!preload) {
            currentPage = groupPage
            firstPage = true
            hasMore = true
            previousLoaded = false
            retrying = false
        }
        viewModel?.loadVideoList(currentPage, keywords, typeId)
    }

    /**
     * Fetches groupPage - 1 only when the launch page is beyond the first, no preceding page has
     * been loaded yet, and no request is running. It returns true when the request started, which
     * lets callers decide whether retrying must chain the next page.
     */
    private fun loadPreviousPage(): Boolean {
        val page = groupPage
        if (page > 1 && !previousLoaded && !loading) {
            loading = true
            loadingPrevious = true
            viewModel?.loadVideoList(page - 1, keywords, typeId)
            return true
        }
        return false
    }

    private fun bindVideoList(videos: List<VideoListBean?>, selectedIndex: Int) {
        // The requested video is located by id, not by index, because the page may have shifted
        // since the launch index was computed.
        var index = videos.indexOfFirst { it?.id == videoId }
        // The requested video is not in this page: load it on its own and keep the page for later
        if (index < 0 && !videoId.isNullOrEmpty()) {
            pendingVideos = videos
            loadingHelper?.showLoading()
            viewModel?.loadVideoDetail(videoId)
            return
        }
        // When no video id was given, the launch index is used, and an out-of-range index falls
        // back to 0. For example, index 9 on a page of 8 selects 0.
        if (index < 0) {
            index = selectedIndex
        }
        if (index < 0 || index >= videos.size) {
            index = 0
        }
        if (skipCover && !coverShown) {
            videos[index]?.showCover = false
            coverShown = true
        }
        // Playback is paused before the list is replaced, since the player's container belongs to
        // the old items.
        player?.pause()
        if (index == 0) {
            videoAdapter?.setList(videos)
            // Starting at 0 needs no reordering. After 300ms the preceding page is requested, and
            // the next page too when the start is the last item.
            recyclerView?.postDelayed({
                if (!isDestroyed) {
                    val lastPosition = index == videos.lastIndex
                    if (lastPosition) {
                        retrying = true
                    }
                    // If the preceding-page request started, retrying stays set and the observer
                    // chains the next page. If it did not start, the next page is loaded at once,
                    // but only when the start is the last item.
                    if (!loadPreviousPage() && lastPosition) {
                        retrying = false
                        loadNextPage(true)
                    }
                }
            }, 300L)
        } else {
            // The list first holds only the selected video, so the pager starts on it. After
            // 1000ms the earlier videos are inserted in front and the later ones behind. For
            // example, index 3 of 10 inserts 3 before and 6 after, leaving it at position 3.
            videoAdapter?.setList(arrayListOf(videos[index]))
            recyclerView?.postDelayed({
                if (!isDestroyed) {
                    currentIndex = index
                    videoAdapter?.addData(0, videos.subList(0, index))
                    if (index != videos.lastIndex) {
                        videoAdapter?.addData(videos.subList(index + 1, videos.size))
                    }
                    val lastPosition = index == videos.lastIndex
                    if (lastPosition) {
                        retrying = true
                    }
                    if (!loadPreviousPage() && lastPosition) {
                        retrying = false
                        loadNextPage(true)
                    }
                }
            }, 1000L)
        }
    }

    /**
     * With videos already listed and no held page, the fetched video replaces the item at
     * currentIndex. Otherwise it becomes the only item, and after 120ms the held page is appended
     * without duplicates of it and the preceding page is requested.
     */
    private fun appendVideo(video: VideoListBean) {
        val extra = pendingVideos
        pendingVideos = null
        val hasData = !videoAdapter?.data.isNullOrEmpty()
        if (hasData && extra == null) {
            videoAdapter?.setData(currentIndex, video)
            return
        }
        val videos = arrayListOf(video)
        if (skipCover && !coverShown) {
            video.showCover = false
            coverShown = true
        }
        player?.pause()
        videoAdapter?.setList(videos)
        recyclerView?.postDelayed({
            if (isDestroyed) {
                return@postDelayed
            }
            currentIndex = 0
            if (extra != null) {
                videoAdapter?.addData(extra.filter { it?.id != video.id })
            }
            loadPreviousPage()
        }, 120L)
    }

    /**
     * Showing applies the ratio and offset from the last computeVideoLayout call, and hiding
     * returns to scale 1 and offset 0. The same animation runs on four views of the current item.
     */
    private fun animateCover(show: Boolean) {
        val ratio = if (show) aspectRatio else 1f
        val offset = if (show) coverOffset else 0f
        val viewIds = listOf(
            R.id.wy_activity_hsvd_player,
            R.id.wy_activity_hsvd_cover,
            R.id.wy_activity_hsvd_play,
            R.id.wy_activity_hsvd_fullscreen
        )
        viewIds.forEach { viewId ->
            videoAdapter?.getViewByPosition(currentIndex, viewId)?.let { view ->
                view.post(ViewScaleAnimator(view, this, ratio, offset))
            }
        }
    }

    // Works out the scale and vertical offset of the video while a panel of the given height covers the screen
    private fun computeVideoLayout(panelHeight: Int, video: VideoListBean?) {
        // The space left above the panel is floored at 180dp, so a tall panel still leaves the
        // video a minimum area to fit.
        val screenHeight = resources.displayMetrics.heightPixels
        val screenWidth = resources.displayMetrics.widthPixels
        val space = screenHeight - panelHeight
        val maxHeight = space.coerceAtLeast(CommonUtils.dp2px(180f))
        val maxWidth = (space - CommonUtils.dp2px(8f)).coerceAtLeast(CommonUtils.dp2px(180f))
        val size = getVideoSize(video)
        // Landscape videos are not scaled; they only move. targetWidth is the video's displayed
        // height at full screen width. On a 1080x2340 screen at density 3 with a 2052px panel,
        // maxHeight is 540, and a 1920x1080 video gives 607.5. targetY clamps to the 192px margin,
        // so coverOffset = 192 - 585 = -393.
        if (size.first > 0 && size.second > 0 && size.first > size.second) {
            aspectRatio = 1f
            val targetWidth = if (size.first > 0 && size.second > 0) {
                screenWidth * size.second.toFloat() / size.first.toFloat()
            } else {
                maxHeight * 0.36f
            }
            val margin = CommonUtils.dp2px(64f).toFloat()
            val available = maxHeight.toFloat()
            val targetY = (available * 0.25f).coerceIn(margin, (available - targetWidth).coerceAtLeast(margin))
            coverOffset = targetY - screenHeight * 0.25f
            return
        }
        // Portrait or unknown sizes scale down around the centered position. A 1080x1920 video on
        // the same screen gives height 1920 and targetY 210. maxWidth floors to 540, so the ratio
        // 540/1920 x 0.95 of about 0.27 is clamped to 0.48, and coverOffset = 0 - 210 x 0.48 =
        // -100.8.
        val videoHeight = if (size.first > 0 && size.second > 0) {
            screenWidth * size.second.toFloat() / size.first.toFloat()
        } else {
            screenHeight.toFloat()
        }
        val height = videoHeight.coerceAtMost(screenHeight.toFloat())
        val targetY = ((screenHeight - height) / 2f).coerceAtLeast(0f)
        aspectRatio = (maxWidth / height * 0.95f).coerceIn(0.48f, 0.68f)
        // Because the landscape case returned earlier, anchorY is 0 unless the width is positive
        // and the height is not.
        val anchorY = if (size.first > size.second) CommonUtils.dp2px(52f).toFloat() else 0f
        coverOffset = anchorY - targetY * aspectRatio
    }

    /**
     * The player's container may not exist yet when the page was just inserted. In that case the
     * call retries on the next post, and only after that does it stop, reset and re-attach the
     * single shared player.
     */
    private fun playVideoAt(position: Int) {
        val adapter = videoAdapter ?: return
        val video = adapter.getItem(position) as VideoListBean? ?: return
        currentIndex = position
        playingVideo = video
        videoId = video.id
        adapter.setPlayingPosition(position)
        adapter.bindPlayingItem(position)
        val container = adapter.getViewByPosition(position, R.id.wy_activity_hsvd_player) as? RelativeLayout
        if (container == null) {
            recyclerView?.post { playVideoAt(position) }
            return
        }
        bindVideoGestures(position, container)
        // The item is marked not rendered until the player callback with id 1 marks it rendered
        // again.
        adapter.setRendered(position, false)
        player?.stop()
        player?.reset()
        container.removeAllViews()
        player?.apply {
            attachTo(container, false)
            setPlayButton(adapter.getViewByPosition(position, R.id.wy_activity_hsvd_play) as? ImageView)
            val progress = adapter.getViewByPosition(position, R.id.wy_include_video_detail_progress) as? SeekBar
            val currentTime = adapter.getViewByPosition(position, R.id.wy_include_video_detail_current_time) as? TextView
            val totalTime = adapter.getViewByPosition(position, R.id.wy_include_video_detail_total_time) as? TextView
            val timeContainer = adapter.getViewByPosition(position, R.id.wy_include_video_detail_time_group)
            fixSeekBarTouch(progress)
            bindProgressViews(progress, currentTime, totalTime, timeContainer, true)
            // The stored speed is reapplied, because stop and reset happen before each new video.
            setSpeed(playbackSpeed)
            play(video.playurl)
        }
        updateSpeedTextColors(position)
        // Each start records a play and refreshes the like and follow state through the dynamic
        // observer.
        viewModel?.recordPlay(video.id)
        viewModel?.loadDynamic(video.id)
    }

    private fun bindVideoGestures(position: Int, container: RelativeLayout) {
        // Positions shift when pages are prepended after binding, so the view holder's live
        // adapter position is preferred over the captured one.
        fun resolvePosition(view: View): Int {
            return recyclerView?.findContainingViewHolder(view)?.adapterPosition?.takeIf {
                it != RecyclerView.NO_POSITION
            } ?: position
        }

        val clickListener = View.OnClickListener { view ->
            val actualPosition = resolvePosition(view)
            // A tap that closes an open speed card does nothing else. Only a tap with no card open
            // toggles playback.
            val closed = hideSpeedCard(actualPosition)
            if (!closed) {
                togglePlayback()
            }
        }
        val longClickListener = View.OnLongClickListener { view ->
            val actualPosition = resolvePosition(view)
            showSpeedCard(actualPosition)
            // Returning true consumes the long press, so no click follows it.
            true
        }
        // The container, gesture area and cover all share the same two listeners, so a tap or long
        // press behaves alike wherever the user touches the video.
        container.isLongClickable = true
        container.setOnClickListener(clickListener)
        container.setOnLongClickListener(longClickListener)
        videoAdapter?.getViewByPosition(position, R.id.wy_activity_hsvd_gesture_area)?.let { area ->
            area.isClickable = true
            area.isLongClickable = true
            area.setOnClickListener(clickListener)
            area.setOnLongClickListener(longClickListener)
        }
        (videoAdapter?.getViewByPosition(position, R.id.wy_activity_hsvd_cover) as? ImageView)?.let { cover ->
            cover.isLongClickable = true
            cover.setOnClickListener(clickListener)
            cover.setOnLongClickListener(longClickListener)
        }
    }

    private fun togglePlayback() {
        player?.togglePlay()
    }

    private fun updateSpeedTextColors(position: Int) {
        if (position < 0) {
            return
        }
        val viewIds = intArrayOf(
            R.id.wy_activity_hsvd_speed_075,
            R.id.wy_activity_hsvd_speed_10,
            R.id.wy_activity_hsvd_speed_125,
            R.id.wy_activity_hsvd_speed_15,
            R.id.wy_activity_hsvd_speed_20,
            R.id.wy_activity_hsvd_speed_30
        )
        viewIds.forEachIndexed { index, viewId ->
            (videoAdapter?.getViewByPosition(position, viewId) as? TextView)?.setTextColor(
                Color.parseColor(if (abs(playbackSpeedOptions[index] - playbackSpeed) < 0.001f) "#FF3B30" else "#333333")
            )
        }
    }

    private fun setPlaybackSpeed(speed: Float, position: Int) {
        playbackSpeed = speed
        player?.setSpeed(speed)
        updateSpeedTextColors(position)
        hideSpeedCard(position)
    }

    /**
     * Any card open on another position is closed first, so only one speed card is visible.
     */
    private fun showSpeedCard(position: Int) {
        if (position < 0) {
            return
        }
        if (speedCardPosition >= 0 && speedCardPosition != position) {
            hideSpeedCard(speedCardPosition)
        }
        val speedCard = videoAdapter?.getViewByPosition(position, R.id.wy_activity_hsvd_speed_card) ?: return
        speedCard.bringToFront()
        speedCard.visibility = View.VISIBLE
        speedCardPosition = position
        updateSpeedTextColors(position)
    }

    /**
     * Returns whether a card was actually visible, which the tap listener uses to decide whether
     * to toggle playback. speedCardPosition is cleared only when it matches the hidden position.
     */
    private fun hideSpeedCard(position: Int = speedCardPosition): Boolean {
        if (position < 0) {
            return false
        }
        val speedCard = videoAdapter?.getViewByPosition(position, R.id.wy_activity_hsvd_speed_card)
        val wasVisible = speedCard?.visibility == View.VISIBLE
        speedCard?.visibility = View.GONE
        if (speedCardPosition == position) {
            speedCardPosition = RecyclerView.NO_POSITION
        }
        return wasVisible
    }

    /**
     * Used only by failed comment loads. When the flag is true the sheet's load-more footer shows
     * failure.
     */
    private fun refreshPlayerProgress(invalid: Boolean) {
        if (invalid) {
            commentAdapter?.loadMoreModule?.loadMoreFail()
        }
    }

    /**
     * A previously created dialog is simply shown again. Otherwise one is built at the bottom with
     * share and download-confirm actions and then shown.
     */
    private fun showShareDialog(dialog: Dialog?, video: VideoListBean): Dialog {
        if (dialog != null) {
            dialog.show()
            return dialog
        }
        return DialogFactory.create(this, R.layout.wy_dialog_video_share2, Gravity.BOTTOM, true).apply {
            findViewById<View>(R.id.wy_dialog_vls_1)!!.setOnClickListener(ShareVideoClickListener(this, this@HomeSecondsVideoDetailActivity, video))
            findViewById<View>(R.id.wy_dialog_vls_2)!!.setOnClickListener(
                DownloadConfirmClickListener(
                    this@HomeSecondsVideoDetailActivity,
                    video
                )
            )
        }.also {
            it.show()
        }
    }

    /**
     * From Android 10, the whole seek bar is excluded from system gesture navigation so dragging
     * it does not trigger a back gesture. The bounds are set in a posted block so the bar has been
     * measured first.
     */
    private fun fixSeekBarTouch(seekBar: SeekBar?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || seekBar == null) {
            return
        }
        seekBar.post {
            seekBar.systemGestureExclusionRects = listOf(Rect(0, 0, seekBar.width, seekBar.height))
        }
    }

    /**
     * Does nothing without a play URL. Otherwise inline playback is paused before the preview
     * opens.
     */
    private fun openFullscreen(video: VideoListBean?) {
        val playUrl = video?.playurl
        if (playUrl.isNullOrEmpty()) {
            return
        }
        player?.pause()
        VideoPreviewActivity.start(this, playUrl, false)
    }

    /**
     * A single item opens directly by its period, or by its id when period is null. Several items
     * shrink the video and open a picker whose close callback restores it unless the comment sheet
     * is still covering it. An empty list does nothing.
     */
    private fun showGoods(video: VideoListBean?) {
        val goodsList = video?.goods_list?.filterNotNull().orEmpty()
        if (goodsList.size == 1) {
            val good = goodsList[0]
            ActivityLauncher.openGoods(this, good.period ?: good.id)
        } else if (goodsList.size > 1) {
            computeVideoLayout(thumbnailHeight, video)
            animateCover(true)
            goodsPicker = GoodsPicker.show(goodsPicker, this, goodsList, thumbnailHeight) {
                if (!isCommentPanelShowing()) {
                    animateCover(false)
                }
            }
        }
    }

    /**
     * The random pick is cached on the video, so reopening its comment panel shows the same item.
     */
    private fun pickRandomGoods(video: VideoListBean?): VideoGoodsBean? {
        val goodsList = video?.goods_list?.filterNotNull().orEmpty()
        if (goodsList.isEmpty()) {
            return null
        }
        if (goodsList.size == 1) {
            return goodsList[0]
        }
        return video?.randomGoods ?: goodsList[CommonUtils.randomInt(0, goodsList.size)].also {
            video?.randomGoods = it
        }
    }

    /**
     * isDel selects clearAndDismiss after a posted comment and plain dismiss otherwise. Both
     * objects are dropped so the next input starts from a fresh obtain.
     */
    private fun releaseInputDialog(isDel: Boolean = false) {
        if (isDel) {
            commentInputDialog?.clearAndDismiss()
        } else {
            commentInputDialog?.dismiss()
        }
        dialogManager?.release()
        dialogManager = null
        commentInputDialog = null
    }

    /**
     * commentId is null for a top-level comment and the parent id for a reply. Callback id 0 posts
     * the comment with id02 and the text from obj for the playing video.
     */
    private fun showCommentInput(hint: String = "说点什么...", commentId: String? = null) {
        dialogManager = DialogManager.obtain(commentInputDialog, dialogManager)
        commentInputDialog = CommentInputDialog.create(
            commentInputDialog,
            this,
            object : ActionCallback {
                override fun onResult(id: Int, id02: String?, obj: Any?) {
                    when (id) {
                        0 -> {
                            requestLoading = LoadingDialog.show(requestLoading, this@HomeSecondsVideoDetailActivity)
                            viewModel?.postComment(this@HomeSecondsVideoDetailActivity, requestLoading, playingVideo?.id, id02, obj.toString(), commentId)
                        }
                    }
                }
            },
            1,
            dialogManager
        )
        commentInputDialog?.setHint(hint)
        commentInputDialog?.show()
    }

    private fun initCommentPanel() {
        val panel = LayoutInflater.from(this).inflate(
            R.layout.wy_view_home_seconds_video_comment_panel,
            null,
            false
        )
        // Dismissing the sheet in any way restores the video's size and position.
        commentDialog = BottomSheetDialog(this).apply {
            setContentView(panel)
            setOnShowListener(DialogDimRemover(this))
            setOnDismissListener {
                animateCover(false)
            }
        }

        resizeView(panel)
        panel.findViewById<View>(R.id.wy_hsv_comment_panel_close)?.apply {
            bringToFront()
            setOnClickListener {
                dismissCommentDialog()
            }
        }
        panel.findViewById<View>(R.id.wy_hsv_comment_panel_goods)?.setOnClickListener {
            showGoods(currentVideo)
        }
        panel.findViewById<View>(R.id.wy_hsv_comment_panel_input)?.setOnClickListener {
            showCommentInput()
        }
        commentPanelView = panel
        // Callback 2 opens a reply to a reply, addressed by its pid. Callback 4 likes a reply and
        // stores both positions for likeReply.
        commentAdapter = CommentAdapter(object : ActionCallback {
            override fun onResult(id: Int, id02: String?, obj: Any?) {
                when (id) {
                    2 -> {
                        if (obj is VideoListCommentReplyM) {
                            commentParentPosition = obj.parentClickPosition
                            showCommentInput("回复 ${obj.nickname}：", obj.pid)
                        }
                    }
                    4 -> {
                        if (obj is VideoReplyCommentClickBean) {
                            commentParentPosition = obj.parentClickPosition
                            commentReplyPosition = obj.clickPosition
                            requestLoading = LoadingDialog.show(requestLoading, this@HomeSecondsVideoDetailActivity)
                            viewModel?.likeComment(this@HomeSecondsVideoDetailActivity, requestLoading, true, obj.id)
                        }
                    }
                }
            }
        }).apply {
            loadMoreModule.loadMoreView = LoadMoreFooterView()
            loadMoreModule.setOnLoadMoreListener{
                // Load-more continues from commentPage for the video whose sheet is open.
                searchVideos(currentVideo?.id, true)
            }
            addChildClickViewIds(
                R.id.wy_adapter_vcld_11,
                R.id.wy_adapter_vcld_13,
                R.id.wy_adapter_vcld_0,
                R.id.wy_adapter_vcld_1
            )
            setOnItemChildClickListener { adapter, view, position ->
                val item = adapter.getItem(position)
                if (item !is VideoListCommentBean) {
                    return@setOnItemChildClickListener
                }
                val comment = item
                when (view.id) {
                    R.id.wy_adapter_vcld_0,
                    R.id.wy_adapter_vcld_1 -> UserHomeActivity.start(this@HomeSecondsVideoDetailActivity, comment.uid)
                    R.id.wy_adapter_vcld_11 -> {
                        comment.isFold = false
                        // Header views occupy the first adapter positions, so the header count is
                        // added to the data position.
                        adapter.notifyItemChanged(position + adapter.headerLayoutCount)
                    }
                    R.id.wy_adapter_vcld_13 -> {
                        // A comment already liked is ignored, so no second request is sent.
                        if (comment.is_like == "1") {
                            return@setOnItemChildClickListener
                        }
                        commentParentPosition = position
                        requestLoading = LoadingDialog.show(requestLoading, this@HomeSecondsVideoDetailActivity)
                        viewModel?.likeComment(this@HomeSecondsVideoDetailActivity, requestLoading, false, comment.id)
                    }
                }
            }
            // Tapping a comment row opens a reply to that comment.
            setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position)
                if (item !is VideoListCommentBean) {
                    return@setOnItemClickListener
                }
                commentParentPosition = position
                showCommentInput("回复 ${item.userInfo?.nickname}：", item.id)
            }
        }
        panel.findViewById<RecyclerView>(R.id.wy_hsv_comment_panel_list)?.apply {
            layoutManager = LinearLayoutManager(this@HomeSecondsVideoDetailActivity)
            adapter = commentAdapter
        }
        commentHeaderView = LayoutInflater.from(this).inflate(
            R.layout.wy_view_home_seconds_video_comment_header,
            null,
            false
        )
        // Keeps the header visible alongside the empty view when the video has no comments.
        commentAdapter?.headerWithEmptyEnable = true
        commentAdapter?.addHeaderView(commentHeaderView!!)
        panel.findViewById<RecyclerView>(R.id.wy_hsv_comment_panel_list)?.adapter = commentAdapter
        EmptyViewHelper.setEmptyView(commentAdapter, R.drawable.wy_empty_12, "暂无评论")
    }

    private fun openComments(video: VideoListBean) {
        bindVideo(video)
    }

    /**
     * Resizes and fills the panel for this video, shows and configures the sheet if it is hidden,
     * shrinks the video, then loads the first comment page. A null video does nothing.
     */
    private fun bindVideo(video: VideoListBean?, showInput: Boolean = false) {
        if (video == null) {
            return
        }
        currentVideo = video
        playingVideo = video
        videoId = video.id
        commentPanelView?.let { panel ->
            resizeView(panel, video)
        }
        bindCommentPanel(video, showInput)
        commentDialog?.takeIf { !it.isShowing }?.run {
            show()
            setupBottomSheet(this)
        }
        animateCover(true)
        searchVideos(video.id, false)
    }

    /**
     * A missing id reports a failed load to the controller. A load-more keeps commentPage, while a
     * refresh starts again at page 1.
     */
    private fun searchVideos(video_id: String?, isLoad: Boolean) {
        if (video_id.isNullOrEmpty()) {
            commentController?.onLoadFailed(isLoad)
            return
        }
        commentRefresh = isLoad
        if (!isLoad) {
            commentPage = 1
        }
        viewModel?.loadComments(video_id, commentPage, commentPageSize)
    }

    /**
     * The goods row appears only when pickRandomGoods returns an item. The comment count and close
     * button are re-anchored depending on whether that row exists.
     */
    private fun bindCommentPanel(video: VideoListBean, showInput: Boolean) {
        val goods = pickRandomGoods(video)
        commentAdapter?.setAuthorUid(video.uid)
        commentPanelView?.findViewById<View>(R.id.wy_hsv_comment_panel_goods)?.visibility =
            hideByGoods(goods == null)
        commentPanelView?.findViewById<View>(R.id.wy_hsv_comment_panel_goods_img)?.visibility =
            hideByGoods(goods == null)
        commentPanelView?.findViewById<View>(R.id.wy_hsv_comment_panel_goods_text)?.visibility =
            hideByGoods(goods == null)
        commentPanelView?.findViewById<View>(R.id.wy_hsv_comment_panel_goods_arrow)?.visibility =
            hideByGoods(goods == null)

        val closeButton = commentPanelView?.findViewById<View>(R.id.wy_hsv_comment_panel_close)
        val fixedCount = commentPanelView?.findViewById<View>(R.id.wy_hsv_comment_panel_fixed_count)
        // Without goods the fixed count sits at the top with a 10dp margin. With goods it sits
        // directly under the goods row.
        if (fixedCount != null) {
            fixedCount.visibility = if (goods == null) View.VISIBLE else View.GONE
            val layoutParams = fixedCount.layoutParams
            if (layoutParams is ConstraintLayout.LayoutParams) {
                if (goods == null) {
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
                    layoutParams.topMargin = CommonUtils.dp2px(10f)
                } else {
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
                    layoutParams.topToBottom = R.id.wy_hsv_comment_panel_goods
                    layoutParams.topMargin = 0
                }
            }
            fixedCount.layoutParams = layoutParams
        }

        // Without goods the close button is centered on the fixed count. With goods it sits at the
        // top with a 15dp margin.
        if (closeButton != null) {
            val layoutParams = closeButton.layoutParams
            if (layoutParams is ConstraintLayout.LayoutParams) {
                if (goods == null) {
                    layoutParams.topToTop = R.id.wy_hsv_comment_panel_fixed_count
                    layoutParams.bottomToBottom = R.id.wy_hsv_comment_panel_fixed_count
                    layoutParams.topMargin = 0
                } else {
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    layoutParams.topMargin = CommonUtils.dp2px(15f)
                }
            }
            closeButton.layoutParams = layoutParams
            closeButton.bringToFront()
        }

        commentHeaderView?.findViewById<View>(R.id.wy_hsv_comment_panel_count)?.visibility =
            hideByGoods(goods == null)
        if (goods != null) {
            ImageLoader.load(
                this,
                commentPanelView?.findViewById<ImageView>(R.id.wy_hsv_comment_panel_goods_img),
                CommonUtils.fullImageUrl(goods.image),
                R.drawable.wy_default_grey_050
            )
            commentPanelView?.findViewById<TextView>(R.id.wy_hsv_comment_panel_goods_text)?.apply {
                text = "视频同款商品 · ￥${goods.price.orEmpty()}"
            }
        }

        val titleContainer = commentHeaderView?.findViewById<View>(R.id.wy_hsv_comment_panel_title_container)
        val titleText = commentHeaderView?.findViewById<TextView>(R.id.wy_hsv_comment_panel_title)
        val typeTags = commentHeaderView?.findViewById<TextView>(R.id.wy_hsv_comment_panel_tags)

        titleContainer?.setBackgroundColor(if (goods == null) Color.TRANSPARENT else Color.rgb(249, 249, 249))
        val title = video.title ?: video.introduction
        val typeNames = video.joinTypeNames()
        // Title and tags appear only when showInput is true and they have content. Tapping the
        // title closes the sheet.
        val hasTitle = showInput && !title.isNullOrEmpty()
        val hasTypes = showInput && typeNames.isNotEmpty()
        titleContainer?.visibility = if (hasTitle || hasTypes) View.VISIBLE else View.GONE

        if (showInput && !title.isNullOrEmpty()) {
            titleText?.visibility = View.VISIBLE
            titleText?.apply {
                text = title.formatTitle()
                setOnClickListener {
                    dismissCommentDialog()
                }
            }
        } else {
            titleText?.visibility = View.GONE
            titleText?.setOnClickListener(null)
        }

        if (hasTypes) {
            typeTags?.visibility = View.VISIBLE
            typeTags.bindTypeTags(video)
        } else {
            typeTags?.visibility = View.GONE
            typeTags?.movementMethod = null
        }

        commentHeaderView?.findViewById<TextView>(R.id.wy_hsv_comment_panel_count)?.text = "评论"
    }

    /**
     * Comments with more than two replies start folded, so they show as collapsed until unfolded.
     */
    private fun bindComments(data: VideoListCommentM?, isLoad: Boolean) {
        commentHeaderView?.findViewById<TextView>(R.id.wy_hsv_comment_panel_count)?.text =
            "评论"

        val list = data?.list
        // Comments with more than two replies start folded
        if (!list.isNullOrEmpty()) {
            list.forEach { comment ->
                if ((comment?.reply?.size ?: 0) > 2) {
                    comment?.isFold = true
                }
            }
        }
        // A load-more of 20 comments leaves loading open, 13 or none end it. A refresh replaces
        // the whole list.
        commentAdapter?.apply {
            if (isLoad) {
                if (list.isNullOrEmpty()) {
                    loadMoreModule.loadMoreEnd()
                } else {
                    addData(list)
                    if (list.size < commentPageSize) {
                        loadMoreModule.loadMoreEnd()
                    } else {
                        loadMoreModule.loadMoreComplete()
                    }
                }
            } else {
                loadMoreModule.loadMoreComplete()
                setList(list)
            }
        }
    }

    /**
     * When the permission is granted, the playing video's URL is passed to playVideoUrl. A denial
     * does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils.handlePermissionsResult(this, permissions, grantResults, object : PermissionUtils.PermissionCallback {
            override fun onSuccess() {
                playVideoUrl(playingVideo?.playurl)
            }

            override fun onDenied() {
            }

            override fun onNeverAsk() {
            }
        })
    }

    /** The action reporter, null in the basic-function mode. */
    fun getViewModel() = dataHelper

    /**
     * Lets helpers outside the activity move the current position.
     */
    fun callback_setCurrentIndex(index: Int) {
        currentIndex = index
    }

    fun callback_bindVideo(video: VideoListBean?, showInput: Boolean) = bindVideo(video, showInput)

    /**
     * Downloads the URL as mp4 through playerViewModel. The progress dialog is updated and closed
     * by the download observer.
     */
    fun playVideoUrl(url: String?) {
        loadingDialog = LoadingHelper.show(loadingDialog, this)
        playerViewModel?.download(
            this,
            url,
            "mp4",
            null,
            loadingDialog,
            true
        )
    }

    /**
     * Marks the comment at commentParentPosition liked and adds one to its count, then refreshes
     * its row offset by the header count.
     */
    private fun likeComment() {
        ToastHelper.get().showActionSuccess("点赞")
        commentAdapter?.apply {
            getItem(commentParentPosition)?.apply {
                is_like = "1"
                likenums = (CommonUtils.parseLong(likenums) + 1L).toString()
            }
            notifyItemChanged(commentParentPosition + headerLayoutCount)
        }
    }

    private fun likeReply() {
        ToastHelper.get().showActionSuccess("点赞")
        commentAdapter?.apply {
            // Reads the parent with the header count subtracted and the reply at
            // commentReplyPosition. Nothing changes if either index is out of range.
            val videomos = getItemOrNull(commentParentPosition - headerLayoutCount)
            videomos?.reply?.getOrNull(commentReplyPosition)?.apply {
                is_like = "1"
                likenums = (CommonUtils.parseLong(likenums) + 1L).toString()
            }
            notifyItemChanged(commentParentPosition)
        }
    }

    private fun dismissCommentDialog() {
        commentDialog?.dismiss()
    }

    /**
     * The layout is computed for a panel of playerHeight. The view's height is written only when
     * it differs, and missing params are created as MATCH_PARENT.
     */
    private fun resizeView(view: View, video: VideoListBean? = videoAdapter?.getItem(currentIndex) as VideoListBean?) {
        computeVideoLayout(playerHeight, video)
        panelHeight = playerHeight
        val layoutParams = view.layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            panelHeight
        )
        if (layoutParams.height == panelHeight) {
            return
        }
        layoutParams.height = panelHeight
        view.layoutParams = layoutParams
    }

    private fun setupBottomSheet(panel: BottomSheetDialog) {
        // design_bottom_sheet is the Material sheet container. Without it no sizing is applied.
        val sheetView = panel.findViewById<View>(R.id.design_bottom_sheet) ?: return
        val layoutParams = sheetView.layoutParams
        layoutParams.height = panelHeight
        sheetView.layoutParams = layoutParams
        sheetView.setBackgroundColor(Color.TRANSPARENT)
        // Opening fully expanded with skipCollapsed means a downward drag hides the sheet instead
        // of stopping at a peek state.
        BottomSheetBehavior.from(sheetView).apply {
            peekHeight = panelHeight
            state = BottomSheetBehavior.STATE_EXPANDED
            isHideable = true
            skipCollapsed = true
        }
    }

    private fun isCommentPanelShowing(): Boolean {
        return commentDialog?.isShowing == true
    }

    /**
     * Both the id and the name are required. The name is prefixed with "#", and the current search
     * keywords are carried along.
     */
    fun openTypeCategory(typeId: String?, typeName: String?) {
        if (typeId.isNullOrEmpty() || typeName.isNullOrEmpty()) {
            return
        }
        HomeSecondsVideoCategoryActivity.start(this, typeId, "#" + typeName, keywords)
    }

    private fun TextView?.bindTypeTags(video: VideoListBean) {
        val tagView = this ?: return
        // Entries missing an id or name are dropped, and duplicates are removed by id.
        val tagList = video.type_names.orEmpty().mapNotNull { typeName ->
            typeName?.takeIf { !it.id.isNullOrEmpty() && !it.type_name.isNullOrEmpty() }
        }.distinctBy { it.id }
        if (tagList.isEmpty()) {
            tagView.text = ""
            tagView.movementMethod = null
            return
        }
        val content = SpannableStringBuilder()
        tagList.forEachIndexed { index, tag ->
            if (index > 0) {
                content.append(" ")
            }
            val start = content.length
            content.append("#${tag.type_name.orEmpty()}")
            val end = content.length
            // Each "#name" gets its own click span over exactly its characters, and the separating
            // spaces stay outside the spans.
            content.setSpan(
                TypeNameClickSpan(tag, this@HomeSecondsVideoDetailActivity, content),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tagView.text = content
        // LinkMovementMethod is what lets the spans receive taps. The transparent highlight hides
        // the pressed-text background.
        tagView.movementMethod = LinkMovementMethod.getInstance()
        tagView.highlightColor = Color.TRANSPARENT
    }

    private fun VideoListBean.joinTypeNames(): String {
        // Duplicates are removed by name here. For example, names a, a, b give "#a #b".
        return type_names.orEmpty()
            .mapNotNull { typeName ->
                typeName?.type_name?.takeIf { it.isNotEmpty() }
            }
            .distinct()
            .joinToString(" ") { "#$it" }
    }

    private fun hideByGoods(isHide: Boolean): Int {
        return if (isHide) View.GONE else View.VISIBLE
    }

    /**
     * Real video dimensions win when both are positive. Otherwise the first two parts of the cover
     * image value are parsed.
     */
    private fun getVideoSize(video: VideoListBean?): Pair<Int, Int> {
        val width = (video?.realVideoWidth ?: 0)
        val height = (video?.realVideoHeight ?: 0)
        if (width > 0 && height > 0) {
            return width to height
        }
        val coverSizes = CommonUtils.splitSize(video?.cover_img)
        return CommonUtils.parseInt(coverSizes.getOrNull(0)) to CommonUtils.parseInt(coverSizes.getOrNull(1))
    }

    /**
     * Returns the title unchanged.
     */
    private fun String.formatTitle(): CharSequence {
        return this
    }
}
