/*
 * Sends the launch, pay and register events for the Baidu ad channel through the Baidu stats call
 * of the V3 Retrofit service. Each report method checks the channel, then that a device identifier
 * is stored, then that a view model was given, and returns silently at the first failed check. The
 * event map is built once and goes both into the labelled event parameters and in as the call's
 * second argument, so the two always carry the same data.
 */
package app.ad.report

import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.DeviceIdentity
import app.util.ServerConfig
import app.viewmodel.BaseViewModel
import app.viewmodel.MainActivityViewModel

/**
 * 百度广告事件上报
 * - 百度激活上报
 * - 百度注册上报
 * - 百度付费上报
 */
object BaiduReporter {

    /** 是否已获取到设备标识 */
    val isConfigured: Boolean
        get() = DeviceIdentity.getSavedOaid().isNotEmpty()
                || DeviceIdentity.getUniqueId().isNotEmpty()

    /**
     * 百度激活上报
     *
     * 仅在 channel == "BaiDuAd" 且设备标识可用时执行。
     *
     * @param viewModel 上下文 ViewModel
     */
    fun reportLaunch(viewModel: MainActivityViewModel?) {
        // Exact, case-sensitive match: any other channel value, including a differently cased one,
        // skips the report.
        if (ServerConfig.getChannel() != "BaiDuAd") return
        // Passes if either the saved OAID or the unique ID is non-empty; when both are empty,
        // nothing is sent.
        if (!isConfigured) return
        viewModel?.let { vm ->
            val eventMap = RequestParams.buildActivateEventMap()
            // The launch result goes to the clear-cache result holder, while pay and register use
            // getResultLiveData.
            vm.sendRequest(
                vm.getClearCacheResult(),
                RetrofitHelper.getLazyInstance().createV3Service()
                    .reportBaiduStats(
                        RequestParams.buildEventParams("百度激活上报", eventMap, true),
                        eventMap
                    ),
                false,
                false
            )
        }
    }

    /**
     * 百度付费上报
     *
     * 仅在 channel == "BaiDuAd" 且设备标识可用时执行。
     *
     * @param orderId 订单 ID
     * @param viewModel 上下文 ViewModel
     */
    fun reportPay(orderId: String?, viewModel: BaseViewModel?) {
        if (ServerConfig.getChannel() != "BaiDuAd") return
        if (!isConfigured) return
        viewModel?.let { vm ->
            val eventMap = RequestParams.buildOrdersEventMap(orderId)
            vm.sendRequest(
                vm.getResultLiveData(),
                RetrofitHelper.getLazyInstance().createV3Service()
                    .reportBaiduStats(
                        RequestParams.buildEventParams("百度付费上报", eventMap, true),
                        eventMap
                    ),
                false,
                false
            )
        }
    }

    /**
     * 百度注册上报
     *
     * 仅在 channel == "BaiDuAd" 且设备标识可用时执行。
     *
     * @param viewModel 上下文 ViewModel
     */
    fun reportRegister(viewModel: BaseViewModel?) {
        if (ServerConfig.getChannel() != "BaiDuAd") return
        if (!isConfigured) return
        viewModel?.let { vm ->
            val eventMap = RequestParams.buildRegisterEventMap()
            vm.sendRequest(
                vm.getResultLiveData(),
                RetrofitHelper.getLazyInstance().createV3Service()
                    .reportBaiduStats(
                        RequestParams.buildEventParams("百度注册上报", eventMap, true),
                        eventMap
                    ),
                false,
                false
            )
        }
    }
}
