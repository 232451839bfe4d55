/*
 * Shows a screen where the user picks an after-sale service for one order, identified by the
 * "orderNo" intent extra. loadOrderInfo creates the ViewModel and observes its personalOrderDetail
 * result; within this class the detail request itself is only sent from the state view's reload
 * callback. A successful response is copied into a MyOrderFragmentBean and passed to bindOrder.
 * bindOrder fills the goods list and shows or hides the service options. Each option opens
 * AfterServiceActivity with the bean and a code "1", "2" or "3".
 */
package com.pelsalix.rouge.activity

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.MyOrderFragmentBean
import com.pelsalix.rouge.model.OrderInfoGoodBean

import app.adapter.OrderInfoAdapter
import app.util.ActivityRouter
import app.util.CommonUtils
import app.util.OnReloadListener
import app.util.PriceUtils
import app.util.ServiceContactHelper
import app.viewmodel.OrderViewModel2
import app.ui.widget.StateView as LoadingHelper

import java.util.ArrayList

class ChooseServiceActivity : BaseActivity() {
    /**
     * Stays null until loadOrderInfo runs, so the reload callback uses a safe call.
     */
    private var viewModel: OrderViewModel2? = null

    override fun getLayoutId(): Int? {
            CommonUtils.setStatusBarColor(this, R.color.wy_title_bar2, true)
            return R.layout.wy_activity_choose_service
        }

    override fun initView2() {
        // Paired with removeAfterServiceActivity in onDestroy.
        WyApplication.getInstance().registerActivity(this)
        // On reload the detail is requested again with the order number read from the "orderNo"
        // extra.
        setLoadingHelper(
            LoadingHelper(findViewById(R.id.wy_activity_choose_service_load), object : OnReloadListener { override fun onReload(code: Int, msg: String?, data: Any?) {
                viewModel?.loadPersonalOrderDetail(CommonUtils.getIntentString(intent, "orderNo"))
            } })
        )
        loadOrderInfo()
        // The content is shown at once, before any detail result has arrived.
        loadingHelper?.showContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        WyApplication.getInstance().removeAfterServiceActivity(this)
    }

    private fun loadOrderInfo() {
        viewModel = ViewModelProvider(this).get(OrderViewModel2::class.java).also { vm ->
            vm.personalOrderDetail.observe(this, Observer { model ->
                val errorCode = model.error_code
                // A missing error code, or any value other than 0, switches the screen to the
                // error state.
                if (errorCode == null || errorCode.toInt() != 0) {
                    loadingHelper?.showError()
                } else {
                    // A success response with null data binds nothing and leaves the screen as it
                    // was.
                    model.data?.let { data ->
                        val bean=MyOrderFragmentBean(status = data.status.toString(),order_no = data.order_no, order_type = data.order_type,
                            goodsInfo = data.goodsInfo,after_sale_status = data.after_sale_status, forbidden_reason = data.forbidden_reason,
                            payment_amount = data.payment_amount,is_replace_pay = data.`is_replace_pay`, auction_type = data.auction_type)
                        // Only these fields are copied, and status is turned into a string so
                        // bindOrder can compare it with string codes.
                        bindOrder(bean)
                    }
                }
            })
        }
    }

