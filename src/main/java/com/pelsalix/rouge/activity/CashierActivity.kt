/*
 * A checkout screen for an existing order that shows the amount and an optional countdown, lets
 * the user pick one of three pay ways and tracks whether the order has been paid. It reads the
 * order number and source from the intent into the shared payInfo. The CashierVM observers then
 * fill payInfo from whichever order response arrives, and the status responses decide where to
 * navigate on success. Leaving for a payment app sets waitingResult, so onResume queries the
 * status again. Each pollResult emission advances the countdown by one tick, and the pay button
 * greys out when the countdown expires.
 */
package com.pelsalix.rouge.activity

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.cache.AppPrefs
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.ui.widget.StateView
import app.util.AlipayAuth
import app.util.FormatUtils
import app.util.ResultCallback
import app.util.RxBus
import app.util.SchemeRouter
import app.util.ToastUtil
import app.util.Utils
import app.util.WeChatApi
import app.viewmodel.CashierVM
import app.viewmodel.DownloadViewModel
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.PayInfoM
import com.pelsalix.rouge.webview.PayOkWebActivity

class CashierActivity : BaseActivity() {

    /**
     * Loads order data, dispatches payments, requests QR codes and queries pay status. Every
     * result comes back through the LiveData observers registered in initView2.
     */
    private var payViewModel: CashierVM? = null
    private var saveViewModel: DownloadViewModel? = null
    private var loadingDialog: LoadingDialog? = null

    /**
     * Records which background the pay button currently has, so updatePayButton swaps the drawable
     * only when validity changes.
     */
    private var payEnabled = true
    private var payButton: View? = null
    private var amountText: TextView? = null
    private var countdownText: TextView? = null
    private var payWay1CheckBox: CheckBox? = null
    private var payWay2CheckBox: CheckBox? = null
    private var payWay3CheckBox: CheckBox? = null
    private var exitDialog: Dialog? = null
    private var loadingView: View? = null
    /**
     * Set when a payment or a manual status check starts. onResume re-queries the status while it
     * is true, and each status observer clears it whatever the result.
     */
    private var waitingResult = false
    /**
     * Set to true only by a tap on loadingView. showUnpaidNotice resets it to null on every call,
     * so a tap yields at most one "not paid" dialog.
     */
    private var pendingNoticeFlag: Boolean? = null
    /**
     * Time of the last non-QR pay tap. onResume skips the status query when it resumes within 2000
     * ms of this tap.
     */
    private var lastPayClickTime = 0L
    private var payInfo = PayInfoM()

    /**
     * False only when the countdown is in use and has reached zero. For example, userCountdown 1
     * with countdown 0 gives false, while userCountdown 0 gives true whatever the countdown is.
     */
    private val isPayValid: Boolean
        get() = payInfo.userCountdown != 1 || payInfo.countdown > 0

    companion object Launcher {
        val LAUNCHER get() = this
        /**
         * Builds the scheme parameters: a valueless "login" entry, the source and the order
         * number. The ext action is added only when it is non-empty, and the screen is opened by
         * its class name.
         */
        fun launch(context: Context, from: String, mainOrderNo: String?, payExtAction: String? = null) {
            val params = mutableListOf<ClientParamBean>()
            params.add(ClientParamBean("login"))
            params.add(ClientParamBean("from", from))
            params.add(ClientParamBean("main_order_no", mainOrderNo))
            if (payExtAction != null && payExtAction.isNotEmpty()) {
                params.add(ClientParamBean("commonOrderPayExtAction", payExtAction))
            }
            SchemeRouter.openScheme(context, "com.pelsalix.rouge.activity.CashierActivity", params)
        }
    }

    /**
     * Sets the status bar colour as a side effect before returning the layout.
     */
    override fun getLayoutId(): Int? {
            Utils.setStatusBarColor(this, R.color.wy_title_bar3, false)
            return R.layout.wy_activity_cashier
        }


    override fun onBackPressed() {
        handleExit()
    }

