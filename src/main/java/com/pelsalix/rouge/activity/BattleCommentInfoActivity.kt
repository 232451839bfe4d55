/*
 * Shows one battle comment in detail, with a paged list of its replies below it, and lets the user
 * reply, like the comment and like individual replies. getLayoutId reads the launch parameters
 * written by Launcher into infoModel and the id fields; initView2 then wires the views, the
 * adapter and the LiveData observers of BattleCommentViewModel. Requests go out through
 * refreshComments or the view model's reply and like calls, and each answer comes back through one
 * observer that updates the views and the shared page counter. Every write action first passes
 * checkTeamVoter.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.BattleCommentInfoM
import com.pelsalix.rouge.model.BattleCommentListBean
import com.pelsalix.rouge.model.BattleCommentListM
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.CommentDialogStyle2M
import com.pelsalix.rouge.model.ShareM

import app.adapter.BattleCommentAdapter
import app.cache.UserPrefs
import app.dialog.CommentDialog
import app.dialog.LoadingDialog
import app.dialog.ShareDialog
import app.ui.widget.LoadMoreFooter
import app.ui.widget.StateView
import app.util.FormatUtils
import app.util.ImageLoader
import app.util.ResultCallback
import app.util.RxBus
import app.util.SchemeRouter
import app.util.SmilePanel
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.BattleCommentViewModel
import app.viewmodel.UserAgreementViewModel

import kotlin.math.abs

/**
 * 点评详情
 */
class BattleCommentInfoActivity : BaseActivity() {
    /**
     * Static entry point, so callers open this screen through Launcher.launch rather than building
     * the intent themselves.
     */
    companion object {
        @JvmStatic
        val launcher = Launcher()
    }

