/*
 * Runs the page where a seller pays the consignment deposit: it shows the amount and the rules,
 * takes a payment through WeChat or Alipay, and then checks whether the payment went through. Pay
 * starts only after the agreement box is ticked and a pay way is picked. startPay builds payInfo
 * from the loaded earnest data and dispatches it. The appPay observer hands the result to the
 * chosen payment SDK. When the page resumes, or when the user taps the check button, submitPayInfo
 * asks for the pay status, and the suretyStatus observer opens the success page or warns that
 * nothing was paid.
 */
package com.pelsalix.rouge.activity

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.EarnestCreateM
import com.pelsalix.rouge.model.PayInfoM
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.ui.widget.StateView
import app.util.FormatUtils
import app.util.SchemeRouter
import app.util.Utils
import app.util.ViewHelper
import app.util.WeChatApi
import app.viewmodel.CashierVM
import app.viewmodel.EarnestViewModel
import androidx.lifecycle.ViewModelProvider
import app.util.ResultCallback

/**
 * name 我要寄卖支付保证金页面
 */
class SendAuctionMarginPaymentActivity : BaseActivity() {

    /**
     * Passed with !! to AuctionMarginPaymentOkActivity once payment is confirmed, so it must be
     * non-null by then.
     */
    private var draftId: String? = null
    private var auctionId: String? = null
    /**
     * Inserted as-is into the first hint, so a missing extra shows as "null%".
     */
    private var marginRatio: String? = null
    /**
     * Stays null until the first startPay, and until then submitPayInfo does nothing.
     */
    private var payInfo: PayInfoM? = null
    private var progressDialog: LoadingDialog? = null
    private var dialog: Dialog? = null
    private var moneyView: TextView? = null
    private var payButton: View? = null
    /**
     * Set when a payment is dispatched, so onResume can skip status checks for the first 2 seconds
     * after it.
     */
    private var lastPayTime = 0L
    /**
     * Marks that a payment or check is in flight; cleared by every suretyStatus response, which
     * stops repeated status queries on later resumes.
     */
    private var payClicked = false
    /**
     * Set only by the manual check button, so the "not paid" dialog appears for user-requested
     * checks and not for automatic checks on resume.
     */
    private var unpaidHintPending: Boolean? = null
    /**
     * Set when the server rejects the pay because the order is no longer pending; the next
     * successful earnest load then restarts the pay with the same pay way.
     */
    private var retryPay: Boolean? = null
    private var earnestCreate: EarnestCreateM? = null
    private var earnestViewModel: EarnestViewModel? = null
    private var payViewModel: CashierVM? = null
    /**
     * Used both as the message passed to dispatchPay and as the exact text matched against
     * error_msg in the appPay observer.
     */
    private val nonPendingMsg = "订单非待支付状态不可修改！"

