package com.pelsalix.rouge.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.OrderInfoAdapter
import app.adapter.PinTuanPersonAdapter
import app.adapter.YourLoveAdapter
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.dialog.ShareDialog
import app.util.CustomerServiceHelper
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.NavigationHelper
import app.util.ResultCallback
import app.util.RxBus
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.util.WebController
import app.viewmodel.OrderViewModel2
import app.ui.widget.StateView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.BusinesshoursBean
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.GoodRecommendListM
import com.pelsalix.rouge.model.InvoiceManageBean
import com.pelsalix.rouge.model.OderTextM
import com.pelsalix.rouge.model.OrderCreateM
import com.pelsalix.rouge.model.OrderCreateTransferInfoM
import com.pelsalix.rouge.model.OrderInfoGoodBean
import com.pelsalix.rouge.model.OrderPersonInfoM
import com.pelsalix.rouge.model.PinTuanPersonM
import com.pelsalix.rouge.model.RxRefreshModel
import com.pelsalix.rouge.model.ShareM
import com.pelsalix.rouge.model.SubmitOkHintM
import com.pelsalix.rouge.model.TraceM
import com.pelsalix.rouge.webview.PayOkWebActivity
import rx.Subscription
import rx.functions.Action1

class OrderInfoActivity : BaseActivity() {
    private var consigneePhoneText: TextView? = null
    private var addressView: TextView? = null

    private var deleteDialog: Dialog? = null
    private var receiptDialog: Dialog? = null

    private var countdownActive: Boolean = false
    private var countdownSeconds: Int = 0
    private var countdownStatus: Int? = null

    private var loadingDialog: LoadingDialog? = null
    var orderPersonInfo: OrderPersonInfoM? = null
    private var coldFeeText: String = ""
    private var shareHelper: ShareDialog? = null
    private var invoiceEnabled: Boolean = false

    // Refresh subscription
    private var refreshSubscription: Subscription? = null

    // ViewModel
    private var orderViewModel: OrderViewModel2? = null

    // Adapters
    private var goodsAdapter: OrderInfoAdapter? = null
    private var recommendAdapter: YourLoveAdapter? = null
    private var groupAvatarAdapter: PinTuanPersonAdapter? = null

    // RecyclerViews
    private var recommendContainer: RecyclerView? = null
    private var groupAvatarView: RecyclerView? = null

    // Section views
    private var addressChangeView: View? = null
    private var amountView: TextView? = null
    private var consigneeNameView: TextView? = null
    private var consigneePhoneView: TextView? = null
    private var consigneeView: TextView? = null
    private var copyButton: TextView? = null
    private var couponView: TextView? = null
    private var createdTimeView: TextView? = null
    private var deliveryRow: View? = null
    private var deliveryTimeLabel: TextView? = null
    private var deliveryTypeRow: View? = null
    private var expressFeeView: TextView? = null
    private var expressNameView: TextView? = null
    private var goodsCountView: TextView? = null
    private var goodsPriceView: TextView? = null
    private var groupAvatarRowView: View? = null
    private var groupCountdownRow: View? = null
    private var groupFailedView: TextView? = null
    private var groupInviteButton: View? = null
    private var groupRow: View? = null
    private var predictTimeRow: View? = null
    private var invoiceView: TextView? = null
    private var logisticsIconView: View? = null
    private var logisticsRow: View? = null
    private var moneyOffView: TextView? = null
    private var noticeButton: TextView? = null
    private var noticeRow: View? = null
    private var noticeRow2: View? = null
    var noticeView: TextView? = null
    private var orderNoView: TextView? = null
    private var paymentAmountView: TextView? = null
    private var paymentNameView: TextView? = null
    private var paymentTimeView: TextView? = null
    private var payRow: View? = null
    private var predictTimeView: TextView? = null
    private var preferentialView: TextView? = null
    private var raffleRow: View? = null
    private var raffleCloseRow: View? = null
    private var raffleTipView: View? = null

    private var receiptRow: View? = null

    private var refundAmountView: TextView? = null
    private var refundDetailRow: View? = null
    private var refundPaymentView: TextView? = null
    private var refundRow: View? = null
    private var secondButton: TextView? = null
    private var stateRow: View? = null
    private var statusBar: View? = null
    private var statusIconView: View? = null

    // Logistics section
    private var statusTimeView: TextView? = null
    private var statusTitleView: TextView? = null
    private var storeAddressView: TextView? = null
    private var storeHoursView: TextView? = null

    // Store info
    private var storeImageView: ImageView? = null
    private var storeNameView: TextView? = null
    private var storePhoneView: TextView? = null
    private var transferAccountView: TextView? = null
    private var transferBankRow: View? = null
    private var transferBankView: TextView? = null

    // Transfer payment rows
    private var transferIllustrateView: TextView? = null
    private var transferInterbankRow: View? = null
    private var transferInterbankView: TextView? = null
    private var transferNameRow: View? = null
    private var transferNameView: TextView? = null
    private var transferRemittanceRow: View? = null
    private var transferRemittanceView: TextView? = null
    private var transferRow: View? = null

    companion object Launcher {
        val LAUNCHER get() = this
        fun startActivity(context: Context?, orderNo: String?) = start(context, orderNo)
        fun start(context: Context?, orderNo: String?) {
            val params: MutableList<ClientParamBean> = ArrayList()
            params.add(ClientParamBean("login"))
            params.add(ClientParamBean("order_no", orderNo))
            NavigationHelper.openScheme(
                context,
                "com.pelsalix.rouge.activity.OrderInfoActivity", params
            )
        }
    }

    fun handleStatusAction(status: Int) {
        countdownActive = false
        when (status) {
            1, 4 -> {
                if (deleteDialog != null) {
                    deleteDialog!!.dismiss()
                }
                deleteDialog = null
                orderPersonInfo?.status = 4
                RxBus.getLazyInstance().postRefresh(2)
                refreshOrderView()
            }

            3 -> {
                orderPersonInfo?.status = 3
                orderPersonInfo?.goods_receipt_time = FormatUtils.formatDateTimeNow(
                    System.currentTimeMillis().toString()
                )
                RxBus.getLazyInstance().postRefresh(2)
                refreshOrderView()
            }

            5 -> {
                orderPersonInfo?.status = 9
                RxBus.getLazyInstance().postRefresh(2)
                refreshOrderView()
            }

            6 -> {
                RxBus.getLazyInstance().postRefresh(4)
                this.finish()
            }

            else -> {
                RxBus.getLazyInstance().postRefresh(2)
                refreshOrderView()
            }
        }
    }

    fun refreshInvoiceButton() {
        val info: OrderPersonInfoM? = orderPersonInfo
        if (info != null) {
            val orderType: String? = info.order_type
            if (orderType == ("2") || orderType == ("4")) {
                return
            }
            val status: Int? = info.status
            if (status != null && status == 1) {
                if (info.delivery_method != ("3")) {
                    invoiceEnabled = true
                }
            } else if (status == 2 || status == 6) {
                invoiceEnabled = true
            }
        }
        if (invoiceEnabled == true) {
            invoiceView?.setTextColor(
                Utils.parseColorOr(
                    ""
                )
            )
            invoiceView?.setText("")
        }
    }

