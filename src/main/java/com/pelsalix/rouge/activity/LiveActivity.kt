/*
 * Runs the screen for one live broadcast: it loads the comment list and then the broadcast detail
 * through LiveViewModel, and lays the screen out by the detail's status. Status "1" shows the
 * waiting layout, "2" plays live_uri, and any other status shows the cover layout, whose button
 * plays video_uri. The inner SocketClient holds a WebSocket to the room. It registers and enters
 * on open. It drops any message whose auth field does not match buildAuth, and it posts
 * viewer-count, goods, comment and start/end updates to the UI thread. The socket opens in onStart
 * and startPlayback. It closes in onStop, onDestroy and stopPlayback. Each connect first closes
 * the previous client, so the socketClient field holds at most one connection.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aliyun.player.IPlayer
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ESGoodM
import com.pelsalix.rouge.model.LiveActivityM
import com.pelsalix.rouge.model.LiveCommentBean
import com.pelsalix.rouge.model.LiveCommentM
import com.pelsalix.rouge.model.LiveSocketDataM
import com.pelsalix.rouge.model.ShareM

import app.adapter.LiveCommentAdapter
import app.cache.UserPrefs
import app.dialog.CommentDialog
import app.dialog.LoadingDialog
import app.dialog.ShareDialog
import app.dialog.ShopDialog
import app.ui.widget.StateView
import app.ui.widget.VideoPlayerController
import app.util.DeviceIdentity
import app.util.FormatUtils
import app.util.ResultCallback
import app.util.ServerConfig
import app.util.ToastUtil
import app.util.Utils
import app.viewmodel.LiveViewModel
import app.viewmodel.UserAgreementViewModel

import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.URI

import org.java_websocket.WebSocket
import org.java_websocket.client.WebSocketClient
import org.java_websocket.framing.Framedata
import org.java_websocket.handshake.ServerHandshake

import org.json.JSONObject

/**
 * Most view fields are nullable and only filled in initView2, so every later use checks them for
 * null. The player field stays null until a detail has been applied.
 */
class LiveActivity : BaseActivity() {

    companion object {
        /**
         * A null context does nothing. The id goes into the "id" extra, which getLayoutId reads
         * back into liveId.
         */
        fun intentTo(context: Context?, id: String?) {
            context ?: return
            context.startActivity(Intent(context, LiveActivity::class.java).putExtra("id", id))
        }
    }
    /**
     * One cached dialog per share button. ShareDialog.obtain receives the previous instance and
     * its result is stored back, so each button keeps reusing its own dialog.
     */
    private var shareDialog: ShareDialog? = null
    private var wechatShareDialog: ShareDialog? = null
    private var momentsShareDialog: ShareDialog? = null
    private var weiboShareDialog: ShareDialog? = null
    private var qqShareDialog: ShareDialog? = null
    private var qzoneShareDialog: ShareDialog? = null

    /**
     * Set in getLayoutId. buildSocketMessage, connectSocket and the load calls all read it, so
     * none of them may run before getLayoutId.
     */
    private lateinit var liveId: String
    /**
     * The current connection. onOpen sends through this field rather than through the client
     * itself. closeSocket nulls it, so messages after a close are skipped.
     */
    private var socketClient: WebSocketClient? = null
    private var liveViewModel: LiveViewModel? = null
    private var userViewModel: UserAgreementViewModel? = null

    private var player: VideoPlayerController? = null
    private var durationView: TextView? = null
    private var commentButton: View? = null
    private var foldButton: View? = null
    private var hintImage: ImageView? = null
    private var numView: TextView? = null
    private var viewerCountView: TextView? = null
    private var commentCountView: TextView? = null
    private var descriptionView: TextView? = null
    private var liveTitleView: TextView? = null

    private var commentList: RecyclerView? = null
    private var commentAdapter: LiveCommentAdapter? = null
    /**
     * The last successful comment-list response. refreshComments only reads it once the detail
     * arrives with status "1" or "2".
     */
    private var commentData: LiveCommentM? = null
    private var popupHelper: CommentDialog? = null
    private var commentLoadingDialog: LoadingDialog? = null

    private var gestureDetector: GestureDetector? = null
    /**
     * Becomes true when the toggle shows descriptionView and false when it hides it again.
     */
    private var folded = false
    /**
     * Set after layout in applyLiveInfo. A tap on the title forwards to the fold toggle only while
     * this is true.
     */
    private var ellipsized = false
    /**
     * The fling handler checks this before showing the list. It starts false, so a right swipe
     * does nothing until a hide animation has finished once.
     */
    private var canShowComments = false
    /**
     * The fling handler checks this before hiding the list. A hide animation clears it at its
     * start. A finished show animation or a new socket comment sets it again.
     */
    private var canHideComments = true

    private var goodsEntryView: View? = null
    private var goodsButton: View? = null
    private var goodsHelper: ShopDialog? = null
    /**
     * The text from the last CommentDialog result with code 0, sent as the comment body.
     */
    private var commentText: String? = null

