/*
 * Fetches a single WineRabbitM result from getWineRabbit and hands it to requestNetworkData, with
 * wineRabbitLiveData as the target that observers reach through the getter.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.WineRabbitM

class WineRabbitViewModel : BaseViewModel() {

    private val wineRabbitLiveData: MutableLiveData<BaseModel<WineRabbitM>> = MutableLiveData()

    fun getWineRabbitLiveData(): MutableLiveData<BaseModel<WineRabbitM>> = wineRabbitLiveData

    /**
     * Takes no arguments, and each call sends a new request whose result goes to the same
     * LiveData.
     */
    fun loadWineRabbitCount() {
        val params = RequestParams.newParamMap()
        // The parameter map is empty. showError = false keeps failures from showing a toast.
        requestNetworkData(wineRabbitLiveData, RetrofitHelper.lazyInstance.createV3Service().getWineRabbit(RequestParams.wrapParams("获取酒评得多少兔头", params, false), params), showError = false)
    }
}