    override fun initView2() {
        // Registers this screen in the application's pay activity list; onDestroy removes it
        // again.
        WyApplication.INSTANCE.addPayActivity(this)

        // Captured by the orderDetail observer. A value of "1" makes the paid path skip
        // finishPayProcess and, for source "1", post refresh 6 and finish instead of opening the
        // pay-ok page.
        val payExtAction = Utils.getIntentString(intent, "commonOrderPayExtAction")
        payInfo.from = Utils.getIntentString(intent, "from")
        payInfo.main_order_no = Utils.getIntentString(intent, "main_order_no")

        // Published right after the intent fields are read, so the amount and countdown are not
        // filled in yet.
        postPayInfo()

        setupTitleBar(R.id.wy_activity_cashier_0, "收银台", "#CA101A", View.OnClickListener {
            handleExit()
        })

        // The retry action reloads pay data using the current payInfo.
        setLoadingHelper(StateView(findViewById(R.id.wy_activity_cashier_14), object : ResultCallback {
            override fun onResult(which: Int, url: String?, any: Any?) {
                payViewModel?.loadPayData(payInfo)
            }
        }))

        // A tap here is a manual status check. It sets both flags so that an unpaid result shows
        // the notice dialog.
        loadingView = findViewById<View>(R.id.wy_activity_cashier_13).apply {
            setOnClickListener {
                waitingResult = true
                pendingNoticeFlag = true
                startPayRequest()
            }
        }

        amountText = findViewById(R.id.wy_activity_cashier_2)
        countdownText = findViewById(R.id.wy_activity_cashier_3)

        // The checkboxes ignore taps. Their row views call selectPayWay instead, which keeps at
        // most one box checked.
        payWay1CheckBox = findViewById<CheckBox>(R.id.wy_activity_cashier_6).apply {
            isClickable = false
        }
        findViewById<View>(R.id.wy_activity_cashier_11).setOnClickListener { selectPayWay(1) }

        payWay2CheckBox = findViewById<CheckBox>(R.id.wy_activity_cashier_9).apply {
            isClickable = false
        }
        findViewById<View>(R.id.wy_activity_cashier_12).setOnClickListener { selectPayWay(2) }

        payWay3CheckBox = findViewById<CheckBox>(R.id.wy_activity_cashier_16).apply {
            isClickable = false
        }
        findViewById<View>(R.id.wy_activity_cashier_17).setOnClickListener { selectPayWay(3) }

        payButton = findViewById<View>(R.id.wy_activity_cashier_10).apply {
            setOnClickListener {
                // Taps do nothing once the countdown has expired. Pay way 3 requests a QR code and
                // leaves waitingResult untouched, so onResume will not query the status
                // afterwards.
                if (isPayValid) {
                    if (payInfo.payWay == 3) {
                        loadingDialog = LoadingDialog.LoadingDialogFactory.create(loadingDialog, this@CashierActivity)
                        payViewModel?.loadQrCode(loadingDialog)
                    } else {
                        // The tap time and waitingResult let onResume query the status on return
                        // from the payment app, but not on a resume within 2 s of the tap.
                        lastPayClickTime = System.currentTimeMillis()
                        waitingResult = true
                        loadingDialog = LoadingDialog.LoadingDialogFactory.create(loadingDialog, this@CashierActivity)
                        payViewModel?.dispatchPay(payInfo, loadingDialog, true)
                    }
                }
            }
        }

        payViewModel = ViewModelProvider(this).get(CashierVM::class.java)
        // Each emission runs refreshCountdown, which decrements the countdown and starts polling
        // again, so every emission is one second-style tick.
        payViewModel?.pollResult?.observe(this) {
            refreshCountdown()
        }
        payViewModel?.unifyPay?.observe(this) { result ->
            loadingDialog?.hide()
            // The result is handed to Alipay only when pay way 2 is selected.
            if (result.error_code == 0 && payInfo.payWay == 2) {
                AlipayAuth.payWithAlipay(this@CashierActivity, result.data?.alipay_app_info)
            }
        }
        payViewModel?.orderDetail?.observe(this) { result ->
            loadingDialog?.hide()
            if (result.error_code == 0) {
                if (isPayValid) {
                    // The server countdown is copied only while the countdown is still valid, so
                    // an expired countdown stays expired.
                    payInfo.countdown = Utils.parseIntOrDefault(result.data?.countdown)
                }
                // The order counts as paid if either the sub or the main status is "1", "2" or
                // "3". For example, sub "0" with main "2" is paid.
                var isPaid = false
                when (result.data?.sub_order_status) {
                    "1", "2", "3" -> isPaid = true
                }
                when (result.data?.main_order_status) {
                    "1", "2", "3" -> isPaid = true
                }
                if (isPaid) {
                    if (payExtAction != "1") {
                        WyApplication.INSTANCE.finishPayProcess()
                    }
                    // Sources other than "1", "5" and "2" only end the pay process, and only when
                    // payExtAction is not "1"; the screen stays open.
                    when (payInfo.from) {
                        "1" -> {
                            if (payExtAction != "1") {
                                PayOkWebActivity.launchPayOk(this@CashierActivity, payInfo.main_order_no)
                            } else {
                                RxBus.getLazyInstance().postRefresh(6)
                                finish()
                            }
                        }
                        "5" -> SchemeRouter.openOrderDeposit(this@CashierActivity)
                        "2" -> {
                            if (payInfo.isColl == 1) {
                                MyReceptionActivity.start(this@CashierActivity, 1)
                            } else {
                                MyReceptionActivity.start(this@CashierActivity, 0)
                            }
                        }
                    }
                } else {
                    showUnpaidNotice()
                }
            }
            // Cleared on error codes as well, so onResume does not repeat the query.
            waitingResult = false
        }
        // An error code shows the error state. A success without main_order_no shows the error and
        // then the content after 2000 ms. Otherwise the amount and UI are filled in.
        payViewModel?.wineOrder?.observe(this) { result ->
            if (result.error_code != 0) {
                loadingHelper?.showRequestError()
            } else if (result.data?.main_order_no == null) {
                loadingHelper?.showRequestError()
                loadingHelper?.showContent(withDelay = true, delay = 2000L)
            } else {
                loadingHelper?.dismiss()
                payInfo.money = result.data!!.payment_amount
                amountText?.text = FormatUtils.formatDecimal(payInfo.money)
                // Any group info marks the order as a collective one, which later selects the
                // reception tab passed to MyReceptionActivity.
                if (result.data!!.groupInfo != null) {
                    payInfo.isColl = 1
                }
                // Re-applies the stored pay way to the checkboxes, starts the countdown tick and
                // resumes any status check that was saved in preferences.
                selectPayWay(payInfo.payWay)
                refreshCountdown()
                showLoadingAndFetch()
            }
        }
        payViewModel?.payData?.observe(this) { result ->
            if (result.error_code == 0) {
                val order = result.data
                // An order is accepted only with a non-empty order_type, and order_type "2" marks
                // it as cross.
                if (order != null && !order.order_type.isNullOrEmpty()) {
                    loadingHelper?.dismiss()
                    payInfo.money = order.main_payment_amount
                    amountText?.text = FormatUtils.formatDecimal(payInfo.money)
                    payInfo.is_cross = if (order.order_type == "2") 1 else 0
                    payInfo.countdown = Utils.parseIntOrDefault(order.countdown)
                    // A group_id above 0 after parsing marks the order as collective.
                    if (Utils.parseIntOrDefault(order.group_id) > 0) {
                        payInfo.isColl = 1
                    }
                    // Turns on the countdown display and expiry for this order.
                    payInfo.userCountdown = 1
                    selectPayWay(payInfo.payWay)
                    refreshCountdown()
                    showLoadingAndFetch()
                    return@observe
                }
                loadingHelper?.showRequestError()
                loadingHelper?.showContent(withDelay = true, delay = 2000L)
                return@observe
            }
            loadingHelper?.showRequestError()
        }
        payViewModel?.suretyOrder?.observe(this) { result ->
            if (result.error_code != 0) {
                loadingHelper?.showRequestError()
            } else if (result.data?.main_order_no == null) {
                loadingHelper?.showRequestError()
                loadingHelper?.showContent(withDelay = true, delay = 2000L)
            } else {
                loadingHelper?.dismiss()
                payInfo.money = result.data!!.payment_amount
                amountText?.text = FormatUtils.formatDecimal(payInfo.money)
                payInfo.countdown = Utils.parseIntOrDefault(result.data!!.countdown)
                payInfo.userCountdown = 1
                selectPayWay(payInfo.payWay)
                refreshCountdown()
                showLoadingAndFetch()
            }
        }
        payViewModel?.suretyStatus?.observe(this) { result ->
            loadingDialog?.hide()
            if (result.error_code == 0) {
                if (isPayValid) {
                    payInfo.countdown = Utils.parseIntOrDefault(result.data?.countdown)
                }
                // Status "1" means paid. Only source "3" then posts web event 1 and closes the
                // screen.
                if (result.data?.status == "1") {
                    WyApplication.INSTANCE.finishPayProcess()
                    if (payInfo.from == "3") {
                        RxBus.getLazyInstance().postWebEvent(1)
                        finish()
                    }
                } else {
                    showUnpaidNotice()
                }
            }
            waitingResult = false
        }
        payViewModel?.appPay?.observe(this) { result ->
            loadingDialog?.hide()
            if (result.error_code == 0) {
                // Pay way 2 goes to Alipay and pay way 1 to WeChat; any other way does nothing
                // here.
                when (payInfo.payWay) {
                    2 -> payViewModel?.payByAlipay(this@CashierActivity, result.data?.pay_info)
                    1 -> WeChatApi.getInstanceLazy().pay(result.data?.pay_info)
                }
            }
        }
        payViewModel?.auctionOrder?.observe(this) { result ->
            if (result.error_code == 0) {
                val order = result.data
                if (order != null && !order.order_status.isNullOrEmpty()) {
                    loadingHelper?.dismiss()
                    payInfo.money = order.payment_amount
                    amountText?.text = FormatUtils.formatDecimal(payInfo.money)
                    payInfo.countdown = Utils.parseIntOrDefault(order.countdown)
                    payInfo.userCountdown = 1
                    selectPayWay(payInfo.payWay)
                    refreshCountdown()
                    showLoadingAndFetch()
                    return@observe
                }
                loadingHelper?.showRequestError()
                loadingHelper?.showContent(withDelay = true, delay = 2000L)
                return@observe
            }
            loadingHelper?.showRequestError()
        }
        payViewModel?.auctionStatus?.observe(this) { result ->
            loadingDialog?.hide()
            if (result.error_code == 0) {
                if (isPayValid) {
                    payInfo.countdown = Utils.parseIntOrDefault(result.data?.countdown)
                }
                // Statuses "1", "2" or "3" count as paid, and lead to web event 2 and finishing
                // the screen.
                when (result.data?.order_status) {
                    "1", "2", "3" -> {
                        WyApplication.INSTANCE.finishPayProcess()
                        RxBus.getLazyInstance().postWebEvent(2)
                        finish()
                    }
                    else -> showUnpaidNotice()
                }
            }
            waitingResult = false
        }
        payViewModel?.qrCode?.observe(this) { result ->
            loadingDialog?.hide()
            if (result.error_code == 0) {
                // Shows the QR dialog, and saving the image goes through saveQrCodeImage.
                saveQrCodeImage(result.data?.show_qrcode, result.data?.download_qrcode)
            }
        }
        payViewModel?.miniPayConfig?.observe(this) { result ->
            loadingDialog?.hide()
            if (result.error_code == 0) {
                payViewModel?.startMiniPay(payInfo, result.data)
            }
        }

        saveViewModel = ViewModelProvider(this).get(DownloadViewModel::class.java)
        saveViewModel?.fileDownloadResult?.observe(this) { result ->
            loadingDialog?.hide()
            if (result.error_code == 0) {
                ToastUtil.getLazyInstance().showToast("图片已经保存,请到相册查看")
            }
        }

        // Shows the content first; the order observers later dismiss it or switch to the error
        // state.
        loadingHelper?.showContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        WyApplication.INSTANCE.removePayActivity(this)
    }

