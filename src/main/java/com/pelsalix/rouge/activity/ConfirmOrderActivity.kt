package com.pelsalix.rouge.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.AddressManageM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.BusinesshoursBean
import com.pelsalix.rouge.model.BusinesshoursM
import com.pelsalix.rouge.model.CalculateOrderMoneyExpressInfoM
import com.pelsalix.rouge.model.CalculateOrderMoneyM
import com.pelsalix.rouge.model.ChoosePayMethodDialogM
import com.pelsalix.rouge.model.ConfirmOrderBean
import com.pelsalix.rouge.model.ConfirmOrderIntentM
import com.pelsalix.rouge.model.ConfirmOrderM
import com.pelsalix.rouge.model.CouponissueOrderCouponM
import com.pelsalix.rouge.model.InvoiceManageBean
import com.pelsalix.rouge.model.InvoiceManageM
import com.pelsalix.rouge.model.NotIn
import com.pelsalix.rouge.model.OderTextM
import com.pelsalix.rouge.model.OrderAddPurchaseM
import com.pelsalix.rouge.model.OrderCreateM
import com.pelsalix.rouge.model.OrderInvoiceInfoM
import com.pelsalix.rouge.model.OrderMerchantsBean
import com.pelsalix.rouge.model.RxLoginSuccessModel
import com.pelsalix.rouge.model.ShopEditIdCardInfoM
import com.pelsalix.rouge.model.TolonglatM
import app.adapter.ConfirmOrderAdapter
import app.adapter.InvoiceAdapter
import app.adapter.OrderBuyOneAdapter
import app.cache.AppPrefs
import app.cache.UserPrefs
import app.dialog.CouponUseDialog
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.NavigationHelper
import app.util.ResultCallback
import app.util.RxBus
import app.util.SupportChat
import app.util.ToastHelper
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.ConfirmOrderViewModel
import rx.Subscription
import rx.functions.Action1
import java.util.ArrayList

class ConfirmOrderActivity : BaseActivity() {

    private var confirmOrderM: ConfirmOrderM? = null
    private var goodsAdapter: ConfirmOrderAdapter? = null
    private var addressBean: AddressManageBean? = null
    private var is_addressBean: Boolean? = null
    private var couponM: CouponissueOrderCouponM? = null
    private var calculateOrderMoneyM: CalculateOrderMoneyM? = null

    private var useCoupon = true

    private var discountNotinBean: NotIn? = null
    private var coupon_id: String? = null

    private var payMethod = 1
    private var couponDialog: CouponUseDialog? = null

    private var addPurchaseBean: ConfirmOrderBean? = null
    private var idCardInfo: ShopEditIdCardInfoM? = null
    private var invoiceM: InvoiceManageM? = null
    private var invoiceBean: InvoiceManageBean? = null

    private var rxLoginSuccess: Subscription? = null
    private var viewModel: ConfirmOrderViewModel? = null
    private var loadingDialog: LoadingDialog? = null
    private var refresh_layout: SmartRefreshLayout? = null

    // 地址
    private var ll_address: View? = null
    private var rl_address_disable: View? = null
    private var addAddressHintView: View? = null
    private var tv_consignee: TextView? = null
    private var tv_consignee_phone: TextView? = null
    private var tv_default: View? = null
    private var tv_default2: View? = null
    private var tv_label: TextView? = null
    private var tv_label2: View? = null
    private var tv_detail_address: TextView? = null
    private var tv_street_address: TextView? = null

    // 实名认证
    private var rl_id_card: View? = null
    private var tv_id_card: TextView? = null
    private var idCardView: View? = null
    private var idCardDialog: Dialog? = null

    // 优惠券
    private var btn_coupon: View? = null
    private var coupon_mode: Int? = null
    private var couponTipView: View? = null

    private var ll_submit_order: TextView? = null
    private var submitEnabled = false
    private var tv_quote_price_confirm: TextView? = null

    private var totalMoneyView: TextView? = null
    private var expressFeeView: TextView? = null
    private var moneyOffView: TextView? = null
    private var couponValueView: TextView? = null
    private var preferentialView: TextView? = null
    private var paymentAmountView: TextView? = null
    private var payAmountView: TextView? = null

    private var payMethodDialog: Dialog? = null

    private var tip_panel: View? = null
    private var tipTitleView: TextView? = null
    private var tipMsgView: TextView? = null
    private var tipConfirmView: TextView? = null
    private var statue_tip: Int? = null
    private var tipShown: Boolean? = null

    private var pendingOrder: Int? = null
    private var agreementText: String? = null
    private var agreementDialog: Dialog? = null
    private var pendingAction: Int? = null

    private var invoiceView: TextView? = null
    private var invoiceSectionView: View? = null
    private var invoiceAdapter: InvoiceAdapter? = null
    private var invoiceDialog: Dialog? = null
    private var storeSelectDialog: Dialog? = null
    private var jsDialog: Dialog? = null
    private var coldChainText: String? = null

    private var selectedPosition = 0

