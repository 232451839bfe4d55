package com.pelsalix.rouge.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ConfirmWinePartyOrderAdapter
import app.cache.UserPrefs
import app.dialog.CouponUseDialog
import app.dialog.LoadingDialog
import app.util.FormatUtils
import app.util.NavigationHelper
import app.util.ResultCallback
import app.util.SupportChat
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import app.viewmodel.WinePartyOrderViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.ConfirmOrderIntentM
import com.pelsalix.rouge.model.ConfirmWinePartyOrderM
import com.pelsalix.rouge.model.ConfirWinePartyOrderBean
import com.pelsalix.rouge.model.CouponissueOrderCouponM
import com.pelsalix.rouge.model.NotIn
import com.pelsalix.rouge.model.OrderWineCalculateMoney

class ConfirmOrderWinePartyActivity : BaseActivity() {

    companion object {
        fun start(context: Context?, orderIntent: ConfirmOrderIntentM?) {
            if (context == null) return
            if (UserPrefs.getInstance().isLogin) {
                WyApplication.getInstance().confirmOrderIntent = orderIntent
                context.startActivity(Intent(context, ConfirmOrderWinePartyActivity::class.java))
            } else {
                LoginActivity.start(context)
            }
        }
    }

    // 数据
    private var viewModel: WinePartyOrderViewModel? = null
    private var partyOrder: ConfirmWinePartyOrderM? = null
    private var calculateMoney: OrderWineCalculateMoney? = null
    private var selectedCoupon: CouponissueOrderCouponM? = null
    private var selectedItem: NotIn? = null
    private var couponFlag: Int? = null

    // 视图
    private var refreshLayout: SmartRefreshLayout? = null
    private var packageMoneyView: TextView? = null
    private var couponValueView: TextView? = null
    private var totalAmountView: TextView? = null
    private var paymentAmountView: TextView? = null
    private var submitButton: TextView? = null
    private var activityTimeView: TextView? = null
    private var activityAddressView: TextView? = null
    private var wineAdapter: ConfirmWinePartyOrderAdapter? = null
    private var couponSelectView: View? = null
    private var submitEnabled = false

