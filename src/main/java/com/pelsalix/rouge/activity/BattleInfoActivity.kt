/*
 * Shows one battle's detail screen: a header with the two sides, vote buttons, odds bars and
 * result state, a list of related goods, and two comment lists, one per side, inside one nested
 * scroll view. A pull-to-refresh or retry asks BattleInfoViewModel for the detail. Its observer
 * fills the header through showBattleInfo, then reloads both comment lists through loadVotePage,
 * and the per-side observers page the answers into the two adapters. Voting, commenting and liking
 * each go through the view model behind the shared loadingHelper3 dialog, and their observers
 * update the screen in place. battleInfo, clickedPosition and the paging flags are state shared by
 * click handlers, LiveData observers and two RxBus subscriptions that onDestroy releases.
 */
package com.pelsalix.rouge.activity

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BattleCommentAdapter2
import app.adapter.BattleGoodsAdapter
import app.cache.UserPrefs
import app.dialog.CommentDialog
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.util.ShareLauncher
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.NavigationHelper
import app.util.ResultCallback
import app.util.RxBus
import app.util.SmilePanel
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.BattleInfoViewModel
import app.viewmodel.UserAgreementViewModel
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.BattleCommentInfoM
import com.pelsalix.rouge.model.BattleInfoCommentBean
import com.pelsalix.rouge.model.BattleInfoCommentM
import com.pelsalix.rouge.model.BattleInfoM
import com.pelsalix.rouge.model.BattleInfoRelationM
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.CommentDialogStyle2M
import com.pelsalix.rouge.model.RxChangeStatusModel
import com.pelsalix.rouge.model.RxLoginSuccessModel
import com.pelsalix.rouge.model.ShareM
import com.pelsalix.rouge.view.MyNestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import rx.Subscription
import rx.functions.Action1

/**
 * Builds on BaseActivity, which supplies setupTitleBar, setLoadingHelper and the inherited
 * loadingHelper used below; getLayoutId and initView2 are the hooks it overrides.
 */
class BattleInfoActivity : BaseActivity() {
    /**
     * One loading dialog for liking, voting and posting: each request passes the previous instance
     * to LoadingDialog.factory.obtain, and the matching result observer dismisses it.
     */
    private var loadingHelper3: LoadingDialog? = null
    /**
     * Assigned once in initView2 after all observers are attached; calls made before then through
     * viewModel?. do nothing.
     */
    private var viewModel: BattleInfoViewModel? = null
    
    // RecyclerViews
    private var relationAdapter: BattleGoodsAdapter? = null
    /**
     * Comments of side 1 (is_vote "1"); its like button works only for users who voted that side.
     */
    private var commentAdapterOne: BattleCommentAdapter2? = null
    /**
     * Comments of side 2 (is_vote "2"); every bean put here is tagged itemType 2 by the side 2
     * observer.
     */
    private var commentAdapterTwo: BattleCommentAdapter2? = null
    /**
     * Full empty block, hidden at start and shown by updateEmptyState only when both sides
     * answered with no rows.
     */
    private var emptyView: View? = null
    
    // States
    private var currentTask: SmilePanel? = null
    /**
     * The open comment dialog and, in currentTask, its emoji panel; submitVote stores both so
     * cancelPendingTasks can dismiss and reset them after a posted comment or on destroy.
     */
    private var pendingTask: CommentDialog? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var shareHelper: ShareLauncher? = null
    /**
     * Latest detail, set by showBattleInfo and null until the first success; every read goes
     * through ?., so checks such as is_vote == "1" are false until then.
     */
    private var battleInfo: BattleInfoM? = null

    // Vote State
    private var selectedVote = 1 // 1:Just, 2:Back
    /**
     * Each dialog field is handed back to DialogFactory on the next call to the matching show
     * method.
     */
    private var failDialog: Dialog? = null
    private var winDialog: Dialog? = null
    private var pickDialog: Dialog? = null

    // Header Views
    private var titleText: TextView? = null
    private var contentText: TextView? = null
    private var resultView: View? = null
    
    private var avatarOne: ImageView? = null
    private var avatarOneFrame: View? = null
    private var avatarTwo: ImageView? = null
    private var avatarTwoFrame: View? = null
    private var avatarThree: ImageView? = null
    private var avatarThreeFrame: View? = null
    
    private var joinCountText: TextView? = null
    
    private var timeView: View? = null
    private var timeText: TextView? = null
    private var countdownView: View? = null
    
    private var voteOneButton: TextView? = null
    private var voteTwoButton: TextView? = null
    private var voteOneLabel: TextView? = null
    private var voteTwoLabel: TextView? = null
    private var voteOneBar: View? = null
    private var voteTwoBar: View? = null
    private var voteOneDivider: View? = null
    /**
     * The shared "no more comments" row, shown by updateEmptyRow only when both ended flags are
     * true.
     */
    private var commentEmptyView: View? = null

    private var oddsOneText: TextView? = null
    private var oddsTwoText: TextView? = null
    private var oddsOneView: View? = null
    private var oddsTwoView: View? = null
    private var oddsOneBar: View? = null
    private var oddsTwoBar: View? = null
    private var emptyTextView: TextView? = null
    
    private var emptyHintView: View? = null
    private var emptyIconView: View? = null
    

    // Comment pagination
    private var listOneLoaded = false
    /**
     * The loaded flags turn true when a side's answer arrives and are reset to false by the detail
     * observer; updateEmptyState acts only once both are true.
     */
    private var listTwoLoaded = false
    /**
     * Ended flags mark a side with no further pages; loadVotePage(false, ...) clears them, and an
     * empty load-more answer on one side also ends the other side when the other adapter holds no
     * rows.
     */
    private var listOneEnded = false
    private var listTwoEnded = false
    /**
     * Each counter holds the next page to ask for: a fresh load asks page 1 and sets 2 at once,
     * and each load-more answer adds one more, so after page 2 arrives the counter reads 3.
     */
    private var commentPageOne = 1
    private var commentPageTwo = 1
    // A load-more page asked for and not yet answered; its footer stays loading until it arrives.
    private var pageOneRequested = false
    private var pageTwoRequested = false
    