    private fun bindOrder(b:MyOrderFragmentBean){
        loadingHelper?.finishLoading()
        // The result may be null, hence the safe calls that follow.
        val peopleCollection: List<OrderInfoGoodBean>? =
            CommonUtils.listOrDefault(b.goodsInfo, OrderInfoGoodBean())
        // Goods with periods_type "11" use the second item layout
        peopleCollection?.forEach{
            if (it.periods_type == "11") {
                it.itemType = 1
            } else {
                // Any other periods_type, null included, falls back to layout 0.
                it.itemType = 0
            }
        }
        // Inside apply the bean's fields such as status and order_type can be read without a
        // prefix.
        b.apply {
            setupTitleBar(R.id.wy_activity_choose_service_0, "选择服务")
            val adapter = OrderInfoAdapter(b.auction_type)
            findViewById<RecyclerView>(R.id.wy_activity_choose_service_2).apply {
                layoutManager = LinearLayoutManager(context)
                // Inside the RecyclerView apply block, this.adapter is the view's property and the
                // plain name is the local adapter.
                this.adapter = adapter
                adapter.setList(peopleCollection)
            }
            val serviceCr=findViewById<View>(R.id.wy_activity_choose_service_6)
            serviceCr.setOnClickListener {
                // The codes "1", "2" and "3" tell AfterServiceActivity which option was chosen.
                AfterServiceActivity.start(this@ChooseServiceActivity, b, "1")
            }
            val serviceTf_ = findViewById<View>(R.id.wy_activity_choose_service_15)
            val serviceTr=findViewById<View>(R.id.wy_activity_choose_service_7)
            serviceTr.setOnClickListener {
                AfterServiceActivity.start(this@ChooseServiceActivity, b, "2")
            }
            val serviceTr_ = findViewById<View>(R.id.wy_activity_choose_service_16)
            val serviceJf=findViewById<View>(R.id.wy_activity_choose_service_11)
            serviceJf.setOnClickListener {
                AfterServiceActivity.start(this@ChooseServiceActivity, b, "3")
            }
            // Every option is hidden first and the branches below reveal only the allowed ones.
            serviceCr.visibility = View.GONE
            serviceTr.visibility = View.GONE
            serviceTf_.visibility = View.GONE
            serviceJf.visibility = View.GONE
            serviceTr_.visibility = View.GONE
            val serviceMob=findViewById<View>(R.id.wy_activity_choose_service_23)
            serviceMob.visibility=View.GONE
            // Only "1" shows the options panel; any other value, null included, shows the reason
            // panel instead.
            if (after_sale_status == "1") {
                // For replace-pay orders, a row shows the payment amount prefixed with "¥".
                if(is_replace_pay=="1"){
                    serviceMob.visibility=View.VISIBLE
                    val serviceMobMoney = findViewById<TextView>(R.id.wy_activity_choose_service_24)
                    serviceMobMoney.text="¥"+PriceUtils.formatPrice(payment_amount)
                }
                findViewById<View>(R.id.wy_activity_choose_service_17).visibility = View.VISIBLE
                findViewById<View>(R.id.wy_activity_choose_service_18).visibility = View.GONE
                // Which after-sale options are offered depends on the order status
                when (status) {
                    "1", "2", "3" -> {
                        serviceCr.visibility = View.VISIBLE
                        serviceTr.visibility = View.VISIBLE
                        serviceTf_.visibility = View.VISIBLE
                        // Example: status "2" with order_type "11" shows only the first three
                        // views, while status "6" shows just serviceCr and any other status shows
                        // none.
                        if (order_type != "2"&&order_type != "11") {
                            serviceJf.visibility = View.VISIBLE
                            serviceTr_.visibility = View.VISIBLE
                        }
                    }
                    "6" -> serviceCr.visibility = View.VISIBLE
                }
            } else {
                findViewById<View>(R.id.wy_activity_choose_service_17).visibility = View.GONE
                findViewById<View>(R.id.wy_activity_choose_service_18).visibility = View.VISIBLE
                val tvReason = findViewById<TextView>(R.id.wy_activity_choose_service_21)
                // The reason text comes straight from the order's forbidden_reason field.
                tvReason.text = forbidden_reason

                findViewById<View>(R.id.wy_activity_choose_service_20).setOnClickListener {
                    ServiceContactHelper.open(this@ChooseServiceActivity)
                }
            }
        }
    }

    companion object Launcher {
        /**
         * Returns the companion object itself.
         */
        val LAUNCHER get() = this
        /**
         * Same as start.
         */
        fun launch(context: Context?, orderNo: String?) = start(context, orderNo)
        fun start(context: Context?, orderNo: String?) {
            // The "orderNo" entry is read back in the reload callback, and the target is named by
            // a class-name string that must match this class.
            val list: MutableList<ClientParamBean> = ArrayList()
            list.add(ClientParamBean("login"))
            list.add(ClientParamBean("orderNo", orderNo))
            ActivityRouter.startActivity(context, "com.pelsalix.rouge.activity.ChooseServiceActivity", list)
        }
    }
}
