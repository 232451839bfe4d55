/*
 * Reports launch, pay and register events for the Douyin ad channel through the ByteDance stats
 * call of the V3 service. Each method returns silently unless the channel is exactly "DouYinAd", a
 * device identifier is stored and a view model is given, checked in that order. The event map is
 * built once and sent both inside the labelled event parameters and as the call's second argument.
 */
package app.ad.report

import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.DeviceIdentity
import app.util.ServerConfig
import app.viewmodel.BaseViewModel
import app.viewmodel.MainActivityViewModel

/**
 * 抖音广告事件上报
 * - 抖音激活上报
 * - 抖音注册上报
 * - 抖音付费上报
 *
 * 所有方法已检查渠道（channel == "DouYinAd"），不相关渠道会拦截跳过。
 */
object DouyinReporter {

    /** 是否已获取到设备标识 */
    val isConfigured: Boolean
        get() = DeviceIdentity.getSavedOaid().isNotEmpty()
                || DeviceIdentity.getUniqueId().isNotEmpty()

    /**
     * 抖音激活上报
     *
     * 仅在 channel == "DouYinAd" 且设备标识可用时执行。
     *
     * @param viewModel 上下文 ViewModel
     */
    fun reportLaunch(viewModel: MainActivityViewModel?) {
        if (ServerConfig.getChannel() != "DouYinAd") return
        // Either a non-empty saved OAID or a non-empty unique ID is enough; when both are empty,
        // the report is skipped.
        if (!isConfigured) return
        viewModel?.let {
            val eventMap = RequestParams.buildActiveEventMap()
            // The launch report targets the clear-cache result holder; pay and register target
            // getResultLiveData instead.
            it.sendRequest(
                viewModel.getClearCacheResult(),
                RetrofitHelper.getLazyInstance().createV3Service()
                    .reportByteDanceStats(
                        RequestParams.buildEventParams("抖音激活上报", eventMap, true),
                        eventMap
                    ),
                false,
                false
            )
        }
    }

    /**
     * 抖音付费上报
     *
     * 仅在 channel == "DouYinAd" 且设备标识可用时执行。
     *
     * @param orderId 订单 ID
     * @param viewModel 上下文 ViewModel
     */
    fun reportPay(orderId: String?, viewModel: BaseViewModel?) {
        if (ServerConfig.getChannel() != "DouYinAd") return
        if (!isConfigured) return
        viewModel?.let {
            // The order ID, possibly null, is handed unchanged to the map builder.
            val eventMap = RequestParams.buildActivePayEventMap(orderId)
            it.sendRequest(
                viewModel.getResultLiveData(),
                RetrofitHelper.getLazyInstance().createV3Service()
                    .reportByteDanceStats(
                        RequestParams.buildEventParams("抖音付费上报", eventMap, true),
                        eventMap
                    ),
                false,
                false
            )
        }
    }

    /**
     * 抖音注册上报
     *
     * 仅在 channel == "DouYinAd" 且设备标识可用时执行。
     *
     * @param viewModel 上下文 ViewModel
     */
    fun reportRegister(viewModel: BaseViewModel?) {
        if (ServerConfig.getChannel() != "DouYinAd") return
        if (!isConfigured) return
        viewModel?.let {
            val eventMap = RequestParams.buildActiveRegisterEventMap()
            // Inside let, viewModel is smart-cast to non-null, so viewModel and it are the same
            // instance here.
            it.sendRequest(
                viewModel.getResultLiveData(),
                RetrofitHelper.getLazyInstance().createV3Service()
                    .reportByteDanceStats(
                        RequestParams.buildEventParams("抖音注册上报", eventMap, true),
                        eventMap
                    ),
                false,
                false
            )
        }
    }
}
