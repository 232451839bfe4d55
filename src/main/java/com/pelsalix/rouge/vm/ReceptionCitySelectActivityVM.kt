/*
 * Requests the per-city party counts for the city picker using only the base parameters, and pairs
 * the call with data, whose payload is a nullable list of ReceptionCitySelectM.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ReceptionCitySelectM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

/**
 * 酒会城市选择vm
 */
class ReceptionCitySelectActivityVM : BaseViewModel() {
    //城市列表
    val data = MutableLiveData<BaseModel<List<ReceptionCitySelectM>?>>()


    fun getCityList() {
        val params = V3APIUtils.getBaseParameter()
        requestNetworkData(
            data,
            RetrofitHelper.getInstance().v3Server.getWineCityList(
                V3APIUtils.getHeaderMap("城市酒会计数列表", params, false),
                params
            )
        )
    }
}
