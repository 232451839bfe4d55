/*
 * Shows the detail page of a wine-party order. initView2 binds the views and click handlers and
 * subscribes to the WineOrderVM live results; every later change to the layout comes from those
 * observers. A successful wineOrder result is stored in orderInfo and passed to renderOrderInfo,
 * which hides every section that depends on status and then shows the ones picked by the order's
 * status string; after that, the recommendation list is requested. For status "2" a countdown in
 * seconds runs as a loop: each pollResult emission calls tickCountdown once, which calls
 * startPolling again, until the count reaches zero and the order is re-rendered as status "3".
 * Deleting goes through a two-button dialog, then a loading dialog, then deleteResult, which
 * closes the page on success.
 */
package com.pelsalix.rouge.activity

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.ConfirWinePartyOrderBean
import com.pelsalix.rouge.model.GoodRecommendListM
import com.pelsalix.rouge.model.OrderWinePartyInfoM
import com.pelsalix.rouge.model.PinTuanPersonM
import com.pelsalix.rouge.model.ShareM
import app.adapter.ConfirmWinePartyOrderAdapter
import app.adapter.PinTuanPersonAdapter
import app.adapter.YourLoveAdapter
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.dialog.ShareDialog
import app.ui.widget.StateView
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.ResultCallback
import app.util.SchemeRouter
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.WineOrderVM
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import java.util.ArrayList

/**
 * desc:约酒订单详情页
 */
class OrderInfoWinePartyActivity : BaseActivity() {

    //订单号
    private var orderNoView: TextView? = null

    //支付时间
    private var paymentTimeView: TextView? = null

    //支付方式
    private var paymentNameView: TextView? = null

    //活动时间
    private var activityTimeView: TextView? = null

    //活动地址
    private var addressView: TextView? = null

    //删除订单区域
    private var deleteContainer: View? = null

    //底部整个view
    private var deleteBar: View? = null

    //删除订单按钮
    private var deleteTextView: TextView? = null

    //加载进度
    private var progressDialog: LoadingDialog? = null

    //确认弹窗
    private var confirmDialog: Dialog? = null

    //确认订单的adapter
    private var confirmOrderAdapter: ConfirmWinePartyOrderAdapter? = null

    //推荐商品的Adapter
    private var recommendAdapter: YourLoveAdapter? = null

    //猜你喜欢布局
    private var footerRecycler: View? = null

    //头像列表
    private var groupHeadRecycler: RecyclerView? = null

    //头像Adapter
    private var groupHeadAdapter: PinTuanPersonAdapter? = null

    //分享
    private var shareHelper: ShareDialog? = null

    //券码弹窗
    private var entryCodeDialog: Dialog? = null

    //二维码信息
    private var qrCodeUrl: String? = null

    //viewModel
    private var viewModel: WineOrderVM? = null

    /**
     * 订单信息对象
     */
    private var orderInfo: OrderWinePartyInfoM? = null

    /**
     * 倒计时标识
     */
    private var timerRunning: Boolean? = null

    /**
     * 倒计时剩余秒数
     */
    private var remainingSeconds = 0

    /**
     * 底部按钮区域
     */
    private var bottomBarView: View? = null

    /**
     * 入场券码按钮
     */
    private var entryCodeButton: View? = null

    /**
     * 二维码图片
     */
    private var qrCodeImage: ImageView? = null

    /**
     * 核销码文字
     */
    private var entryCodeView: TextView? = null

    /**
     * 退款信息容器
     */
    private var refundContainer: View? = null

    /**
     * 取消信息容器
     */
    private var cancelContainer: View? = null

    /**
     * 优惠券抵扣
     */
    private var couponView: TextView? = null

    /**
     * 退款金额
     */
    private var refundAmountView: TextView? = null

    /**
     * 退款截止时间文本
     */
    private var refundEndTimeView: TextView? = null

    /**
     * 拼团状态容器
     */
    private var groupStatusView: View? = null

    /**
     * 邀请好友按钮
     */
    private var actionButton: View? = null

    /**
     * 团失败/已完成提示
     */
    private var statusLabelView: TextView? = null

