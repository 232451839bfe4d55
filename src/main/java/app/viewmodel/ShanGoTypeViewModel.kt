/*
 * Loads the flash sale category list with an unsigned-flag request that needs no dialog. The
 * result goes through requestNetworkData into typeListResult.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ShanGoTypeM

class ShanGoTypeViewModel : BaseViewModel() {
    val typeListResult = MutableLiveData<BaseModel<ShanGoTypeM>>()
    val releaseResult = MutableLiveData<Any>()
    val reReleaseResult = MutableLiveData<Any>()

    fun loadTypes() {
        // The map holds only what RequestParams.newParamMap supplies, since no arguments are
        // added.
        val params = RequestParams.newParamMap()
        val sign = RequestParams.sign("客户端闪购分类列表", params, false)
        requestNetworkData(typeListResult, RetrofitHelper.getLazyInstance().createV3Service().getFlashSaleClassList(sign, params))
    }
}