    override fun onResume() {
        super.onResume()
        // Without an order number there is nothing to query.
        if (payInfo.main_order_no.isNullOrEmpty()) {
            return
        }
        // For example, with a tap at t, a resume at t+1500 ms does nothing, while a resume at
        // t+3000 ms with waitingResult set shows the loading view and queries the status.
        if (System.currentTimeMillis() - lastPayClickTime > 2000 && waitingResult) {
            loadingView?.visibility = View.VISIBLE
            startPayRequest()
        }
    }

    private fun postPayInfo() {
        RxBus.getLazyInstance().postPayInfo(payInfo)
    }

    private fun showLoadingAndFetch() {
        // A stored pay info marks a pending check. startPayRequest clears it, so the check runs
        // once.
        val storedPayInfo = AppPrefs.getPayInfo()
        if (storedPayInfo != null) {
            loadingView?.visibility = View.VISIBLE
            startPayRequest()
        }
    }

    private fun refreshCountdown() {
        // With the countdown on, this shows the remaining time, decrements it by one and starts
        // polling, and the next poll result calls back here. For example, countdown 2 shows 2 and
        // stores 1, then shows 1 and stores 0, then shows the timeout text and greys the button.
        // Without the countdown it shows the in-progress text.
        if (payInfo.userCountdown == 1) {
            if (payInfo.countdown > 0) {
                countdownText?.text = "剩余支付时间：" + FormatUtils.formatSeconds(payInfo.countdown)
                payInfo.countdown = payInfo.countdown - 1
                payViewModel?.startPolling()
            } else {
                updatePayButton()
                countdownText?.text = "支付超时"
            }
        } else {
            countdownText?.text = "支付中"
            updatePayButton()
        }
    }

