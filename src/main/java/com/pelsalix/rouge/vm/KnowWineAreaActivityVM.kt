/*
 * Fetches a single area record by id into data, building the parameters with knowWineInfo and
 * sending them through knowWineAreaInfo.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class KnowWineAreaActivityVM : BaseViewModel() {
    val data = MutableLiveData<BaseModel<KnowWineAreaM>>()
    fun info(id: String){
        val parMap = V3APIUtils.knowWineInfo(id)
        requestNetworkData(data, RetrofitHelper.getInstance().v3Server.knowWineAreaInfo(V3APIUtils.getHeaderMap("产区单条",parMap,false),parMap))
    }
}