    /**
     * 拼团信息区域
     */
    private var groupInfoView: View? = null

    /**
     * 拼团剩余人数
     */
    private var groupNumView: TextView? = null

    /**
     * 拼团剩余时间
     */
    private var countdownView: TextView? = null

    /**
     * Builds the route parameters, a bare "login" entry and the "order_no" value, and opens this
     * activity by its full class name through SchemeRouter; initView2 reads the order number back
     * under the same "order_no" key.
     */
    companion object Launcher {
        /**
         * Returns the companion object itself, so callers can reach start through launcher.
         */
        val launcher get() = this
        fun start(context: Context, orderNo: String) {
            val params = ArrayList<ClientParamBean>().apply {
                add(ClientParamBean("login"))
                add(ClientParamBean("order_no", orderNo))
            }
            SchemeRouter.openScheme(context, "com.pelsalix.rouge.activity.OrderInfoWinePartyActivity", params)
        }
    }

    //获取layout
    override fun getLayoutId(): Int? {
        // Runs as a side effect of the layout lookup, so the status bar is set to transparent
        // before the layout id is handed back.
        Utils.setStatusBarTransparent(this, false)
        return R.layout.wy_activity_order_info_wine_party
    }

    //初始化view
    override fun initView2() {
        // Registers this activity with the application's pay-activity list; onDestroy removes it
        // again, so the two calls must stay paired.
        WyApplication.getInstance().addPayActivity(this);
        val orderNo = Utils.getIntentString(intent, "order_no")
        //设置title
        val commonTitle = setupTitleBar(R.id.wy_activity_order_info_3, "订单详情")
        // The retry callback dismisses any open confirm dialog and reloads the order with the
        // orderNo captured here, so a retry always asks for the same order the page was opened
        // with.
        loadingHelper = StateView(findViewById(R.id.wy_activity_order_info_67), object : ResultCallback {
            override fun onResult(position: Int, key: String?, obj: Any?) {
                confirmDialog?.dismiss()
                confirmDialog = null
                viewModel?.loadWineOrder(orderNo)
            }
        })
        val rlInfo = findViewById<View>(R.id.wy_activity_order_info_2)
        ViewHelper.setStatusBarHeight(rlInfo, findViewById(R.id.wy_activity_order_info_1), 200)
        ViewHelper.fitStatusBar(findViewById(R.id.wy_activity_order_info_4))
        var scrollView = findViewById<NestedScrollView>(R.id.wy_activity_order_info_0)
        // On every scroll change, the new scrollY is passed on so the title bar appearance follows
        // the scroll offset; the same title text is passed for both states.
        scrollView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY -> //根据scrollY改变状态栏透明度
            ViewHelper.changeTitleBarByScroll(this, scrollY, rlInfo, commonTitle, findViewById(R.id.wy_activity_order_info_65), backIcon, titleView, "订单详情", "订单详情")
        }
        //时间
        activityTimeView = findViewById(R.id.wy_activity_confirm_order_67)
        //地址
        addressView = findViewById(R.id.wy_activity_confirm_order_71)
        findViewById<View>(R.id.wy_activity_confirm_order_72).setOnClickListener {
            // Reads address and coordinates from orderInfo at click time, so before the first
            // successful load these values are null.
            SchemeRouter.showMapChooser(this, orderInfo?.address, orderInfo?.longitude, orderInfo?.latitude)
        }

        //电子券抵扣
        couponView = findViewById<TextView?>(R.id.wy_activity_order_info_62)

        //底部按钮区域
        bottomBarView = findViewById(R.id.wy_activity_order_info_8)
        val deleteH = findViewById<View>(R.id.wy_activity_order_info_90)
        deleteH.setOnClickListener {
            // The entry-code dialog opens only for status "0". It reuses entryCodeDialog when one
            // exists, and qrCodeUrl stays null until a verifyCode result has arrived.
            if (orderInfo?.status == "0") {
                entryCodeDialog = DialogFactory.showWinePartyQrDialog(entryCodeDialog, deleteH.context, orderInfo?.entry_code, qrCodeUrl)
            }
        }
        // The same clickable view is kept as entryCodeButton so that renderOrderInfo can show or
        // hide it per status.
        entryCodeButton = deleteH
        //券码
        qrCodeImage = findViewById(R.id.wy_activity_order_info_91)
        entryCodeView = findViewById(R.id.wy_activity_order_info_92)