    fun onActionClick(contents: TextView) {
        val text: CharSequence? = contents.getText()
        if (text == "" || text == "") {
            showCancelOrDeleteDialog()
        } else if (text == "") {
            showConfirmReceiptDialog()
        } else if (text == "") {
            requestStorageTerms()
        } else if (text == "") {
            CashierActivity.launch(
                this@OrderInfoActivity,
                "",
                orderPersonInfo?.order_no
            )
        } else if (text == "") {
            val goods = Utils.filterGoodsList(orderPersonInfo?.goodsInfo)
            var goodsImage: String? = null
            if (goods != null && goods.isNotEmpty()) {
                goodsImage = goods[0].goods_img
            }
            NavigationHelper.shareBillPay(
                this@OrderInfoActivity,
                goodsImage,
                orderPersonInfo?.order_no
            )
        } else if (text == "") {
            receiptDialog = DialogFactory.showTwoButtonDialog(
                receiptDialog, this, "\u662f\u5426\u786e\u8ba4\u6536\u8d27", "", "",
                object : ResultCallback {
                    override fun onResult(type: Int, message: String?, data: Any?) {
                        if (type == 1) {
                            loadingDialog =
                                LoadingDialog.obtain(loadingDialog, this@OrderInfoActivity)
                            if (orderViewModel != null) {
                                orderViewModel!!.confirmReceiptOrder(loadingDialog, orderPersonInfo?.order_no)
                            }
                        }
                    }
                })
        } else if (text == coldFeeText) {
            loadingDialog = LoadingDialog.obtain(loadingDialog, this)
            if (orderViewModel != null) {
                orderViewModel!!.loadColdChainText(loadingDialog)
            }
        }
    }

    fun showCancelOrDeleteDialog() {
        val status: Int? = orderPersonInfo?.status
        if (status == null || status != 0) {
            deleteDialog = DialogFactory.showTwoButtonDialog(
                deleteDialog, this, "\u662f\u5426\u5220\u9664\u8be5\u8ba2\u5355?", "", "",
                object : ResultCallback {
                    override fun onResult(type: Int, message: String?, data: Any?) {
                        if (type == 1) {
                            loadingDialog =
                                LoadingDialog.obtain(loadingDialog, this@OrderInfoActivity)
                            if (orderViewModel != null) {
                                orderViewModel!!.cancelOrDeleteOrder(loadingDialog, orderPersonInfo?.order_no, false)
                            }
                        }
                        deleteDialog = null
                    }
                })
        } else {
            deleteDialog = DialogFactory.showTwoButtonDialog(
                deleteDialog, this, "\u662f\u5426\u53d6\u6d88\u8be5\u8ba2\u5355?", "", "",
                object : ResultCallback {
                    override fun onResult(type: Int, message: String?, data: Any?) {
                        if (type == 1) {
                            loadingDialog =
                                LoadingDialog.obtain(loadingDialog, this@OrderInfoActivity)
                            if (orderViewModel != null) {
                                orderViewModel!!.cancelOrDeleteOrder(loadingDialog, orderPersonInfo?.order_no, true)
                            }
                        }
                        deleteDialog = null
                    }
                })
        }
    }

    fun showConfirmReceiptDialog() {
        DialogFactory.showTitledDialog(
            null,
            this@OrderInfoActivity,
            Utils.getStringRes(R.string.wy_deliver_good),
            "",
            "",
            object : ResultCallback {
                override fun onResult(type: Int, message: String?, data: Any?) {
                    if (type == 1) {
                        loadingDialog = LoadingDialog.obtain(
                            loadingDialog, this@OrderInfoActivity
                        )
                        if (orderViewModel != null) {
                            orderViewModel!!.shipStoredOrderNow(
                                loadingDialog, orderPersonInfo?.order_no,
                                orderPersonInfo?.order_type
                            )
                        }
                    }
                }
            }
        )
    }

    /** Shows the remaining time for one tick; once it reaches zero the order status is updated. */
    fun tickCountdown(order_status: Int?) {
        if (!countdownActive) {
            return
        }
        if (countdownSeconds > 0) {
            if (order_status != null && order_status == 0) {
                amountView?.setText(
                    "" + orderPersonInfo?.payment_amount + "" + FormatUtils.formatSeconds(
                        countdownSeconds
                    )
                )
            } else if (order_status != null && order_status == 5) {
                amountView?.setText(
                    "" + orderPersonInfo?.payment_amount + "" + FormatUtils.formatSeconds(
                        countdownSeconds
                    )
                )
            }
            countdownSeconds--
            orderViewModel?.startPolling()
        } else {
            countdownActive = false
            if (order_status != null && order_status == 5) {
                handleStatusAction(5)
            } else {
                handleStatusAction(4)
            }
        }
    }

    fun observeRefreshEvent() {
        val subscription = RxBus.getLazyInstance().subscribe(
            RxRefreshModel::class.java, Action1 { model ->
                if (model.type == 6) {
                    val stateView: StateView? = loadingHelper
                    if (stateView != null) {
                        stateView.showContent(false, true)
                    }
                    DialogFactory.showMessageDialog(
                        null,
                        this@OrderInfoActivity,
                        "\u51b7\u94fe\u914d\u9001\u670d\u52a1\u5f00\u542f\u6210\u529f,\u5230\u8fbe\u914d\u9001\u7ad9\u70b9\u662f\u5e38\u6e29\u914d\u9001,\u8bf7\u5154\u53cb\u4eec\u6ce8\u610f\u53ca\u65f6\u53d6\u4ef6\u548c\u6536\u8d27,\u611f\u8c22\u60a8\u7684\u652f\u6301\u3002",
                        "",
                        buttonText = ""
                    )
                }
            })
        this.refreshSubscription = subscription
    }

