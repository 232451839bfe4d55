/*
 * Confirms an exchange order for rabbit goods: it shows the goods, picks a shipping address and
 * submits the order through ShippingOrderViewModel. start stores the order on the WyApplication
 * singleton and launches the screen. initView2 reads that order and clears it, binds the views and
 * registers both LiveData observers, then calls bindRabbitGoods, which fills the list and requests
 * the address list. Address results flow through chooseAddress, bindAddress and
 * updateSubmitButton. selectedAddress and the adapter's data are the shared state that
 * hasRequiredData checks before both restyling the button and submitting.
 */
package com.pelsalix.rouge.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ConfirmRabbitOrderAdapter
import app.cache.UserPrefs
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.util.FormatUtils
import app.util.NavigationHelper
import app.util.ResultCallback
import app.util.SupportChat
import app.util.Utils
import app.viewmodel.ShippingOrderViewModel
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.AddressManageM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ConfirmOrderIntentM
import com.pelsalix.rouge.model.ConfirmRabbitOrderBean
import com.pelsalix.rouge.model.ConfirmRabbitOrderM
import com.pelsalix.rouge.model.OrderCreateM

class ConfirmOrderRabbitActivity : BaseActivity() {
    /**
     * Created in initView2, so the observer registrations there can use the non-null assertion;
     * other methods reach it with safe calls.
     */
    private var viewModel: ShippingOrderViewModel? = null

    /**
     *兑换兔头
     */
    private var rabbitOrder: ConfirmRabbitOrderM? = null
    /**
     * Shows the formatted rabbit value of the first goods item only, set in bindRabbitGoods.
     */
    private var rabbitCountText: TextView? = null
    private var adapter: ConfirmRabbitOrderAdapter? = null

    /**
     * 地址
     */
    private var emptyAddressView: View? = null
    private var addAddressHint: View? = null
    private var addressInfoView: View? = null
    private var regionText: TextView? = null
    private var addressText: TextView? = null
    private var consigneeText: TextView? = null
    private var phoneText: TextView? = null
    private var defaultBadge: View? = null
    private var defaultBadgeIcon: View? = null
    private var labelText: TextView? = null
    private var labelView: View? = null
    private var submitButton: TextView? = null

