/*
 * Fetches the tracking history for one shipment and posts it to data for the logistics screen to
 * observe.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.LogisticsInfoM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.Utils

class LogisticsInfoActivityVM : BaseViewModel() {
    val data = MutableLiveData<BaseModel<LogisticsInfoM>>()

    fun getTrack(logisticCode: String?, expressType: String?) {
        // A null logistic code becomes an empty string, and expressType goes through
        // Utils.parseInt before the body is built.
        val baseParameter = V3APIUtils.getOrderTrack(logisticCode ?: "", Utils.parseInt(expressType))
        requestNetworkData(data,
            RetrofitHelper.instance.v3Server.getOrderTrack(V3APIUtils.getHeaderMap("物流轨迹查询", baseParameter, false),
                baseParameter))
    }
}