    private var contentView: View? = null
    private var loadingView: View? = null
    private var errorView: View? = null
    private var liveCoverView: View? = null

    /**
     * The detail from the last successful liveDetail response. A socket goods message overwrites
     * its goods_ids in place. The share buttons read title, share_link and cover_url from it at
     * click time.
     */
    private var liveInfo: LiveActivityM? = null

    /**
     * Runs before the layout is inflated. This is where liveId is taken from the intent, so
     * everything that runs later can rely on it.
     */
    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar4, false)
        val intent: Intent = getIntent()
        this.liveId = Utils.getIntentString(intent, "id")
        keepScreenOn()
        return R.layout.wy_activity_live
    }

    /**
     * Wires every view and click handler, the fling detector and the view-model observers. The
     * loading chain runs loadComments, then the liveComments observer, then loadLiveDetail, then
     * the liveDetail observer, then applyLiveInfo.
     */
    override fun initView2() {
        findViewById<View>(R.id.wy_activity_live_4)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@LiveActivity.finish()
            }
        })
        this.descriptionView = findViewById<View>(R.id.wy_activity_live_5) as TextView
        val titleText = findViewById<View>(R.id.wy_activity_live_1) as TextView
        // Tapping the title only acts when it is cut off. It then goes through the fold toggle, so
        // both views share one state flip.
        titleText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (this@LiveActivity.ellipsized) {
                    this@LiveActivity.foldButton?.performClick()
                }
            }
        })
        this.liveTitleView = titleText
        val foldToggle = findViewById<View>(R.id.wy_activity_live_2)!!
        // Each click flips the state. From unfolded it shows the description with background
        // fold_2. The next click hides it and sets fold_3.
        foldToggle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (this@LiveActivity.folded) {
                    this@LiveActivity.folded = false
                    this@LiveActivity.descriptionView?.visibility = View.GONE
                    foldToggle.setBackgroundResource(R.drawable.wy_fold_3)
                    return
                }
                this@LiveActivity.folded = true
                foldToggle.setBackgroundResource(R.drawable.wy_fold_2)
                this@LiveActivity.descriptionView?.visibility = View.VISIBLE
            }
        })
        this.foldButton = foldToggle
        // The StateView callback calls loadComments, so a retry from its error state restarts the
        // whole comments-then-detail chain.
        loadingHelper = StateView(findViewById<View>(R.id.wy_activity_live_30), object : ResultCallback {
            override fun onResult(code: Int, msg: String?, data: Any?) {
                loadComments()
            }
        })
        this.contentView = findViewById<View>(R.id.wy_activity_live_29)
        this.errorView = findViewById(R.id.wy_activity_live_31)
        this.durationView = findViewById<View>(R.id.wy_activity_live_15) as TextView
        this.numView = findViewById<View>(R.id.wy_activity_live_17) as TextView
        this.commentCountView = findViewById<View>(R.id.wy_activity_live_19) as TextView
        setupTitleBar(R.id.wy_activity_live_10)
        // The ShareM is built at click time, so before a detail has loaded its title, link and
        // cover are null. This button passes null as the last argument. The five buttons below
        // pass "1" to "5" there.
        findViewById<View>(R.id.wy_activity_live_14)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                shareDialog = ShareDialog.obtain(shareDialog, this@LiveActivity,
                    ShareM("0","1",liveInfo?.title,null,liveInfo?.share_link,liveInfo?.cover_url,null,
                        null,null))
            }
        })
        findViewById<View>(R.id.wy_activity_live_24)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                wechatShareDialog = ShareDialog.obtain(wechatShareDialog, this@LiveActivity,
                    ShareM("0","1",liveInfo?.title,null,liveInfo?.share_link,liveInfo?.cover_url,null,
                        null,"1"))
            }
        })
        findViewById<View>(R.id.wy_activity_live_23)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                momentsShareDialog = ShareDialog.obtain(momentsShareDialog, this@LiveActivity,
                    ShareM("0","1",liveInfo?.title,null,liveInfo?.share_link,liveInfo?.cover_url,null,
                        null,"2"))
            }
        })
        findViewById<View>(R.id.wy_activity_live_22)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                weiboShareDialog = ShareDialog.obtain(weiboShareDialog, this@LiveActivity,
                    ShareM("0","1",liveInfo?.title,null,liveInfo?.share_link,liveInfo?.cover_url,null,
                        null,"3"))
            }
        })
        findViewById<View>(R.id.wy_activity_live_25)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                qqShareDialog = ShareDialog.obtain(qqShareDialog, this@LiveActivity,
                    ShareM("0","1",liveInfo?.title,null,liveInfo?.share_link,liveInfo?.cover_url,null,
                        null,"4"))
            }
        })
        findViewById<View>(R.id.wy_activity_live_26)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                qzoneShareDialog = ShareDialog.obtain(qzoneShareDialog, this@LiveActivity,
                    ShareM("0","1",liveInfo?.title,null,liveInfo?.share_link,liveInfo?.cover_url,null,
                        null,"5"))
            }
        })
        val switchVideoButton = findViewById<View>(R.id.wy_activity_live_27)!!
        // Shows the cover layout and loads video_uri into the existing player.
        switchVideoButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@LiveActivity.switchToVideo()
            }
        })
        val goodsTab = findViewById<View>(R.id.wy_activity_live_28)!!
        // The goods tab and the goods entry below both open the same shop dialog.
        goodsTab.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@LiveActivity.triggerRefreshGoods()
            }
        })
        this.goodsButton = goodsTab
        val goodsEntry = findViewById<View>(R.id.wy_activity_live_13)!!
        goodsEntry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@LiveActivity.triggerRefreshGoods()
            }
        })
        this.goodsEntryView = goodsEntry
        this.viewerCountView = findViewById<View>(R.id.wy_activity_live_3) as TextView
        val commentEntry = findViewById<View>(R.id.wy_activity_live_12)!!
        // Logged-out users are sent to LoginActivity. Logged-in users get a reused CommentDialog.
        // Its code-0 result carries the text in msg, which is sent with a loading dialog, and the
        // outcome arrives in the commentResult observer.
        commentEntry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (UserPrefs.getInstance().isLogin) {
                    this@LiveActivity.popupHelper = CommentDialog.getInstance(this@LiveActivity.popupHelper, this@LiveActivity,
                        object : ResultCallback {
                            override fun onResult(code: Int, msg: String?, data: Any?) {
                                if (code != 0) {
                                    return
                                }
                                this@LiveActivity.commentText = msg
                                this@LiveActivity.commentLoadingDialog = LoadingDialog.LoadingDialogFactory.create(this@LiveActivity.commentLoadingDialog, this@LiveActivity)
                                this@LiveActivity.liveViewModel?.sendComment(this@LiveActivity.commentLoadingDialog, this@LiveActivity.liveId, this@LiveActivity.commentText)
                            }
                        })
                    return
                }
                LoginActivity.start(this@LiveActivity)
            }
        })
        this.commentButton = commentEntry
        this.commentAdapter = LiveCommentAdapter()
        val commentRecycler = findViewById<View>(R.id.wy_activity_live_6) as RecyclerView
        val linearLayoutManager = LinearLayoutManager(this)
        // With stackFromEnd the rows fill upward from the bottom, so comments that addComment
        // appends at the end appear at the bottom edge.
        linearLayoutManager.stackFromEnd = true
        linearLayoutManager.scrollToPositionWithOffset(this.commentAdapter?.itemCount ?: -1, Int.MIN_VALUE)
        commentRecycler.setLayoutManager(linearLayoutManager)
        commentRecycler.setAdapter(this.commentAdapter)
        // Touches on the list go to the gesture detector so a horizontal fling over the comments
        // can hide or show them. The activity's own super.onTouchEvent is used only when no
        // detector exists.
        commentRecycler.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                return gestureDetector?.onTouchEvent(motionEvent) ?: super@LiveActivity.onTouchEvent(motionEvent)
            }
        })
        this.commentList = commentRecycler
        this.liveCoverView = findViewById(R.id.wy_activity_live_7)
        this.hintImage = findViewById(R.id.wy_activity_live_9)
        // dx is the end x minus the start x. A start of 50 and an end of 200 gives dx 150 > 100,
        // which shows a gone list if canShowComments allows it. A start of 300 and an end of 150
        // gives -150, which hides a visible list if canHideComments allows it. A gap within ±100
        // does nothing. The fling is always reported as consumed.
        this.gestureDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(startEvent: MotionEvent?, endEvent: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                val x = endEvent.x - startEvent!!.x
                if (x > 100) {
                    if (commentList != null && commentList!!.visibility == View.GONE && canShowComments) {
                        animateView(commentList, R.anim.wy_anim_live_comment_show, false)
                    }
                } else if (x < -100 && commentList != null && commentList!!.visibility == View.VISIBLE && canHideComments) {
                    animateView(commentList, R.anim.wy_anim_live_comment_gone, true)
                }
                return true
            }
        })
        // Both view models come from this activity's provider, so they share its lifecycle.
        val viewModelProvider = ViewModelProvider(this)
        val liveViewModel = viewModelProvider.get(LiveViewModel::class.java)
        // Every commonResult change resends on the socket held at that moment, with false as the
        // first argument. connectSocket passes true.
        liveViewModel.commonResult.observe(this, object : Observer<BaseModel<Any>> {
            override fun onChanged(baseModel: BaseModel<Any>) {
                this@LiveActivity.liveViewModel?.sendSocket(false, socketClient)
            }
        })
        // Any heartbeat result hides the hint image that playHintAnimation and showPlayingLayout
        // make visible.
        liveViewModel.heartbeat.observe(this, object : Observer<BaseModel<Any>> {
            override fun onChanged(baseModel: BaseModel<Any>) {
                hintImage?.visibility = View.GONE
            }
        })
        // The loading dialog is hidden whatever the result. Only error_code 0 marks the protocol
        // as checked, dismisses and drops the comment dialog and shows the toast.
        // requestUserAgreement only runs when userViewModel was created.
        liveViewModel.commentResult.observe(this, object : Observer<BaseModel<Any>> {
            override fun onChanged(baseModel: BaseModel<Any>) {
                this@LiveActivity.commentLoadingDialog?.hide()
                if (baseModel.error_code == 0) {
                    this@LiveActivity.userViewModel?.requestUserAgreement()
                    UserPrefs.getInstance().setCheckCommentProtocol(true)
                    if (this@LiveActivity.popupHelper != null) {
                        this@LiveActivity.popupHelper!!.dismiss()
                    }
                    this@LiveActivity.popupHelper = null
                    ToastUtil.lazyInstance.showToast("发布")
                }
            }
        })
        // On success the StateView is dismissed and the detail is applied. On failure the
        // StateView shows its request error, and its retry callback starts the load chain again.
        liveViewModel.liveDetail.observe(this, object : Observer<BaseModel<LiveActivityM>> {
            override fun onChanged(baseModel: BaseModel<LiveActivityM>) {
                if (baseModel.error_code == 0) {
                    if (loadingHelper != null) {
                        loadingHelper!!.dismiss()
                    }
                    this@LiveActivity.liveViewModel?.onDetailLoaded()
                    applyLiveInfo(baseModel.data)
                } else if (loadingHelper != null) {
                    loadingHelper!!.showRequestError()
                }
            }
        })
        // Success hands the goods to the shop dialog through applyGoods. A failure only asks an
        // existing dialog to refresh its data.
        liveViewModel.esGoods.observe(this, object : Observer<BaseModel<ESGoodM>> {
            override fun onChanged(baseModel: BaseModel<ESGoodM>) {
                if (baseModel.error_code == 0) {
                    applyGoods(baseModel.data)
                } else if (goodsHelper != null) {
                    goodsHelper!!.refreshData()
                }
            }
        })
        // commentData is replaced only on success, but the detail is requested either way. A
        // failed comment load still brings up the screen, with commentData left as before.
        liveViewModel.liveComments.observe(this, object : Observer<BaseModel<LiveCommentM>> {
            override fun onChanged(baseModel: BaseModel<LiveCommentM>) {
                if (baseModel.error_code == 0) {
                    commentData = baseModel.data
                }
                liveViewModel?.loadLiveDetail(liveId)
            }
        })
        this.liveViewModel = liveViewModel
        // userViewModel stays null once the comment protocol has been checked, which makes the
        // requestUserAgreement call in the comment observer do nothing.
        if (!UserPrefs.getInstance().isCheckCommentProtocol) {
            this.userViewModel = viewModelProvider.get(UserAgreementViewModel::class.java)
        }
        loadingHelper?.showContent()
    }

    /**
     * The socket is closed before the player is released. Dropping the socketClient field makes
     * any late onOpen send skip.
     */
    override fun onDestroy() {
        super.onDestroy()
        closeSocket()
        if (player != null) {
            player!!.release()
        }
    }

    /**
     * Playback pauses and resumes with the activity. Both calls do nothing until a player exists.
     */
    override fun onPause() {
        super.onPause()
        if (this.player != null) {
            this.player!!.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (this.player != null) {
            this.player!!.play()
        }
    }

    /**
     * onStart and onStop pair the socket with visibility. connectSocket closes any open client
     * first, so a restart never leaves two clients in the field.
     */
    override fun onStart() {
        super.onStart()
        connectSocket()
    }

    override fun onStop() {
        super.onStop()
        closeSocket()
    }

    /**
     * Touches anywhere on the activity also feed the fling detector, so the comment list can be
     * swiped from outside it. A null event skips the detector.
     */
    override fun onTouchEvent(motionEvent: MotionEvent?): Boolean {
        return if (motionEvent == null) {
            super.onTouchEvent(null)
        } else gestureDetector?.onTouchEvent(motionEvent) ?: super.onTouchEvent(motionEvent)
    }

    /**
     * Stores the detail, sets both title views and picks a layout by status. "1" shows the toast,
     * the stored comments and the playing layout without loading a source, and connects the
     * socket. "2" does the same plus the hint animation, and loads live_uri into a player it
     * creates if needed. Any other or null status builds a player bound to the cover view and
     * shows the replay figures.
     */
    private fun applyLiveInfo(info: LiveActivityM?) {
        this.liveInfo = info
        if (this.descriptionView != null) {
            this.descriptionView!!.text = info?.title
        }
        if (this.liveTitleView != null) {
            val textView: TextView = this.liveTitleView!!
            textView.text = info?.title
            // Show the fold button only when the title is cut off
            textView.post(object : Runnable {
                override fun run() {
                    if (textView.layout.getEllipsisCount(textView.lineCount - 1) > 0) {
                        if (foldButton != null) {
                            foldButton!!.visibility = View.VISIBLE
                        }
                        ellipsized = true
                        return
                    }
                    ellipsized = false
                    if (foldButton != null) {
                        foldButton!!.visibility = View.GONE
                    }
                }
            })
        }
        when (info?.status) {
            "1" -> {
                ToastUtil.lazyInstance.showOn("直播还未开始,请耐心等待")
                refreshComments()
                startPlayback(false)
                return
            }
            "2" -> {
                refreshComments()
                playHintAnimation()
                startPlayback(true)
                return
            }
            else -> {}
        }
        // For every status except "1" and "2". This player gets no source here. switchToVideo
        // loads video_uri into it later.
        val playerController: VideoPlayerController = VideoPlayerController(this)
        playerController.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL)
        playerController.setContainerView(findViewById<RelativeLayout>(R.id.wy_activity_live_0))
        playerController.bindControlView(liveCoverView, false)
        playerController.promptNetworkIfNeeded()
        this.player = playerController
        if (this.durationView != null) {
            this.durationView!!.text = "直播时长  ${info?.live_duration}"
        }
        if (this.numView != null) {
            this.numView!!.text = FormatUtils.formatCount(info?.num)
        }
        if (this.commentCountView != null) {
            this.commentCountView!!.text = FormatUtils.formatCount(info?.comment)
        }
        showLiveLayout()
    }

    /**
     * Builds the JSON sent on the socket. user_id is the uid when logged in and the device uuid
     * otherwise. The timestamp is in whole seconds. auth is computed from exactly these values,
     * the same recipe onMessage uses to check incoming messages.
     */
    private fun buildSocketMessage(action: String?): JSONObject {
        val json = JSONObject()
        val timestamp = System.currentTimeMillis() / 1000
        val deviceUuid = if (UserPrefs.getInstance().isLogin)
            UserPrefs.getInstance().uid
        else
            DeviceIdentity.getInstance().deviceUuid
        try {
            json.put("live_id", this.liveId)
            json.put("user_id", deviceUuid)
            json.put("action", action)
            json.put("timestamp", timestamp)
            json.put("auth", buildAuth(this.liveId, deviceUuid, action, timestamp))
        } catch (e: java.lang.Exception) {
        }
        Utils.logDebug("socket 发送数据：$json")
        return json
    }

    /**
     * Takes at most the last 100 entries. For example, 250 entries become subList(150, 250). These
     * are reversed in place before going to the adapter. An empty or null list leaves the adapter
     * untouched.
     */
    private fun refreshComments() {
        var comments = commentData?.list
        if (comments != null && !comments.isEmpty()) {
            val size = comments.size
            if (size > 100) {
                comments = comments.subList(size - 100, size)
            }
            comments.reverse()
            commentAdapter?.setList(comments)
        }
    }

    /**
     * Does nothing until triggerRefreshGoods has created the shop dialog. A null value is passed
     * on to the dialog as-is.
     */
    private fun applyGoods(goods: ESGoodM?) {
        goodsHelper?.setData(goods)
    }

    /**
     * Reuses or creates the shop dialog. Only a callback code of 1 loads goods, and the loaded
     * goods reach the dialog through the esGoods observer and applyGoods.
     */
    private fun triggerRefreshGoods() {
        this.goodsHelper = ShopDialog.getOrCreate(this.goodsHelper, this, object : ResultCallback {
            override fun onResult(code: Int, msg: String?, data: Any?) {
                if (code == 1) {
                    this@LiveActivity.refreshGoods()
                }
            }
        })
    }

    /**
     * The layout for any status other than "1" and "2". The goods button shows only when goods_ids
     * is longer than 2 characters, the same test refreshGoods uses before stripping the first and
     * last character.
     */
    private fun showLiveLayout() {
        if (this.loadingView != null) {
            this.loadingView!!.visibility = View.GONE
        }
        if (this.contentView != null) {
            this.contentView!!.visibility = View.VISIBLE
        }
        if (this.errorView != null) {
            this.errorView!!.visibility = View.VISIBLE
        }
        if ((liveInfo?.goods_ids?.length ?: 0) > 2) {
            if (this.goodsButton != null) {
                this.goodsButton!!.visibility = View.VISIBLE
                return
            }
            return
        }
        if (this.goodsButton != null) {
            this.goodsButton!!.visibility = View.GONE
        }
    }

    /**
     * The live and waiting layout: content and cover are hidden and the comment UI and hint image
     * are shown. The goods entry follows the same length-over-2 rule as refreshGoods.
     */
    private fun showPlayingLayout() {
        if (this.loadingView != null) {
            this.loadingView!!.visibility = View.GONE
        }
        if (this.contentView != null) {
            this.contentView!!.visibility = View.GONE
        }
        if (this.liveCoverView != null) {
            this.liveCoverView!!.visibility = View.GONE
        }
        if (this.commentButton != null) {
            this.commentButton!!.visibility = View.VISIBLE
        }
        if (this.commentList != null) {
            this.commentList!!.visibility = View.VISIBLE
        }
        if (this.hintImage != null) {
            this.hintImage!!.visibility = View.VISIBLE
        }
        if ((liveInfo?.goods_ids?.length ?: 0) > 2) {
            if (this.goodsEntryView != null) {
                this.goodsEntryView!!.visibility = View.VISIBLE
                return
            }
            return
        }
        if (this.goodsEntryView != null) {
            this.goodsEntryView!!.visibility = View.GONE
        }
    }

    /**
     * The reverse of showPlayingLayout: the cover comes back and the comment entry, list and hint
     * are hidden. The goods entry rule is unchanged.
     */
    private fun showVideoLayout() {
        if (this.contentView != null) {
            this.contentView!!.visibility = View.GONE
        }
        if (this.liveCoverView != null) {
            this.liveCoverView!!.visibility = View.VISIBLE
        }
        if (this.commentButton != null) {
            this.commentButton!!.visibility = View.GONE
        }
        if (this.commentList != null) {
            this.commentList!!.visibility = View.GONE
        }
        if (this.hintImage != null) {
            this.hintImage!!.visibility = View.GONE
        }
        if ((liveInfo?.goods_ids?.length ?: 0) > 2) {
            if (this.goodsEntryView != null) {
                this.goodsEntryView!!.visibility = View.VISIBLE
                return
            }
            return
        }
        if (this.goodsEntryView != null) {
            this.goodsEntryView!!.visibility = View.GONE
        }
    }

    /**
     * Nine frames of 100 ms, added five times, make 45 frames or 4.5 s. The animation is one-shot,
     * so it stops on the last frame. The heartbeat observer then hides the image.
     */
    private fun playHintAnimation() {
        if (this.hintImage != null) {
            val hintResources: Array<Int> = arrayOf(
                R.drawable.wy_live_hint_1,
                R.drawable.wy_live_hint_2,
                R.drawable.wy_live_hint_3,
                R.drawable.wy_live_hint_4,
                R.drawable.wy_live_hint_5,
                R.drawable.wy_live_hint_6,
                R.drawable.wy_live_hint_7,
                R.drawable.wy_live_hint_8,
                R.drawable.wy_live_hint_9
            )
            val animationDrawable = AnimationDrawable()
            for (i in 0 until 9) {
                animationDrawable.addFrame(Utils.getDrawable2(hintResources[i]), 100)
            }
            for (i in 0 until 9) {
                animationDrawable.addFrame(Utils.getDrawable2(hintResources[i]), 100)
            }
            for (i in 0 until 9) {
                animationDrawable.addFrame(Utils.getDrawable2(hintResources[i]), 100)
            }
            for (i in 0 until 9) {
                animationDrawable.addFrame(Utils.getDrawable2(hintResources[i]), 100)
            }
            for (i in 0 until 9) {
                animationDrawable.addFrame(Utils.getDrawable2(hintResources[i]), 100)
            }
            animationDrawable.isOneShot = true
            hintImage?.setImageDrawable(animationDrawable)
            animationDrawable.start()
        }
    }

    /**
     * loadSource false only changes the layout and connects the socket. With true, a player is
     * created once and reused, and live_uri is set on each call. The socket "start" message and
     * status "2" both pass true.
     */
    private fun startPlayback(loadSource: Boolean) {
        showPlayingLayout()
        if (loadSource && this.player == null) {
            val videoPlayerController = VideoPlayerController(this)
            videoPlayerController.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL)
            videoPlayerController.setContainerView(findViewById<RelativeLayout>(R.id.wy_activity_live_0), false)
            videoPlayerController.promptNetworkIfNeeded()
            this.player = videoPlayerController
        }
        if (loadSource && this.player != null) {
            this.player!!.setSource(this.liveInfo?.live_uri)
        }
        connectSocket()
    }

    /**
     * When there are more than 200 rows the oldest is removed before the append, so the list stays
     * at 201 at most. For example, 201 rows become 200 and then 201 again. The list is made
     * visible, hiding is re-enabled, and it scrolls to the newest row.
     */
    private fun addComment(bean: LiveCommentBean) {
        if (commentAdapter != null) {
            val adapter = this.commentAdapter!!
            if (adapter.itemCount > 200) {
                adapter.removeAt(0)
            }
            adapter.addData(bean)
            if (this.commentList != null) {
                this.commentList!!.visibility = View.VISIBLE
            }
            this.canHideComments = true
            if (adapter.itemCount > 0 && this.commentList != null) {
                this.commentList!!.smoothScrollToPosition(adapter.itemCount - 1)
            }
        }
    }

    /**
     * Always closes the previous client first, and returns with no client when liveId is empty.
     * The new client is handed to the view model's sendSocket(true, ...). Of the caught errors, a
     * timeout asks the view model to reconnect, a no-route or refused connection closes the
     * client, and anything else is only logged.
     */
    private fun connectSocket() {
        closeSocket()
        if (this.liveId.isEmpty()) {
            return
        }
        val liveSocketUrl = ServerConfig.getLiveSocketUrl()
        Utils.logDebug("socket链接地址: $liveSocketUrl")
        try {
            socketClient = SocketClient(URI(liveSocketUrl))
            if (liveViewModel != null) {
                liveViewModel?.sendSocket(true, socketClient)
            }
        } catch (e: java.lang.Exception) {
            Utils.logDebug("Socket连接异常：$e")
            if (e is SocketTimeoutException) {
                if (liveViewModel != null) {
                    liveViewModel?.reconnectSocket(socketClient)
                }
            } else if (e is NoRouteToHostException) {
                closeSocket()
            } else if (e is ConnectException) {
                closeSocket()
            }
        }
    }

    /**
     * Stops the player without releasing it, so a later "start" message lets startPlayback reuse
     * it.
     */
    private fun stopPlayback() {
        closeSocket()
        if (this.player != null) {
            this.player!!.stop()
        }
    }

    // Signature: md5 of the fields joined by "-" plus the digit sum of the timestamp
    private fun buildAuth(
        live_id: String?,
        user_id: String?,
        action: String?,
        timestamp: Long
    ): String {
        // Adds up every digit but the leading one, then adds the leading digit at the end. For
        // example, 1234 gives sums 4, 7 and 9 with 1 left over, so the digit part is 10. A
        // timestamp below 10 skips the loop and adds itself.
        var sum: Long = 0
        var rest = timestamp
        while (rest >= 10) {
            sum += rest % 10
            rest /= 10
        }
        return Utils.md5("$live_id-$user_id-$action-$timestamp-${sum + rest}")
    }

    /**
     * Starts the load chain. The liveComments observer then requests the detail.
     */
    private fun loadComments() {
        liveViewModel?.loadLiveComments(this.liveId)
    }

    /**
     * goods_ids loses its first and last character before the ids are loaded. A 7-character value
     * passes on its 5 inner characters. Two characters or fewer clears the dialog instead. The
     * goods entry visibility then follows the same length rule.
     */
    private fun refreshGoods() {
        val goodsIds = this.liveInfo?.goods_ids
        if ((goodsIds?.length ?: 0)  > 2) {
            if (liveViewModel != null) {
                liveViewModel?.loadEsGoods(goodsIds?.substring(1, goodsIds.length - 1))
            }
        } else {
            applyGoods(null)
        }
        if ((this.liveInfo?.goods_ids?.length ?: 0) > 2) {
            if (this.goodsEntryView != null) {
                this.goodsEntryView!!.visibility = View.VISIBLE
                return
            }
            return
        }
        if (this.goodsEntryView != null) {
            this.goodsEntryView!!.visibility = View.GONE
        }
    }

    /**
     * If no player exists yet, only the layout changes and nothing plays.
     */
    private fun switchToVideo() {
        showVideoLayout()
        if (this.player != null) {
            this.player?.setSource(this.liveInfo?.video_uri)
        }
    }

    /**
     * The field is nulled even when it was already null, so every later send guarded by
     * socketClient is skipped until connectSocket runs again.
     */
    private fun closeSocket() {
        if (this.socketClient != null) {
            this.socketClient!!.close()
        }
        this.socketClient = null
    }

    /**
     * Whichever action an animation performs is disabled when it starts, and the opposite action
     * is enabled when it ends. A hide enables showing and a show enables hiding, so a second fling
     * in the same direction mid-animation is ignored.
     */
    private fun animateView(view: View?, i: Int, hide: Boolean) {
        if (view == null) {
            return
        }
        val loadAnimation = AnimationUtils.loadAnimation(this, i)
        loadAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                if (hide) {
                    this@LiveActivity.canShowComments = true
                    view.visibility = View.GONE
                    return
                }
                this@LiveActivity.canHideComments = true
                view.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationStart(animation: Animation) {
                if (hide) {
                    this@LiveActivity.canHideComments = false
                } else {
                    this@LiveActivity.canShowComments = false
                }
            }
        })
        view.startAnimation(loadAnimation)
    }
    /**
     * An inner class, so it can reach the activity's fields. The WebSocket library calls these
     * callbacks off the main thread, which is why every view change is posted with runOnUiThread.
     */
    inner class SocketClient(uri: URI?) : WebSocketClient(uri) {
        /**
         * Sends "reg", waits 200 ms on the socket thread, then sends "enter". Both go through the
         * activity's field, so a close during the wait skips the second send. Any exception ends
         * the handshake sequence quietly.
         */
        override fun onOpen(serverHandshake: ServerHandshake?) {
            Utils.logDebug("Socket 连接打开以后的回调")
            try {
                if (this@LiveActivity.socketClient != null) {
                    this@LiveActivity.socketClient!!.send(
                        this@LiveActivity.buildSocketMessage("reg").toString()
                    )
                }
                Thread.sleep(200)
                if (this@LiveActivity.socketClient != null) {
                    this@LiveActivity.socketClient!!.send(
                        this@LiveActivity.buildSocketMessage("enter").toString()
                    )
                }
            } catch (e: Exception) {
            }
        }

        /**
         * A message is dropped after destroy, when empty, when it does not parse, or when its auth
         * differs from buildAuth of its own live_id, user_id, action and timestamp. Each data part
         * is handled on its own, with values reread from the raw JSON.
         */
        override fun onMessage(str: String?) {
            if (this@LiveActivity.isDestroyed) {
                return
            }
            if (str == null || str.isEmpty()) {
                return
            }
            val liveSocketDataM = FormatUtils.fromJson2(str, LiveSocketDataM::class.java)
            if (liveSocketDataM == null) {
                return
            }
            // Drop messages whose signature does not match
            if (this@LiveActivity.buildAuth(
                    liveSocketDataM.live_id,
                    liveSocketDataM.user_id,
                    liveSocketDataM.action,
                    liveSocketDataM.timestamp
                ) != liveSocketDataM.auth
            ) {
                return
            }
            Utils.logDebug("onMessage:$str")
            if (liveSocketDataM.data?.online_count != null) {
                // The -1 start value means a parse failure skips the update, since only counts of
                // 0 or more are shown.
                var onlineCount = -1
                try {
                    onlineCount = JSONObject(str).getJSONObject("data").getInt("online_count")
                } catch (e: java.lang.Exception) {
                    Utils.logDebug("观看人数解析异常")
                }
                if (onlineCount >= 0) {
                    this@LiveActivity.runOnUiThread(object : Runnable {
                        override fun run() {
                            viewerCountView?.text =
                                FormatUtils.formatCount(onlineCount.toString()) + "观看"
                        }
                    })
                }
            }
            // Only a non-empty goods string is used. It replaces goods_ids when a detail exists
            // and then reloads the goods on the UI thread.
            var goodsIds: String?
            goodsIds = null
            if (liveSocketDataM.data?.goods != null) {
                try {
                    goodsIds = JSONObject(str).getJSONObject("data").getString("goods")
                } catch (e: java.lang.Exception) {
                    Utils.logDebug("返回商品解析异常")
                }
                if (goodsIds != null && !goodsIds.isEmpty()) {
                    if (this@LiveActivity.liveInfo != null) {
                        this@LiveActivity.liveInfo!!.goods_ids = goodsIds
                    }
                    this@LiveActivity.runOnUiThread(object : Runnable {
                        override fun run() {
                            this@LiveActivity.refreshGoods()
                        }
                    })
                }
            }
            if (liveSocketDataM.data?.comment != null) {
                // If the nested comment fails to read, commentJson stays null. The bean parse then
                // yields null and nothing is added.
                var commentJson: String? = null
                try {
                    commentJson = JSONObject(str).getJSONObject("data").getString("comment")
                } catch (e: java.lang.Exception) {
                    Utils.logDebug("返回最新评论解析异常")
                }
                val liveCommentBean = FormatUtils.fromJson2(
                    commentJson,
                    LiveCommentBean::class.java
                )
                if (liveCommentBean != null) {
                    this@LiveActivity.runOnUiThread(object : Runnable {
                        override fun run() {
                            this@LiveActivity.addComment(liveCommentBean)
                        }
                    })
                }
            }
            // Only "start" and "end" act. Any other status text is ignored, and a parse failure is
            // only logged.
            if (liveSocketDataM.data?.status != null) {
                try {
                    val string = JSONObject(str).getJSONObject("data").getString("status")
                    this@LiveActivity.runOnUiThread(object : Runnable {
                        override fun run() {
                            when (string) {
                                "start" -> this@LiveActivity.startPlayback(true)
                                "end" -> this@LiveActivity.stopPlayback()
                            }
                        }
                    })
                } catch (e: java.lang.Exception) {
                    Utils.logDebug("服务端返回数据解析异常")
                }
            }
        }

        /**
         * Hands the activity's current client to the view model's reconnect. That client may be
         * null if closeSocket already ran.
         */
        override fun onError(exc: java.lang.Exception?) {
            Utils.logDebug("Socket 连接出错的回调")
            if (liveViewModel != null) {
                liveViewModel?.reconnectSocket(this@LiveActivity.socketClient)
            }
        }

        /**
         * In this library the last flag is true when the remote side closed the connection. Only
         * then is a new connection made. A local close from closeSocket does not trigger one.
         */
        override fun onClose(i: Int, str: String?, z: Boolean) {
            Utils.logDebug("Socket 连接关闭的回调: $z")
            if (z) {
                this@LiveActivity.connectSocket()
            }
        }

        /**
         * Pong frames are only logged after the library's own handling.
         */
        override fun onWebsocketPong(bVar: WebSocket?, fVar: Framedata?) {
            super.onWebsocketPong(bVar, fVar)
            Utils.logDebug("Socket 心跳包返回")
        }
    }
}