    // 加价购
    private var purchaseTitleView: View? = null
    private var purchaseSectionView: View? = null
    private var addPurchaseToggleView: View? = null
    private var productImageView: ImageView? = null
    private var productTitleView: TextView? = null
    private var packageNameView: TextView? = null
    private var packagePriceView: TextView? = null
    private var reducedPriceLineView: View? = null
    private var reducedPriceView: TextView? = null
    private var addPurchaseCheckView: View? = null
    private var addPurchaseChecked = false
    private var addPurchaseListView: View? = null
    private var purchaseListAdapter: OrderBuyOneAdapter? = null
    private var addPurchaseList: List<OrderAddPurchaseM>? = null

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_confirm_order
    }

    override fun initView2() {
        WyApplication.getInstance().addPayActivity(this)
        val item = WyApplication.getInstance().confirmOrderIntent
        confirmOrderM = item?.confirmOrderM
        confirmOrderM?.let { it.wyOldSubmitType = it.submit_type }

        WyApplication.getInstance().confirmOrderIntent = null
        setupTitleBar(R.id.wy_activity_confirm_order_0, "")
        initAddPurchase()

        val layout = findViewById<SmartRefreshLayout>(R.id.wy_activity_confirm_order_58)
        ViewHelper.setupRefreshHeader(layout, 1)
        layout.setOnRefreshListener(OnRefreshListener {
            requestOrderGoods()
            refreshOrder(false)
        })
        refresh_layout = layout

        val tipPanel = findViewById<View>(R.id.wy_activity_confirm_order_73)
        tipPanel.visibility = View.GONE
        // 拦截点击
        tipPanel.setOnClickListener { }
        tipTitleView = tipPanel.findViewById(R.id.wy_dialog_common2_3)
        val tipMsg = tipPanel.findViewById<TextView>(R.id.wy_dialog_common2_0)
        tipMsg.gravity = Gravity.START
        tipMsgView = tipMsg
        val tipConfirm = tipPanel.findViewById<TextView>(R.id.wy_dialog_common2_2)
        tipConfirm.setTextColor(Utils.parseColorOr(""))
        tipConfirm.setOnClickListener {
            if (statue_tip == 1) {
                submitDeliveryOrder(false, null)
            }
            tip_panel?.visibility = View.GONE
        }
        tipConfirmView = tipConfirm
        tip_panel = tipPanel

        val tv_pay_way = findViewById<TextView>(R.id.wy_activity_order_pay_method_way)
        findViewById<View>(R.id.wy_activity_order_pay_method).setOnClickListener { openPayMethodDialogNow(tv_pay_way) }

        rl_address_disable = findViewById(R.id.wy_activity_confirm_order_6)
        addAddressHintView = findViewById(R.id.wy_activity_confirm_order_7)
        findViewById<View>(R.id.wy_activity_confirm_order_16).setOnClickListener {
            AddressManageActivity.startForResult(this, 1)
        }
        findViewById<View>(R.id.wy_activity_confirm_order_43).setOnClickListener {
            SupportChat.open(this)
        }
        ll_address = findViewById(R.id.wy_activity_confirm_order_45)
        tv_consignee = findViewById(R.id.wy_activity_confirm_order_8)
        tv_consignee_phone = findViewById(R.id.wy_activity_confirm_order_9)
        tv_default = findViewById(R.id.wy_activity_confirm_order_10)
        tv_default2 = findViewById(R.id.wy_activity_confirm_order_11)
        tv_label = findViewById(R.id.wy_activity_confirm_order_12)
        tv_label2 = findViewById(R.id.wy_activity_confirm_order_13)
        tv_detail_address = findViewById(R.id.wy_activity_confirm_order_14)
        tv_street_address = findViewById(R.id.wy_activity_confirm_order_15)

        val couponTip = findViewById<View>(R.id.wy_activity_confirm_order_34)
        couponTip.visibility = View.GONE
        couponTipView = couponTip

        val invoiceSection = findViewById<View>(R.id.wy_activity_confirm_order_76)
        invoiceSection.visibility = View.GONE
        invoiceSectionView = invoiceSection
        val invoiceInfoView = findViewById<View>(R.id.wy_activity_confirm_order_80)
        invoiceInfoView.setOnClickListener {
            DialogFactory.showInvoiceInfoDialog(null, this, invoiceAdapter?.data)
        }
        findViewById<View>(R.id.wy_activity_confirm_order_78).setOnClickListener { invoiceInfoView.performClick() }
        invoiceAdapter = InvoiceAdapter()
        val invoiceList = findViewById<RecyclerView>(R.id.wy_activity_confirm_order_79)
        invoiceList.layoutManager = LinearLayoutManager(this)
        invoiceList.adapter = invoiceAdapter
        val invoiceText = findViewById<TextView>(R.id.wy_activity_confirm_order_46)
        invoiceText.setOnClickListener { chooseInvoice() }
        invoiceView = invoiceText
        findViewById<View>(R.id.wy_activity_confirm_order_40).setOnClickListener {
            invoiceView?.performClick()
        }

        tv_quote_price_confirm = findViewById(R.id.wy_activity_confirm_order_2)
        totalMoneyView = findViewById(R.id.wy_activity_confirm_order_22)
        expressFeeView = findViewById(R.id.wy_activity_confirm_order_25)
        moneyOffView = findViewById(R.id.wy_activity_confirm_order_29)
        couponValueView = findViewById(R.id.wy_activity_confirm_order_32)
        preferentialView = findViewById(R.id.wy_activity_confirm_order_61)
        paymentAmountView = findViewById(R.id.wy_activity_confirm_order_36)
        payAmountView = findViewById(R.id.wy_activity_confirm_order_4)
        rl_id_card = findViewById(R.id.wy_activity_confirm_order_50)
        tv_id_card = findViewById(R.id.wy_activity_confirm_order_51)

        // 实名认证
        val shopEditIdCardInfo = AppPrefs.getShopEditIdCardInfo()
        if (shopEditIdCardInfo != null) {
            tv_id_card?.text = shopEditIdCardInfo.name + " " + shopEditIdCardInfo.idCard
        }
        idCardInfo = shopEditIdCardInfo

        val idCardEdit = findViewById<View>(R.id.wy_activity_confirm_order_52)
        idCardEdit.setOnClickListener {
            idCardDialog = DialogFactory.showIdCardDialog(idCardDialog, this, object : ResultCallback {
                override fun onResult(type: Int, content: String?, data: Any?) {
                    if (type == 1 && data is ShopEditIdCardInfoM) {
                        tv_id_card?.text = data.name + " " + data.idCard
                        idCardInfo = data
                    }
                }
            })
        }
        idCardView = idCardEdit

        val iv_service_terms = findViewById<TextView>(R.id.wy_activity_confirm_order_56)
        ViewHelper.setColorSpanText(
            iv_service_terms,
            "本信息仅用于海关，我们将严格保密，查看《跨境购买须知》",
            arrayOf(""),
            arrayOf(19),
            ""
        )
        iv_service_terms.setOnClickListener {
            agreementDialog = DialogFactory.showCrossBorderNoticeDialog(
                agreementDialog,
                this@ConfirmOrderActivity
            )
        }

        val adapter = ConfirmOrderAdapter()
        adapter.addChildClickViewIds(
            R.id.wy_adapter_confirm_order_activity_9,
            R.id.wy_adapter_confirm_order_activity_10,
            R.id.wy_adapter_confirm_order_activity_7,
            R.id.wy_adapter_confirm_order_activity_8,
            R.id.wy_adapter_confirm_order_activity_11,
            R.id.wy_adapter_confirm_order_activity_19
        )
        adapter.setOnItemChildClickListener(OnItemChildClickListener { listAdapter, view, position ->
            val bean = listAdapter.getItemOrNull(position) as ConfirmOrderBean
            selectedPosition = position
            when (view.id) {
                R.id.wy_adapter_confirm_order_activity_10, R.id.wy_adapter_confirm_order_activity_9 -> {
                    NavigationHelper.openServiceTerms(this@ConfirmOrderActivity)
                }

                R.id.wy_adapter_confirm_order_activity_11 -> {
                    if (bean.is_ts == 1) {
                        if (agreementText.isNullOrEmpty()) {
                            loadingDialog = LoadingDialog.showLoading(loadingDialog, this@ConfirmOrderActivity)
                            viewModel?.loadServiceAgreement(loadingDialog)
                        } else {
                            showAgreementDialog()
                        }
                    } else {
                        refreshOrder()
                    }
                }

                R.id.wy_adapter_confirm_order_activity_19 -> {
                    if (coldChainText.isNullOrEmpty()) {
                        loadingDialog = LoadingDialog.showLoading(loadingDialog, this@ConfirmOrderActivity)
                        viewModel?.loadColdChainText(loadingDialog, confirmOrderM?.submit_type)
                    } else {
                        showColdChainDialog()
                    }
                }

                R.id.wy_adapter_confirm_order_activity_7, R.id.wy_adapter_confirm_order_activity_8 -> {
                    if (bean.isDelivery != "1") {
                        return@OnItemChildClickListener
                    }
                    if (bean.periods_type.toString() != "9") {
                        return@OnItemChildClickListener
                    }
                    if (bean.deliveryType == "1") {
                        if (bean.express_type == 2) {
                            showPredictTimeDialog(bean.predictDeliveryTimeMsg)
                        } else {
                            loadingDialog = LoadingDialog.showLoading(loadingDialog, this@ConfirmOrderActivity)
                            val tolonglatM = "" + addressBean?.longitude + "," + addressBean?.latitude
                            viewModel?.loadDeliveryAddresses(loadingDialog, tolonglatM, bean.period.toString())
                        }
                        return@OnItemChildClickListener
                    }
                    storeSelectDialog = DialogFactory.showEmsWay(
                        storeSelectDialog, this@ConfirmOrderActivity,
                        bean.expressInfoList, object : ResultCallback {
                            override fun onResult(type: Int, content: String?, data: Any?) {
                                if (type == 0) {
                                    // 选择快递
                                    val info = data as CalculateOrderMoneyExpressInfoM
                                    if (info.express_type != bean.expressInfo?.express_type) {
                                        bean.express_type = Utils.parseIntOr(info.express_type)
                                        bean.expressInfo = info
                                        goodsAdapter?.notifyItemChanged(position)
                                        refreshOrder()
                                    }
                                }
                                storeSelectDialog = null
                            }
                        })
                }
            }
        })
        goodsAdapter = adapter
        val rv_single_shop = findViewById<RecyclerView>(R.id.wy_activity_confirm_order_17)
        rv_single_shop.layoutManager = LinearLayoutManager(rv_single_shop.context)
        rv_single_shop.adapter = goodsAdapter

        // 优惠券
        val couponButton = findViewById<View>(R.id.wy_activity_confirm_order_49)
        couponButton.setOnClickListener {
            if (calculateOrderMoneyM == null) {
                return@setOnClickListener
            }
            if (couponM == null) {
                coupon_mode = 1
                requestDiscountCalc()
            } else {
                val oldTotalDiscount = couponM?.oldTotalDiscount
                if (!oldTotalDiscount.isNullOrEmpty() && oldTotalDiscount != calculateOrderMoneyM?.total_discount) {
                    couponM = null
                    btn_coupon?.performClick()
                    return@setOnClickListener
                }
                coupon_mode = null
                couponM?.oldTotalDiscount = calculateOrderMoneyM?.total_discount
                val selectId = discountNotinBean?.id ?: if (useCoupon) coupon_id else null
                couponDialog = CouponUseDialog.showDialog(supportFragmentManager, couponM, selectId, object : ResultCallback {
                    override fun onResult(type: Int, content: String?, data: Any?) {
                        if (type == 1) {
                            couponDialog?.dismiss()
                            NavigationHelper.openCouponCenter(this@ConfirmOrderActivity)
                            couponM = null
                            couponDialog = null
                        } else if (type == 2) {
                            discountNotinBean = data as NotIn?
                            if (discountNotinBean == null) {
                                tv_quote_price_confirm?.text = ""
                                useCoupon = false
                            } else {
                                useCoupon = true
                            }
                            refreshOrder()
                        }
                    }
                })
            }
        }
        btn_coupon = couponButton

        val input_price_value = findViewById<View>(R.id.wy_activity_confirm_order_74)
        if (confirmOrderM?.submit_type != 2) {
            input_price_value.visibility = View.GONE
        } else {
            input_price_value.visibility = View.VISIBLE
            input_price_value.setOnClickListener {
                if (checkSubmitReady(true, true)) {
                    submitDeliveryOrder(false, 1)
                }
            }
        }

        val submit_quote = findViewById<TextView>(R.id.wy_activity_confirm_order_5)
        // 提交订单
        submit_quote.setOnClickListener {
            if (checkSubmitReady(true)) {
                submitDeliveryOrder(true, null)
            }
        }
        ll_submit_order = submit_quote

        val confirmOrderViewModel = ViewModelProvider(this).get(ConfirmOrderViewModel::class.java)
        confirmOrderViewModel.addressList.observe(this, Observer<BaseModel<AddressManageM>> { data ->
            if (data.error_code != 0) {
                loadingDialog?.hide()
                refresh_layout?.finishRefresh()
            } else {
                is_addressBean = true
                bindAddressList(data.data?.list)
                refreshOrder(false)
            }
        })
        confirmOrderViewModel.couponIssue.observe(this, Observer<BaseModel<CouponissueOrderCouponM>> { data ->
            loadingDialog?.hide()
            if (data.error_code != 0) {
                refresh_layout?.finishRefresh()
            } else {
                couponM = data.data
                if (coupon_mode == 1 && couponM != null) {
                    btn_coupon?.performClick()
                }
            }
        })
        confirmOrderViewModel.orderCreate.observe(this, Observer<BaseModel<OrderCreateM>> { data ->
            loadingDialog?.hide()
            if (data.error_code == 0) {
                if (payMethod == 2) {
                    CreateTransferOrderSuccessActivity.start(this, data.data?.transfer_info)
                    finish()
                    return@Observer
                }
                if (confirmOrderM?.special_type != 4) {
                    CashierActivity.launch(this, "", data.data?.main_order_no)
                } else {
                    CashierActivity.launch(this, "", data.data?.main_order_no)
                }
                val shopTotalNum = confirmOrderM?.shopTotalNum ?: 0
                if (shopTotalNum > 0) {
                    UserPrefs.addCartCount(-shopTotalNum)
                }
            }
        })
        confirmOrderViewModel.calculateMoney.observe(this, Observer<BaseModel<CalculateOrderMoneyM>> { data ->
            loadingDialog?.hide()
            refresh_layout?.finishRefresh()
            if (data.error_code != 0) {
                applyPendingAction()
            } else {
                if (couponM == null) {
                    discountNotinBean = NotIn(true, id = data.data?.coupon_id)
                    coupon_id = data.data?.coupon_id
                }
                bindCalculateMoney(data.data)
                updateSubmitButton()
                if (data.data?.is_tip == "1" && tipShown == null) {
                    tipShown = false
                    showTipPanel()
                }
            }
        })
        confirmOrderViewModel.serviceAgreement.observe(this, Observer<BaseModel<List<OderTextM>>> { data ->
            loadingDialog?.hide()
            if (data.error_code != 0) {
                clearTsFlag()
            } else {
                if (!data.data.isNullOrEmpty()) {
                    agreementText = data.data!![0]?.content
                    showAgreementDialog()
                } else {
                    ToastHelper.getInstance().show("")
                    clearTsFlag()
                }
            }
        })
        confirmOrderViewModel.coldChainText.observe(this, Observer<BaseModel<List<OderTextM>>> { data ->
            loadingDialog?.hide()
            if (data.error_code != 0) {
                clearExpressSelection()
            } else {
                if (!data.data.isNullOrEmpty()) {
                    coldChainText = data.data!![0]?.content
                    showColdChainDialog()
                } else {
                    ToastHelper.getInstance().show("")
                    clearExpressSelection()
                }
            }
        })
        confirmOrderViewModel.freightInfo.observe(this, Observer<BaseModel<List<OrderMerchantsBean>>> { data ->
            if (data.error_code != 0) {
                loadingDialog?.hide()
                refresh_layout?.finishRefresh()
            } else {
                val merchants = data.data
                if (!merchants.isNullOrEmpty()) {
                    val listData = goodsAdapter?.data as ArrayList<ConfirmOrderBean>?
                    if (!listData.isNullOrEmpty()) {
                        for (info in merchants) {
                            if (info == null) {
                                continue
                            }
                            for (beanGoods in listData) {
                                if (info.period == beanGoods.period.toString()) {
                                    beanGoods.predictDeliveryTimeMsg = info.predict_delivery_time_msg
                                    beanGoods.isDelivery = info.is_delivery
                                    beanGoods.deliveryStoreId = info.delivery_store_id
                                    beanGoods.deliveryType = info.delivery_type
                                    beanGoods.wyDeliveryStoreStartTime = info.delivery_store_start_time
                                    beanGoods.wyDeliveryStoreEndTime = info.delivery_store_end_time
                                }
                            }
                        }
                    }
                }
                submitOrder(false)
            }
        })
        confirmOrderViewModel.geoLocation.observe(this, Observer<BaseModel<TolonglatM>> { data ->
            if (data.error_code != 0) {
                loadingDialog?.hide()
                refresh_layout?.finishRefresh()
            } else {
                addressBean?.longitude = data.data?.longitude ?: "-1"
                addressBean?.latitude = data.data?.latitude ?: "-1"
                refreshOrder(false)
            }
        })
        confirmOrderViewModel.pickupText.observe(this, Observer<BaseModel<List<OderTextM>>> { data ->
            loadingDialog?.hide()
            if (data.error_code == 0) {
                if (!data.data.isNullOrEmpty()) {
                    showTipMessage(data.data!![0]?.type, data.data!![0]?.content)
                }
            }
        })
        confirmOrderViewModel.deliveryAddresses.observe(this, Observer<BaseModel<BusinesshoursM>> { data ->
            loadingDialog?.hide()
            if (data.error_code == 0) {
                if (data.data?.provide.isNullOrEmpty()) {
                    ToastHelper.getInstance().show("暂无可自提的商家地址")
                } else {
                    showSelfPickupDialog(data.data!!)
                }
            }
        })
        confirmOrderViewModel.businessHoursResult.observe(this, Observer<BaseModel<Any>> { data ->
            loadingDialog?.hide()
            showSelfPickupDialog(data.data as BusinesshoursM)
        })
        confirmOrderViewModel.crossBorderOrder.observe(this, Observer<BaseModel<OrderCreateM>> { data ->
            loadingDialog?.hide()
            if (data.error_code == 0) {
                pendingOrder = 1
                val list = confirmOrderM?.orderGoodsList
                val bannerImg = if (!list.isNullOrEmpty()) list[0].banner_img else null
                NavigationHelper.shareBillPay(this, bannerImg, data.data?.main_order_no)
            }
        })
        confirmOrderViewModel.invoiceInfo.observe(this, Observer<BaseModel<List<OrderInvoiceInfoM>>> { data ->
            loadingDialog?.hide()
            if (data.error_code == 0) {
                if ((data.data?.size ?: 0) > 1) {
                    invoiceSectionView?.visibility = View.VISIBLE
                    invoiceAdapter?.setList(data.data)
                } else {
                    invoiceSectionView?.visibility = View.GONE
                    invoiceAdapter?.setList(null)
                }
            }
        })
        confirmOrderViewModel.addPurchase.observe(this, Observer<BaseModel<List<OrderAddPurchaseM>>> { data ->
            bindAddPurchase(data)
        })
        confirmOrderViewModel.invoiceList.observe(this, Observer<BaseModel<InvoiceManageM>> { data ->
            bindInvoiceResult(data)
        })
        viewModel = confirmOrderViewModel
        loadInitialData()
        rxLoginSuccess =
            RxBus.getLazyInstance().subscribe(RxLoginSuccessModel::class.java, object : Action1<RxLoginSuccessModel> {
                override fun call(model: RxLoginSuccessModel) {
                    if (model.isLogin) {
                        refreshOrder()
                    }
                }
            })
        applySpecialMode()
    }

    private fun selectColdChainExpress() {
        val bean = goodsAdapter?.getItemOrNull(selectedPosition) ?: return
        val expressInfoList = bean.expressInfoList
        if (!expressInfoList.isNullOrEmpty()) {
            for (info in expressInfoList) {
                if (info != null && info.express_type == "3") {
                    bean.express_type = Utils.parseIntOr(info.express_type)
                    bean.expressInfo = info
                    refreshOrder()
                    return
                }
            }
        }
    }

    private fun applyPendingAction() {
        val action = pendingAction
        if (action == 1) {
            clearTsFlag()
        } else if (action == 2) {
            goodsAdapter?.getItemOrNull(selectedPosition)?.is_ts = 0
            refreshOrder()
        }
        pendingAction = null
    }

    private fun clearSelection() {
        val order = confirmOrderM
        if (order != null) {
            order.submit_type = order.wyOldSubmitType
        }
        addPurchaseBean = null
        clearSelectionState()
    }

    private fun clearSelectionState() {
        couponM = null
        discountNotinBean = null
        couponDialog = null
    }

    private fun bindAddPurchase(model: BaseModel<List<OrderAddPurchaseM>>?) {
        addPurchaseChecked = false
        clearSelection()
        if (model?.error_code == 0) {
            val addPurchases = Utils.checkList(model.data)
            if (!addPurchases.isNullOrEmpty()) {
                this.addPurchaseList = addPurchases
                purchaseSectionView?.visibility = View.VISIBLE
                purchaseTitleView?.visibility = View.VISIBLE
                if (addPurchases.size == 1) {
                    val item = addPurchases[0]
                    addPurchaseToggleView?.visibility = View.VISIBLE
                    addPurchaseListView?.visibility = View.GONE

                    addPurchaseCheckView?.background = Utils.getDrawable2(R.drawable.wy_unchecked)
                    ImageUtils.loadRoundedImage(this@ConfirmOrderActivity, productImageView, Utils.prefixBaseUrl(item.ap_product_img), R.drawable.wy_default_grey_1)
                    productTitleView?.text = item.ap_title
                    packageNameView?.text = item.package_name
                    packagePriceView?.text = FormatUtils.formatDecimal(item.package_price)

                    val reducedPrice = FormatUtils.integerPart(item.reduced_price)
                    reducedPriceView?.text = reducedPrice
                    if (reducedPrice == "0") {
                        reducedPriceLineView?.visibility = View.GONE
                    } else {
                        reducedPriceLineView?.visibility = View.VISIBLE
                    }
                } else {
                    addPurchaseToggleView?.visibility = View.GONE
                    addPurchaseListView?.visibility = View.VISIBLE
                    purchaseListAdapter?.setList(addPurchases)
                }
                return
            }
        }
        purchaseSectionView?.visibility = View.GONE
        purchaseTitleView?.visibility = View.GONE
    }

    private fun initAddPurchase() {
        // 加价购
        purchaseTitleView = findViewById(R.id.wy_activity_confirm_order_95)
        purchaseSectionView = findViewById(R.id.wy_activity_confirm_order_96)
        val toggleView = findViewById<View>(R.id.wy_activity_confirm_order_82)
        toggleView.visibility = View.GONE
        addPurchaseToggleView = toggleView
        productImageView = findViewById(R.id.wy_activity_confirm_order_85)
        productTitleView = findViewById(R.id.wy_activity_confirm_order_86)
        packageNameView = findViewById(R.id.wy_activity_confirm_order_88)
        packagePriceView = findViewById(R.id.wy_activity_confirm_order_91)
        reducedPriceLineView = findViewById(R.id.wy_activity_confirm_order_100)
        reducedPriceView = findViewById(R.id.wy_activity_confirm_order_93)
        addPurchaseCheckView = findViewById<View>(R.id.wy_activity_confirm_order_89)
        addPurchaseToggleView?.setOnClickListener {
            addPurchaseChecked = !addPurchaseChecked
            if (addPurchaseChecked) {
                selectAddPurchase(addPurchaseList?.get(0))
                addPurchaseCheckView?.background = Utils.getDrawable2(R.drawable.wy_checked)
            } else {
                addPurchaseCheckView?.background = Utils.getDrawable2(R.drawable.wy_unchecked)
                selectAddPurchase(null)
            }
        }

        // 加价购多选
        val listView = findViewById<View>(R.id.wy_activity_confirm_order_97)
        listView.visibility = View.GONE
        addPurchaseListView = listView
        val view = findViewById<View>(R.id.wy_activity_confirm_order_99)
        val recyclerView: RecyclerView = view as RecyclerView
        val adapter = OrderBuyOneAdapter(recyclerView)
        adapter.setOnItemClickListener { _, _, position ->
            selectAddPurchase(adapter.getItemOrNull(position))
        }
        ViewHelper.addLastView(this, adapter, false)
        purchaseListAdapter = adapter
    }

    fun selectAddPurchase(item: OrderAddPurchaseM?) {
        if (item == null) {
            clearSelection()
        } else {
            clearSelectionState()
            val package_price = item.package_price

            val period = Utils.parseIntOr(item.period)
            val periods_type = Utils.parseIntOr(item.periods_type)
            val package_id = Utils.parseIntOr(item.package_id)
            val predictShipmentTime = item.predict_shipment_time
            val is_support_ts = Utils.parseIntOr(item.is_support_ts)
            val limit = Utils.parseIntOr(item.limit)

            addPurchaseBean = ConfirmOrderBean(0, 0, is_support_ts, 0, 1, package_id, null, null, period, periods_type, predictShipmentTime, package_price)
            confirmOrderM?.submit_type = 4
        }

        submitOrder(true)
    }

    private fun chooseInvoice() {
        val invoice = invoiceM
        if (invoice == null) {
            clearInvoice()
            invoiceDialog?.dismiss()
            invoiceDialog = null
            loadingDialog = LoadingDialog.showLoading(loadingDialog, this)
            viewModel?.loadInvoiceList(loadingDialog)
        } else {
            if (invoice.list.isNullOrEmpty()) {
                invoiceM = null
                AddInvoiceActivity.start(this@ConfirmOrderActivity, 3)
                return
            }
            invoiceDialog = DialogFactory.showChooseInvoiceDialog(invoiceDialog, this@ConfirmOrderActivity, invoiceM, object : ResultCallback {
                override fun onResult(type: Int, content: String?, data: Any?) {
                    if (type == 1) {
                        if (data is InvoiceManageBean) {
                            invoiceBean = data
                            invoiceView?.text = invoiceBean?.invoice_name
                        }
                    } else if (type == 2) {
                        clearInvoice()
                    } else if (type == 3) {
                        // 添加发票
                        AddInvoiceActivity.start(this@ConfirmOrderActivity, 3)
                    }
                }
            }, 3)
        }
    }

    private fun clearInvoice() {
        invoiceBean = null
        invoiceView?.text = ""
    }

    private fun loadInitialData() {
        val order = confirmOrderM ?: return
        goodsAdapter?.setList(order.orderGoodsList)
        if (order.submit_type != 2) {
            rl_id_card?.visibility = View.GONE
        } else {
            findViewById<View>(R.id.wy_activity_confirm_order_37).visibility = View.GONE
        }
        requestOrderGoods()
        refreshOrder()
    }

    private fun bindInvoiceResult(data: BaseModel<InvoiceManageM>?) {
        loadingDialog?.hide()
        if (data?.error_code == 0) {
            invoiceM = data.data
            if (invoiceM != null) {
                invoiceView?.performClick()
            }
        }
    }

    private fun bindCalculateMoney(data: CalculateOrderMoneyM?) {
        if (data == null) {
            return
        }
        calculateOrderMoneyM = data
        totalMoneyView?.text = "" + FormatUtils.formatDecimal(data.total_money)
        expressFeeView?.text = "" + FormatUtils.formatDecimal(data.express_fee)
        moneyOffView?.text = "" + FormatUtils.formatDecimal(data.money_off_value)
        if (!coupon_id.isNullOrEmpty() && coupon_id != "0" && discountNotinBean?.id == coupon_id) {
            couponTipView?.visibility = View.VISIBLE
        } else {
            couponTipView?.visibility = View.GONE
        }
        if (discountNotinBean?.coupon_type == "3001") {
            couponValueView?.text = "" + FormatUtils.formatDecimal(data.express_coupon_value)
        } else {
            couponValueView?.text = "" + FormatUtils.formatDecimal(data.coupon_value)
        }
        paymentAmountView?.text = "" + FormatUtils.formatDecimal(data.payment_amount)
        preferentialView?.text =
            "" + FormatUtils.formatDecimal(data.preferential_reduction)
        payAmountView?.text = FormatUtils.formatDecimal(data.payment_amount)

        // 实际价格更新
        val listData = goodsAdapter?.data
        if (!data.items_info.isNullOrEmpty() && !listData.isNullOrEmpty()) {
            for (info in data.items_info!!) {
                if (info == null) {
                    continue
                }
                for (beanGoods in listData) {
                    if (beanGoods == null) {
                        continue
                    }
                    if (info.is_add_purchase == "1") {
                        val expressInfo = info.express_info
                        if (!expressInfo.isNullOrEmpty()) {
                            beanGoods.expressInfoList = expressInfo
                            for (express in expressInfo) {
                                if (express == null) {
                                    continue
                                }
                                if (express.is_selected == "1") {
                                    addPurchaseBean?.express_type =
                                        Utils.parseIntOr(express.express_type)
                                    addPurchaseBean?.expressInfo = express
                                    break
                                }
                            }
                        }
                    } else if (info.period == beanGoods.period.toString()) {
                        if (info.package_id == beanGoods.package_id.toString()) {
                            beanGoods.wyGoodsMoney = info.goods_money
                            beanGoods.goods_is_ts = Utils.parseIntOr(info.goods_is_ts)
                            beanGoods.delivery_type = Utils.parseIntOr(info.delivery_type)
                            if (beanGoods.selectStoreId.isNullOrEmpty()) {
                                // 自提到商家
                                beanGoods.delivery_store_id =
                                    Utils.parseIntOr(info.delivery_store_id)
                                beanGoods.delivery_store_name = info.delivery_store_name
                                beanGoods.supplier_id = Utils.parseIntOr(info.supplier_id)
                            }
                            val expressInfo = info.express_info
                            if (!expressInfo.isNullOrEmpty()) {
                                beanGoods.expressInfoList = expressInfo
                                for (express in expressInfo) {
                                    if (express == null) {
                                        continue
                                    }
                                    if (express.is_selected == "1") {
                                        beanGoods.express_type =
                                            Utils.parseIntOr(express.express_type)
                                        beanGoods.expressInfo = express
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        goodsAdapter?.notifyDataSetChanged()
        viewModel?.loadInvoiceInfo(goodsAdapter?.data as ArrayList<ConfirmOrderBean>?)
    }

    private fun openPayMethodDialogNow(tv_pay_way: TextView) {
        val moneyM = calculateOrderMoneyM ?: return
        var supportTransfer = true
        if (moneyM.is_support_transfer == "0") {
            supportTransfer = false
        } else if (confirmOrderM?.special_type == 4) {
            supportTransfer = false
        } else {
            when (confirmOrderM?.wyOldSubmitType.toString()) {
                "4" -> {
                    val list = confirmOrderM?.orderGoodsList
                    if (!list.isNullOrEmpty()) {
                        for (goods in list) {
                            if (goods.periods_type.toString() == "9") {
                                supportTransfer = false
                                break
                            }
                        }
                    }
                }

                "9", "2" -> supportTransfer = false
            }
        }
        payMethodDialog = DialogFactory.showChoosePayMethodDialog(payMethodDialog, this@ConfirmOrderActivity, object : ResultCallback {
            override fun onResult(type: Int, content: String?, data: Any?) {
                if (type == 1 && data is ChoosePayMethodDialogM) {
                    payMethod = data.method
                    tv_pay_way.text = data.title
                }
            }
        }, supportTransfer)
    }

    private fun showColdChainDialog() {
        val item = goodsAdapter?.getItemOrNull(selectedPosition)
        if (item != null && !item.wyIsSelectCold) {
            clearExpressSelection()
            return
        }
        DialogFactory.showProtocolDialog(null, this, coldChainText, "冷链发货须知", "", object : ResultCallback {
            override fun onResult(type: Int, content: String?, data: Any?) {
                if (type == 0) {
                    // 确定
                    pendingAction = 2
                    selectColdChainExpress()
                } else {
                    clearExpressSelection()
                }
            }
        })
    }

    private fun showPredictTimeDialog(predict_delivery_time_msg: String?) {
        jsDialog = null
        jsDialog = DialogFactory.showPredictTime(null, this@ConfirmOrderActivity, addressBean, predict_delivery_time_msg, object : ResultCallback {
            override fun onResult(type: Int, content: String?, data: Any?) {
                if (type == 1) {
                    goodsAdapter?.getItemOrNull(selectedPosition)?.express_type = 2
                    refreshOrder()
                } else if (type == 2) {
                    loadingDialog = LoadingDialog.showLoading(loadingDialog, this@ConfirmOrderActivity)
                    val item = goodsAdapter?.getItemOrNull(selectedPosition)
                    val tolonglatM = "" + addressBean?.longitude + "," + addressBean?.latitude
                    viewModel?.loadDeliveryAddresses(loadingDialog, tolonglatM, item?.period.toString())
                }
            }
        })
    }

    private fun showSelfPickupDialog(data: BusinesshoursM) {
        jsDialog?.dismiss()
        jsDialog = null
        val item = goodsAdapter?.getItemOrNull(selectedPosition)
        DialogFactory.showBusinessHoursDialog(
            null, this, addressBean,
            item?.selectStoreAddressManageBean, data, item?.selectStoreId, object : ResultCallback {
                override fun onResult(type: Int, content: String?, dataBean: Any?) {
                    if (type == 1) {
                        // 自提到商家
                        val addressManage = dataBean as BusinesshoursBean
                        item?.selectStoreId = addressManage.id
                        item?.supplier_id = Utils.parseIntOr(addressManage.mid)
                        item?.delivery_store_id = Utils.parseIntOr(addressManage.id)
                        item?.delivery_store_name = addressManage.name
                        item?.delivery_consignee = addressManage.deliveryConsignee
                        item?.delivery_consignee_phone = addressManage.deliveryConsigneePhone
                        item?.express_type = 3
                        refreshOrder()
                    } else if (type == 2) {
                        showPredictTimeDialog(item?.predictDeliveryTimeMsg)
                    } else if (type == 3) {
                        DialogFactory.showAddressEdit(
                            null, this@ConfirmOrderActivity, addressBean,
                            item?.selectStoreAddressManageBean, object : ResultCallback {
                                override fun onResult(code: Int, msg: String?, editedStore: Any?) {
                                    if (code == 1) {
                                        item?.selectStoreAddressManageBean =
                                            editedStore as AddressManageBean
                                        loadingDialog =
                                            LoadingDialog.showLoading(
                                                loadingDialog,
                                                this@ConfirmOrderActivity
                                            )
                                        viewModel?.loadBusinessHours(loadingDialog, data)
                                    }
                                }
                            })
                    }
                }
            }
        )
    }

    private fun showTipPanel() {
        statue_tip = 2
        tipTitleView?.visibility = View.VISIBLE
        tipTitleView?.text = calculateOrderMoneyM?.tip_title
        tipMsgView?.text = calculateOrderMoneyM?.tip_msg
        tipConfirmView?.text = ""
        tipConfirmView?.setTextColor(Utils.parseColorOr(""))
        tip_panel?.visibility = View.VISIBLE
    }

    private fun showTipMessage(type: String?, content: String?) {
        statue_tip = 1
        tipTitleView?.visibility = View.GONE
        tipMsgView?.text = content
        tipConfirmView?.text = ""
        tipConfirmView?.setTextColor(Utils.parseColorOr(""))
        tip_panel?.visibility = View.VISIBLE
    }

    private fun showAgreementDialog() {
        DialogFactory.showProtocolDialog(null, this@ConfirmOrderActivity, agreementText, "", "同意本条款，接受并暂存", object : ResultCallback {
            override fun onResult(type: Int, content: String?, data: Any?) {
                if (type == 0) {
                    // 确定
                    pendingAction = 1
                    refreshOrder()
                } else {
                    clearTsFlag()
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    val address = data?.getSerializableExtra("item") as AddressManageBean?
                    if (address?.id.isNullOrEmpty()) {
                        viewModel?.loadAddressList(false, null)
                    } else {
                        bindAddress(address)
                        refreshOrder()
                    }
                }

                2 -> {
                    val invoice = data?.getSerializableExtra("item") as InvoiceManageBean?
                    invoiceBean = invoice
                    invoiceView?.text = invoice?.invoice_name
                }

                3 -> {
                    invoiceM = null
                    invoiceView?.performClick()
                }

                else -> {}
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getLazyInstance().unsubscribe(rxLoginSuccess)

        WyApplication.getInstance().removePayActivity(this)
    }

    override fun onStart() {
        super.onStart()
        val order = pendingOrder
        if (order != null) {
            MyOrderActivity.start(this, order)
            pendingOrder = null
        }
    }

    private fun updateSubmitButton() {
        if (checkSubmitReady(false)) {
            if (!submitEnabled) {
                ll_submit_order?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            }
            submitEnabled = true
        } else {
            if (submitEnabled) {
                ll_submit_order?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
            }
            submitEnabled = false
        }
    }

    fun applySpecialMode() {
        if (confirmOrderM?.special_type == 4) {
            tv_quote_price_confirm?.text = ""
            DialogFactory.showPrepaymentHintDialog(this@ConfirmOrderActivity)
        }
    }

    private fun requestDiscountCalc() {
        loadingDialog = LoadingDialog.showLoading(loadingDialog, this)
        viewModel?.loadOrderCoupon(loadingDialog, calculateOrderMoneyM?.total_discount, goodsAdapter?.data as ArrayList<ConfirmOrderBean>?, addPurchaseBean)
    }

    private fun requestOrderGoods() {
        bindAddPurchase(null)
        val submitType = confirmOrderM?.submit_type
        if (submitType == 0 || submitType == 1 || submitType == 4) {
            val specialType = confirmOrderM?.special_type
            if (specialType != 1 && specialType != 4) {
                val package_ids: String? = confirmOrderM?.orderGoodsList?.map { item -> item.package_id }?.joinToString(separator = ",")
                viewModel?.loadAddPurchase(confirmOrderM?.submit_type, package_ids)
            }
        }
    }

    private fun submitOrder(refresh: Boolean) {
        if (confirmOrderM == null) {
            ToastHelper.getInstance().showError()
            return
        }
        loadingDialog = LoadingDialog.showLoading(loadingDialog, this@ConfirmOrderActivity)
        val listData = goodsAdapter?.data as ArrayList<ConfirmOrderBean>?
        val orderGoods = ArrayList<ConfirmOrderBean>()
        if (addPurchaseBean != null) {
            orderGoods.add(addPurchaseBean!!)
        }

        if (!listData.isNullOrEmpty()) {
            for (i in listData) {
                if (i.isDelivery == "1") {
                    if (i.is_original_package != 1) {
                        i.is_original_package = 2
                    }
                    orderGoods.add(i)
                }
            }
        }
        viewModel?.loadCalculateMoney(refresh, loadingDialog, confirmOrderM?.submit_type.toString(), orderGoods, discountNotinBean, addressBean, confirmOrderM?.special_type, useCoupon)
    }

    private fun submitDeliveryOrder(requestService: Boolean, action: Int?) {
        val listData = goodsAdapter?.data as ArrayList<ConfirmOrderBean>?
        val orderGoods = ArrayList<ConfirmOrderBean>()
        if (addPurchaseBean != null) {
            orderGoods.add(addPurchaseBean!!)
        }
        if (!listData.isNullOrEmpty()) {
            for (i in listData) {
                if (i.isDelivery == "1") {
                    val predict_time = i.expressInfo?.predict_time
                    if (!predict_time.isNullOrEmpty()) {
                        i.predict_time = predict_time
                    }
                    orderGoods.add(i)
                }
            }
        }
        loadingDialog = LoadingDialog.showLoading(loadingDialog, this@ConfirmOrderActivity)
        if (requestService) {
            // 14: 仅快递类型2，13: 仅快递类型3，12: 两者都有
            var service_type = 0

            if (orderGoods.isNotEmpty()) {
                for (i in orderGoods) {
                    if (i.deliveryType == "1") {
                        if (i.express_type == 2) {
                            if (service_type != 13 && service_type != 12) {
                                service_type = 14
                            } else {
                                service_type = 12
                            }
                        }
                        if (i.express_type == 3) {
                            if (service_type != 14 && service_type != 12) {
                                service_type = 13
                            } else {
                                service_type = 12
                            }
                        }
                    }
                }
            }
            if (service_type > 0) {
                if (service_type == 14) {
                    val currentGoods = goodsAdapter?.data as ArrayList<ConfirmOrderBean>?
                    if (!currentGoods.isNullOrEmpty()) {
                        val first = currentGoods.first()
                        if (first.deliveryType == "1") {
                            viewModel?.loadPickupText(
                                loadingDialog, service_type, first.wyDeliveryStoreStartTime, first.wyDeliveryStoreEndTime
                            )
                            return
                        }
                    }
                }
                viewModel?.loadPickupText(loadingDialog, service_type)
                return
            }
        }
        var invoice_type: String? = null
        var invoice_id: String? = null
        if (invoiceBean != null) {
            invoice_id = invoiceBean?.id
            invoice_type = "1"
        }
        viewModel?.createOrder(loadingDialog, confirmOrderM?.submit_type.toString(), orderGoods, discountNotinBean, invoice_type, invoice_id, confirmOrderM?.is_cart.toString(), idCardInfo?.name, idCardInfo?.idCard, confirmOrderM?.special_type, confirmOrderM?.group_id, addressBean, action, payMethod, confirmOrderM?.appSource)
    }

    private fun clearTsFlag() {
        val adapter = goodsAdapter
        if (adapter != null) {
            adapter.getItemOrNull(selectedPosition)?.is_ts = 0
            adapter.notifyItemChanged(selectedPosition)
        }
    }

    private fun clearExpressSelection() {
        val bean = goodsAdapter?.getItemOrNull(selectedPosition)
        if (bean != null) {
            bean.wyIsSelectCold = false
            bean.express_type = 0
            bean.expressInfo = null
            bean.expressInfoList = null
            refreshOrder()
        }
    }

    private fun checkSubmitReady(refresh: Boolean, anyway_tip: Boolean = false): Boolean {
        val deliveryCount = getDeliveryCount()
        val submitType = confirmOrderM?.submit_type
        if (submitType != 2) {
            val num = Utils.parseIntOr(addPurchaseBean?.nums.toString())
            ll_submit_order?.text = "" + (num + deliveryCount) + '）'
        } else {
            ll_submit_order?.text = ""
        }
        if (deliveryCount <= 0) {
            return false
        }
        if (!addressBean?.id.isNullOrEmpty() && calculateOrderMoneyM != null) {
            val size = goodsAdapter?.data?.size ?: 0
            if (size != 0) {
                if (!anyway_tip) {
                    if (confirmOrderM?.submit_type == 2) {
                        var value_idCard = false
                        if (idCardInfo?.name.isNullOrEmpty()) {
                            value_idCard = true
                        } else if (idCardInfo?.idCard.isNullOrEmpty()) {
                            value_idCard = true
                        }
                        if (value_idCard && refresh) {
                            idCardView?.performClick()
                        }
                        return !value_idCard
                    }
                }
                return true
            }
        }
        if (refresh) {
            ToastHelper.getInstance().show("请先选择收货地址")
        }
        return false
    }

    private fun getDeliveryCount(): Int {
        val listData = goodsAdapter?.data
        var deliveryCount = 0
        if (listData != null) {
            for (i in listData) {
                if (i != null && i.isDelivery == "1") {
                    deliveryCount += i.nums ?: 0
                }
            }
        }
        return deliveryCount
    }

    private fun refreshOrder(refresh: Boolean = true) {
        if (confirmOrderM == null) {
            ToastHelper.getInstance().showError()
            return
        }
        loadingDialog = LoadingDialog.showLoading(loadingDialog, this@ConfirmOrderActivity)
        if (is_addressBean != true && addressBean == null) {
            viewModel?.loadAddressList(refresh, loadingDialog)
            return
        }

        val submitType = confirmOrderM?.submit_type
        if (submitType != 4 && submitType != 9) {
            submitOrder(refresh)
            return
        }

        val address = addressBean?.address
        if (!address.isNullOrEmpty()) {
            if (addressBean?.latitude.isNullOrEmpty() || addressBean?.longitude.isNullOrEmpty()) {
                viewModel?.loadGeoLocation(refresh, loadingDialog, addressBean)
                return
            }
        }

        val data = goodsAdapter?.data as ArrayList<ConfirmOrderBean>?
        viewModel?.loadFreightInfo(refresh, loadingDialog, addressBean, data)
    }

    fun bindAddress(item: AddressManageBean?) {
        if (item == null) {
            rl_address_disable?.visibility = View.VISIBLE
            addAddressHintView?.visibility = View.VISIBLE
            ll_address?.visibility = View.GONE
        }
        addressBean = item
        if (item != null) {
            rl_address_disable?.visibility = View.GONE
            addAddressHintView?.visibility = View.GONE
            ll_address?.visibility = View.VISIBLE
            tv_consignee?.text = item.consignee

            tv_consignee_phone?.text = item.consignee_phone

            // 是否默认收货地址
            if (item.is_default == "1") {
                tv_default?.visibility = View.VISIBLE
                tv_default2?.visibility = View.VISIBLE
            } else {
                tv_default?.visibility = View.GONE
                tv_default2?.visibility = View.GONE
            }

            // 标签
            if (!item.label.isNullOrEmpty()) {
                tv_label?.text = item.label
                tv_label?.visibility = View.VISIBLE
                tv_label2?.visibility = View.VISIBLE
            } else {
                tv_label?.visibility = View.GONE
                tv_label2?.visibility = View.GONE
            }

            // 拼接地址内容
            val address: String = item.province_name + " " + item.city_name + " " + item.town_name
            tv_detail_address?.text = address

            tv_street_address?.text = item.address
        }
        updateSubmitButton()
    }

    private fun bindAddressList(items: List<AddressManageBean?>?) {
        val id = addressBean?.id
        var item: AddressManageBean? = null
        if (!items.isNullOrEmpty()) {
            item = items[0]
            for (i in items) {
                if (i == null) {
                    continue
                }
                if (id.isNullOrEmpty()) {
                    if (i.is_default == "1") {
                        item = i
                        break
                    }
                } else {
                    if (i.id == id) {
                        item = i
                        break
                    }
                }
            }
        }
        bindAddress(item)
    }

    companion object {
        fun start(context: Context?, item: ConfirmOrderIntentM?) = launch(context, item)
        fun launch(context: Context?, item: ConfirmOrderIntentM?) {
            if (context == null) {
                return
            }
            if (UserPrefs.isLogin()) {
                WyApplication.getInstance().confirmOrderIntent = item
                val intent = Intent(context, ConfirmOrderActivity::class.java)
                context.startActivity(intent)
            } else {
                LoginActivity.start(context)
            }
        }
    }
}
