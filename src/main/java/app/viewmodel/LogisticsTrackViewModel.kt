/*
 * Looks up tracking details for a shipment. The tracking number and a numeric company id are put
 * in a map, and the signed getLogisticsTrack call is passed with logisticsLiveData to
 * requestNetworkData.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.Utils
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.LogisticsInfoM

class LogisticsTrackViewModel : BaseViewModel() {
    val logisticsLiveData = MutableLiveData<BaseModel<LogisticsInfoM>>()

    fun queryLogistics(number: String?, companyId: String?) {
        // The company id arrives as a nullable string and is converted with Utils.safeInt before
        // it goes into the map. A null number is sent as an empty string.
        val companyInt = Utils.safeInt(companyId)
        val map = RequestParams.buildLogisticTraceMap(number.orEmpty(), companyInt)

        requestNetworkData(
            logisticsLiveData,
            RetrofitHelper.instance.createV3Service().getLogisticsTrack(
                RequestParams.buildSignedHeaders("物流轨迹查询", map, false), map
            )
        )
    }
}