    // ViewModel observables
    fun observeViewModel() {
        val vm = ViewModelProvider(this).get(OrderViewModel2::class.java)
        vm.subOrderInvoice.observe(this, Observer { model ->
            this.onSubmitOkResult(model)
        })
        vm.pollResult.observe(this, Observer {
            this.tickCountdown(countdownStatus)
        })
        vm.orderCreate.observe(this, Observer { model ->
            this.onCashierResult(model)
        })
        vm.coldChainText.observe(this, Observer { model ->
            this.onPayTextResult(model)
        })
        vm.storeOrderShipNow.observe(this, Observer { model ->
            this.onOperationResult(model)
        })
        vm.serviceAgreementText.observe(this, Observer { model ->
            this.onTextListResult(model)
        })
        vm.cancelOrderResult.observe(this, Observer { baseModel ->
            val dialog: LoadingDialog? = loadingDialog
            if (dialog != null) {
                dialog.dismiss()
            }
            if (baseModel.error_code == 0) {
                val status: Int? = orderPersonInfo?.status
                if (status == null || status != 0) {
                    ToastUtil.getLazyInstance().showLiked("")
                    this.handleStatusAction(6)
                } else {
                    ToastUtil.getLazyInstance().showLiked("")
                    this.handleStatusAction(1)
                }
            }
        })
        vm.personalOrderDetail.observe(this, Observer { model ->
            if (model.error_code == 0) {
                loadingHelper?.dismiss()
                orderPersonInfo = model.data
                val showRaffle = model.data?.is_raffle == "1"
                if (showRaffle) {
                    raffleRow?.visibility = View.VISIBLE
                    raffleCloseRow?.visibility = View.VISIBLE
                } else {
                    raffleRow?.visibility = View.GONE
                    raffleCloseRow?.visibility = View.GONE
                }
                refreshOrderView()
                orderViewModel?.loadRecommendList()
            } else {
                loadingHelper?.showRequestError()
            }
        })
        vm.recommendList.observe(this, Observer { model ->
            if (model.error_code == 0) {
                if (model.data.isNullOrEmpty()) {
                    recommendContainer?.visibility = View.GONE
                } else {
                    recommendContainer?.visibility = View.VISIBLE
                }
                recommendAdapter?.setList(model.data)
            }
        })
        vm.confirmReceipt.observe(this, Observer { model ->
            val dialog: LoadingDialog? = loadingDialog
            if (dialog != null) {
                dialog.dismiss()
            }
            if (model.error_code == 0) {
                ToastUtil.getLazyInstance().showLiked("")
                this.handleStatusAction(3)
            }
        })
        vm.logisticsInfo.observe(this, Observer { model ->
            val title = statusTitleView
            if (title != null) {
                title.setText(noticeView?.getText().toString())
            }
            val timeView = statusTimeView
            if (timeView != null) {
                timeView.setText(
                    FormatUtils.formatDateMinuteNow(System.currentTimeMillis().toString()).toString()
                )
            }
            if (model.error_code == 0) {
                val traces: List<TraceM?>? = model.data?.traces
                if (traces != null && traces.isNotEmpty()) {
                    val bean: TraceM? = traces.get(0)
                    if (bean != null) {
                        statusTitleView?.setText(bean.context)
                        statusTimeView?.setText(bean.ftime)
                    }
                }
            }
        })
        vm.updateAddress.observe(this, Observer { model ->
            val dialog: LoadingDialog? = loadingDialog
            if (dialog != null) {
                dialog.dismiss()
            }
            if (model.error_code == 0) {
                ToastUtil.getLazyInstance().showLiked("")
                loadingHelper?.showContent(false, true)
            }
        })
        vm.checkAddressResult.observe(
            this, Observer { model ->
                val dialog: LoadingDialog? = loadingDialog
                if (dialog != null) {
                    dialog.dismiss()
                }
                if (model.error_code == 0) {
                    AddressManageActivity.startForResult(this, 1
                    )
                }
            })
        vm.userStoredOrder.observe(this, Observer { model ->
            val dialog: LoadingDialog? = loadingDialog
            if (dialog != null) {
                dialog.dismiss()
            }
            if (model.error_code == 0) {
                ToastUtil.getLazyInstance().showLiked("")
                RxBus.getLazyInstance().postRefresh(2)
                loadingHelper?.showContent(false, true)
            }
        })
        vm.aiCustomerServiceCheck.observe(
            this, Observer { model ->
                val dialog: LoadingDialog? = loadingDialog
                if (dialog != null) {
                    dialog.dismiss()
                }
                val result: Boolean = model.data?.result == true
                if (result) {
                    AICustomerServiceActivity.start(this, "", orderNo = orderPersonInfo?.order_no)
                } else {
                    val goods: List<OrderInfoGoodBean?>? = orderPersonInfo?.goodsInfo
                    var firstGood: OrderInfoGoodBean? = null
                    if (goods != null && goods.isNotEmpty()) {
                        firstGood = goods.get(0)
                    }
                    val goodsTitle: String? = firstGood?.goods_title
                    val paymentAmount: String =
                        "" + FormatUtils.formatDecimal(
                            orderPersonInfo?.payment_amount
                        ) + " | " + noticeView?.getText()
                    val packagePrice: String? = firstGood?.package_price
                    val thumbnail = Utils.prefixBaseUrl(firstGood?.goods_img)
                    val source = WebController.getSourceTag(null)
                    val orderNo: String = orderPersonInfo?.order_no.toString()
                    CustomerServiceHelper.openChat(
                        this@OrderInfoActivity,
                        goodsTitle,
                        paymentAmount,
                        packagePrice,
                        thumbnail,
                        source,
                        orderNo = orderNo
                    )
                }
            })

        orderViewModel = vm
    }

    fun onSubmitOkResult(baseModel: BaseModel<SubmitOkHintM>) {
        val dialog: LoadingDialog? = loadingDialog
        if (dialog != null) {
            dialog.dismiss()
        }
        if (baseModel.error_code == 0) {
            val toast: ToastUtil = ToastUtil.getLazyInstance()
            val hint: String? = baseModel.data?.msg
            toast.showLiked(hint)
            loadingHelper?.showContent(false, true)
        }
    }

    fun isTransferPayment(): Boolean {
        val method: String? = orderPersonInfo?.payment_method
        val isTransfer: Boolean = method == "10" || method == "11"
        return isTransfer
    }

    fun showTagList(tags: List<String>) {
        val size = tags.size
        if (size == 0) {
            return
        }

        noticeRow?.visibility = View.VISIBLE
        groupAvatarRowView?.visibility = View.VISIBLE

        var i = 0
        while (i < size) {
            when (i) {
                0 -> {
                    val view = copyButton
                    val text = tags.get(i)
                    styleTagView(view, text)
                }

                1 -> {
                    val view = secondButton
                    val text = tags.get(i)
                    styleTagView(view, text)
                }
            }
            i++
        }
    }

