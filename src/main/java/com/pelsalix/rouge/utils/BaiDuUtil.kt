/*
 * Sends Baidu ad activation, payment and registration reports to the backend, but only when the
 * build channel is "BaiDuAd" and the device has an OAID or IMEI. Each report builds its parameter
 * map, derives the header map from it and passes the request to the given view model's
 * requestNetworkData. A null view model turns the call into a no-op.
 */
package com.pelsalix.rouge.utils

import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.vm.BaseViewModel
import com.pelsalix.rouge.vm.MainActivityVM

object BaiDuUtil {

    // IMEI、OAID 至少需要提供一种设备ID
    private fun checkCan():Boolean {
        // A non-empty OAID alone is enough, and so is a non-empty IMEI alone.
        if ( DeviceInfoUtil.OAID.isNotEmpty() || DeviceInfoUtil.IMEI.isNotEmpty())
            return true
        return false
    }

    fun init(vm: MainActivityVM?) {
        // The channel check comes first, so builds from other channels never read device IDs.
        if (Constant.getChannelName()!="BaiDuAd") return
        if (!checkCan()) return
        if (vm != null) {
            var dataHashMap = V3APIUtils.uploadADBaiDuActive()
            // The activation result goes into initADSDKData, while payment and registration use
            // dataNull.
            vm.requestNetworkData(vm.initADSDKData,RetrofitHelper.getInstance().v3Server.uploadADBaiDu(V3APIUtils.getHeaderMap("百度激活上报", dataHashMap, true),dataHashMap),false,false)
        }
    }

    // 付费上报
    fun pay(money: String?, vm: BaseViewModel?) {
        if (Constant.getChannelName()!="BaiDuAd") return
        if (!checkCan()) return
        if (vm != null) {
            // The money string is passed through unchecked, and null is accepted.
            var dataHashMap = V3APIUtils.uploadADBaiDuPay(money)
            vm.requestNetworkData(vm.dataNull,RetrofitHelper.getInstance().v3Server.uploadADBaiDu(V3APIUtils.getHeaderMap("百度付费上报", dataHashMap, true),dataHashMap),false,false)
        }
    }

    // 注册上报
    fun register(vm: BaseViewModel?) {
        if (Constant.getChannelName()!="BaiDuAd") return
        if (!checkCan()) return
        if (vm != null) {
            var dataHashMap = V3APIUtils.uploadADBaiDuRegister()
            vm.requestNetworkData(vm.dataNull,RetrofitHelper.getInstance().v3Server.uploadADBaiDu(V3APIUtils.getHeaderMap("百度注册上报", dataHashMap, true),dataHashMap),false,false)
        }
    }
}