    private fun showUnpaidNotice() {
        // The dialog appears only for a manual check that is still awaiting its result.
        if (waitingResult && pendingNoticeFlag == true) {
            DialogFactory.showRightButtonDialog(null, this, "订单暂未支付", "知道了", cancelable = false)
        }
        pendingNoticeFlag = null
    }

    private fun startPayRequest() {
        // Clears the stored pay info before querying, so showLoadingAndFetch does not trigger the
        // same check again.
        AppPrefs.savePayInfo(null)
        loadingDialog = LoadingDialog.LoadingDialogFactory.create(loadingDialog, this)
        payViewModel?.queryPayStatus(loadingDialog, payInfo.from, payInfo.main_order_no)
    }

    private fun updatePayButton() {
        // A valid countdown gets the red background and an expired one the pale background.
        // payEnabled prevents the same drawable from being set again.
        if (isPayValid) {
            if (!payEnabled) {
                payButton?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            }
            payEnabled = true
        } else {
            if (payEnabled) {
                payButton?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
            }
            payEnabled = false
        }
    }

    private fun selectPayWay(payWay: Int) {
        // The value is stored even when it is outside 1 to 3, in which case every box is left
        // unchecked.
        payInfo.payWay = payWay
        payWay1CheckBox?.isChecked = false
        payWay2CheckBox?.isChecked = false
        payWay3CheckBox?.isChecked = false
        when (payWay) {
            1 -> payWay1CheckBox?.isChecked = true
            2 -> payWay2CheckBox?.isChecked = true
            3 -> payWay3CheckBox?.isChecked = true
        }
    }

