/*
 * Loads one grape record by id: the parameter map built from the id goes both to getHeaderMap and
 * into the request, and requestNetworkData writes the response into data.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.KnowWineGrapeM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class KnowWineGrapeActivityVM : BaseViewModel() {

    val data = MutableLiveData<BaseModel<KnowWineGrapeM>>()

    fun info(id: String) {
        V3APIUtils.knowWineInfo(id)
                .let {
                    requestNetworkData(data, RetrofitHelper.instance.v3Server.knowWineGrapeInfo(
                            V3APIUtils.getHeaderMap("葡萄单条", it), it))
                }
    }

}
