/*
 * Fetches one production area by its string id through getRegionsInfo and publishes the response
 * to productionAreas. The request runs with no loading-dialog gate.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel

class ProductionAreaViewModel : BaseViewModel() {
    val productionAreas = MutableLiveData<BaseModel<WineAreaInfo>>()

    fun loadProductionAreas(id: String) {
        val map = RequestParams.buildIdOnlyStrMap(id)

        requestNetworkData(
            productionAreas,
            RetrofitHelper.getLazyInstance().createV3Service().getRegionsInfo(
                RequestParams.signParams("产区单条",map,false),
                map
            )
        )
    }
}
