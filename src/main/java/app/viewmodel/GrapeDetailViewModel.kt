/*
 * Loads one grape's detail by id. The id goes into a string-keyed parameter map and a V3 service
 * call is built. requestNetworkData then delivers the response into grapeDetail for observers.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.KnowWineGrapeM

class GrapeDetailViewModel : BaseViewModel() {
    val grapeDetail = MutableLiveData<BaseModel<KnowWineGrapeM>>()
    fun loadGrapeDetail(id: String) {
        val param = RequestParams.buildIdOnlyStrMap(id)
        val service = RetrofitHelper.lazyInstance.createV3Service()
        val requestDesc = RequestParams.buildRequestDesc("葡萄单条", param, false)
        requestNetworkData(grapeDetail, service.getGrapeDetail(requestDesc, param))
    }

}