    /**
     *交互
     */
    private var selectedAddress: AddressManageBean? = null
    /**
     * Reused across submissions through LoadingDialog.obtain; both observers hide it whenever a
     * result arrives, whether it succeeded or failed.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Besides returning the layout, this sets the status bar color as a side effect.
     */
    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_confirm_order_rabbit
    }

    override fun initView2() {
        // The order is taken from the application singleton and the field is cleared at once. If
        // it was null, bindRabbitGoods returns early and no address list is requested.
        rabbitOrder =
            WyApplication.getInstance().confirmOrderIntent?.confirmRabbitOrderM
        WyApplication.getInstance().confirmOrderIntent = null
        setupTitleBar(R.id.wy_activity_confirm_order_0, "确认订单")
        emptyAddressView = findViewById(R.id.wy_activity_confirm_order_6)
        addAddressHint = findViewById(R.id.wy_activity_confirm_order_7)
        findViewById<View>(R.id.wy_activity_confirm_order_16).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Request code 1 is the only code onActivityResult handles.
                AddressManageActivity.startForResult(this@ConfirmOrderRabbitActivity, 1)
            }
        })
        findViewById<View>(R.id.wy_activity_confirm_order_43).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                //客服
                SupportChat.instance.openChat(this@ConfirmOrderRabbitActivity)
            }
        })
        addressInfoView = findViewById(R.id.wy_activity_confirm_order_45)
        consigneeText = findViewById(R.id.wy_activity_confirm_order_8)
        phoneText = findViewById(R.id.wy_activity_confirm_order_9)
        defaultBadge = findViewById(R.id.wy_activity_confirm_order_10)
        defaultBadgeIcon = findViewById(R.id.wy_activity_confirm_order_11)
        labelText = findViewById(R.id.wy_activity_confirm_order_12)
        labelView = findViewById(R.id.wy_activity_confirm_order_13)
        regionText = findViewById(R.id.wy_activity_confirm_order_14)
        addressText = findViewById(R.id.wy_activity_confirm_order_15)


        /**
         * 商品
         */
        rabbitCountText = findViewById(R.id.wy_activity_confirm_order_4)
        adapter = ConfirmRabbitOrderAdapter()
        findViewById<RecyclerView>(R.id.wy_activity_confirm_order_17).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ConfirmOrderRabbitActivity.adapter
        }
        // The button is only restyled, never disabled, so the click re-checks hasRequiredData
        // before submitting.
        submitButton = findViewById<TextView>(R.id.wy_activity_confirm_order_5).apply {
            setOnClickListener {
                if (hasRequiredData()) {
                    createOrder()
                }
            }
        }
        viewModel =
            ViewModelProvider(this).get(
                ShippingOrderViewModel::class.java
            )
        viewModel!!.addressLiveData.observe(this, object :
            Observer<BaseModel<AddressManageM>> {
            override fun onChanged(baseModel: BaseModel<AddressManageM>) {
                loadingDialog?.hide()
                val code = baseModel.error_code
                // Only error_code 0 counts as success; a null or non-zero code falls through,
                // which for addresses means nothing changes apart from hiding the dialog.
                if (code != null && code == 0) {
                    val manageM = baseModel.data
                    chooseAddress(manageM?.list)
                }
            }
        })
        viewModel!!.orderLiveData.observe(this, object : Observer<BaseModel<OrderCreateM>> {
            override fun onChanged(baseModel: BaseModel<OrderCreateM>) {
                loadingDialog?.hide()
                val code = baseModel.error_code
                if (code != null && code == 0) {
                    val orderM = baseModel.data
                    // main_order_no is passed even when data is null, in which case the value is
                    // null.
                    NavigationHelper.instance.openRabbitExchangeSuccess(
                        this@ConfirmOrderRabbitActivity, orderM?.main_order_no
                    )
                    //关闭当前界面
                    finish()
                } else {
                    val msg: Any? = baseModel.error_msg
                    // Only an error message equal to the view model's rabbitNotEnoughMsg opens the
                    // shortage dialog. Other failures show nothing here.
                    if (msg == viewModel?.rabbitNotEnoughMsg) {
                        DialogFactory.showRabbitShortageDialog(
                            null, this@ConfirmOrderRabbitActivity,
                            "您的兔头数量不足，无法兑换",
                            "知道了", "去赚兔头",
                            object : ResultCallback {
                                override fun onResult(i: Int, s: String?, o: Any?) {
                                    // Only result value 1 opens the task center; other values do
                                    // nothing here.
                                    if (i == 1) {
                                        //去赚兔头
                                        EveryTaskCenterActivity.start(this@ConfirmOrderRabbitActivity)
                                    }
                                }
                            }, "#999999", "#E80404"
                        )
                    }
                }
            }
        })
        bindRabbitGoods()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result leaves the current address untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // A missing item or one with an empty id reloads the list. chooseAddress then
                // keeps the old selection if its id is still present, or else falls back to the
                // default or first entry.
                val item =
                    data?.getSerializableExtra("item") as AddressManageBean?
                if (item?.id.isNullOrEmpty()) {
                    //重新拉取地址列表进行处理
                    viewModel?.loadAddressList()
                } else {
                    bindAddress(item)
                }
            }
        }
    }

    /**
     * Remembers which background is applied, so the drawable is swapped only when the state flips.
     * It starts false, so the first time the state becomes valid the enabled background is set.
     */
    private var submitEnabled = false
    /**
     * Example: with no address, false stays false and nothing is redrawn. Once an address with id
     * "5" and two goods items are bound, the state flips to true and the enabled background is set
     * once.
     */
    private fun updateSubmitButton() {
        if (hasRequiredData()) {
            if (!submitEnabled) {
                submitButton?.background =
                    Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            }
            submitEnabled = true
        } else {
            if (submitEnabled) {
                submitButton?.background =
                    Utils.getDrawable2(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
            }
            submitEnabled = false
        }
    }

    /**
     * 判断是否可以提交
     */
    private fun hasRequiredData(): Boolean {
        // Needs both a selected address with a non-empty id and at least one goods item; a null
        // adapter counts as zero items.
        return !selectedAddress?.id.isNullOrEmpty() && (adapter?.data?.size ?: 0) != 0
    }

    private fun createOrder() {
        // Returns silently when no address is selected, so no dialog is shown and no request is
        // made.
        val selectedAddressBean: AddressManageBean = selectedAddress ?: return
        // Every bean in the adapter's data gets banner_img set to null before the list is sent to
        // the view model.
        val beans: ArrayList<ConfirmRabbitOrderBean>? =
            adapter?.data as ArrayList<ConfirmRabbitOrderBean>?
        if (!beans.isNullOrEmpty()) {
            for (i in beans.indices) {
                beans[i].banner_img = null
            }
        }
        // The same dialog instance is handed to the view model, and the orderLiveData observer
        // hides it.
        loadingDialog = LoadingDialog.obtain(loadingDialog, this)
        viewModel?.createRabbitOrder(
            loadingDialog!!,
            beans,
            selectedAddressBean.province_id,
            selectedAddressBean.city_id,
            selectedAddressBean.town_id,
            selectedAddressBean.address,
            selectedAddressBean.consignee,
            selectedAddressBean.consignee_phone
        )
    }


    /**
     * 绑定地址信息
     */
    private fun bindAddress(item: AddressManageBean?) {
        // A null item shows the empty-address views and then continues, so selectedAddress is
        // cleared and the button is updated too.
        if (null == item) {
            emptyAddressView?.visibility = View.VISIBLE
            addAddressHint?.visibility = View.VISIBLE
            addressInfoView?.visibility = View.GONE
        }
        selectedAddress = item
        if (item != null) {
            emptyAddressView?.visibility = View.GONE
            addAddressHint?.visibility = View.GONE
            addressInfoView?.visibility = View.VISIBLE
            consigneeText?.text = item.consignee
            phoneText?.text = item.consignee_phone
            // The string "1" marks the default address; any other value, including null, hides
            // both badge views.
            if ("1" == item.is_default) {
                defaultBadge?.visibility = View.VISIBLE
                defaultBadgeIcon?.visibility = View.VISIBLE
            } else {
                defaultBadge?.visibility = View.GONE
                defaultBadgeIcon?.visibility = View.GONE
            }
            // The label and its container appear only for a non-empty label.
            if (!item.label.isNullOrEmpty()) {
                labelText?.text = item.label
                labelText?.visibility = View.VISIBLE
                labelView?.visibility = View.VISIBLE
            } else {
                labelText?.visibility = View.GONE
                labelView?.visibility = View.GONE
            }
            regionText?.text = item.province_name + " " + item.city_name + " " + item.town_name
            addressText?.text = item.address
        }
        // Runs for both null and non-null items, so every address change re-evaluates whether
        // submission is allowed.
        updateSubmitButton()
    }

    /**
     * 获取地址
     */
    private fun chooseAddress(datas: List<AddressManageBean>?) {
        // Selection rule: keep the previously selected id if it is still in the list; with no old
        // id, take the first default address; otherwise the first entry. For example, with old id "7"
        // absent from [A, B(default)], A is chosen, because the default check runs only when there
        // is no old id.
        val oldId: String? = selectedAddress?.id
        var address: AddressManageBean? = null

        // A null or empty list leaves address null, and bindAddress then clears the selection and
        // shows the empty state.
        if (!datas.isNullOrEmpty()) {
            address = datas[0]
            for (addr in datas) {
                // Null entries are skipped during matching, but datas[0] is still the fallback
                // picked before the loop.
                if (addr == null) continue
                if (!oldId.isNullOrEmpty()) {
                    if (addr.id == oldId) {
                        address = addr
                        break
                    }
                } else {
                    if ("1" == addr.is_default) {
                        address = addr
                        break
                    }
                }
            }
        }
        bindAddress(address)
    }

    /**
     * 绑定商品
     */
    private fun bindRabbitGoods() {

        // Without an order, neither the goods nor the address list are loaded.
        val orderM: ConfirmRabbitOrderM = rabbitOrder ?: return
        val items: List<ConfirmRabbitOrderBean>? = orderM.rabbitGoodsList
        // An empty goods list leaves both the adapter and the count text untouched, and
        // hasRequiredData then stays false.
        if (items != null && items.isNotEmpty()) {
            adapter?.setList(items)
            rabbitCountText?.text =
                FormatUtils.instance.formatRabbitCount(items[0].rabbit.toString())
        }
        // The result does not come back here; it arrives through the addressLiveData observer
        // registered in initView2.
        viewModel?.loadAddressList()
    }

    companion object {
        /**
         * A null context is ignored. Users who are not logged in go to the login screen, and the
         * order is not stored.
         */
        fun start(context: Context?, intentM: ConfirmOrderIntentM?) {
            if (context == null) return
            if (UserPrefs.instance.isLogin) {
                // The order is handed over through the application singleton instead of Intent
                // extras, and initView2 clears it after reading it.
                WyApplication.getInstance().confirmOrderIntent = intentM
                context.startActivity(Intent(context, ConfirmOrderRabbitActivity::class.java))
            } else {
                LoginActivity.start(context)
            }
        }
    }
}