    // 对话框和加载状态
    private var loadingDialog: LoadingDialog? = null
    private var couponDialog: CouponUseDialog? = null

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_confirm_order_wineparty
    }

    override fun initView2() {
        // 获取订单数据
        val orderIntent = WyApplication.getInstance().confirmOrderIntent
        partyOrder = orderIntent?.confirmWinePartyOrderM
        WyApplication.getInstance().confirmOrderIntent = null

        // 返回按钮
        setupTitleBar(R.id.wy_activity_confirm_order_0, "")

        // 初始化客服
        val chatButton: View = findViewById(R.id.wy_activity_confirm_order_43)
        chatButton.setOnClickListener { SupportChat.getInstance().openServiceChat(this) }

        // 初始化刷新布局
        val smartRefreshLayout: SmartRefreshLayout = findViewById(R.id.wy_activity_confirm_order_58)
        ViewHelper.setupRefreshHeader(smartRefreshLayout, 1)
        smartRefreshLayout.setOnRefreshListener { fetchData(false) }
        refreshLayout = smartRefreshLayout

        // 导航到地址
        findViewById<View>(R.id.wy_activity_confirm_order_72).setOnClickListener { 
            NavigationHelper.getInstance().openMapChooser(this, partyOrder?.activity_address, partyOrder?.longitude_latitude)
        }

        // 金额相关视图
        totalAmountView = findViewById(R.id.wy_activity_confirm_order_4)
        paymentAmountView = findViewById(R.id.wy_activity_confirm_order_36)
        packageMoneyView = findViewById(R.id.wy_activity_confirm_order_22)

        // 酒品列表
        wineAdapter = ConfirmWinePartyOrderAdapter()
        val recyclerView: RecyclerView = findViewById(R.id.wy_activity_confirm_order_17)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = wineAdapter

        // 优惠券
        couponValueView = findViewById(R.id.wy_activity_confirm_order_32)
        val couponView: View = findViewById(R.id.wy_activity_confirm_order_49)
        couponView.setOnClickListener { 
            if (selectedCoupon == null) {
                couponFlag = 1
                requestCalculateMoney()
            } else {
                couponFlag = null
                couponDialog = CouponUseDialog.newInstance(supportFragmentManager, selectedCoupon, 
                    selectedItem?.id, object : ResultCallback {
                        override fun onResult(status: Int, message: String?, data: Any?) {
                            if (status == 2) {
                                selectedItem = data as NotIn?
                                if (selectedItem == null && couponValueView != null) {
                                    couponValueView!!.text = ""
                                }
                                fetchData()
                            }
                            if (status == 1) {
                                couponDialog?.dismiss()
                                NavigationHelper.getInstance().openRabbitHeadShop(this@ConfirmOrderWinePartyActivity)
                                selectedCoupon = null
                                couponDialog = null
                            }
                        }
                    })
            }
        }
        couponSelectView = couponView

        // 提交按钮
        submitButton = findViewById<TextView>(R.id.wy_activity_confirm_order_5).apply {
            setOnClickListener { if (hasSelectedWines()) joinParty() }
        }

        // 活动信息
        activityTimeView = findViewById(R.id.wy_activity_confirm_order_67)
        activityAddressView = findViewById(R.id.wy_activity_confirm_order_71)

        // 初始化ViewModel和观察者
        viewModel = ViewModelProvider(this).get(WinePartyOrderViewModel::class.java).apply {
            // 观察订单创建
            orderCreateLiveData.observe(this@ConfirmOrderWinePartyActivity) { result ->
                loadingDialog?.hide()
                if (result?.error_code == 0) {
                    val paymentText = FormatUtils.formatMoney(result.data?.payment_amount)
                    if (paymentText == "") {
                        if (partyOrder?.group_status == "") {
                            MyReceptionActivity.start(this@ConfirmOrderWinePartyActivity, 1)
                        } else {
                            MyReceptionActivity.start(this@ConfirmOrderWinePartyActivity, 0)
                        }
                    } else {
                        CashierActivity.launch(this@ConfirmOrderWinePartyActivity, "", result.data?.main_order_no)
                    }
                    finish()
                }
            }

            // 观察金额计算
            calculateLiveData.observe(this@ConfirmOrderWinePartyActivity) { result ->
                loadingDialog?.hide()
                refreshLayout?.finishRefresh()
                if (result?.error_code == 0) {
                    result.data?.let(::updateMoney)
                    updateSubmitButton()
                }
            }

            // 观察优惠券
            couponLiveData.observe(this@ConfirmOrderWinePartyActivity) { result ->
                loadingDialog?.hide()
                if (result?.error_code == 0) {
                    selectedCoupon = result.data
                    couponFlag?.let { flag ->
                        if (flag == 1 && selectedCoupon != null) {
                            couponSelectView?.performClick()
                        }
                    }
                } else {
                    refreshLayout?.finishRefresh()
                }
            }
        }

        bindOrderInfo()
    }

    // 获取数据
    private fun fetchData(showLoading: Boolean = true) {
        if (partyOrder == null) {
            ToastUtil.getInstance().showFeedbackError()
            return
        }

        loadingDialog = LoadingDialog.getFactory().create(loadingDialog, this)
        viewModel?.calculateMoney(showLoading, loadingDialog!!, partyOrder?.party_id, 
            partyOrder?.package_id, selectedItem?.id)
    }

    // 检查是否有选中的酒品
    private fun hasSelectedWines(): Boolean {
        val count = if (calculateMoney == null) 0 else wineAdapter?.data?.size ?: 0
        return count != 0
    }

    // 更新提交按钮状态
    private fun updateSubmitButton() {
        if (hasSelectedWines()) {
            if (!submitEnabled) submitButton?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            submitEnabled = true
        } else {
            if (submitEnabled) submitButton?.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
            submitEnabled = false
        }
    }

    // 参与活动
    private fun joinParty() {
        loadingDialog = LoadingDialog.getFactory().create(loadingDialog, this)
        viewModel?.createOrder(loadingDialog!!, partyOrder?.wineparty_owner_uid, partyOrder?.party_id,
            partyOrder?.package_id, partyOrder?.gid, partyOrder?.group_status, selectedItem?.id)
    }

    // 加载订单优惠券
    private fun requestCalculateMoney() {
        loadingDialog = LoadingDialog.getFactory().create(loadingDialog, this)
        viewModel?.loadOrderCoupon(loadingDialog!!, partyOrder?.party_id, wineAdapter?.data as ArrayList<ConfirWinePartyOrderBean>?)
    }

    // 绑定订单信息
    private fun bindOrderInfo() {
        partyOrder?.let { party ->
            wineAdapter?.setList(party.winePartyList)
            activityTimeView?.text = party.activity_time
            activityAddressView?.text = party.activity_address
        }
        fetchData()
    }

    // 更新金额显示
    private fun updateMoney(orderCalculate: OrderWineCalculateMoney?) {
        if (orderCalculate == null) return

        calculateMoney = orderCalculate
        packageMoneyView?.text = "${FormatUtils.formatMoney(orderCalculate.package_money)}"
        couponValueView?.text = "${FormatUtils.formatMoney(orderCalculate.coupon_value)}"
        totalAmountView?.text = FormatUtils.formatMoney(orderCalculate.payment_amount)
        paymentAmountView?.text = "${FormatUtils.formatMoney(orderCalculate.payment_amount)}"
    }
}
