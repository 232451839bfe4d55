/*
 * Drives the checkout screen: it loads what an order needs for payment, fetches the parameters for
 * each payment channel, starts Alipay or the WeChat mini-program payment, and checks payment
 * status afterwards. Every network call builds a parameter map with RequestParams, signs it into
 * headers, calls the V3 service and hands the call, together with a target LiveData, to the
 * inherited requestNetworkData, so the UI sees results only by observing these fields. The string
 * `from` picks the order family and endpoint. dispatchPay then uses is_cross, `from` and payWay to
 * choose between the mini-program config, union-pay parameters or app-pay parameters.
 */
package app.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cache.AppPrefs
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.AlipayAuth
import app.util.RxBus
import app.util.ToastUtil
import app.util.WeChatApi
import com.alipay.sdk.app.PayTask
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CashierVM : BaseViewModel() {

    // region 轮询
    val pollResult = MutableLiveData<BaseModel<Any>>()
    // endregion

    // region 支付结果/状态查询
    val unifyPay = MutableLiveData<BaseModel<UnifyPayM>>()
    /**
     * Filled only by queryPayStatus when `from` is not "3", "4" or "6". payData holds the same
     * model from the same endpoint but is filled by loadPayData, so status checks and initial
     * loads reach different observers.
     */
    val orderDetail = MutableLiveData<BaseModel<OrderInfoM>>()
    /**
     * Filled by loadPayData when `from` is "2".
     */
    val wineOrder = MutableLiveData<BaseModel<OrderWinePartyInfoM>>()
    val payData = MutableLiveData<BaseModel<OrderInfoM>>()
    val suretyOrder = MutableLiveData<BaseModel<OrderSuretyInfoM>>()
    /**
     * Shared by two status queries: `from` "3" uses getEarnestOrderInfo and `from` "6" uses
     * getEarnestInfo, so this field alone does not show which endpoint answered.
     */
    val suretyStatus = MutableLiveData<BaseModel<OrderSuretyInfoM>>()
    /**
     * Filled by requestAppPayParams, which dispatchPay reaches for cross-border orders and for
     * `from` "3", "4" or "6".
     */
    val appPay = MutableLiveData<BaseModel<AppPayM>>()
    val auctionOrder = MutableLiveData<BaseModel<OrderInfo4M>>()
    val auctionStatus = MutableLiveData<BaseModel<OrderInfo4M>>()
    val qrCode = MutableLiveData<BaseModel<PaymentQrCodeM>>()
    /**
     * Filled by loadMiniPayConfig, the payWay 1 branch of dispatchPay. It holds the same model
     * type that startMiniPay accepts as config.
     */
    val miniPayConfig = MutableLiveData<BaseModel<MiniPayConfigM>>()
    // endregion

    fun loadMiniPayConfig(loadingDialog: LoadingDialog?,
                          isShowDialog: Boolean
    ) {
        // When isShowDialog is false, the request goes out with no dialog. When it is true, a null
        // dialog or a false tryShow cancels the whole request, not just the dialog.
        if (isShowDialog) {
            if (loadingDialog == null || !loadingDialog.tryShow()) return
        }
        val map = RequestParams.newParamMap()
        requestNetworkData(
            miniPayConfig,
            RetrofitHelper.getLazyInstance().createV3Service().getMiniPayConfig(
                RequestParams.buildSignedHeaders("获取小程序支付配置数据", map, false), map
            )
        )
    }

    /**
     * Picks the endpoint and target by payInfo.from: "1" and "5" go to payData, "2" to wineOrder,
     * "3" to suretyOrder and "4" to auctionOrder. Any other value, including "6" or null, sends
     * nothing. A null main_order_no is sent as an empty string.
     */
    fun loadPayData(
        payInfo: PayInfoM?
    ) {
        if (payInfo == null) {
            ToastUtil.getLazyInstance().showToast("支付数据不存在")
            return
        }
        when (payInfo.from) {
            "1", "5" -> {
                val map = RequestParams.buildOrderFieldMap(payInfo.main_order_no ?: "", "sub_order_status")
                requestNetworkData(
                    payData,
                    RetrofitHelper.getLazyInstance().createV3Service().getOrderDetail(
                        RequestParams.buildSignedHeaders("公共获取订单详情接口-查支付需要的数据", map, false), map
                    )
                )
            }
            "2" -> {
                val map = RequestParams.buildMainOrderMap(payInfo.main_order_no ?: "")
                requestNetworkData(
                    wineOrder,
                    RetrofitHelper.getLazyInstance().createV3Service().getWinePartyOrderDetail(
                        RequestParams.buildSignedHeaders("酒会订单详情", map, false), map
                    )
                )
            }
            "3" -> {
                val map = RequestParams.buildMainOrderMap(payInfo.main_order_no ?: "")
                requestNetworkData(
                    suretyOrder,
                    RetrofitHelper.getLazyInstance().createV3Service().getEarnestOrderInfo(
                        RequestParams.buildSignedHeaders("保证金订单数据详情", map, false), map
                    )
                )
            }
            "4" -> {
                val map = RequestParams.buildOrderNoMap(payInfo.main_order_no ?: "")
                requestNetworkData(
                    auctionOrder,
                    RetrofitHelper.getLazyInstance().createV3Service().getAuctionOrderDetail(
                        RequestParams.buildSignedHeaders("拍卖商品订单详情", map, false), map
                    )
                )
            }
        }
    }

    fun queryPayStatus(
        loadingDialog: LoadingDialog?,
        from: String,
        orderNo: String?,
        isShowLoading: Boolean = true,
        isShowDialog: Boolean = true
    ) {
        // isShowDialog guards the dialog, while isShowLoading is forwarded as showError. A caller
        // can therefore pass false for both to query with no dialog and with showError false.
        if (isShowDialog) {
            if (loadingDialog == null || !loadingDialog.tryShow()) return
        }

        // "3" and "6" both answer into suretyStatus through different endpoints, and "4" answers
        // into auctionStatus. Every other value, such as "1", "2" or "5", falls to the general
        // order detail with field sub_order_status, which answers into orderDetail.
        when (from) {
            "3" -> {
                val map = RequestParams.buildMainOrderMap(orderNo ?: "")
                requestNetworkData(
                    suretyStatus,
                    RetrofitHelper.getLazyInstance().createV3Service().getEarnestOrderInfo(
                        RequestParams.buildSignedHeaders("保证金订单数据详情-查支付状态", map, false), map
                    ),
                    showError = isShowLoading
                )
            }
            "4" -> {
                val map = RequestParams.buildOrderNoMap(orderNo ?: "")
                requestNetworkData(
                    auctionStatus,
                    RetrofitHelper.getLazyInstance().createV3Service().getAuctionOrderDetail(
                        RequestParams.buildSignedHeaders("拍卖商品-查支付状态", map, false), map
                    ),
                    showError = isShowLoading
                )
            }
            "6" -> {
                val map = RequestParams.buildMainOrderMap(orderNo ?: "")
                requestNetworkData(
                    suretyStatus,
                    RetrofitHelper.getLazyInstance().createV3Service().getEarnestInfo(
                        RequestParams.buildSignedHeaders("发布个人拍品委托保证金-查支付状态", map, false), map
                    ),
                    showError = isShowLoading
                )
            }
            else -> {
                val map = RequestParams.buildOrderFieldMap(orderNo ?: "", "sub_order_status")
                requestNetworkData(
                    orderDetail,
                    RetrofitHelper.getLazyInstance().createV3Service().getOrderDetail(
                        RequestParams.buildSignedHeaders("公共获取订单详情接口-查支付状态", map, false), map
                    ),
                    showError = isShowLoading
                )
            }
        }
    }

    fun loadQrCode(loadingDialog: LoadingDialog?) {
        // This loader has no flag, so the dialog is mandatory: a null dialog or a false tryShow
        // means no request is sent.
        if (loadingDialog == null || !loadingDialog.tryShow()) return
        val map = RequestParams.newParamMap()
        requestNetworkData(
            qrCode,
            RetrofitHelper.getLazyInstance().createV3Service().getPaymentQrCode(
                RequestParams.buildSignedHeaders("获取企业微信付款二维码图片", map, false), map
            )
        )
    }

    fun requestUnionPayParams(
        loadingDialog: LoadingDialog?,
        orderNo: String?,
        money: String?,
        isCross: Int,
        isShowLoading: Boolean
    ) {
        if (isShowLoading) {
            if (loadingDialog == null || !loadingDialog.tryShow()) return
        }
        // A null orderNo or money is sent as an empty string, and isCross is passed through
        // unchanged. dispatchPay only reaches this method when is_cross is not 1.
        val map = RequestParams.buildPaymentConfirmMap(orderNo ?: "", money ?: "", isCross)
        requestNetworkData(
            unifyPay,
            RetrofitHelper.getLazyInstance().createV3Service().payUnify(
                RequestParams.buildSignedHeaders("银联拉起支付参数获", map, true), map
            )
        )
    }

    fun startMiniPay(
        payInfo: PayInfoM?,
        config: MiniPayConfigM?
    ) {
        if (payInfo == null) {
            ToastUtil.getLazyInstance().showToast("支付数据不存在")
            return
        }
        // Only payWay 1 launches the WeChat mini-program payment. Any other payWay returns with no
        // message, and config is passed on as given, even when null.
        if (payInfo.payWay == 1) {
            WeChatApi.getInstanceLazy().launchMiniPay(
                payInfo.main_order_no,
                payInfo.is_cross,
                payInfo.isColl,
                config
            )
        }
    }

    /**
     * Checks run in a fixed order: save, then cross-border, then order family, then channel. For
     * example, `from` "1" with is_cross 0 and payWay 2 saves the info and calls
     * requestUnionPayParams. `from` "4" with is_cross 0 skips saving and calls
     * requestAppPayParams. `from` "5" with payWay 1 loads the mini-program config. A payWay other
     * than 1 or 2 on `from` "1", "2" or "5" sends nothing.
     */
    fun dispatchPay(
        payInfo: PayInfoM?,
        loadingDialog: LoadingDialog?,
        isShowDialog: Boolean,
        loadingTag: String? = null
    ) {
        if (payInfo == null) {
            ToastUtil.getLazyInstance().showToast("支付数据不存在")
            return
        }
        // 保存本次支付信息
        when (payInfo.from) {
            "1", "2" -> AppPrefs.savePayInfo(PayInfoM(payInfo.from, payInfo.main_order_no))
        }

        // The save runs before this check, so cross-border orders from "1" or "2" are stored too,
        // with only `from` and main_order_no kept. A cross-border order always takes the app-pay
        // route, whatever its `from` or payWay.
        if (payInfo.is_cross == 1) {
            // 跨境订单：获取APP支付参数
            requestAppPayParams(loadingDialog, payInfo.from, payInfo.main_order_no, isShowDialog, payInfo.payWay)
            return
        }

        when (payInfo.from) {
            "4", "3", "6" -> {
                // 拍卖、保证金、个人保证金订单获取APP支付参数
                requestAppPayParams(loadingDialog, payInfo.from, payInfo.main_order_no, isShowDialog, payInfo.payWay, loadingTag)
                return
            }
        }

        // Reached only for non-cross orders whose `from` is not "3", "4" or "6".
        when (payInfo.payWay) {
            1 -> loadMiniPayConfig(loadingDialog, isShowDialog)
            2 -> requestUnionPayParams(loadingDialog, payInfo.main_order_no, payInfo.money, payInfo.is_cross, isShowDialog)
        }
    }

    fun payByAlipay(activity: Activity?, orderInfo: String?) {
        // A null activity returns silently. Every other early exit posts web event 4, and an empty
        // order string also shows a toast.
        activity ?: return
        if (!AlipayAuth.canOpenAlipay()) {
            RxBus.getLazyInstance().postWebEvent(4)
            return
        }
        if (orderInfo.isNullOrEmpty()) {
            ToastUtil.getLazyInstance().showToast("支付信息不存在")
            RxBus.getLazyInstance().postWebEvent(4)
            return
        }
        // payV2 blocks until the Alipay flow returns, so it runs on Dispatchers.IO inside
        // viewModelScope. The value it returns is not read here.
        viewModelScope.launch(Dispatchers.IO) {
            PayTask(activity).payV2(orderInfo, true)
        }
    }

    fun startPolling() {
        // Hands pollResult and 1000L to the inherited sleepThenPost. Nothing in this class repeats
        // the call, so any further rounds must come from the caller.
        sleepThenPost(pollResult, 1000L)
    }

    fun requestAppPayParams(
        loadingDialog: LoadingDialog?,
        from: String?,
        orderNo: String?,
        isShowLoading: Boolean,
        payWay: Int,
        loadingTag: String? = null
    ) {
        if (isShowLoading) {
            if (loadingDialog == null || !loadingDialog.tryShow()) return
        }
        // "3" and "6" both become order type 3, "4" becomes 2, and anything else, including null,
        // becomes 1. channelType is 3 for payWay 1 and 0 otherwise, so `from` "4" with payWay 1
        // sends orderType 2 and channelType 3.
        val orderType = when (from) {
            "3" -> 3
            "4" -> 2
            "6" -> 3
            else -> 1
        }
        val channelType = if (payWay == 1) 3 else 0
        val map = RequestParams.buildPaymentMap(orderType, orderNo ?: "", channelType)
        // loadingTag goes in as checkErrorString. dispatchPay supplies it only on the "3", "4" and
        // "6" route.
        requestNetworkData(
            appPay,
            RetrofitHelper.getLazyInstance().createV3Service().payWeAndAli(
                RequestParams.buildSignedHeaders("支付宝微信APP拉起支付参数获取", map, true), map
            ),
            checkErrorString = loadingTag
        )
    }
}
