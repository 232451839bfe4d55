/*
 * Loads one page of the battle list through the V3 service and passes the call to the inherited
 * requestNetworkData, with battleLiveData as the target that observers read through the getter.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.AllBattleListM
import com.pelsalix.rouge.model.BaseModel

class BattleListViewModel : BaseViewModel() {

    private val battleLiveData: MutableLiveData<BaseModel<AllBattleListM>> = MutableLiveData()

    fun getBattleLiveData(): MutableLiveData<BaseModel<AllBattleListM>> = battleLiveData

    fun loadBattleList(page: Int) {
        val params = RequestParams.buildPagedMap(page)
        requestNetworkData(battleLiveData, RetrofitHelper.lazyInstance.createV3Service().getBattleList(RequestParams.wrapParams("团战列表", params, false), params))
    }
}