        //退款信息包含view
        val llRefundTitle = findViewById<TextView>(R.id.wy_activity_order_info_73)

        //退款信息
        refundContainer = findViewById(R.id.wy_activity_order_info_76)
        //取消
        cancelContainer = findViewById(R.id.wy_activity_order_info_15)
        //退款金额
        refundAmountView = findViewById(R.id.wy_activity_order_info_17)
        //退款有效期
        refundEndTimeView = findViewById(R.id.wy_activity_order_info_74)

        //拼团状态
        groupStatusView = findViewById(R.id.wy_activity_order_info_22)

        //邀请好友
        actionButton = findViewById<View>(R.id.wy_activity_order_info_26)
        actionButton?.setOnClickListener {
            // Sharing is offered only for status "2". The share title includes the group's
            // remaining head count, and the mini-program page path carries the party id, group id
            // and package id; shareHelper is reused across taps.
            if (orderInfo?.status == "2") {
                shareHelper = ShareDialog.obtain(shareHelper, this, ShareM(
                        "1",
                        "3",
                        //标题
                        "【帮我拼】还差${orderInfo?.groupInfo?.group_last_num}人！",
                        null,
                        null,
                        //缩略图路径
                        Utils.prefixBaseUrl(orderInfo?.thumb_image),
                        //小程序APPid
                        SchemeRouter.getMiniAppIdC(),
                        //小程序分享路径
                        SchemeRouter.buildPagePath(2, "id=${orderInfo?.party_id}&gid=${orderInfo?.groupInfo?.group_id}&package_id=${orderInfo?.groupInfo?.package_id}"),
                        "1"))
            }
        }
        //团未成拍团失败
        statusLabelView = findViewById(R.id.wy_activity_order_info_23)

        //拼团信息区域
        groupInfoView = findViewById(R.id.wy_activity_order_info_93)
        //拼团剩余人数
        groupNumView = findViewById(R.id.wy_activity_order_info_94)
        //拼团剩余时间
        countdownView = findViewById(R.id.wy_activity_order_info_95)
        //拼团头像
        groupHeadAdapter = PinTuanPersonAdapter()
        groupHeadRecycler = findViewById<RecyclerView>(R.id.wy_activity_order_info_25)
        groupHeadRecycler?.apply {
            // Horizontal with reverseLayout set to true, so adapter position 0 sits at the end
            // edge and later items run toward the start; renderGroupHeads builds its list in an
            // order that relies on this.
            layoutManager = LinearLayoutManager(this@OrderInfoWinePartyActivity, LinearLayoutManager.HORIZONTAL, true)
            adapter = groupHeadAdapter
        }
        //商品的详情