    fun styleTagView(s1: TextView?, s2: String?) {
        s1?.visibility = View.VISIBLE
        s1?.setText(s2)
        if ("" == s2 || "" == s2) {
            s1?.setTextColor(
                Utils.parseColorOr(
                    ""
                )
            )
            s1?.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_sr_cr_b_e80404_l1)
        } else if ("" == s2 || "" == s2 || "" == s2 || "" == s2 || "" == s2 || "" == s2 || "" == s2) {
            s1?.setTextColor(
                Utils.parseColorOr(
                    ""
                )
            )
            s1?.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_sr_cr_b_666666_l1)
        } else if ("" == s2 || "" == s2) {
            s1?.setTextColor(
                Utils.parseColorOr(
                    ""
                )
            )
            s1?.setBackgroundResource(R.drawable.wy_shape_bg_ffffff_sr_cr_b_e80404_l1)
        } else if ("" == s2 || "" == s2 || "" == s2 || this.coldFeeText == s2) {
            s1?.setTextColor(
                Utils.parseColorOr(
                    ""
                )
            )
            s1?.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
        }
    }

    override fun getLayoutId(): Int? {
        Utils.setStatusBarTransparent(this, false)
        return R.layout.wy_activity_order_info
    }

    fun onPayTextResult(baseModel: BaseModel<List<OderTextM>>) {
        val dialog: LoadingDialog? = loadingDialog
        if (dialog != null) {
            dialog.dismiss()
        }
        if (baseModel.error_code == 0) {
            val data: List<OderTextM?>? = baseModel.data
            if (data != null && data.isNotEmpty()) {
                val model1: OderTextM? = data.get(0)
                val model: String? = model1?.content
                DialogFactory.showProtocolDialog(
                    null, this,
                    model, "\u51b7\u94fe\u53d1\u8d27\u987b\u77e5", "",
                    object : ResultCallback {
                        override fun onResult(type: Int, message: String?, data: Any?) {
                            if (type == 0) {
                                if (orderViewModel != null) {
                                    orderViewModel!!.openColdChain(
                                        loadingDialog,
                                        orderPersonInfo?.order_no,
                                        orderPersonInfo?.order_type
                                    )
                                }
                            }
                        }
                    })
            } else {
                ToastUtil.getLazyInstance().showOn("")
            }
        }
    }

    fun refreshOrderView() {
        countdownActive = false
        transferRow?.visibility = View.GONE
        statusBar?.visibility = View.GONE
        groupAvatarRowView?.visibility = View.GONE
        logisticsRow?.visibility = View.GONE
        payRow?.visibility = View.GONE
        groupRow?.visibility = View.GONE
        refundDetailRow?.visibility = View.GONE
        groupCountdownRow?.visibility = View.GONE
        stateRow?.visibility = View.GONE
        refundRow?.visibility = View.GONE
        receiptRow?.visibility = View.GONE
        secondButton?.visibility = View.GONE
        noticeRow?.visibility = View.GONE
        noticeRow2?.visibility = View.GONE
        noticeButton?.visibility = View.GONE
        deliveryRow?.visibility = View.GONE
        deliveryTypeRow?.visibility = View.GONE
        copyButton?.visibility = View.GONE
        raffleTipView?.visibility = View.GONE
        addressChangeView?.visibility = View.GONE
        val info: OrderPersonInfoM = orderPersonInfo ?: return
        val orderType: String? = info.order_type
        if (orderType == ("4")) {
            goodsAdapter?.personalFlag = true
            raffleTipView?.visibility = View.VISIBLE
            goodsPriceView?.setText(
                FormatUtils.formatDecimal(
                    info.goods_price
                )
            )
            paymentAmountView?.setText(
                FormatUtils.formatDecimal(
                    info.payment_amount
                )
            )
            expressNameView?.setText("")
            paymentNameView?.setText("")
        } else {
            goodsAdapter?.personalFlag = false
            goodsPriceView?.setText("" + FormatUtils.formatDecimal(info.goods_price))
            paymentAmountView?.setText("" + FormatUtils.formatDecimal(info.payment_amount))
            expressNameView?.setText(info.express_name)
            paymentNameView?.setText(info.payment_name)
        }
        consigneeView?.setText(info.consignee)
        consigneePhoneView?.setText(info.consignee_phone)
        val storeInfo: BusinesshoursBean? = info.storeInfo
        if (storeInfo != null) {
            ImageUtils.loadRoundedImage(
                this,
                storeImageView,
                Utils.prefixBaseUrl(storeInfo.shop_images),
                R.drawable.wy_default_grey_1
            )
            storeNameView?.setText(storeInfo.name)
            storeAddressView?.setText(storeInfo.address)
            storeHoursView?.setText(storeInfo.start_time + " - " + storeInfo.end_time)
            storePhoneView?.setText(storeInfo.contact_telphone)
        }
        consigneeNameView?.setText(info.consignee)
        consigneePhoneText?.setText(info.consignee_phone)
        addressView?.setText(
            info.province_name + " " + info.city_name + " " + info.district_name + " " + info.address
        )
        goodsAdapter?.setList(
            Utils.replaceNulls(
                info.goodsInfo,
                OrderInfoGoodBean()
            )
        )
        orderNoView?.setText(info.order_no)
        createdTimeView?.setText(info.created_time)
        paymentTimeView?.setText(info.payment_time)
        when (info.delivery_method) {
            "2" -> deliveryTimeLabel?.setText("\u9884\u8ba1\u9001\u8fbe\u65f6\u95f4")
            else -> deliveryTimeLabel?.setText("\u9884\u8ba1\u53d1\u8d27\u65f6\u95f4")
        }
        predictTimeView?.setText(info.predict_time + "")
        invoiceView?.setTextColor(
            Utils.parseColorOr(
                ""
            )
        )
        invoiceEnabled = false
        val invoiceProgress: Int? = info.invoice_progress
        if ((invoiceProgress == null || invoiceProgress != 0) && info.invoice_progress != null) {
            invoiceView?.setText(info.invoice_name)
        } else {
            invoiceView?.setText("")
            refreshInvoiceButton()
        }
        expressFeeView?.setText(
            "" + FormatUtils.formatDecimal(
                info.express_fee
            )
        )
        moneyOffView?.setText(
            "" + FormatUtils.formatDecimal(
                info.money_off_value
            )
        )
        couponView?.setText(
            "" + FormatUtils.formatDecimal(
                info.coupon_value
            )
        )
        preferentialView?.setText(
            "" + FormatUtils.formatDecimal(
                info.preferential_reduction
            )
        )
        var totalQty = 0
        val goodsList: List<OrderInfoGoodBean?>? = info.goodsInfo
        if (goodsList != null && goodsList.isNotEmpty()) {
            for (g: OrderInfoGoodBean? in goodsList) {
                if (g != null) {
                    totalQty += Utils.parseIntOrDefault(g.order_qty)
                }
            }
        }
        goodsCountView?.setText("" + totalQty + "")
        val tagTexts: MutableList<String> = ArrayList()
        val status: Int? = info.status
        when (status) {
            0 -> {
                noticeView?.setText("")
                amountView?.setText(
                    "" + FormatUtils.formatDecimal(
                        info.payment_amount
                    ) + "" + FormatUtils.formatSeconds(info.countdown)
                )
                statusIconView?.setBackground(Utils.getDrawable2(R.drawable.wy_order_info_icon))
                if (isTransferPayment()) {
                    transferRow?.visibility = View.VISIBLE
                    val transferInfo: OrderCreateTransferInfoM? =
                        info.transfer_info
                    if (transferInfo != null) {
                        if (transferInfo.transfer_name.isNullOrEmpty()) {
                            transferNameRow?.visibility = View.GONE
                            transferBankRow?.visibility = View.GONE
                            transferInterbankRow?.visibility = View.GONE
                            transferRemittanceRow?.visibility = View.GONE
                            transferIllustrateView?.visibility = View.VISIBLE
                            transferIllustrateView?.setText(transferInfo.illustrate)
                        } else {
                            transferNameRow?.visibility = View.VISIBLE
                            transferBankRow?.visibility = View.VISIBLE
                            transferInterbankRow?.visibility = View.VISIBLE
                            transferRemittanceRow?.visibility = View.VISIBLE
                            transferIllustrateView?.visibility = View.GONE
                            transferNameView?.setText(transferInfo.transfer_name)
                            transferAccountView?.setText(transferInfo.transfer_account)
                            transferBankView?.setText(transferInfo.transfer_bank)
                            transferInterbankView?.setText(transferInfo.transfer_interbank)
                            transferRemittanceView?.setText(transferInfo.transfer_remittance)
                        }
                    }
                }
                statusBar?.visibility = View.VISIBLE
                payRow?.visibility = View.VISIBLE
                if (!isTransferPayment()) {
                    if (info.order_type == ("2") && info.is_replace_pay == ("1")) {
                        tagTexts.add("")
                    } else {
                        tagTexts.add("")
                    }
                }
                tagTexts.add("")
                setCountdown(info.status)
            }

            1 -> {
                statusBar?.visibility = View.VISIBLE
                statusIconView?.setBackground(Utils.getDrawable2(R.drawable.wy_order_info_icon_1))
                stateRow?.visibility = View.VISIBLE
                if (info.delivery_method == ("3")) {
                    noticeView?.setText("")
                    amountView?.setText("\u8bf7\u60a8\u5c3d\u5feb\u5230\u95e8\u5e97\u53d6\u60a8\u7684\u5546\u54c1\u54e6\uff01")
                    deliveryRow?.visibility = View.VISIBLE
                } else {
                    noticeView?.setText("")
                    amountView?.setText("\u4e70\u5bb6\u5df2\u4ed8\u6b3e\uff0c\u7b49\u5f85\u5546\u5bb6\u53d1\u8d27")
                    payRow?.visibility = View.VISIBLE
                    if (info.order_type != ("4")) {
                        addressChangeView?.visibility = View.VISIBLE
                    }
                    if (info.is_support_change_ts == ("1")) {
                        tagTexts.add("")
                    }
                }
            }

            2 -> {
                noticeView?.setText("")
                amountView?.setText("\u81ea\u52a8\u6536\u8d27\u65f6\u95f4\uff1a" + info.receipt_time)
                statusIconView?.setBackground(Utils.getDrawable2(R.drawable.wy_order_info_icon_2))
                orderViewModel?.loadLogisticsInfo(info.express_number, info.express_type)
                statusBar?.visibility = View.VISIBLE
                payRow?.visibility = View.VISIBLE
                logisticsIconView?.setBackgroundResource(R.drawable.wy_car)
                logisticsRow?.visibility = View.VISIBLE
                refundRow?.visibility = View.VISIBLE
                stateRow?.visibility = View.VISIBLE
                showNoticeRow("")
            }

            3 -> {
                noticeView?.setText("")
                amountView?.setText("\u8ba2\u5355\u5df2\u5b8c\u6210\uff0c\u611f\u8c22\u60a8\u5bf9\u793a\u4f8b\u5546\u57ce\u7684\u652f\u6301\uff01")
                statusIconView?.setBackground(Utils.getDrawable2(R.drawable.wy_order_info_icon_3))
                statusBar?.visibility = View.VISIBLE
                if (info.delivery_method == ("3")) {
                    deliveryRow?.visibility = View.VISIBLE
                } else {
                    payRow?.visibility = View.VISIBLE
                    logisticsIconView?.setBackgroundResource(R.drawable.wy_car)
                    logisticsRow?.visibility = View.VISIBLE
                    refundRow?.visibility = View.VISIBLE
                }
                stateRow?.visibility = View.VISIBLE
                statusTitleView?.setText("")
                statusTimeView?.setText(info.goods_receipt_time)
                tagTexts.add("")
            }

            4 -> {
                noticeView?.setText("")
                amountView?.setText("" + FormatUtils.formatDecimal(info.payment_amount) + "")
                statusIconView?.setBackground(Utils.getDrawable2(R.drawable.wy_order_info_icon_4))
                statusBar?.visibility = View.VISIBLE
                payRow?.visibility = View.VISIBLE
                tagTexts.add("")
            }

            5 -> {
                statusBar?.visibility = View.VISIBLE
                groupCountdownRow?.visibility = View.VISIBLE
                payRow?.visibility = View.VISIBLE
                noticeView?.setText("")
                stateRow?.visibility = View.VISIBLE
                amountView?.setText(
                    "" + orderPersonInfo?.payment_amount + "" + FormatUtils.formatSeconds(
                        info.groupInfo?.countdown
                    )
                )
                statusIconView?.setBackground(Utils.getDrawable2(R.drawable.wy_order_info_icon_5))
                groupInviteButton?.setBackground(Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b))
                val groupNum: String = "" +
                    Utils.parseIntOrDefault(info.groupInfo?.group_last_num) + '\u4eba'
                ViewHelper.setColorSpanText(
                    groupFailedView, "\u62fc\u56e2\u4e2d\uff0c\u8fd8\u5dee" + groupNum + "",
                    arrayOf(groupNum),
                    arrayOf(6), ""
                )
                showGroupAvatars()
                setCountdown(info.status)
            }

            6 -> {
                noticeView?.setText("")
                amountView?.setText("\u9884\u8ba1\u53d1\u8d27\u65f6\u95f4\uff1a" + info.predict_time)
                statusIconView?.setBackground(Utils.getDrawable2(R.drawable.wy_order_info_icon_6))
                statusBar?.visibility = View.VISIBLE
                payRow?.visibility = View.VISIBLE
                if (info.order_type != ("4")) {
                    addressChangeView?.visibility = View.VISIBLE
                }
                tagTexts.add("")
            }

            7 -> {
                noticeView?.setText("")
                amountView?.setText("\u5de5\u4f5c\u4eba\u5458\u4f1a\u57287\u4e2a\u5de5\u4f5c\u65e5\u5185\u9000\u6b3e")
                statusIconView?.setBackground(Utils.getDrawable2(R.drawable.wy_order_info_icon_5))
                statusBar?.visibility = View.VISIBLE
                if (info.delivery_method == ("3")) {
                    deliveryRow?.visibility = View.VISIBLE
                } else {
                    payRow?.visibility = View.VISIBLE
                }
                stateRow?.visibility = View.VISIBLE
            }

            8 -> {
                statusBar?.visibility = View.VISIBLE
                stateRow?.visibility = View.VISIBLE
                statusIconView?.setBackground(Utils.getDrawable2(R.drawable.wy_order_info_icon_4))
                refundDetailRow?.visibility = View.VISIBLE
                noticeView?.setText("")
                amountView?.setText("" + FormatUtils.formatDecimal(info.payment_amount) + "")
                groupRow?.visibility = View.VISIBLE
                logisticsRow?.visibility = View.VISIBLE
                refundRow?.visibility = View.VISIBLE
                logisticsIconView?.setBackgroundResource(R.drawable.wy_refund)
                statusTitleView?.setText("\u9000\u6b3e/\u5546\u5bb6\u5df2\u9000\u6b3e")
                statusTimeView?.setText(info.refund_end_time)
                refundAmountView?.setText("" + FormatUtils.formatDecimal(info.payment_amount))
                refundPaymentView?.setText("" + FormatUtils.formatDecimal(info.payment_amount))
                val groupStatus: String? = orderPersonInfo?.groupInfo?.group_status
                if (groupStatus == "3") {
                    groupCountdownRow?.visibility = View.VISIBLE
                    showGroupAvatars()
                    showGroupFailed()
                }
            }

            9 -> {
                statusBar?.visibility = View.VISIBLE
                groupRow?.visibility = View.VISIBLE
                logisticsRow?.visibility = View.VISIBLE
                refundRow?.visibility = View.VISIBLE
                logisticsIconView?.setBackgroundResource(R.drawable.wy_refund)
                statusTitleView?.setText("\u9000\u6b3e/\u5546\u5bb6\u5df2\u9000\u6b3e")
                statusTimeView?.setText(info.refund_end_time)
                refundAmountView?.setText("" + FormatUtils.formatDecimal(info.payment_amount))
                refundPaymentView?.setText("" + FormatUtils.formatDecimal(info.payment_amount))
                groupCountdownRow?.visibility = View.VISIBLE
                showGroupAvatars()
                showGroupFailed()
                groupInviteButton?.setBackground(Utils.getDrawable2(R.drawable.wy_ripple_bg_dddddd_sr_cr_b))
            }
        }
        val isUpgrade: String? = info.is_support_upgrade_cold
        if (isUpgrade == ("1")) {
            coldFeeText =
                "" + FormatUtils.formatDecimal(
                    info.upgrade_cold_fee
                ) + ""
            tagTexts.add(coldFeeText)
        }
        showTagList(tagTexts)
        val deliveryMethodCheck: String? = info.delivery_method
        if (deliveryMethodCheck == ("3")) {
            deliveryTimeLabel?.visibility = View.GONE
            predictTimeView?.visibility = View.GONE
            predictTimeRow?.visibility = View.GONE
        }
    }

    fun showGroupFailed() {
        groupFailedView?.setText("\u54ce\u5440\uff0c\u62fc\u56e2\u65f6\u95f4\u5df2\u8fc7\uff0c\u4eba\u6570\u4e0d\u591f\uff01")
        val info: OrderPersonInfoM? = orderPersonInfo
        if (info != null) {
            refundAmountView?.setText("" + FormatUtils.formatDecimal(info.payment_amount))
            logisticsRow?.visibility = View.VISIBLE
            refundRow?.visibility = View.VISIBLE
            noticeView?.setText("")
            amountView?.setText("" + info.payment_amount + "")
            statusIconView?.setBackground(Utils.getDrawable2(R.drawable.wy_order_info_icon_7))
        }
    }

    fun showGroupAvatars() {
        val info: OrderPersonInfoM? = orderPersonInfo
        if (info != null) {
            val userHeadImg: List<String>? = info.groupInfo?.user_head_img
            if (userHeadImg != null && userHeadImg.isNotEmpty()) {
                val list: MutableList<PinTuanPersonM> = ArrayList()
                list.add(PinTuanPersonM(2, null))
                // Avatars are added from last to first; the first avatar gets its own item type
                for (index in userHeadImg.size - 1 downTo 0) {
                    if (index == 0) {
                        list.add(PinTuanPersonM(1, userHeadImg.get(index)))
                        continue
                    }
                    list.add(PinTuanPersonM(0, userHeadImg.get(index)))
                }
                groupAvatarAdapter?.setList(list)
                groupAvatarView?.scrollToPosition(list.size - 1)
            }
        }
    }

    override fun initView2() {
        val wyApplication = WyApplication.getInstance()
        wyApplication.addPayActivity(this)
        initView()
        observeViewModel()
        observeRefreshEvent()
        val stateView: StateView? = loadingHelper

        if (stateView != null) {
            stateView.showContent()
        }
    }

    fun onOperationResult(baseModel: BaseModel<Any>) {
        val dialog: LoadingDialog? = loadingDialog
        if (dialog != null) {
            dialog.dismiss()
        }
        if (baseModel.error_code == 0) {
            ToastUtil.getLazyInstance().showLiked("")
            loadingHelper?.showContent(false, true)
        }
    }

    fun initView() {
        val orderNo: String = Utils.getIntentString(getIntent(), "order_no")
        val titleBox: View = setupTitleBar(
            R.id.wy_activity_order_info_3,
            "",
            rightIconId = R.drawable.wy_title_kefu,
            rightIconClick = View.OnClickListener {
                if (orderPersonInfo == null) {
                    return@OnClickListener
                }

                val goods: List<OrderInfoGoodBean?>? =
                    orderPersonInfo?.goodsInfo
                var firstGood: OrderInfoGoodBean? = null
                if (goods != null && goods.isNotEmpty()) {
                    firstGood = goods.get(0)
                }

                CustomerServiceHelper.openChat(
                    this@OrderInfoActivity,
                    firstGood?.goods_title,
                    "" + FormatUtils.formatDecimal(
                        orderPersonInfo?.payment_amount
                    ) + " | " + noticeView?.getText(),
                    firstGood?.package_price,
                    Utils.prefixBaseUrl(
                        firstGood?.goods_img
                    ),
                    WebController.getSourceTag(null),
                    orderNo = orderPersonInfo?.order_no.toString()
                )
            })

        val stateStatic: StateView = StateView(
            findViewById(R.id.wy_activity_order_info_67),
            object : ResultCallback {
                override fun onResult(type: Int, message: String?, data: Any?) {
                    if (deleteDialog != null) {
                        deleteDialog!!.dismiss()
                    }
                    deleteDialog = null
                    orderViewModel?.loadPersonalOrderDetail(orderNo)
                }
            })
        loadingHelper = stateStatic

        val statusBarSpace: View = findViewById(R.id.wy_activity_order_info_2)
        val scrollContent: View = findViewById(R.id.wy_activity_order_info_1)
        ViewHelper.setStatusBarHeight(statusBarSpace, scrollContent, 200)
        ViewHelper.setupTitleBarStyle(
            findViewById<View>(R.id.wy_activity_order_info_4)
        )

        transferRow = findViewById(R.id.wy_activity_order_info_111)
        transferBankRow = findViewById(R.id.wy_activity_order_info_114)
        transferInterbankRow = findViewById(R.id.wy_activity_order_info_115)
        transferNameRow = findViewById(R.id.wy_activity_order_info_113)
        transferNameRow!!.setOnClickListener {
            val info: OrderPersonInfoM? = orderPersonInfo
            if (info != null) {
                val transferInfo: OrderCreateTransferInfoM? = info.transfer_info
                if (transferInfo != null) {
                    Utils.copyToClipboard(
                        "" + transferInfo.transfer_name + "" +
                                transferInfo.transfer_account + "" +
                                transferInfo.transfer_bank + "" +
                                transferInfo.transfer_interbank + "" +
                                transferInfo.transfer_remittance
                    )
                }
            }
        }
        transferNameView = findViewById(R.id.wy_activity_order_info_118)
        transferAccountView = findViewById(R.id.wy_activity_order_info_120)
        transferIllustrateView = findViewById(R.id.wy_activity_order_info_127)
        transferRemittanceRow = findViewById(R.id.wy_activity_order_info_128)
        transferBankView = findViewById(R.id.wy_activity_order_info_122)
        transferInterbankView = findViewById(R.id.wy_activity_order_info_124)
        transferRemittanceView = findViewById(R.id.wy_activity_order_info_126)

        addressChangeView = findViewById(R.id.wy_aoi_address_change)
        addressChangeView!!.setOnClickListener {
            DialogFactory.showTitledDialog(
                null,
                this@OrderInfoActivity,
                "\u6536\u8d27\u5730\u5740\u4ec5\u53ef\u4fee\u6539\u4e00\u6b21\uff0c\u60a8\u662f\u5426\u786e\u8ba4\u4fee\u6539\uff1f",
                "",
                "",
                object : ResultCallback {
                    override fun onResult(type: Int, message: String?, data: Any?) {
                        if (type == 1) {
                            loadingDialog =
                                LoadingDialog.obtain(
                                    loadingDialog, this@OrderInfoActivity
                                )
                            if (orderViewModel != null) {
                                orderViewModel!!.checkAddressBeforeUpdate(
                                    loadingDialog,
                                    orderPersonInfo?.order_no,
                                    orderPersonInfo?.order_type
                                )
                            }
                        }
                    }
                }
            )
        }

        val nestedScrollView: NestedScrollView = findViewById(R.id.wy_activity_order_info_0)
        nestedScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
                val scrollablePart: View = findViewById(R.id.wy_activity_order_info_65)
                ViewHelper.updateTitleBar(
                    this@OrderInfoActivity,
                    scrollY,
                    statusBarSpace,
                    titleBox,
                    scrollablePart,
                    backIcon,
                    titleView,
                    "",
                    "",
                    rightIcon,
                    R.drawable.wy_title_kefu_1,
                    R.drawable.wy_title_kefu
                )
            }
        )

        raffleTipView = findViewById(R.id.wy_activity_order_info_109)
        raffleRow = findViewById(R.id.wy_activity_order_info_103)
        raffleRow!!.setVisibility(View.GONE)
        raffleRow!!.setOnClickListener {
            PayOkWebActivity.launchPayOk(
                this@OrderInfoActivity, orderPersonInfo?.order_no, "orderDetail"
            )
        }
        raffleCloseRow = findViewById(R.id.wy_activity_order_info_104)
        raffleCloseRow!!.setVisibility(View.GONE)
        raffleCloseRow!!.setOnClickListener {
            raffleRow?.visibility = View.GONE
            raffleCloseRow?.visibility = View.GONE
        }

        noticeView = findViewById(R.id.wy_activity_order_info_5)
        amountView = findViewById(R.id.wy_activity_order_info_6)
        statusIconView = findViewById(R.id.wy_activity_order_info_7)
        consigneeNameView = findViewById(R.id.wy_activity_order_info_10)
        consigneePhoneText = findViewById(R.id.wy_activity_order_info_11)
        addressView = findViewById(R.id.wy_activity_order_info_12)
        statusBar = findViewById(R.id.wy_activity_order_info_8)
        receiptRow = findViewById(R.id.wy_activity_order_info_14)

        logisticsRow = findViewById(R.id.wy_activity_order_info_71)
        logisticsRow!!.setOnClickListener(
            OrderInfoLogisticsClickListener(
                logisticsRow!!, this@OrderInfoActivity
            )
        )
        statusTitleView = findViewById(R.id.wy_activity_order_info_73)
        logisticsIconView = findViewById(R.id.wy_activity_order_info_72)
        statusTimeView = findViewById(R.id.wy_activity_order_info_74)
        refundRow = findViewById(R.id.wy_activity_order_info_76)
        deliveryTypeRow = findViewById(R.id.wy_activity_order_info_97)
        deliveryRow = findViewById(R.id.wy_activity_order_info_98)
        consigneeView = findViewById(R.id.wy_activity_order_info_99)
        consigneePhoneView = findViewById(R.id.wy_activity_order_info_100)

        storeImageView = findViewById(R.id.wy_adapter_dm2_1)
        storeNameView = findViewById(R.id.wy_adapter_dm2_3)
        storeAddressView = findViewById(R.id.wy_adapter_dm2_5)
        storeAddressView!!.setOnClickListener(
            OrderInfoStoreMapClickListener(
                storeAddressView!!, this@OrderInfoActivity
            )
        )
        storeHoursView = findViewById(R.id.wy_adapter_dm2_7)
        storePhoneView = findViewById(R.id.wy_adapter_dm2_9)
        storePhoneView!!.setOnClickListener(
            OrderInfoCallStoreClickListener(
                storePhoneView!!, this@OrderInfoActivity
            )
        )

        payRow = findViewById(R.id.wy_activity_order_info_13)
        groupRow = findViewById(R.id.wy_activity_order_info_15)
        refundAmountView = findViewById(R.id.wy_activity_order_info_17)
        refundDetailRow = findViewById(R.id.wy_activity_order_info_19)
        refundPaymentView = findViewById(R.id.wy_activity_order_info_21)
        groupCountdownRow = findViewById(R.id.wy_activity_order_info_22)
        groupInviteButton = findViewById(R.id.wy_activity_order_info_26)
        groupInviteButton!!.setOnClickListener {
            val status: Int? = orderPersonInfo?.status
            if (status != null && status == 5) {
                val goods: List<OrderInfoGoodBean?>? = orderPersonInfo?.goodsInfo
                var coverImage: String? = null
                if (goods != null && goods.isNotEmpty()) {
                    coverImage = goods.get(0)?.goods_img
                }
                val shareTitle: String =
                    "\u62fc\u56e2\u4e2d\uff0c\u8fd8\u5dee" + orderPersonInfo?.groupInfo?.group_last_num + ""
                val shareUrl: String? = orderPersonInfo?.groupInfo?.group_share_url
                val miniAppId = NavigationHelper.getMiniAppIdC()
                val pagePath = NavigationHelper.buildPagePath(
                    1,
                    "" + orderPersonInfo?.groupInfo?.period + "&groupId=" +
                            orderPersonInfo?.groupInfo?.group_id
                )
                shareHelper = ShareDialog.obtain(
                    shareHelper,
                    this@OrderInfoActivity,
                    ShareM(
                        "1",
                        "3",
                        shareTitle,
                        null,
                        shareUrl,
                        coverImage,
                        miniAppId,
                        pagePath
                    )
                )
            }
        }
        groupFailedView = findViewById(R.id.wy_activity_order_info_23)

        groupAvatarAdapter = PinTuanPersonAdapter()
        val groupRv: RecyclerView = findViewById(R.id.wy_activity_order_info_25)
        groupRv.setLayoutManager(LinearLayoutManager(this, 0, true))
        groupRv.setAdapter(groupAvatarAdapter)
        groupAvatarView = groupRv

        val goodsAdapter: OrderInfoAdapter =
            OrderInfoAdapter(
                orderPersonInfo?.auction_type
            )
        goodsAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item: Any? = adapter.getItem(position)
                if (item !is OrderInfoGoodBean) {
                    return
                }
                if (orderPersonInfo?.order_type == "4") {
                    NavigationHelper.openRabbitGoodsDetail(
                        this@OrderInfoActivity, item.period
                    )
                } else {
                    NavigationHelper.openGoodsDetail(
                        this@OrderInfoActivity,
                        item.period
                    )
                }
            }
        })
        this.goodsAdapter = goodsAdapter
        val goodsRv: RecyclerView = findViewById(R.id.wy_activity_order_info_27)
        goodsRv.setLayoutManager(LinearLayoutManager(goodsRv.getContext()))
        goodsRv.setAdapter(this.goodsAdapter)

        val recommendHeader: View = findViewById(R.id.wy_activity_order_info_87)
        val recommendAdapter: YourLoveAdapter = YourLoveAdapter()
        recommendAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item: Any? = adapter.getItem(position)
                if (item !is GoodRecommendListM) {
                    return
                }
                NavigationHelper.openGoodsDetail(this@OrderInfoActivity, item.id)
            }
        })
        this.recommendAdapter = recommendAdapter
        var recommendList: RecyclerView? = null
        val recommendRv: RecyclerView? = recommendHeader.findViewById(R.id.wy_footer_yl_1)
        if (recommendRv != null) {
            recommendRv.setVisibility(View.GONE)
            recommendRv.setLayoutManager(LinearLayoutManager(recommendRv.getContext()))
            recommendRv.setAdapter(this.recommendAdapter)
            recommendList = recommendRv
        }
        this.recommendContainer = recommendList

        orderNoView = findViewById(R.id.wy_activity_order_info_30)
        orderNoView!!.setOnClickListener({ _: View? ->
            Utils.copyToClipboard(
                ViewHelper.getTrimmedTextOf(orderNoView)
            )
        })
        createdTimeView = findViewById(R.id.wy_activity_order_info_33)
        paymentNameView = findViewById(R.id.wy_activity_order_info_36)
        paymentTimeView = findViewById(R.id.wy_activity_order_info_39)
        expressNameView = findViewById(R.id.wy_activity_order_info_42)
        deliveryTimeLabel = findViewById(R.id.wy_activity_order_info_44)
        predictTimeView = findViewById(R.id.wy_activity_order_info_45)
        predictTimeRow = findViewById(R.id.wy_activity_order_info_46)
        invoiceView = findViewById(R.id.wy_activity_order_info_48)
        invoiceView!!.setOnClickListener {
            if (invoiceEnabled == true) {
                InvoiceManageActivity.startForResult(
                    this@OrderInfoActivity,
                    2,
                    "\u6211\u4eec\u5c06\u5728\u8ba2\u5355\u786e\u8ba4\u5b8c\u6210\u540e\u768424\u5c0f\u65f6\u5185\u5f00\u5177\u53d1\u7968\uff0c\u786e\u8ba4\u4f7f\u7528\u201cx\u201d\u62ac\u5934\u8fdb\u884c\u5f00\u7968\u5417\uff1f"
                )
            }
        }

        goodsPriceView = findViewById(R.id.wy_activity_order_info_52)
        expressFeeView = findViewById(R.id.wy_activity_order_info_55)
        moneyOffView = findViewById(R.id.wy_activity_order_info_58)
        couponView = findViewById(R.id.wy_activity_order_info_62)
        preferentialView = findViewById(R.id.wy_activity_order_info_85)
        goodsCountView = findViewById(R.id.wy_activity_order_info_68)
        paymentAmountView = findViewById(R.id.wy_activity_order_info_69)
        stateRow = findViewById(R.id.wy_activity_order_info_70)
        groupAvatarRowView = findViewById(R.id.wy_activity_order_info_78)

        noticeRow = findViewById(R.id.wy_activity_order_info_81)
        noticeRow2 = findViewById(R.id.wy_activity_order_info_82)
        copyButton = findViewById(R.id.wy_activity_order_info_79)
        copyButton!!.setOnClickListener(
            OrderInfoSecondClickListener(
                copyButton!!, this@OrderInfoActivity
            )
        )
        secondButton = findViewById(R.id.wy_activity_order_info_80)
        secondButton!!.setOnClickListener(
            OrderInfoThirdClickListener(
                secondButton!!, this@OrderInfoActivity
            )
        )
        noticeButton = findViewById(R.id.wy_activity_order_info_83)
        noticeButton!!.setOnClickListener(
            OrderInfoRefreshClickListener(
                noticeButton!!, this@OrderInfoActivity
            )
        )
    }

    fun onTextListResult(baseModel: BaseModel<List<OderTextM>>) {
        val dialog: LoadingDialog? = loadingDialog
        if (dialog != null) {
            dialog.dismiss()
        }
        if (baseModel.error_code == 0) {
            val data: List<OderTextM?>? = baseModel.data
            if (data != null && data.isNotEmpty()) {
                val model1: OderTextM? = data.get(0)
                val model: String? = model1?.content
                DialogFactory.showProtocolDialog(
                    null,
                    this,
                    model,
                    "",
                    "\u540c\u610f\u672c\u6761\u6b3e\uff0c\u63a5\u53d7\u5e76\u6682\u5b58",
                    object : ResultCallback {
                        override fun onResult(type: Int, message: String?, data: Any?) {
                            if (type == 0) {
                                if (orderViewModel != null) {
                                    orderViewModel!!.saveUserStoredOrder(
                                        loadingDialog, orderPersonInfo?.order_no,
                                        orderPersonInfo?.order_type
                                    )
                                }
                            }
                        }
                    })
            } else {
                ToastUtil.getLazyInstance().showOn("")
            }
        }
    }

    fun requestStorageTerms() {
        loadingDialog = LoadingDialog.obtain(loadingDialog, this)
        if (orderViewModel != null) {
            orderViewModel!!.loadServiceAgreementText(loadingDialog)
        }
    }

    fun onCashierResult(baseModel: BaseModel<OrderCreateM>) {
        val dialog: LoadingDialog? = loadingDialog
        if (dialog != null) {
            dialog.dismiss()
        }
        if (baseModel.error_code == 0) {
            val data: OrderCreateM? = baseModel.data
            CashierActivity.launch(
                this@OrderInfoActivity, "1",
                data?.main_order_no, "1"
            )
        }
    }

    fun showNoticeRow(s1: String?) {
        this.noticeRow?.visibility = View.VISIBLE
        this.noticeRow2?.visibility = View.VISIBLE
        styleTagView(this.noticeButton, s1)
    }

    fun setCountdown(orderStatus: Int?) {
        var countdownSec = 0
        if (orderStatus == null || orderStatus != 0) {
            if (orderStatus != null && orderStatus == 5) {
                val countdown: Int? = orderPersonInfo?.groupInfo?.countdown
                if (countdown != null) {
                    countdownSec = countdown
                }
            }
        } else {
            val countdown: Int? = orderPersonInfo?.countdown
            if (countdown != null) {
                countdownSec = countdown
            }
        }
        countdownActive = true
        countdownStatus = orderStatus
        if (countdownSeconds > 0) {
            // A countdown is already running; only its remaining time is replaced
            countdownSeconds = countdownSec
        } else {
            countdownSeconds = countdownSec
            tickCountdown(orderStatus)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var selected: Any? = null
        when (requestCode) {
            1 -> {
                selected = if (data != null) data.getSerializableExtra("item") else null
                if (selected is AddressManageBean && !selected.id.isNullOrEmpty()) {
                    loadingDialog =
                        LoadingDialog.obtain(loadingDialog, this)
                    if (orderViewModel != null) {
                        orderViewModel!!.updateDeliveryAddress(loadingDialog, selected, orderPersonInfo)
                    }
                }
            }

            2 -> {
                selected = if (data != null) data.getSerializableExtra("item") else null
                if (selected is InvoiceManageBean) {
                    loadingDialog =
                        LoadingDialog.obtain(loadingDialog, this)
                    if (orderViewModel != null) {
                        orderViewModel!!.applySubOrderInvoice(
                            loadingDialog, orderPersonInfo?.order_no,
                            orderPersonInfo?.order_type, selected.id
                        )
                    }
                }
            }

            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getLazyInstance().unsubscribe(this.refreshSubscription)
        val wyApplication = WyApplication.getInstance()
        wyApplication.removePayActivity(this)
    }
}