    /**
     * Reads the intent extras before the layout is inflated, so they are ready for initView's hint
     * text.
     */
    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        draftId = Utils.getIntentString(intent, "draftId")
        auctionId = Utils.getIntentString(intent, "auctionId")
        marginRatio = Utils.getIntentString(intent, "margin_ratio")
        return R.layout.wy_activity_send_auction_margin_payment
    }

    override fun initView2() {
        // Registers this page with the application; onDestroy removes it again.
        WyApplication.getInstance().addSendAuctionActivity(this)
        // The state view's retry action reloads the earnest deposit for auctionId, whose result
        // arrives through getEarnestLiveData.
        loadingHelper = StateView(findViewById(R.id.wy_activity_samp_load), object : ResultCallback { override fun onResult(code: Int, msg: String?, data: Any?) {
            earnestViewModel?.loadEarnestDeposit(auctionId)
        } })
        initView()
        observeViewModels()
        loadingHelper?.showContent()
    }

    private fun initView() {
        setupTitleBar(R.id.wy_activity_samp_title, "支付保证金")
        val btn1 = findViewById<View>(R.id.wy_activity_samp_btn_1)!!
        // A manual status check sets both flags, so an unpaid result leads to the "not paid"
        // dialog.
        btn1.setOnClickListener {
            payClicked = true
            unpaidHintPending = true
            submitPayInfo()
        }
        payButton = btn1
        moneyView = findViewById(R.id.wy_activity_samp_money)
        val hint1 = findViewById<TextView>(R.id.wy_activity_samp_hint1)!!
        hint1.text = "1.委托保证金为委托人拍品报价的${marginRatio}%；"
        val hint2 = findViewById<TextView>(R.id.wy_activity_samp_hint2)
        val hintText2 = "2.若拍卖标的流拍、放弃上拍或卖家确认收货72小时内" +
                "，平台将退还保证金至原支付账户；"
        val spanText21 = "72小时内"
        val spanText22 = "退还保证金"
        // start offsets of the highlighted parts
        val startIdx2 = hintText2.indexOf(spanText21)
        // Each highlighted phrase is paired by position with its start offset and drawn in red.
        ViewHelper.setColorSpanText(hint2, hintText2, arrayOf(spanText21, spanText22),
            arrayOf(startIdx2, hintText2.indexOf(spanText22)), "#E80404")
        val hint3 = findViewById<TextView>(R.id.wy_activity_samp_hint3)
        val hintText3 = "3.若委托人交易违规（包含延期发货、成交不卖、虚假发货、交易争议等违规情形）" +
                "，保证金将扣除。"
        val spanText31 = "违规"
        val spanText32 = "保证金将扣除"
        val startIdx3 = hintText3.indexOf(spanText31)
        ViewHelper.setColorSpanText(hint3, hintText3, arrayOf(spanText31, spanText32),
            arrayOf(startIdx3, hintText3.indexOf(spanText32)), "#E80404")

        // This local flag is shared by the two checkbox listeners and the pay button; it starts
        // false, so the pay button does nothing until the box is ticked.
        var checked = false
        val btn2 = findViewById<TextView>(R.id.wy_activity_samp_btn_2)!!
        btn2.setOnClickListener {
            if (checked) showPayChooser()
        }

        val checkIcon = findViewById<View>(R.id.wy_activity_samp_check)!!
        checkIcon.setOnClickListener {
            // Toggling swaps both the pay button background and the check icon between the active
            // and inactive drawables.
            checked = !checked
            if (checked) {
                btn2.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
                checkIcon.background = Utils.getDrawable2(R.drawable.wy_checked)
            } else {
                btn2.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
                checkIcon.background = Utils.getDrawable2(R.drawable.wy_unchecked)
            }
        }
        val checkIcon2 = findViewById<View>(R.id.wy_activity_samp_check1)!!
        checkIcon2.setOnClickListener {
            // Tapping the second check area toggles the same state as the icon itself.
            checkIcon.performClick()
        }
        findViewById<View>(R.id.wy_activity_samp_rule)!!.setOnClickListener {
            SchemeRouter.openAuctionEarnestRules(this)
        }
        findViewById<View>(R.id.wy_activity_samp_rule1)!!.setOnClickListener {
            SchemeRouter.openAuctionGiveStatement(this)
        }
    }

    private fun observeViewModels() {
        earnestViewModel = ViewModelProvider(this).get(EarnestViewModel::class.java)
        earnestViewModel!!.getEarnestLiveData().observe(this) { res ->
            if (res.error_code == 0) {
                loadingHelper?.dismiss()
                earnestCreate = res.data
                moneyView?.text = FormatUtils.formatDecimal(earnestCreate?.payment_amount)
                // Resumes a pay that the server rejected as non-pending, using the freshly loaded
                // order number and amount.
                if (retryPay == true) {
                    retryPay = null
                    // Falls back to -1 when no payInfo exists; that matches neither pay branch in
                    // the appPay observer.
                    startPay(payInfo?.payWay ?: -1)
                }
            } else {
                loadingHelper?.showRequestError()
            }
        }
        payViewModel = ViewModelProvider(this).get(CashierVM::class.java)
        payViewModel!!.suretyStatus.observe(this) { res ->
            progressDialog?.hide()
            if (res.error_code == 0) {
                // A positive remaining time from payment_time counts as paid and opens the success
                // page; otherwise the unpaid hint is considered.
                if (Utils.getRemainingMillis(res.data?.payment_time) > 0) {
                    AuctionMarginPaymentOkActivity.start(this, draftId!!)
                } else {
                    showUnpaidHint()
                }
            }
            // Reset even after an error response, so a new pay or a button tap is needed before
            // the next automatic check.
            payClicked = false
        }
        payViewModel!!.appPay.observe(this) { res ->
            progressDialog?.hide()
            if (res.error_code == 0) {
                // Pay way 1 goes to WeChat and 2 to Alipay, each given the server's pay_info.
                if (payInfo?.payWay == 1) {
                    WeChatApi.getInstanceLazy().pay(res.data?.pay_info)
                } else if (payInfo?.payWay == 2) {
                    payViewModel?.payByAlipay(this, res.data?.pay_info)
                }
            } else if (res.error_msg == nonPendingMsg) {
                retryPay = true
                loadingHelper?.showContent(false)
            }
        }
    }

    private fun submitPayInfo() {
        if (payInfo == null) return
        progressDialog = LoadingDialog.getOrCreate(progressDialog, this)
        payViewModel?.queryPayStatus(progressDialog, payInfo!!.from, payInfo!!.main_order_no)
    }

    private fun showUnpaidHint() {
        // Both flags are needed: payClicked shows a check is in progress, and unpaidHintPending
        // shows the user asked for it.
        if (payClicked && unpaidHintPending == true) {
            DialogFactory.showRightButtonDialog(
                null, this,
                "订单暂未支付",
                "知道了",
                null,
                null,
                null,
                false
            )
        }
        // Cleared whether or not the dialog showed, so one tap gives at most one dialog.
        unpaidHintPending = null
    }

    private fun showPayChooser() {
        dialog = DialogFactory.showChoosePayWayDialog(dialog, this, object : ResultCallback { override fun onResult(which: Int, msg: String?, data: Any?) {
            // Only choices 1 and 2 start a pay; any other value from the dialog is ignored.
            when (which) {
                1 -> startPay(which)
                2 -> startPay(which)
            }
        } })
    }

    private fun startPay(payWay: Int) {
        lastPayTime = System.currentTimeMillis()
        payClicked = true
        progressDialog = LoadingDialog.getOrCreate(progressDialog, this)

        // Built from earnestCreate, so if the deposit has not loaded, the order number and amount
        // are null.
        payInfo = PayInfoM("6", earnestCreate?.main_order_no,
            earnestCreate?.payment_amount, payWay = payWay)
        payViewModel?.dispatchPay(payInfo!!, progressDialog!!, true, nonPendingMsg)
    }

    override fun onDestroy() {
        super.onDestroy()
        WyApplication.getInstance().removeSendAuctionActivity(this)
    }

    override fun onResume() {
        super.onResume()
        val orderNo = earnestCreate?.main_order_no
        if (orderNo.isNullOrEmpty()) return
        // Example: pay dispatched at time 0, then a resume at 1500 ms is skipped, while a resume
        // at 3000 ms with payClicked still true runs a status check.
        if (System.currentTimeMillis() - lastPayTime > 2_000 && payClicked) {
            payButton?.visibility = View.VISIBLE
            submitPayInfo()
        }
    }

    companion object {
        /**
         * The extra keys match those read in getLayoutId.
         */
        fun start(context: Context?, draftId: String?, auctionId: String?, marginRatio: String?) {
            val list = ArrayList<ClientParamBean>()
            list.add(ClientParamBean("draftId", draftId))
            list.add(ClientParamBean("auctionId", auctionId))
            list.add(ClientParamBean("margin_ratio", marginRatio))
            SchemeRouter.openScheme(
                context, "com.pelsalix.rouge.activity.SendAuctionMarginPaymentActivity",
                list
            )
        }
    }

}
