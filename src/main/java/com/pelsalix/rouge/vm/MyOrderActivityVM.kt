/*
 * Asks the server how many rabbit heads a wine review earns and hands the call with data to
 * requestNetworkData.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.WineRabbitM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class MyOrderActivityVM : BaseViewModel() {
    val data: MutableLiveData<BaseModel<WineRabbitM>> = MutableLiveData()

    //酒评价得兔头
    fun getWineRabbit(){
        val par = V3APIUtils.getBaseParameter()
        val call = RetrofitHelper.getInstance().v3Server.getWineRabbit(
            V3APIUtils.getHeaderMap("获取酒评得多少兔头",par,false),par
        )
        // Unlike the other view models here, this call passes two extra false arguments to
        // requestNetworkData.
        requestNetworkData(data,call,false,false)
    }
}
