/*
 * Loads the per-city wine party counts from the V3 service into cityWineCounts. Screens observe
 * that LiveData for the result.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ReceptionCitySelectM

class CityWineViewModel : BaseViewModel() {
    val cityWineCounts = MutableLiveData<BaseModel<List<ReceptionCitySelectM>>>()

    fun loadCityWineCounts() {
        // No filters are added, and the same fresh map is both logged and sent.
        val param = RequestParams.newParamMap()
        requestNetworkData(
            cityWineCounts,
            RetrofitHelper.getInstance().createV3Service().getWinePartyCityList(
                RequestParams.logRequest("城市酒会计数列表", param, false),
                param
            )
        )
    }
}
