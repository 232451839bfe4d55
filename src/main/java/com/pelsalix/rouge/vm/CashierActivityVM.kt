/*
 * Drives a cashier screen: it loads order details or payment status for an order, fetches the
 * payment parameters for the chosen route, and starts Alipay or the WeChat mini-program payment.
 * The route is picked by the PayInfoM's `from` string, its payWay and its is_cross() value. Each
 * request writes its result into its own LiveData field through requestNetworkData, so observers
 * tell results apart by field, not by payload. aliPay and toMiniPay do not read those fields; a
 * caller must pass them the parameters that an earlier toPay call produced.
 */
package com.pelsalix.rouge.vm

import android.app.Activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.alipay.sdk.app.PayTask

import com.pelsalix.rouge.db.SPSystemUtil
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.AppPayM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.MiniPayConfigM
import com.pelsalix.rouge.model.OrderInfo4M
import com.pelsalix.rouge.model.OrderInfoM
import com.pelsalix.rouge.model.OrderSuretyInfoM
import com.pelsalix.rouge.model.OrderWinePartyInfoM
import com.pelsalix.rouge.model.PayInfoM
import com.pelsalix.rouge.model.PaymentQrCodeM
import com.pelsalix.rouge.model.UnifyPayM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.RxBusUtil
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.UnifyPayUtil
import com.pelsalix.rouge.utils.WechatUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CashierActivityVM : BaseViewModel() {
    /**
     * Only countdown uses this field; it is handed to seep with a 1000L delay.
     */
    val data = MutableLiveData<BaseModel<Any>>()

    /**
     * Receives the UMS parameters from getUMSPay.
     */
    val data1 = MutableLiveData<BaseModel<UnifyPayM>>()
    /**
     * Filled by getOrderStatus for every `from` other than "3", "4" and "6". It is kept apart from
     * data5, which holds the same model type but is filled by getOrderInfo.
     */
    val data2 = MutableLiveData<BaseModel<OrderInfoM>>()
    val data4 = MutableLiveData<BaseModel<OrderWinePartyInfoM>>()
    val data5 = MutableLiveData<BaseModel<OrderInfoM>>()
    /**
     * Filled by getOrderInfo for `from` "3". getOrderStatus writes to data7 instead.
     */
    val data6 = MutableLiveData<BaseModel<OrderSuretyInfoM>>()
    /**
     * Shared by two endpoints: getOrderStatus writes here for both `from` "3" and `from` "6", so
     * an observer cannot tell which one answered.
     */
    val data7 = MutableLiveData<BaseModel<OrderSuretyInfoM>>()
    /**
     * Receives the app-pay parameters from getAppPay. These come from every path in toPay except
     * the mini-program and UMS routes.
     */
    val data8 = MutableLiveData<BaseModel<AppPayM>>()
    /**
     * Filled by getOrderInfo for `from` "4". data10 gets the status lookup for the same order
     * type.
     */
    val data9 = MutableLiveData<BaseModel<OrderInfo4M>>()
    val data10 = MutableLiveData<BaseModel<OrderInfo4M>>()
    val data11 = MutableLiveData<BaseModel<PaymentQrCodeM>>()
    /**
     * toMiniPay has a parameter with this same name, which hides this field inside that method.
     */
    val miniPayConfigM = MutableLiveData<BaseModel<MiniPayConfigM>>()


    fun countdown() {
        seep(data, 1000L)
    }

    /**
     * The loading guard works like this: when showLoading is true, a null dialog or a false result
     * from checkAndShowLoading stops the call before any request is made. When showLoading is
     * false, the dialog is ignored.
     */
    private fun getAppPay(
        loadingDialog: LoadingDialog?,
        from: String,
        main_order_no: String?,
        showLoading: Boolean,
        payWay: Int,
        checkErrorString: String? = null
    ) {
        if (showLoading && loadingDialog?.checkAndShowLoading() != true)
            return

        // Turns the screen source into a pay_source code. For example, "3" and "6" both give 3,
        // "4" gives 2, and "1", "2", "5" or any other value gives 1.
        val pay_source = when (from) {
            "3" -> 3
            "4" -> 2
            "6" -> 3
            else -> 1
        }
        // Only payWay 1 gives type 3. Every other payWay, including 2, gives 0.
        val type = if (payWay == 1) 3 else 0
        val params = V3APIUtils.getAliPay(pay_source, main_order_no ?: "", type)
        // checkErrorString is passed on as isAfterLoading. It is only non-null on the non-cross
        // "3"/"4"/"6" path of toPay.
        requestNetworkData(data8,
            RetrofitHelper.getInstance().v3Server.getAppPay(
                V3APIUtils.getHeaderMap("支付宝微信APP拉起支付参数获取", params, true),
                params
            ),
            isAfterLoading = checkErrorString
        )
    }

    /**
     * Sends only the base parameters and no order data. The config it returns is what the caller
     * later passes to toMiniPay.
     */
    private fun getMiniPayParams(loadingDialog: LoadingDialog?, showLoading: Boolean) {
        if (showLoading && loadingDialog?.checkAndShowLoading() != true)
            return
        val params = V3APIUtils.getBaseParameter()
        requestNetworkData(miniPayConfigM,
            RetrofitHelper.getInstance().v3Server.getPayConfig(
                V3APIUtils.getHeaderMap(
                    "获取小程序支付配置数据",
                    params,
                    false
                ), params
            )
        )
    }

    /**
     * A null order number or amount is sent as an empty string. toPay only reaches this method
     * when is_cross() is not 1.
     */
    private fun getUMSPay(
        loadingDialog: LoadingDialog?,
        main_order_no: String?,
        payment_amount: String?,
        is_cross: Int,
        showLoading: Boolean
    ) {
        if (showLoading && loadingDialog?.checkAndShowLoading() != true) return
        val params = V3APIUtils.umsPay(main_order_no ?: "", payment_amount ?: "", is_cross)
        requestNetworkData(data1,
            RetrofitHelper.getInstance().v3Server.unifyPay(
                V3APIUtils.getHeaderMap("银联拉起支付参数获", params, true), params
            )
        )
    }

    /**
     * Each failure except a null activity sends web event 4. A null activity returns without any
     * event or toast.
     */
    fun aliPay(activity: Activity?, orderInfo: String?) {
        if (activity == null) return
        if (!UnifyPayUtil.checkAlipayAppExist()) {
            RxBusUtil.getInstance().sendWeb(4)
            return
        }
        if (orderInfo.isNullOrEmpty()) {
            ToastUtil.getInstance().showToast("支付信息不存在")
            RxBusUtil.getInstance().sendWeb(4)
            return
        }
        // PayTask.payV2 is a blocking SDK call, so it runs on the IO dispatcher and not on the
        // main thread.
        viewModelScope.launch(Dispatchers.IO) {
            PayTask(activity).payV2(orderInfo, true)
        }
    }

    /**
     * Chooses the detail request by `from`. Any value outside "1" to "5" does nothing and shows no
     * toast, and this method never shows a loading dialog.
     */
    fun getOrderInfo(payInfo: PayInfoM?) {
        if (payInfo == null) {
            ToastUtil.getInstance().showToast("支付数据不存在")
            return
        }
        when (payInfo.from) {
            "1", "5" -> {
                val params = V3APIUtils.getOrderDetail(payInfo.main_order_no ?: "", "sub_order_status")
                requestNetworkData(data5,
                    RetrofitHelper.getInstance().v3Server.oderDetail(
                        V3APIUtils.getHeaderMap(
                            "公共获取订单详情接口-查支付需要的数据",
                            params,
                            false
                        ), params
                    )
                )
            }
            "2" -> {
                val params = V3APIUtils.getWinePartyOrderDetail(payInfo.main_order_no ?: "")
                requestNetworkData(data4,
                    RetrofitHelper.getInstance().v3Server.oderWinePartyDetail(
                        V3APIUtils.getHeaderMap(
                            "酒会订单详情",
                            params, false
                        ), params
                    )
                )
            }
            "3" -> {
                // This branch builds its parameters with the wine-party helper but calls the
                // surety endpoint.
                val params = V3APIUtils.getWinePartyOrderDetail(payInfo.main_order_no ?: "")
                requestNetworkData(data6,
                    RetrofitHelper.getInstance().v3Server.oderSuretyDetail(
                        V3APIUtils.getHeaderMap(
                            "保证金订单数据详情",
                            params, false
                        ), params
                    )
                )
            }
            "4" -> {
                val params = V3APIUtils.getOrderDetail4(payInfo.main_order_no ?: "")
                requestNetworkData(data9,
                    RetrofitHelper.getInstance().v3Server.oderDetail4(
                        V3APIUtils.getHeaderMap(
                            "拍卖商品订单详情",
                            params, false
                        ), params
                    )
                )
            }
            else -> {}
        }
    }

    /**
     * Unlike the other request methods, this one has no showLoading flag. A null dialog therefore
     * always means no request is sent.
     */
    fun getPaymentQrCode(loadingDialog: LoadingDialog?) {
        if (loadingDialog?.checkAndShowLoading() != true)
            return

        val params = V3APIUtils.getBaseParameter()
        requestNetworkData(data11,
            RetrofitHelper.getInstance().v3Server.getPaymentQrCode(
                V3APIUtils.getHeaderMap(
                    "获取企业微信付款二维码图片",
                    params,
                    false
                ), params
            )
        )
    }

    /**
     * Status lookups use different targets from getOrderInfo: data7, data10 and data2. showError
     * is forwarded so that silent polling is possible by passing showError and showLoading as
     * false.
     */
    fun getOrderStatus(loadingDialog: LoadingDialog?, from: String, main_order_no: String?, showError: Boolean = true, showLoading: Boolean = true) {
        if (showLoading && loadingDialog?.checkAndShowLoading() != true) return

        when (from) {
            "3" -> {
                val params = V3APIUtils.getWinePartyOrderDetail(main_order_no ?: "")
                requestNetworkData(data7,
                    RetrofitHelper.getInstance().v3Server.oderSuretyDetail(
                        V3APIUtils.getHeaderMap(
                            "保证金订单数据详情-查支付状态",
                            params, false
                        ), params
                    ),
                    showError = showError
                )
            }
            "4" -> {
                val params = V3APIUtils.getOrderDetail4(main_order_no ?: "")
                requestNetworkData(data10,
                    RetrofitHelper.getInstance().v3Server.oderDetail4(
                        V3APIUtils.getHeaderMap(
                            "拍卖商品-查支付状态",
                            params, false
                        ), params
                    ),
                    showError = showError
                )
            }
            "6" -> {
                // The "6" branch also writes into data7, using the oderSuretyDetail1 endpoint.
                val params = V3APIUtils.getWinePartyOrderDetail(main_order_no ?: "")
                requestNetworkData(data7,
                    RetrofitHelper.getInstance().v3Server.oderSuretyDetail1(
                        V3APIUtils.getHeaderMap(
                            "发布个人拍品委托保证金-查支付状态",
                            params, false
                        ), params
                    ),
                    showError = showError
                )
            }
            else -> {
                // This default branch covers "1", "2", "5" and any unknown source, and it writes
                // into data2.
                val params = V3APIUtils.getOrderDetail(main_order_no ?: "", "sub_order_status")
                requestNetworkData(data2,
                    RetrofitHelper.getInstance().v3Server.oderDetail(
                        V3APIUtils.getHeaderMap(
                            "公共获取订单详情接口-查支付状态",
                            params, false
                        ), params
                    ),
                    showError = showError
                )
            }
        }
    }

    /**
     * Runs in two stages: it first saves the order for some sources, then picks a payment route.
     */
    fun toPay(payInfo: PayInfoM?, loadingDialog: LoadingDialog?, showLoading: Boolean, checkErrorString: String? = null) {
        if (payInfo == null) {
            ToastUtil.getInstance().showToast("支付数据不存在")
            return
        }
        when (payInfo.from) {
            "1", "2" -> {
                // Only sources "1" and "2" are saved, and the saved PayInfoM is built from just
                // `from` and main_order_no.
                SPSystemUtil.setPayInfoM(
                    PayInfoM(
                        payInfo.from,
                        payInfo.main_order_no
                    )
                )
            }
            else -> {
            }
        }
        // Cross orders always go through getAppPay, whatever the source, and checkErrorString is
        // dropped. For example, from "1" with is_cross() 1 and payWay 2 ends in getAppPay with
        // type 0, not in UMS.
        if (payInfo.is_cross() == 1) {
            getAppPay(loadingDialog, payInfo.from, payInfo.main_order_no, showLoading, payInfo.payWay)
        } else {
            when (payInfo.from) {
                "3", "4", "6" -> {
                    getAppPay(loadingDialog, payInfo.from, payInfo.main_order_no, showLoading, payInfo.payWay, checkErrorString)
                }
                else -> {
                    // Non-cross orders from "1", "2" or "5" use payWay: 1 fetches the mini-program
                    // config, and 2 fetches UMS using payInfo.money. Any other payWay sends no
                    // request.
                    when (payInfo.payWay) {
                        1 -> getMiniPayParams(loadingDialog, showLoading)
                        2 -> getUMSPay(loadingDialog,
                            payInfo.main_order_no,
                            payInfo.money,
                            payInfo.is_cross(),
                            showLoading)
                    }
                }
            }
        }
    }

    /**
     * miniPayConfigM here is this parameter, not the LiveData field. It is normally the config
     * that getMiniPayParams produced.
     */
    fun toMiniPay(payInfo: PayInfoM?, miniPayConfigM: MiniPayConfigM?) {
        if (payInfo == null) {
            ToastUtil.getInstance().showToast("支付数据不存在")
            return
        }
        // Only payWay 1 starts the mini-program payment. Any other value returns silently.
        if (payInfo.payWay == 1) {
            WechatUtil.getInstance().doMiniPay(payInfo.main_order_no, payInfo.is_cross(), payInfo.isColl, miniPayConfigM)
        }
    }

}