    /**
     * These lateinit fields are assigned only in getLayoutId, so reading them before it has run
     * would throw.
     */
    private lateinit var recordId: String
    private lateinit var refusePid: String
    private lateinit var fromHome: String
    private lateinit var infoModel: BattleCommentInfoM
    private var avatar: ImageView? = null
    private var nickname: TextView? = null
    private var teamLabel: TextView? = null
    private var typeLabel: TextView? = null
    private var typeImage: ImageView? = null
    private var titleView3: TextView? = null
    private var commentCountView: TextView? = null
    private var likeIcon: ImageView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var commentAdapter: BattleCommentAdapter? = null
    private var viewModel: BattleCommentViewModel? = null
    private var userViewModel: UserAgreementViewModel? = null
    private var loadingDialog: LoadingDialog? = null
    private var shareDialog: ShareDialog? = null
    private var actionDialog: CommentDialog? = null
    private var popup: SmilePanel? = null
    private var avatar2: ImageView? = null
    private var teamLabel2: TextView? = null
    private var countView: TextView? = null
    private var nickname2: TextView? = null
    /**
     * Next page number to request. A refresh resets it to 1, and a successful non-empty load-more
     * advances it.
     */
    private var page = 1
    /**
     * Besides returning the layout, this sets the status bar colour and parses the launch
     * parameters into the fields.
     */
    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        val intent = intent
        refusePid = Utils.getIntentString(intent, "refuse_pid")
        recordId = Utils.getIntentString(intent, "msgCenterId")
        fromHome = Utils.getIntentString(intent, "fromHome")
        // If the infoM JSON cannot be turned into a model, a model with every field null is used,
        // so later reads see null ids rather than a missing object.
        infoModel = FormatUtils.fromJson2(Utils.getIntentString(intent, "infoM"), BattleCommentInfoM::class.java)
                ?: BattleCommentInfoM(null, null, null, null, null, null, null, null, null, null,null,null)
        return R.layout.wy_activity_comment_info
    }

    /**
     * This method itself sends no comment request. refreshComments runs only from the
     * pull-to-refresh listener, the state view's retry callback and the adapter's load-more
     * listener.
     */
    override fun initView2() {
        setupTitleBar(R.id.wy_activity_battle_comment_info_0, "点评详情", null, null, null, null, null, R.drawable.wy_title_share, View.OnClickListener { shareInfo() })
        refreshLayout = findViewById(R.id.wy_activity_battle_comment_info_2)
        if (refreshLayout != null) {
            ViewHelper.setupRefreshHeader(refreshLayout!!, 1)
            refreshLayout!!.setOnRefreshListener { refreshComments(false) }
        }
        setLoadingHelper(StateView(findViewById<View>(R.id.wy_activity_battle_comment_info_20), object : ResultCallback {
            override fun onResult(requestCode: Int, text: String?, extObj: Any?) {
                refreshComments(false)
            }
        }))
        // If the screen was opened with fromHome "1" it just closes; otherwise it opens the battle
        // page for infoModel.id.
        findViewById<View>(R.id.wy_activity_battle_comment_info_7)!!.setOnClickListener {
            if (fromHome == "1") {
                finish()
            } else {
                BattleInfoActivity.start(this, infoModel.id)
            }
        }


        avatar2 = findViewById(R.id.wy_activity_battle_comment_info_11)

        nickname2 = findViewById(R.id.wy_activity_battle_comment_info_15)
        teamLabel2 = findViewById(R.id.wy_activity_battle_comment_info_16)

        countView = findViewById(R.id.wy_activity_battle_comment_info_12)

        avatar = findViewById(R.id.wy_activity_battle_comment_info_4)
        nickname = findViewById(R.id.wy_activity_battle_comment_info_5)
        teamLabel = findViewById(R.id.wy_activity_battle_comment_info_14)

        typeLabel = findViewById(R.id.wy_activity_battle_comment_info_6)
        typeImage = findViewById(R.id.wy_activity_battle_comment_info_21)
        titleView3 = findViewById(R.id.wy_activity_battle_comment_info_10)

        likeIcon = findViewById(R.id.wy_activity_battle_comment_info_18)


        // Reply button. A non-voter is stopped with no further effect, and a logged-out user is
        // sent to login instead of seeing the dialog.
        findViewById<View>(R.id.wy_activity_battle_comment_info_17)!!.setOnClickListener {
            if (!checkTeamVoter()) {
                return@setOnClickListener
            }
            val userPrefs = UserPrefs
            if (userPrefs.isLogin) {
                popup = SmilePanel.obtainPanel(actionDialog, popup)

                actionDialog = CommentDialog.getInstance(actionDialog, this, object : ResultCallback {
                    override fun onResult(requestCode: Int, text: String?, extObj: Any?) {
                        // Only requestCode 0 sends a reply. The text and extObj from the dialog go
                        // to the view model together with the ids that identify the comment and
                        // the message-centre record.
                        if (requestCode == 0) {
                            loadingDialog = LoadingDialog.obtain(loadingDialog, this@BattleCommentInfoActivity)
                            viewModel?.replyToComment(loadingDialog, infoModel.id, text, extObj.toString(),
                                    infoModel.commentId, infoModel.is_vote, refusePid, recordId)
                        }
                    }
                }, 2, popup, CommentDialogStyle2M(userPrefs.nickname, infoModel.is_vote))
            } else {
                LoginActivity.start(this@BattleCommentInfoActivity)
            }
        }
        // Like button for the main comment. Nothing is sent when it is already liked ("1"), so it
        // cannot be liked twice from this screen.
        findViewById<View>(R.id.wy_activity_battle_comment_info_18)!!.setOnClickListener {
            if (!checkTeamVoter()) {
                return@setOnClickListener
            }
            if ("1" == infoModel.is_like) {
                return@setOnClickListener
            }
            loadingDialog = LoadingDialog.obtain(loadingDialog, this)
            viewModel?.likeComment(loadingDialog, infoModel.id, infoModel.commentId)
        }
        val appBar = findViewById<AppBarLayout>(R.id.wy_activity_battle_comment_info_3)!!
        appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // Fully collapsed means the offset's magnitude equals the scroll range. For
                // example, with a range of 300, an offset of -300 shows the compact header, while
                // -120 hides it.
                if (appBarLayout != null && appBarLayout.totalScrollRange == abs(verticalOffset)) {
                    showCollapsedHeader()
                } else {
                    hideCollapsedHeader()
                }
            }
        })
        val adapter = BattleCommentAdapter()
        adapter.loadMoreModule.loadMoreView = LoadMoreFooter()
        adapter.loadMoreModule.setOnLoadMoreListener{ refreshComments(true) }
        adapter.addChildClickViewIds(R.id.wy_adapter_bci_2, R.id.wy_adapter_bci_0, R.id.wy_adapter_bci_1)
        // The avatar and name views of a reply open that user's page, and its like view sends a
        // reply like after the same voter and already-liked checks as the main comment.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            if (item !is BattleCommentListBean) {
                return@setOnItemChildClickListener
            }
            // Recorded before the like request so that the likeReplyResult observer knows which
            // row to update when the answer arrives.
            clickedPosition = position
            when (view.id) {
                R.id.wy_adapter_bci_0, R.id.wy_adapter_bci_1 -> UserHomeActivity.launch(this@BattleCommentInfoActivity, item.uid)
                R.id.wy_adapter_bci_2 -> {
                    if (!checkTeamVoter()) {
                        return@setOnItemChildClickListener
                    }
                    if ("1" == item.is_like) {
                        return@setOnItemChildClickListener
                    }
                    loadingDialog = LoadingDialog.obtain(loadingDialog, this@BattleCommentInfoActivity)
                    viewModel?.likeReply(loadingDialog, item.battle_id, item.id)
                }
            }
        }
        commentAdapter = adapter
        val recyclerView = findViewById<RecyclerView>(R.id.wy_activity_battle_comment_info_13)
        if (recyclerView != null) {
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.adapter = commentAdapter
        }
        val model = ViewModelProvider(this).get(BattleCommentViewModel::class.java)
        // The adapter's load-more flag is the only thing that tells a page append apart from a
        // full refresh, because both kinds of request arrive on this same LiveData.
        model.commentList.observe(this, Observer<BaseModel<BattleCommentListM>> { response: BaseModel<BattleCommentListM> ->
            // A pending load-more request is answered here; otherwise this is a full refresh
            if (commentAdapter != null && commentAdapter!!.loadMoreModule.isLoading) {
                // A null error_code counts as failure just like a non-zero one. Here the footer
                // switches to its failed state and the page number is left unchanged.
                if (response.error_code == null || response.error_code != 0) {
                    if (commentAdapter != null) {
                        commentAdapter!!.loadMoreModule.loadMoreFail()
                    }
                    return@Observer
                }
                val list = response.data?.list
                // An empty or missing list ends paging. For example, after pages 1 and 2 have
                // loaded, an empty page 3 calls loadMoreEnd and page stays 3.
                if (list == null || list.isEmpty()) {
                    if (commentAdapter != null) {
                        commentAdapter!!.loadMoreModule.loadMoreEnd()
                    }
                    return@Observer
                }
                page++
                if (commentAdapter != null) {
                    commentAdapter!!.addData(list)
                }
                if (commentAdapter != null) {
                    commentAdapter!!.loadMoreModule.loadMoreComplete()
                }
                return@Observer
            }
            // Refresh path: the pull-to-refresh spinner is stopped whether or not the request
            // succeeded.
            if (refreshLayout != null) {
                refreshLayout!!.finishRefresh()
            }
            if (response.error_code == null || response.error_code != 0) {
                if (loadingHelper != null) {
                    loadingHelper!!.showRequestError()
                }
            } else {
                if (loadingHelper != null) {
                    loadingHelper!!.showSuccess()
                }
                // Header views are rebound only on a successful refresh, using the total reply
                // count from the response, and the list is replaced rather than appended to.
                bindInfo(response.data?.total)
                if (commentAdapter != null) {
                    commentAdapter!!.setList(response.data?.list)
                }
            }
        })
        // After a successful reply this shows a toast, requests the user agreement if that view
        // model was created, marks the protocol as checked and closes the comment dialog and
        // panel. The reply list is not reloaded here.
        model.replyResult.observe(this, Observer<BaseModel<Any>> { response: BaseModel<Any> ->
            if (loadingDialog != null) {
                loadingDialog!!.hide()
            }
            if (response.error_code == null || response.error_code != 0) {
                return@Observer
            }
            ToastUtil.lazyInstance.showCommentSuccess()
            userViewModel?.requestUserAgreement()
            UserPrefs.setCheckCommentProtocol(true)
            releaseDialogs()
        })
        // A successful like is stored in infoModel so that later taps are ignored. It also updates
        // the icon and posts the change for the comment id on RxBus with the value true.
        model.likeCommentResult.observe(this, Observer<BaseModel<Any>> { response: BaseModel<Any> ->
            if (loadingDialog != null) {
                loadingDialog!!.hide()
            }
            if (response.error_code == null || response.error_code != 0) {
                return@Observer
            }
            ToastUtil.lazyInstance.showLiked("点赞")
            infoModel.is_like = "1"
            if (likeIcon != null) {
                likeIcon!!.setImageResource(R.drawable.wy_zan_1)
            }
            RxBus.lazyInstance.postStatusChange(infoModel.commentId, true)
        })
        model.likeReplyResult.observe(this, Observer<BaseModel<Any>> { response: BaseModel<Any> ->
            if (loadingDialog != null) {
                loadingDialog!!.hide()
            }
            if (response.error_code == null || response.error_code != 0) {
                return@Observer
            }
            ToastUtil.lazyInstance.showLiked("点赞")
            if (commentAdapter == null) {
                return@Observer
            }
            // The row is found by the last clicked position, not by the id that was sent, so it
            // has to still be the same row when the answer arrives.
            val data = commentAdapter!!.getItem(clickedPosition)
            if (data != null) {
                data.is_like = "1"
                // The stored count is text: it is parsed with Utils.parseLong, increased by one
                // and written back as a string before the row is redrawn.
                data.like_count = (Utils.parseLong(data.like_count) + 1L).toString()
                commentAdapter!!.notifyItemChanged(clickedPosition)
            }
        })
        viewModel = model
        val prefs = UserPrefs
        // The agreement view model exists only while the protocol has not yet been checked. The
        // userViewModel?. call in the reply observer does nothing otherwise.
        if (!prefs.isCheckCommentProtocol) {
            userViewModel = ViewModelProvider(this).get(UserAgreementViewModel::class.java)
        }
        if (loadingHelper != null) {
            loadingHelper!!.showContent()
        }
    }


    /**
     * A refresh always asks for page 1 and at once moves page to 2, so the first load-more asks
     * for page 2 even before the refresh has answered.
     */
    private fun refreshComments(isLoadMore: Boolean) {
        if (isLoadMore) {
            viewModel?.loadCommentDetail(page, infoModel.commentId)
        } else {
            page = 1
            viewModel?.loadCommentDetail(page, infoModel.commentId)
            page++
        }
    }

    /**
     * Fills both the expanded header and the compact header from infoModel. commentTotal only sets
     * the count label.
     */
    private fun bindInfo(commentTotal: String?) {
        ImageLoader.loadAvatar(this, avatar,Utils.prefixBaseUrl(infoModel.avatar_image))
        ImageLoader.loadAvatar(this, avatar2, Utils.prefixBaseUrl(infoModel.avatar_image))
        nickname?.text = infoModel.nickname
        nickname2?.text = infoModel.nickname
        // is_vote "2" gives the red-team label and "1" gives the blue-team label. Any other value
        // leaves both labels as they are in the layout.
        if (infoModel.is_vote == "2") {
            teamLabel?.text = "红队"
            teamLabel?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_e80404_sr_cr_l)
            teamLabel2?.text = "红队"
            teamLabel2?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_e80404_sr_cr_l)
        }
        if (infoModel.is_vote == "1") {
            teamLabel?.text = "蓝队"
            teamLabel?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_2e7bff_sr_cr_l)
            teamLabel2?.text = "蓝队"
            teamLabel2?.background = Utils.getDrawable2(R.drawable.wy_shape_bg_2e7bff_sr_cr_l)
        }
        ViewHelper.setPriceWithIcon(this, typeLabel, typeImage, infoModel.type_data, infoModel.content)
        titleView3?.text = infoModel.infoTitle
        countView?.text = "评论（" + FormatUtils.formatCount(commentTotal) + "）"
        // The like icon follows is_like: "1" shows the liked drawable, and any other value,
        // including null, shows the unliked one.
        if ("1" == infoModel.is_like) {
            likeIcon?.setImageResource(R.drawable.wy_zan_1)
        } else {
            likeIcon?.setImageResource(R.drawable.wy_zan)
        }
    }

    /**
     * Builds the share content from the model's title, link and image, plus a fixed invitation
     * text, and keeps the dialog returned by ShareDialog.obtain.
     */
    private fun shareInfo() {
        val title = infoModel.infoTitle
        val url = infoModel.share_link
        val coverUrl = infoModel.share_img
        shareDialog = ShareDialog.obtain(shareDialog, this, ShareM("1", "1", title, "您的好友喊您一起来投票赢兔头啦！", url, coverUrl, null, null))
    }

    /**
     * The emoji panel is reset before the base class tears the activity down.
     */
    override fun onDestroy() {
        popup?.reset()
        super.onDestroy()
    }

    /**
     * Both references are set to null after release, so the next tap of the reply button passes
     * null to SmilePanel.obtainPanel and CommentDialog.getInstance.
     */
    private fun releaseDialogs() {
        if (popup != null) {
            popup?.reset()
            popup = null
        }
        if (actionDialog != null) {
            actionDialog!!.dismiss()
            actionDialog = null
        }
    }

    class Launcher {
        /**
         * infoM is always sent. fromHome is sent only when it is non-null, and refuse_pid and
         * msgCenterId only when fromHome is non-null and refusePid is non-empty.
         */
        fun launch(context: Context, infoM: BattleCommentInfoM, refusePid: String?, msgCenterId: String?, fromHome: String?) {
            val params = ArrayList<ClientParamBean>()
            params.add(ClientParamBean("infoM", FormatUtils.toJson2(infoM)))
            if (fromHome != null) {
                params.add(ClientParamBean("fromHome", fromHome))
                if (refusePid != null && refusePid.isNotEmpty()) {
                    params.add(ClientParamBean("refuse_pid", refusePid))
                    params.add(ClientParamBean("msgCenterId", msgCenterId))
                }
            }
            SchemeRouter.openScheme(context, "com.pelsalix.rouge.activity.BattleCommentInfoActivity", params)
        }
    }

    /**
     * Set by the reply list's child-click listener and read by the likeReplyResult observer.
     */
    private var clickedPosition = 0



    /**
     * The visibility check on avatar2 makes repeated offset callbacks cheap: the views are
     * switched only when the state actually changes. The compact header and the count label are
     * never visible at the same time.
     */
    private fun showCollapsedHeader() {
        if (avatar2 != null && avatar2!!.visibility == View.GONE) {
            avatar2?.visibility = View.VISIBLE
            nickname2?.visibility = View.VISIBLE
            teamLabel2?.visibility = View.VISIBLE
            countView?.visibility = View.GONE
        }
    }

    private fun hideCollapsedHeader() {
        if (avatar2 != null && avatar2!!.visibility == View.VISIBLE) {
            avatar2?.visibility = View.GONE
            nickname2?.visibility = View.GONE
            teamLabel2?.visibility = View.GONE
            countView?.visibility = View.VISIBLE
        }
    }

    /**
     * Every write action requires the user's team, fromVote, to match the comment's is_vote. A
     * null or empty fromVote returns false with no toast. For example, fromVote "1" against
     * is_vote "2" shows the toast and returns false.
     */
    private fun checkTeamVoter(): Boolean {
        val teamId = infoModel.fromVote
        if (teamId == null || teamId.isEmpty()) {
            return false
        }
        val result = teamId == infoModel.is_vote
        if (!result) {
            ToastUtil.lazyInstance.showOn("你没参与该队的投票")
        }
        return result
    }


}
