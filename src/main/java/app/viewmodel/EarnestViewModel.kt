/*
 * Builds a goods-order parameter map and passes the V3 createEarnest call to requestNetworkData,
 * with earnestLiveData as its target.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.EarnestCreateM

class EarnestViewModel : BaseViewModel() {

    private val earnestLiveData: MutableLiveData<BaseModel<EarnestCreateM>> = MutableLiveData()

    fun getEarnestLiveData(): MutableLiveData<BaseModel<EarnestCreateM>> = earnestLiveData

    fun loadEarnestDeposit(goodsId: String?) {
        // A null goodsId becomes an empty string, so a request is still built and sent.
        val params = RequestParams.buildGoodsOrderMap(goodsId ?: "")
        requestNetworkData(earnestLiveData, RetrofitHelper.lazyInstance.createV3Service().createEarnest(RequestParams.wrapParams("缴纳保证金", params, true), params))
    }
}