    /**
     * Read from the intent in getLayoutId; as lateinit, any read before that assignment throws.
     */
    private lateinit var infoId: String
    private lateinit var refuse_pid: String
    private lateinit var record_id: String
    private var loginViewModel: UserAgreementViewModel? = null
    
    private var loginSubscription: Subscription? = null
    private var statusSubscription: Subscription? = null
    /**
     * Only ever true or null: the login event sets true and onResume sets it back to null when it
     * reloads, so one login triggers one reload.
     */
    private var pendingLoginRefresh: Boolean? = null
    /**
     * Row last clicked in either list; the like observers and the type 4 status event write into
     * this row of the adapter they pick, so it has to still point at the same row when their
     * answer arrives.
     */
    private var clickedPosition = 0

    /**
     * Besides choosing the layout, sets the status bar color and reads the three intent strings;
     * infoId, refuse_pid and record_id are assigned nowhere else.
     */
    override fun getLayoutId(): Int {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)

        infoId = Utils.getIntentString(intent, "id")
        refuse_pid = Utils.getIntentString(intent, "refuse_pid")
        record_id = Utils.getIntentString(intent, "msgCenterId")
        return R.layout.wy_activity_battle_info
    }

    /**
     * Wires views, adapters, observers and bus subscriptions, then ends with showLoading; comment
     * requests are started only by the detail observer, so no comment list loads before a detail
     * answer succeeds.
     */
    override fun initView2() {
        setupTitleBar(
            R.id.wy_activity_battle_info_0, "Battle详情", null, null, null, null, null,
            R.drawable.wy_title_share, View.OnClickListener { showShareDialog() }, null
        )

        // 1. SmartRefreshLayout
        refreshLayout = findViewById<SmartRefreshLayout>(R.id.wy_activity_battle_info_2)?.apply {
            ViewHelper.setupRefreshHeader(this, 1)
            // A pull asks for the detail again; the detail observer finishes the refresh and, on
            // success, reloads both comment lists from page 1.
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    requestCommentsByKey(infoId)
                }
            })
        }

        // 2. Loading State
        setLoadingHelper(StateView(findViewById<View>(R.id.wy_activity_battle_info_41), object : ResultCallback {
            // Retry from the state view takes the same path as a pull-to-refresh.
            override fun onResult(i: Int, s: String?, o: Any?) {
                requestCommentsByKey(infoId)
            }
        }))

        findViewById<MyNestedScrollView>(R.id.wy_activity_battle_info_42)
            .setOnScrollChangeListener(object : ResultCallback {
                override fun onResult(i: Int, s: String?, o: Any?) {
                    // Both comment lists sit inside one nested scroll view. Scroll callback 1
                    // drives load-more for each list through the L() object given the
                    // LoadMoreFooter, each list only when its own p() check passes and its last
                    // page has arrived.
                    if (i == 1) {
                        // A footer showing loading while no page for its list is outstanding is
                        // set back to complete, so only a real request keeps it spinning; the
                        // pageRequested flags are cleared when the answer arrives.
                        if (commentAdapterOne?.loadMoreModule?.isLoading == true && !pageOneRequested) {
                            commentAdapterOne?.loadMoreModule?.loadMoreComplete()
                        }
                        if (commentAdapterTwo?.loadMoreModule?.isLoading == true && !pageTwoRequested) {
                            commentAdapterTwo?.loadMoreModule?.loadMoreComplete()
                        }
                    }
                }
            })

        // 3. Header Buttons
        voteOneButton = findViewById<TextView>(R.id.wy_activity_battle_info_33)!!.apply {
            // Both buttons open the confirm dialog for their side; showVoteDialog itself checks
            // the battle state and login.
            setOnClickListener { showVoteDialog(1) }
        }
        voteTwoButton = findViewById<TextView>(R.id.wy_activity_battle_info_35)!!.apply {
            setOnClickListener { showVoteDialog(2) }
        }

        // 4. Comment List Header
        countdownView = findViewById(R.id.wy_activity_battle_info_36)
        emptyView = findViewById<View>(R.id.wy_activity_battle_info_26)!!.apply {
            visibility = View.GONE
        }
        emptyHintView = emptyView?.findViewById<View>(R.id.wy_empty_data_bc_2)?.apply {
            visibility = View.GONE
            // Opens the comment dialog for the side the user voted; when is_vote is neither "1"
            // nor "2" the tap does nothing.
            setOnClickListener {
                if (battleInfo?.is_vote == "1") {
                    submitVote(1)
                }
                if (battleInfo?.is_vote == "2") {
                    submitVote(2)
                }
            }
        }
        emptyIconView = emptyView?.findViewById(R.id.wy_empty_data_bc_4)
        emptyTextView = emptyView?.findViewById(R.id.wy_empty_data_bc_5)
        avatarOne = findViewById(R.id.wy_activity_battle_info_5)
        avatarTwo = findViewById(R.id.wy_activity_battle_info_6)
        avatarOneFrame = findViewById(R.id.wy_activity_battle_info_43)
        avatarTwoFrame = findViewById(R.id.wy_activity_battle_info_44)
        avatarThreeFrame = findViewById(R.id.wy_activity_battle_info_45)
        avatarThree = findViewById(R.id.wy_activity_battle_info_7)

        // Result Status View
        resultView = findViewById(R.id.wy_activity_battle_info_37)
        titleText = findViewById(R.id.wy_activity_battle_info_3)
        contentText = findViewById(R.id.wy_activity_battle_info_4)

        // Join Count
        joinCountText = findViewById(R.id.wy_activity_battle_info_8)
        // Status & Time
        timeView = findViewById(R.id.wy_activity_battle_info_9)
        timeText = findViewById(R.id.wy_activity_battle_info_10)

        // Option Labels and Bars
        voteOneBar = findViewById(R.id.wy_activity_battle_info_11)
        voteOneDivider = findViewById(R.id.wy_activity_battle_info_15)
        voteOneLabel = findViewById<TextView>(R.id.wy_activity_battle_info_12)
        voteTwoBar = findViewById(R.id.wy_activity_battle_info_13)
        voteTwoLabel = findViewById<TextView>(R.id.wy_activity_battle_info_14)

        // Odds Views
        oddsOneView = findViewById(R.id.wy_activity_battle_info_17)
        oddsTwoView = findViewById(R.id.wy_activity_battle_info_18)
        oddsTwoBar = findViewById(R.id.wy_activity_battle_info_19)
        oddsOneBar = findViewById(R.id.wy_activity_battle_info_20)
        oddsOneText = findViewById(R.id.wy_activity_battle_info_21)
        oddsTwoText = findViewById(R.id.wy_activity_battle_info_22)
        commentEmptyView = findViewById(R.id.wy_activity_battle_info_47)

        // 5. Adapters
        // Relation (Goods)
        relationAdapter =
            BattleGoodsAdapter().apply {
                setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        // Opens the tapped goods through the scheme navigator with its
                        // android_path and client_path_param.
                        val m = relationAdapter?.getItem(position)
                        NavigationHelper.openScheme(this@BattleInfoActivity, m?.android_path, m?.client_path_param)
                    }
                })
            }
        findViewById<RecyclerView>(R.id.wy_activity_battle_info_39)?.apply {
            layoutManager = LinearLayoutManager(this@BattleInfoActivity)
            adapter = relationAdapter
        }

        // Comments 1 (Just side)
        commentAdapterOne =
            BattleCommentAdapter2().apply {
                // 加载更多
                loadMoreModule.loadMoreView = LoadMoreFooter()
                loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
                    override fun onLoadMore() {
                        // force = true skips the list reset and state checks in loadVotePage and
                        // asks for side 1's current page.
                        loadVotePage(true, 1)
                    }
                })
                ViewHelper.addLastView(
                    this@BattleInfoActivity,
                    this, true
                )
                // The handler below opens the commenter's home page for wy_adapter_bicb_0 or
                // wy_adapter_bicb_1 and treats wy_adapter_bicb_5 as the like action.
                addChildClickViewIds(
                    R.id.wy_adapter_bicb_5,
                    R.id.wy_adapter_bicb_0,
                    R.id.wy_adapter_bicb_1
                )
                setOnItemChildClickListener(object : OnItemChildClickListener {
                    override fun onItemChildClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        // Items that are not a BattleInfoCommentBean end the handler before
                        // clickedPosition changes.
                        val bean: BattleInfoCommentBean =
                            adapter.getItem(position) as? BattleInfoCommentBean ?: return
                        clickedPosition = position
                        if (view.id == R.id.wy_adapter_bicb_0 || view.id == R.id.wy_adapter_bicb_1) {
                            UserHomeActivity.launch(this@BattleInfoActivity, bean.uid)
                        } else if (view.id == R.id.wy_adapter_bicb_5) {
                            // Liking in this list needs is_vote "1"; a row already liked (is_like
                            // "1") returns without a request.
                            if (battleInfo?.is_vote != "1") {
                                ToastUtil.getLazyInstance().showOn(
                                    "你没参与该队的投票"
                                )
                                return
                            }
                            if (bean.is_like == "1") {
                                return
                            }
                            loadingHelper3 = LoadingDialog.factory.obtain(loadingHelper3, this@BattleInfoActivity)
                            // The answer arrives in blueLikeResult, which updates the row at
                            // clickedPosition.
                            viewModel?.likeBlueComment(loadingHelper3, infoId, bean.id)
                        }
                    }
                })
                setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        val bean: BattleInfoCommentBean =
                            adapter.getItem(position) as? BattleInfoCommentBean ?: return
                        clickedPosition = position
                        // itemType 3 is the leading row updateEmptyState adds to side 1 while the
                        // battle is not over; tapping it opens the comment dialog instead of a
                        // detail page.
                        if (bean.itemType == 3) {
                            submitVote(1)
                        } else {
                            // Opens the comment detail with side "1" and the row's current like
                            // state; clickedPosition set above is the row the type 4 status
                            // subscription later updates.
                            BattleCommentInfoActivity.launcher.launch(
                                this@BattleInfoActivity, BattleCommentInfoM(
                                    battleInfo?.id,
                                    battleInfo?.is_vote,
                                    bean.id,
                                    battleInfo?.title,
                                    battleInfo?.share_link,
                                    battleInfo?.share_img,
                                    bean.user?.nickname,
                                    bean.user?.avatar_image,
                                    "1",
                                    bean.content,
                                    bean.type_data,
                                    bean.is_like
                                ), refuse_pid, record_id, "1"
                            )
                        }
                    }
                })
            }
        findViewById<RecyclerView>(R.id.wy_activity_battle_info_28)?.apply {
            layoutManager = LinearLayoutManager(this@BattleInfoActivity)
            adapter = commentAdapterOne
        }

        // Comments 2 (Back side)
        commentAdapterTwo =
            BattleCommentAdapter2().apply {
                // 加载更多
                loadMoreModule.loadMoreView = LoadMoreFooter()
                loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
                    override fun onLoadMore() {
                        // Same as side 1's load-more, for side 2's counter and pending flag.
                        loadVotePage(true, 2)
                    }
                })
                ViewHelper.addLastView(
                    this@BattleInfoActivity,
                    this, true
                )
                addChildClickViewIds(
                    R.id.wy_adapter_bicb_5,
                    R.id.wy_adapter_bicb_0,
                    R.id.wy_adapter_bicb_1
                )
                setOnItemChildClickListener(object : OnItemChildClickListener {
                    override fun onItemChildClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        val bean: BattleInfoCommentBean =
                            adapter.getItem(position) as BattleInfoCommentBean? ?: return
                        clickedPosition = position

                        if (view.id == R.id.wy_adapter_bicb_0 || view.id == R.id.wy_adapter_bicb_1) {
                            UserHomeActivity.launch(this@BattleInfoActivity, bean.uid)

                        } else if (view.id == R.id.wy_adapter_bicb_5) {
                            // Mirrors side 1: liking here needs is_vote "2", and an already liked
                            // row returns silently.
                            if (battleInfo?.is_vote != "2") {
                                ToastUtil.getLazyInstance().showOn(
                                    "你没参与该队的投票"
                                )
                                return
                            }
                            if (bean.is_like == "1") {
                                return
                            }
                            loadingHelper3 = LoadingDialog.factory.obtain(loadingHelper3, this@BattleInfoActivity)
                            // The answer arrives in redLikeResult, which updates side 2's row at
                            // clickedPosition.
                            viewModel?.likeRedComment(loadingHelper3, infoId, bean.id)
                        }
                    }
                })
                setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        clickedPosition = position
                        val bean: BattleInfoCommentBean =
                            adapter.getItem(position) as BattleInfoCommentBean? ?: return
                        // itemType 4 is side 2's leading row from updateEmptyState; other rows
                        // open the detail with side "2".
                        if (bean.itemType == 4) {
                            submitVote(2)
                        } else {
                            BattleCommentInfoActivity.launcher.launch(
                                this@BattleInfoActivity, BattleCommentInfoM(
                                    battleInfo?.id,
                                    battleInfo?.is_vote,
                                    bean.id,
                                    battleInfo?.title,
                                    battleInfo?.share_link,
                                    battleInfo?.share_img,
                                    bean.user?.nickname,
                                    bean.user?.avatar_image,
                                    "2",
                                    bean.content,
                                    bean.type_data,
                                    bean.is_like
                                ), refuse_pid, record_id, "1"
                            )
                        }
                    }
                })
            }
        findViewById<RecyclerView>(R.id.wy_activity_battle_info_29)?.apply {
            layoutManager = LinearLayoutManager(this@BattleInfoActivity)
            adapter = commentAdapterTwo
        }

        // 6. ViewModel & Observers
        val vm = ViewModelProvider(this).get(BattleInfoViewModel::class.java).also { vm ->
            // A. Detail 基本信息
            vm.battleInfoResult.observe(this, Observer<BaseModel<BattleInfoM>> { res: BaseModel<BattleInfoM> ->
                refreshLayout?.finishRefresh()
                // The refresh ends on both outcomes; on error the state view shows its error state
                // and the lists keep whatever they held.
                if (res.error_code != 0) {
                    loadingHelper?.showError()
                    return@Observer
                }
                loadingHelper?.showSuccess()
                // showBattleInfo runs first so battleInfo is current when loadVotePage checks
                // state and is_vote.
                showBattleInfo(res.data)

                // Both loaded flags drop before the two requests, so updateEmptyState waits for
                // both fresh answers rather than one left over from an earlier load.
                listOneLoaded = false
                listTwoLoaded = false
                // With force = false each call clears both adapters, returns early for a battle
                // not yet started or for an active battle the user has not voted in, and otherwise
                // asks page 1 of its side.
                loadVotePage(false, 1)
                loadVotePage(false, 2)
            })

            // 投票
            vm.voteResult.observe(this, Observer<BaseModel<Any>> { res: BaseModel<Any> ->
                loadingHelper3?.dismiss()
                // Failed votes only close the loading dialog; no message is shown here.
                if (res.error_code == 0) {
                    // Same state view call that ends initView2, run again after a successful vote,
                    // as onResume does after a login.
                    loadingHelper?.showLoading(false)
                    
                    // selectedVote was stored by showVoteDialog before the request, so the dialog
                    // names the side just voted for.
                    val ballotContent = if (selectedVote == 1) battleInfo?.just else battleInfo?.back
                    DialogFactory.showBattleBallotOkDialog(null, this@BattleInfoActivity, ballotContent.toString(), object : ResultCallback {
                        override fun onResult(i: Int, s: String?, o: Any?) {
                            // Only i == 1 swaps the countdown for the result view and opens
                            // sharing; other answers leave the header as it was.
                            if (i == 1) {
                                countdownView?.visibility = View.GONE
                                resultView?.visibility = View.VISIBLE
                                showShareDialog()
                            }
                        }
                    })
                }
            })

            // B. Comments
            vm.leftCommentsResult.observe(this, Observer<BaseModel<BattleInfoCommentM>> { res: BaseModel<BattleInfoCommentM> ->
                listOneLoaded = true
                // Set before the error check, so a failed first page still counts as loaded; on
                // failure the retry footer is shown only when a load-more was running.
                pageOneRequested = false
                if (res.error_code != 0) {
                    if (commentAdapterOne?.loadMoreModule?.isLoading == true) {
                        commentAdapterOne?.loadMoreModule?.loadMoreFail()
                    }
                    return@Observer
                }

                // Utils.replaceNulls receives the raw list and a default bean; the result can
                // still be null or empty, which the checks below handle.
                val listOne =
                    Utils.replaceNulls(
                        res.data?.list,
                        BattleInfoCommentBean()
                    )

                // isLoading tells a load-more answer from a first-page one: load-more pages append
                // or end paging, first pages replace the list. Example: page 2 arrives, the
                // counter goes 2 to 3 and its rows are appended; an empty page 3 ends paging.
                if (commentAdapterOne?.loadMoreModule?.isLoading == true) {
                    commentPageOne++
                    if (listOne.isNullOrEmpty()) {
                        if (commentAdapterOne?.loadMoreModule?.isLoading == true) {
                            commentAdapterOne?.loadMoreModule?.loadMoreEnd(true)
                            // An empty side 2 counts as ended too, so the shared empty row can
                            // show as soon as neither side has anything left.
                            listOneEnded = true
                            if (commentAdapterTwo?.data
                                    ?.isEmpty() == true
                            ) {
                                listTwoEnded = true
                            }
                            updateEmptyRow()
                        }
                        return@Observer
                    }

                    commentAdapterOne?.addData(listOne)
                    return@Observer
                }
                // A first page replaces the list (a null list clears it); updateEmptyState then
                // shows the empty block or adds the vote row, once both sides have answered.
                commentAdapterOne?.setList(listOne)
                updateEmptyState()
            })
            // Mirrors the side 1 observer with side 2's flags, counter and adapter.
            vm.rightCommentsResult.observe(this, Observer<BaseModel<BattleInfoCommentM>> { res: BaseModel<BattleInfoCommentM> ->
                listTwoLoaded = true
                pageTwoRequested = false
                if (res.error_code != 0) {
                    if (commentAdapterTwo?.loadMoreModule?.isLoading == true) {
                        commentAdapterTwo?.loadMoreModule?.loadMoreFail()
                    }
                    return@Observer
                }

                val listTwo =
                    Utils.replaceNulls(
                        res.data?.list,
                        BattleInfoCommentBean(
                            2
                        )
                    )

                // Every bean of side 2 is tagged itemType 2 before it is set or appended, on first
                // and later pages alike.
                if (listTwo != null && listTwo.isNotEmpty()) {
                    for (item in listTwo) {
                        item.itemType = 2
                    }
                }

                if (commentAdapterTwo?.loadMoreModule?.isLoading == true) {
                    commentPageTwo++
                    if (listTwo.isNullOrEmpty()) {
                        if (commentAdapterTwo?.loadMoreModule?.isLoading == true) {
                            commentAdapterTwo?.loadMoreModule?.loadMoreEnd(true)
                            // Ends side 2 and, when side 1 holds no rows, side 1 as well, before
                            // updateEmptyRow decides on the shared empty row.
                            listTwoEnded = true
                            if (commentAdapterOne?.data
                                    ?.isEmpty() == true
                            ) {
                                listOneEnded = true
                            }
                            updateEmptyRow()
                        }
                        return@Observer
                    }
                    commentAdapterTwo?.addData(listTwo)
                    return@Observer
                }

                commentAdapterTwo?.setList(listTwo)
                updateEmptyState()
            })
            // Answer of postComment, started from submitVote's dialog.
            vm.commentPostResult.observe(this, Observer<BaseModel<Any>> { res: BaseModel<Any> ->
                loadingHelper3?.dismiss()
                if (res.error_code == 0) {
                    ToastUtil.getLazyInstance().showCommentSuccess()
                    // loginViewModel exists only if the comment protocol was unchecked when this
                    // screen opened; after the request, the stored flag keeps later screens from
                    // creating it.
                    loginViewModel?.requestUserAgreement()
                    UserPrefs.instance.setCheckCommentProtocol(true)
                    // The dialog closes and the emoji panel resets only on success, so a failed
                    // post leaves the dialog open.
                    cancelPendingTasks()
                }
            })

            // Updates the clicked row in place without reloading: for like_count "12",
            // Utils.parseLongOr gives 12 and the row shows "13" with is_like "1".
            vm.blueLikeResult.observe(this, Observer<BaseModel<Any>> { res: BaseModel<Any> ->
                loadingHelper3?.dismiss()
                if (res.error_code == 0) {
                    ToastUtil.getLazyInstance().showSuccess("点赞")

                    commentAdapterOne?.let { adapterOne ->
                        adapterOne.getItem(clickedPosition).apply {
                            this.is_like = "1"
                            this.like_count = ((Utils.parseLongOr(this.like_count) + 1)).toString()
                        }
                        adapterOne.notifyItemChanged(clickedPosition)
                    }
                }
            })

            // Same in-place update as blueLikeResult, applied to side 2's adapter.
            vm.redLikeResult.observe(this, Observer<BaseModel<Any>> { res: BaseModel<Any> ->
                loadingHelper3?.dismiss()
                if (res.error_code == 0) {
                    ToastUtil.getLazyInstance().showSuccess("点赞")
                    commentAdapterTwo?.let { adapterTwo ->
                        adapterTwo.getItem(clickedPosition).apply {
                            this.is_like = "1"
                            this.like_count = ((Utils.parseLongOr(this.like_count) + 1)).toString()
                        }
                        adapterTwo.notifyItemChanged(clickedPosition)
                    }
                }
            })
        }
        viewModel = vm

        // Created only while the comment protocol is unchecked; commentPostResult calls it through
        // ?., so otherwise no agreement request is made.
        if (!UserPrefs.instance.isCommentProtocolChecked()) {
            loginViewModel = ViewModelProvider(this).get(UserAgreementViewModel::class.java)
        }

        // A successful login elsewhere only sets a flag; the reload waits for onResume.
        loginSubscription = RxBus.getInstance().register(RxLoginSuccessModel::class.java, Action1<RxLoginSuccessModel> { model ->
            if (model.isLogin) {
                pendingLoginRefresh = true
            }
        })
        // Type 4 events update a like on the clicked row without a reload.
        statusSubscription = RxBus.getInstance().register(RxChangeStatusModel::class.java, Action1<RxChangeStatusModel> { model ->
            if (model.type == 4) {
                var adapter: BattleCommentAdapter2? = null
                // The adapter is the user's own side; with no vote neither is picked and the event
                // is ignored.
                if (battleInfo?.is_vote == "1") {
                    adapter = commentAdapterOne
                }
                if (battleInfo?.is_vote == "2") {
                    adapter = commentAdapterTwo
                }

                adapter?.let {
                    it.getItem(clickedPosition).apply {
                        // sure == true marks the row liked and adds one; otherwise it subtracts
                        // one and unmarks: like_count "5" becomes "6" or "4".
                        if (model.sure == true) {
                            this.is_like = "1"
                            this.like_count =
                                (Utils.parseLongOr(
                                    this.like_count
                                ) + 1).toString()
                        } else {
                            this.like_count =
                                (Utils.parseLongOr(
                                    this.like_count
                                ) - 1).toString()
                            this.is_like = "0"
                        }
                    }
                    it.notifyItemChanged(clickedPosition)
                }
            }
        })


        // Puts the state view into loading as the last setup step, after every observer and
        // listener exists.
        loadingHelper?.showLoading()
    }

    /**
     * force = false is a fresh load from the detail observer; force = true is a load-more from an
     * adapter. type selects the side, and any type other than 1 or 2 sends nothing, though a fresh
     * load still clears both lists.
     */
    private fun loadVotePage(force: Boolean, type: Int) {
        if (!force) {
            // Both adapters are cleared on every fresh call, even when the state checks below stop
            // the request.
            commentAdapterOne?.setList(null)
            commentAdapterTwo?.setList(null)
            // No comments before voting starts, nor during voting for users who have not voted
            if (battleInfo?.state == "0") {
                return
            }
            if (battleInfo?.state == "1" && battleInfo?.is_vote != "1" && battleInfo?.is_vote != "2") {
                return
            }
        }

        if (type == 1) {
            if (!force) {
                listOneEnded = false
                updateEmptyRow()

                // Page 1 is requested and the counter moves to 2 right away, so the next load-more
                // asks page 2.
                commentPageOne = 1
                viewModel?.loadComments(commentPageOne, infoId, type)

                commentPageOne++
            } else {
                // The current counter is sent and the page marked outstanding; the counter
                // advances only when the answer arrives.
                pageOneRequested = true
                viewModel?.loadComments(commentPageOne, infoId, type)
            }
        }

        if (type == 2) {
            if (!force) {
                listTwoEnded = false
                updateEmptyRow()

                commentPageTwo = 1
                viewModel?.loadComments(commentPageTwo, infoId, type)

                commentPageTwo++
            } else {
                pageTwoRequested = true
                viewModel?.loadComments(commentPageTwo, infoId, type)
            }
        }
    }

    /**
     * Shows the shared "no more comments" row only when both sides are marked ended; any fresh
     * load clears its side's flag and hides it.
     */
    private fun updateEmptyRow() {
        if (listOneEnded && listTwoEnded) {
            commentEmptyView?.visibility = View.VISIBLE
        } else {
            commentEmptyView?.visibility = View.GONE
        }
    }

    /**
     * Runs after each first-page answer but acts only once both sides have answered. With no rows
     * on either side it shows the empty block, styled for the side the user voted; otherwise it
     * hides the block and may add a vote row.
     */
    private  fun updateEmptyState() {
        if (listOneLoaded && listTwoLoaded) {
            val dataOne = commentAdapterOne?.data
            val dataTwo = commentAdapterTwo?.data
            if (dataOne.isNullOrEmpty() && dataTwo.isNullOrEmpty()) {
                emptyView?.visibility = View.VISIBLE
                if (battleInfo?.is_vote == "1") {
                    emptyHintView?.visibility = View.VISIBLE
                    emptyHintView?.setBackgroundResource(R.drawable.wy_empty_battle_0)
                    emptyIconView?.setBackgroundResource(R.drawable.wy_comment)
                    emptyTextView?.text = "抢占蓝队第一个沙发"
                    emptyTextView?.setTextColor(Utils.parseColorOr("#2E7BFF"))
                }
                if (battleInfo?.is_vote == "2") {
                    emptyHintView?.visibility = View.VISIBLE
                    emptyHintView?.setBackgroundResource(R.drawable.wy_empty_battle_2)
                    emptyIconView?.setBackgroundResource(R.drawable.wy_comment_3)
                    emptyTextView?.text = "抢占红队第一个沙发"
                    emptyTextView?.setTextColor(Utils.parseColorOr("#E80404"))
                }
                return
            }
            emptyView?.visibility = View.GONE
            // While the battle is not over, the own side's list gets a leading "vote" row
            if (battleInfo?.state != "2") {
                // The row goes in at index 0, so every comment row's position shifts by one after
                // it.
                if (battleInfo?.is_vote == "1") {
                    commentAdapterOne?.addData(0, BattleInfoCommentBean(3))
                }
                if (battleInfo?.is_vote == "2") {
                    commentAdapterTwo?.addData(0, BattleInfoCommentBean(4))
                }
            }
        }
    }


    /**
     * Stores the detail in battleInfo, then redraws texts, avatars, win or fail dialog, time and
     * odds area, and the goods list from it. A null info hides all avatars and passes nulls to
     * every view.
     */
    private fun showBattleInfo(info: BattleInfoM?) {
        battleInfo = info
        
        // Texts
        ViewHelper.setIndentText(titleText, info?.title, 40f)
        contentText?.text = info?.content
        voteOneLabel?.text = info?.just
        voteOneButton?.text = info?.just?.toString()
        voteTwoLabel?.text = info?.back
        voteTwoButton?.text = info?.back?.toString()
        joinCountText?.text = "${info?.count}人已参与"
        
        // Avatars
        avatarOne?.visibility = View.GONE
        // All slots are hidden first, so a shorter avatar list than last time leaves no stale
        // images.
        avatarTwo?.visibility = View.GONE
        avatarThree?.visibility = View.GONE
        avatarOneFrame?.visibility = View.GONE
        avatarTwoFrame?.visibility = View.GONE
        avatarThreeFrame?.visibility = View.GONE


        // Slots fill from the right: one avatar uses slot three, two use slots two and three,
        // three use all three, and more than three load the first two and show a "more" image in
        // slot three.
        if (info?.avatar.isNullOrEmpty().not()) {
            if (info?.avatar?.size == 1) {
                avatarThree?.visibility = View.VISIBLE
                avatarThreeFrame?.visibility = View.VISIBLE
                ImageUtils.loadAvatar(this, avatarThree, info?.avatar?.get(0))
            }
            
            if (info?.avatar?.size == 2) {
                avatarTwo?.visibility = View.VISIBLE
                avatarThree?.visibility = View.VISIBLE
                avatarThreeFrame?.visibility = View.VISIBLE
                avatarTwoFrame?.visibility = View.VISIBLE
                ImageUtils.loadAvatar(this, avatarTwo, info?.avatar?.get(0))
                ImageUtils.loadAvatar(this, avatarThree, info?.avatar?.get(1))
            }
            
            if (info?.avatar?.size == 3) {
                avatarOne?.visibility = View.VISIBLE
                avatarTwo?.visibility = View.VISIBLE
                avatarThree?.visibility = View.VISIBLE
                avatarThreeFrame?.visibility = View.VISIBLE
                avatarTwoFrame?.visibility = View.VISIBLE
                avatarOneFrame?.visibility = View.VISIBLE

                ImageUtils.loadAvatar(this, avatarOne, info?.avatar?.get(0))
                ImageUtils.loadAvatar(this, avatarTwo, info?.avatar?.get(1))
                ImageUtils.loadAvatar(this, avatarThree, info?.avatar?.get(2))
            }
            
            if ((info?.avatar?.size ?: 0) > 3) {
                avatarOne?.visibility = View.VISIBLE
                avatarTwo?.visibility = View.VISIBLE
                avatarThree?.visibility = View.VISIBLE
                avatarThreeFrame?.visibility = View.VISIBLE
                avatarTwoFrame?.visibility = View.VISIBLE
                avatarOneFrame?.visibility = View.VISIBLE

                ImageUtils.loadAvatar(this, avatarOne, info?.avatar?.get(0))
                ImageUtils.loadAvatar(this, avatarTwo, info?.avatar?.get(1))
                avatarThree?.setImageResource(R.drawable.wy_battle_more)
            }
        }

        // Both labels go grey first; the status branch then darkens the winner's label.
        voteOneLabel?.setTextColor(Utils.parseColorOr("#AAAAAA"))
        voteTwoLabel?.setTextColor(Utils.parseColorOr("#AAAAAA"))
        // Result status (1: One wins, 2: Two wins)
        when (info?.status) {
            "1" -> {
                // The win or fail dialog depends on whether is_vote matches the winning side, and
                // users who did not vote see neither; it opens on every detail load with a decided
                // status.
                voteOneLabel?.setTextColor(Utils.parseColorOr("#333333"))
                if (info?.is_vote == "1") {
                    showWinDialog(info?.win_msg)
                }
                if (info?.is_vote == "2") {
                    showFailDialog(info?.fail_msg)
                }
            }
            "2" -> {
                voteTwoLabel?.setTextColor(Utils.parseColorOr("#333333"))
                if (info?.is_vote == "1") {
                    showFailDialog(info?.fail_msg)
                }
                if (info?.is_vote == "2") {
                    showWinDialog(info?.win_msg)
                }
            }
        }

        // Countdown and result views are hidden before the state branch picks which one to show.
        countdownView?.visibility = View.GONE
        resultView?.visibility = View.GONE

        // Turns the percentage text into a fraction: a justB of "45" that parses to 45 becomes
        // 0.45 for updateBattleProgress.
        val justB = Utils.parseFloatOr(info?.justB) / 100

        // Status (0: Upcoming, 1: Active, 2: Ended)
        when (info?.state) {
            "0" -> {
                // Not started: red start time and the countdown view.
                timeView?.setBackgroundResource(R.drawable.wy_battle_time)
                timeText?.setTextColor(Utils.parseColorOr("#E80404"))
                timeText?.text = "开始时间：" + info?.start_time
                countdownView?.visibility = View.VISIBLE
            }
            "1" -> {
                timeView?.setBackgroundResource(R.drawable.wy_battle_time)
                timeText?.setTextColor(Utils.parseColorOr("#E80404"))
                timeText?.text = "结束时间：" + info?.end_time
                // Active: a voter sees the result view with their own side's bar and color, while
                // others see the countdown; the side argument is 2, 1 or 0 accordingly, and the
                // third argument is false.
                if (info?.is_vote == "2") {
                    resultView?.visibility = View.VISIBLE
                    showVoteTwoState()
                    ViewHelper.updateBattleProgress(
                        justB,
                        2,
                        false,
                        oddsOneView,
                        oddsOneText,
                        oddsOneBar,
                        oddsTwoText,
                        oddsTwoBar,
                        oddsTwoView
                    )
                } else if (info?.is_vote == "1")  {
                    resultView?.visibility = View.VISIBLE
                    showVoteOneState()
                    ViewHelper.updateBattleProgress(
                        justB,
                        1,
                        false,
                        oddsOneView,
                        oddsOneText,
                        oddsOneBar,
                        oddsTwoText,
                        oddsTwoBar,
                        oddsTwoView
                    )
                } else {
                    countdownView?.visibility = View.VISIBLE
                    ViewHelper.updateBattleProgress(
                        justB,
                        0,
                        false,
                        oddsOneView,
                        oddsOneText,
                        oddsOneBar,
                        oddsTwoText,
                        oddsTwoBar,
                        oddsTwoView
                    )
                }
            }
            "2" -> {
                // Ended: the result view shows for everyone and the time area turns grey; the
                // third argument to updateBattleProgress is true unless status is "0".
                resultView?.visibility = View.VISIBLE
                timeView?.setBackgroundResource(R.drawable.wy_battle_time_1)
                timeText?.setTextColor(Utils.parseColorOr("#666666"))
                timeText?.text = "battle 已结束"

                if (info?.is_vote == "2") {
                    showVoteTwoState()
                    ViewHelper.updateBattleProgress(
                        justB,
                        2,
                        info?.status != "0",
                        oddsOneView,
                        oddsOneText,
                        oddsOneBar,
                        oddsTwoText,
                        oddsTwoBar,
                        oddsTwoView
                    )
                } else if (info?.is_vote == "1")  {
                    showVoteOneState()
                    ViewHelper.updateBattleProgress(
                        justB,
                        1,
                        info?.status != "0",
                        oddsOneView,
                        oddsOneText,
                        oddsOneBar,
                        oddsTwoText,
                        oddsTwoBar,
                        oddsTwoView
                    )
                } else {
                    // Users who did not vote see no side bars at all.
                    hideVoteOneBars()
                    hideVoteTwoBar()
                    ViewHelper.updateBattleProgress(
                        justB,
                        0,
                        info?.status != "0",
                        oddsOneView,
                        oddsOneText,
                        oddsOneBar,
                        oddsTwoText,
                        oddsTwoBar,
                        oddsTwoView
                    )
                }
            }
        }
        
        // Relation List
        val relationList =
            FormatUtils.fromJsonArray(
                info?.relation,
                BattleInfoRelationM::class.java
            )?.list
        // The goods list comes from the relation JSON parsed as BattleInfoRelationM; a null list
        // passed here empties the adapter.
        relationAdapter?.setList(relationList)
    }

    /**
     * Opens the comment dialog for the given side, after sending logged-out users to login. On
     * confirm (i == 0) it posts the text, the dialog's extra value as a string, the side,
     * refuse_pid and record_id; the answer arrives in commentPostResult.
     */
    private fun submitVote(voteType: Int) {
        if (!UserPrefs.instance.isLogin) {
            LoginActivity.start(this)
            return
        }
        // Both the previous dialog and panel are passed in, and the results are kept so
        // cancelPendingTasks can close them later.
        currentTask = SmilePanel.obtainPanel(pendingTask, currentTask)
        pendingTask = CommentDialog.instance.show(
            pendingTask,
            this,
            object : ResultCallback {
                override fun onResult(i: Int, text: String?, o1: Any?) {
                    if (i == 0) {
                        loadingHelper3 =
                            LoadingDialog.factory.obtain(loadingHelper3, this@BattleInfoActivity)
                        viewModel?.postComment(
                            loadingHelper3,
                            infoId,
                            text,
                            o1.toString(),
                            voteType,
                            refuse_pid,
                            record_id
                        )
                    }
                }
            },
            2,
            currentTask,
            CommentDialogStyle2M(UserPrefs.instance.nickname, voteType.toString())
        )
    }

    /**
     * Confirms and sends a vote for side 1 or 2. It requires an active battle (state "1") and a
     * login, in that order, so logged-out users on an inactive battle see only the toast.
     */
    private fun showVoteDialog(voteType: Int) {
        // Voting must be open
        if (battleInfo?.state != "1") {
            ToastUtil.getLazyInstance().showOn("投票未开始")
            return
        }

        if (!UserPrefs.instance.isLogin) {
            // User not logged in
            LoginActivity.start(this)
            return
        }

        // Kept in a field because voteResult reads it later to name the chosen side.
        selectedVote = voteType
        val itemName =
            if (selectedVote == 1) battleInfo?.just?.toString() else battleInfo?.back?.toString()

        var dialogHint = ""
        // A bet parsing to 0 gives the plain confirm; a bet of "10" names that cost in the hint
        // instead.
        if (Utils.parseIntOr(
                battleInfo?.bet
            ) == 0
        ) {
            dialogHint = "确认投给“$itemName”方?"
        } else {
            dialogHint =
                "是否花费${battleInfo?.bet?.toString()}兔头投给“$itemName”方?"
        }

        pickDialog = DialogFactory.showConfirmDialog(
            pickDialog,
            this,
            dialogHint,
            "取消",
            "确定",
            object : ResultCallback {
                override fun onResult(i: Int, text: String?, o: Any?) {
                    if (i == 1) {
                        loadingHelper3 =
                            LoadingDialog.factory.obtain(loadingHelper3, this@BattleInfoActivity)
                        // The answer arrives in voteResult.
                        viewModel?.voteBattle(loadingHelper3, battleInfo?.id, selectedVote)
                    }
                    // Cleared after any answer, confirm or not.
                    pickDialog = null
                }
            }
        )
    }

    /**
     * On i == 1 the win dialog leads to the share sheet; failDialog below does the same for a
     * loss.
     */
    private fun showWinDialog(message: String?) {
        winDialog = DialogFactory.showBattleWinDialog(
            winDialog,
            this,
            message,
            object : ResultCallback {
                override fun onResult(i: Int, text: String?, o: Any?) {
                    if (i == 1) {
                        showShareDialog()
                    }
                }
            })
    }

    private fun showFailDialog(message: String?) {
        failDialog = DialogFactory.showBattleFailDialog(
            failDialog,
            this,
            message,
            object : ResultCallback {
                override fun onResult(i: Int, text: String?, o: Any?) {
                    if (i == 1) {
                        showShareDialog()
                    }
                }
            })
    }

    /**
     * Side 1 has a bar and a divider to hide; side 2 only a bar.
     */
    private fun hideVoteOneBars() {
        voteOneBar?.visibility = View.GONE
        voteOneDivider?.visibility = View.GONE
    }

    private fun hideVoteTwoBar() {
        voteTwoBar?.visibility = View.GONE
    }

    /**
     * Shows side 1's bar and blue label and hides side 2's bar; showVoteTwoState is its mirror
     * with a red label.
     */
    private fun  showVoteOneState() {
        voteOneBar?.visibility = View.VISIBLE
        voteOneDivider?.visibility = View.VISIBLE
        voteOneLabel?.setTextColor(Utils.parseColorOr("#2E7BFF"))
        voteTwoLabel?.setTextColor(Utils.parseColorOr("#AAAAAA"))
        hideVoteTwoBar()
    }

    private fun showVoteTwoState() {
        voteTwoBar?.visibility = View.VISIBLE
        voteOneLabel?.setTextColor(Utils.parseColorOr("#AAAAAA"))
        voteTwoLabel?.setTextColor(Utils.parseColorOr("#E80404"))
        hideVoteOneBars()
    }

    /**
     * Shares with the battle's title, link and image; before the first detail they are all null.
     */
    private fun showShareDialog() {
        shareHelper = ShareLauncher.obtain(
            shareHelper, this, ShareM(
                "1",
                "1",
                battleInfo?.title,
                "您的好友喊您一起来投票赢兔头啦！",
                battleInfo?.share_link,
                battleInfo?.share_img,
                null,
                null
            )
        )
    }

    /**
     * Asks the view model for the battle detail by id; comments follow only through the detail
     * observer.
     */
    private fun requestCommentsByKey(id: String) {
        viewModel?.loadBattleInfo(id)
    }

    /**
     * Resets the panel and dismisses the dialog, then clears both fields so a later submitVote
     * starts from nothing; safe to call when nothing is open.
     */
    private fun cancelPendingTasks() {
        currentTask?.reset()
        currentTask = null
        pendingTask?.dismiss()
        pendingTask = null
    }

    override fun onResume() {
        super.onResume()
        // Reloads once after a login seen while this screen was in the background.
        if (pendingLoginRefresh == true) {
            pendingLoginRefresh = null
            loadingHelper?.showLoading(false)
        }
    }

    /**
     * Closes any open comment dialog and unregisters both RxBus subscriptions, so their handlers
     * stop running after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelPendingTasks()
        RxBus.getInstance().unregister(loginSubscription)
        RxBus.getInstance().unregister(statusSubscription)
    }

    companion object {
        /**
         * Opens this screen through the scheme navigator with the id as parameter "id", the same
         * key getLayoutId reads into infoId.
         */
        fun start(context: Context, id: String?) {
            NavigationHelper.openScheme(context, "com.pelsalix.rouge.activity.BattleInfoActivity", arrayListOf<ClientParamBean>(ClientParamBean("id", id)))
        }
    }
}