    private fun saveQrCodeImage(showQrcode: String?, downloadQrcode: String?) {
        DialogFactory.showPaymentQrDialog(null, this, showQrcode, downloadQrcode, object : ResultCallback {
            override fun onResult(which: Int, url: String?, any: Any?) {
                // which 1 from the QR dialog carries the image url. Confirming with which 1
                // downloads it as jpg, and fileDownloadResult then shows the saved toast.
                if (which == 1) {
                    DialogFactory.showTwoButtonDialog(null, this@CashierActivity,
                        "是否保存该图片", "取消", "保存", object : ResultCallback {
                            override fun onResult(which: Int, text: String?, any: Any?) {
                                if (which == 1) {
                                    loadingDialog = LoadingDialog.LoadingDialogFactory.create(loadingDialog, this@CashierActivity)
                                    saveViewModel?.downloadFile(this@CashierActivity, url, "jpg", loadingDialog, null, false)
                                }
                            }
                        })
                }
            }
        })
    }

    private fun handleExit() {
        // Once the countdown has expired the screen closes without asking; source "4" also posts
        // web event 3.
        if (!isPayValid) {
            if (payInfo.from == "4") {
                RxBus.getLazyInstance().postWebEvent(3)
            }
            WyApplication.INSTANCE.finishPayProcess()
            finish()
            return
        }
        // The previous dialog is passed in and the returned one kept. On confirm, source "4" posts
        // event 3 and finishes, source "1" opens MyOrderActivity without finishing here, and other
        // sources finish.
        exitDialog = DialogFactory.showTwoButtonDialog(exitDialog, this, "是否退出支付",
            "我再想想", "退出", object : ResultCallback {
                override fun onResult(which: Int, url: String?, any: Any?) {
                    if (which == 1) {
                        WyApplication.INSTANCE.finishPayProcess()
                        when (payInfo.from) {
                            "4" -> {
                                RxBus.getLazyInstance().postWebEvent(3)
                                finish()
                            }
                            "1" -> MyOrderActivity.start(this@CashierActivity, 1)
                            else -> finish()
                        }
                    }
                }
            })
    }
}