        confirmOrderAdapter = app.adapter.ConfirmWinePartyOrderAdapter().apply {
            // The clicked row is only checked for null. Navigation always uses orderInfo.party_id,
            // which is correct here because renderOrderInfo fills this adapter with a single row.
            setOnItemClickListener { adapter, mView, pos ->
                val orderConfirmM = adapter.getItem(pos) as ConfirWinePartyOrderBean?
                if (orderConfirmM != null) {// 数据不为空
                    SchemeRouter.openWinePartyDetail(this@OrderInfoWinePartyActivity, orderInfo?.party_id)
                }
            }
        }
        //商品的订单v
        findViewById<RecyclerView>(R.id.wy_activity_order_info_27).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = confirmOrderAdapter
        }
        //猜你喜欢、放在外边
        val footView = findViewById<View>(R.id.wy_activity_order_info_87)
        recommendAdapter = YourLoveAdapter().apply {
            setOnItemClickListener { adapter, _, pos ->
                val goodRecommendListM = adapter.getItem(pos) as GoodRecommendListM?
                goodRecommendListM?.let {
                    SchemeRouter.openGoodsDetail(this@OrderInfoWinePartyActivity, it.id)
                }
            }
        }
        // Hidden at start; the recommendList observer shows it only when the returned list is
        // non-empty.
        footerRecycler = footView.findViewById<RecyclerView?>(R.id.wy_footer_yl_1)?.apply {
            visibility = View.GONE
            layoutManager = LinearLayoutManager(this.context)
            adapter = recommendAdapter
        }
        //订单编号
        orderNoView = findViewById<TextView>(R.id.wy_activity_order_info_30).apply { //复制订单编号事件
            setOnClickListener {
                // Copies the trimmed text currently shown in the order-number view, which is
                // main_order_no once the order has rendered.
                Utils.copyToClipboard(ViewHelper.getTrimmedTextOf(orderNoView))
            }
        }
        //支付时间
        paymentTimeView = findViewById(R.id.wy_activity_order_info_33)
        //支付方式
        paymentNameView = findViewById(R.id.wy_activity_order_info_36)
        //底部整个view
        deleteBar = findViewById(R.id.wy_activity_order_info_78)
        //删除订单区域
        deleteContainer = findViewById<View?>(R.id.wy_activity_order_info_81)
        //删除订单按钮
        deleteTextView = findViewById<TextView?>(R.id.wy_activity_order_info_79)?.apply {
            setOnClickListener {
                showDeleteConfirmDialog()
            }
        }
        // All observers use the activity as lifecycle owner, so results are delivered only while
        // it is active and stop after it is destroyed.
        viewModel = ViewModelProvider(this).get(WineOrderVM::class.java).also {
            it.pollResult.observe(this, Observer {
                // The emitted value is ignored; each emission counts as one countdown tick.
                tickCountdown()
            })
            it.deleteResult.observe(this, Observer {
                progressDialog?.hide()
                // Only a zero error_code shows the toast and closes the page; on any other code
                // the progress dialog is hidden and the user stays on the page.
                if (it.error_code == 0) {
                    ToastUtil.lazyInstance.showLiked("删除")
                    finish()
                }
            })
            //订单详情
            it.wineOrder.observe(this, Observer {
                // On success the state view is dismissed, the order is stored and rendered, and
                // the recommendations are requested, which happens again after every successful
                // reload.
                if (it.error_code == 0) {
                    loadingHelper?.dismiss()
                    orderInfo = it.data
                    renderOrderInfo()
                    viewModel?.loadRecommendList()
                } else {
                    loadingHelper?.showRequestError()
                }
            })
            //获取核销二维码
            it.verifyCode.observe(this, Observer {
                if (it.error_code == 0) {
                    // Stores the prefixed URL for the entry-code dialog and drops the cached
                    // dialog, so the next tap builds a new dialog with this URL instead of reusing
                    // one built with an older or null URL.
                    qrCodeUrl = Utils.prefixBaseUrl(it.data)
                    entryCodeDialog = null
                    ImageUtils.loadImage(this@OrderInfoWinePartyActivity, qrCodeImage, Utils.prefixBaseUrl(it.data), R.drawable.wy_default_grey_1)
                }
            })
            //推荐商品
            it.recommendList.observe(this, Observer {
                if (it.error_code == 0) {
                    // A null list and an empty list both hide the footer; the adapter still
                    // receives the data either way.
                    if (it.data.isNullOrEmpty()) {
                        footerRecycler?.visibility = View.GONE
                    } else {
                        footerRecycler?.visibility = View.VISIBLE
                    }
                    recommendAdapter?.setList(it.data)
                }
            })
        }
        // Shows the content state right after setup, before any order result has arrived.
        loadingHelper?.showContent()
    }

    /**
     * 删除订单弹窗
     */
    private fun showDeleteConfirmDialog() {
        // Button position 1 is treated as confirmation. The reference to the dialog is cleared
        // after either button, so the next request builds a new dialog.
        confirmDialog = DialogFactory.showTwoButtonDialog(confirmDialog, this, "是否删除该订单?", "取消", "确定", object : ResultCallback {
            override fun onResult(position: Int, key: String?, obj: Any?) {
                if (position == 1) {
                    progressDialog = LoadingDialog.factory.show(progressDialog, this@OrderInfoWinePartyActivity)
                    // Deletes by main_order_no and passes the loading dialog to the view model
                    // along with the request.
                    viewModel?.deleteWineOrder(progressDialog, orderInfo?.main_order_no)
                }
                confirmDialog = null
            }
        })
    }

    /**
     * 每秒更新拼团剩余时间
     */
    private fun tickCountdown() {
        // The loop stops whenever timerRunning is not exactly true. The field starts as null, and
        // renderOrderInfo and updateStatus set it to false, so any re-render ends a running
        // countdown unless startCountdown switches it back on.
        if (timerRunning != true) {
            return
        }
        // The value is displayed before it is decremented. Starting from 3, the view shows 3, then
        // 2, then 1, each followed by a new poll; the next tick finds 0 and switches the status.
        if (remainingSeconds > 0) {
            countdownView?.text = FormatUtils.formatSeconds(remainingSeconds, ":").toString()
            remainingSeconds--
            viewModel?.startPolling()
        } else {
            // When the count reaches zero, the order is re-rendered as status "3" instead of
            // polling again.
            updateStatus(3)
        }
    }

    /**
     * 根据状态刷新订单展示
     */
    private fun renderOrderInfo() {
        // Every render first stops the countdown and hides all status-dependent sections. The when
        // branches below only ever make sections visible, so a status matched by no branch shows
        // just the text fields.
        timerRunning = false
        bottomBarView?.visibility = View.GONE
        entryCodeButton?.visibility = View.GONE
        deleteBar?.visibility = View.GONE
        cancelContainer?.visibility = View.GONE
        groupStatusView?.visibility = View.GONE
        refundContainer?.visibility = View.GONE
        deleteContainer?.visibility = View.GONE
        statusLabelView?.visibility = View.GONE
        groupInfoView?.visibility = View.GONE
        orderInfo?.let {
            val orderList = ArrayList<ConfirWinePartyOrderBean>()
            // The order is wrapped as a single row for the order adapter, built from the order's
            // amount, image, title and party id.
            orderList.add(ConfirWinePartyOrderBean(it.payment_amount, it.thumb_image, it.title, it.party_id, "1"))
            confirmOrderAdapter?.setList(orderList)
            refundEndTimeView?.text = orderInfo?.refund_end_time
            entryCodeView?.text = orderInfo?.entry_code
            activityTimeView?.text = orderInfo?.activity_time
            addressView?.text = orderInfo?.address
            orderNoView?.text = orderInfo?.main_order_no
            // The coupon value is shown as a negative amount with a "-¥" prefix.
            couponView?.text = "-¥" + FormatUtils.formatDecimal(it.coupon_value)
            paymentTimeView?.text = orderInfo?.payment_time
            paymentNameView?.text = orderInfo?.payment_name
            when (it.status) {
                "0" -> {
                    // When review_status is "1", a fixed QR drawable is shown. Otherwise a verify
                    // code is requested, and the verifyCode observer later loads the real QR
                    // image.
                    if (it.review_status == "1") {
                        qrCodeImage?.setImageDrawable(Utils.getDrawable2(R.drawable.wy_qrcode))
                    } else {
                        viewModel?.createVerifyCode(it.entry_code)
                    }
                    entryCodeButton?.visibility = View.VISIBLE
                }

                "1", "4" -> {
                    // Statuses "1" and "4" share one layout: the fixed QR drawable, the delete bar
                    // with its "删除订单" action, and the entry-code button.
                    qrCodeImage?.setImageDrawable(Utils.getDrawable2(R.drawable.wy_qrcode))
                    deleteBar?.visibility = View.VISIBLE
                    //删除订单
                    deleteContainer?.visibility = View.VISIBLE
                    deleteTextView?.text = "删除订单"
                    entryCodeButton?.visibility = View.VISIBLE
                }

                "2" -> {
                    // Status "2" shows the group section with the red action background, the
                    // remaining head count and the avatars, then starts the countdown.
                    groupStatusView?.visibility = View.VISIBLE
                    actionButton?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                    groupNumView?.text = "${orderInfo?.groupInfo?.group_last_num}人"
                    groupInfoView?.visibility = View.VISIBLE
                    renderGroupHeads()
                    startCountdown()
                }

                "3" -> {
                    // Status "3" shows the status label and the group section with a grey action
                    // background, and no countdown is started.
                    statusLabelView?.visibility = View.VISIBLE
                    groupStatusView?.visibility = View.VISIBLE
                    actionButton?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_dddddd_sr_cr_b)
                    renderGroupHeads()
                }

                "5" -> {
                    // Status "5" shows the group section only when type is "3"; the delete bar,
                    // cancel info, bottom bar and refund amount are shown in every case.
                    if (it.type == "3") {
                        statusLabelView?.visibility = View.VISIBLE
                        groupStatusView?.visibility = View.VISIBLE
                        actionButton?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_dddddd_sr_cr_b)
                    }
                    deleteBar?.visibility = View.VISIBLE
                    deleteContainer?.visibility = View.VISIBLE
                    deleteTextView?.text = "删除订单"
                    cancelContainer?.visibility = View.VISIBLE
                    bottomBarView?.visibility = View.VISIBLE
                    renderRefundAmount()
                    renderGroupHeads()
                }
            }

        }
    }

    /**
     * 渲染拼团退款金额
     */
    private fun renderRefundAmount() {
        // Does nothing when orderInfo is null, so the refund container stays hidden in that case.
        orderInfo?.let {
            refundAmountView?.text = "¥" + FormatUtils.formatDecimal(it.refund_amount)
            refundContainer?.visibility = View.VISIBLE
        }
    }

    /**
     * 填充拼团头像列表
     */
    private fun renderGroupHeads() {
        // Returns early on a missing order or when the avatar list is null or empty, leaving
        // whatever list the adapter already holds.
        val heads = orderInfo?.groupInfo?.user_head_img
        if (orderInfo == null || heads.isNullOrEmpty()) {
            return
        }
        val personList = ArrayList<PinTuanPersonM>()
        // A type-2 entry with no image goes first, followed by the avatars in reverse. Only
        // heads[0] gets type 1; the rest get type 0. For heads [a, b, c] the list is [(2, null),
        // (0, c), (0, b), (1, a)], which the reversed layout shows as a, b, c and then the type-2
        // entry in a left-to-right layout.
        personList.add(PinTuanPersonM(2, null))
        var index = heads.size - 1
        while (index >= 0) {
            val type = when (index) {
                0 -> 1
                else -> 0
            }
            personList.add(PinTuanPersonM(type, heads[index]))
            index--
        }
        groupHeadAdapter?.setList(personList)
        // Scrolls to the last position, which the reversed layout places at the start edge, so the
        // type-1 entry for heads[0] is in view.
        groupHeadRecycler?.scrollToPosition(personList.size - 1)
    }

    /**
     * 设置订单状态并刷新
     */
    private fun updateStatus(newStatus: Int) {
        // Writes the number back as the status string (3 becomes "3") and re-renders. If orderInfo
        // is null, the render only hides sections.
        timerRunning = false
        orderInfo?.status = newStatus.toString()
        renderOrderInfo()
    }

    /**
     * 启动拼团倒计时
     */
    private fun startCountdown() {
        // Both branches load remaining_time, with null treated as 0. A tick is started directly
        // only when the old count was 0; a positive old count is just replaced and is picked up by
        // the next poll tick. A remaining_time of 0 that starts a tick here goes straight to
        // updateStatus(3).
        timerRunning = true
        if (remainingSeconds > 0) {
            remainingSeconds = orderInfo?.groupInfo?.remaining_time ?: 0
        } else {
            remainingSeconds = orderInfo?.groupInfo?.remaining_time ?: 0
            tickCountdown()
        }
    }

    /**
     * Removes this activity from the pay-activity list that initView2 added it to.
     */
    override fun onDestroy() {
        super.onDestroy()
        WyApplication.getInstance().removePayActivity(this);
    }
}
