/*
 * Loads the data for a flash-sale fragment through three independent requests: channel categories
 * into data, filter options into data1 and banner ads into data2. Each method builds its
 * parameters with V3APIUtils and passes them both to getHeaderMap and as the request argument.
 * Issuing the call and filling the LiveData are left to requestNetworkData. None of them waits on
 * a loading dialog, so they can run in any order or together.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ShanGoAdListM
import com.pelsalix.rouge.model.ShanGoTypeM
import com.pelsalix.rouge.model.SiftM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class ShanGoFragmentVM : BaseViewModel() {
    val data: MutableLiveData<BaseModel<ShanGoTypeM>> = MutableLiveData()
    val data1: MutableLiveData<BaseModel<SiftM>> = MutableLiveData()
    val data2: MutableLiveData<BaseModel<ShanGoAdListM>> = MutableLiveData()
    fun getShanGoChannelJson() {
        val baseParameter = V3APIUtils.getBaseParameter()
        requestNetworkData(
            data,
            RetrofitHelper.getInstance().v3Server.getShanGoChannel(
                V3APIUtils.getHeaderMap("客户端闪购分类列表", baseParameter, false),
                baseParameter
            )
        )
    }

    fun getKeyList() {
        val baseParameter = V3APIUtils.getBaseParameter()
        requestNetworkData(
            data1,
            RetrofitHelper.getInstance().v3Server.getShanGoGoodFilter(
                V3APIUtils.getHeaderMap(
                    "获取闪购可筛选商品国家、类型、关键词", baseParameter, false
                ), baseParameter
            )
        )
    }

    fun getBannerAdList() {
        // The banner request is built from getBannerAdList(1) instead of the shared base
        // parameters.
        val adList = V3APIUtils.getBannerAdList(1)
        requestNetworkData(
            data2,
            RetrofitHelper.getInstance().v3Server.getAdList(
                V3APIUtils.getHeaderMap("闪购banner广告", adList, false), adList
            )
        )
    }
}
