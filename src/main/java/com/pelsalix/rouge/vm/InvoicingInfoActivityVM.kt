/*
 * Loads the details of one invoice into data, identified by its id together with its order number.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.InvoicingInfoM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class InvoicingInfoActivityVM : BaseViewModel() {
    val data = MutableLiveData<BaseModel<InvoicingInfoM>>()
    fun getInfo(id: String?,order_sn:String?){
        // A null id or order_sn is sent as an empty string, so the request is built even when
        // either is missing.
        val parMap = V3APIUtils.vinehooInfo(id ?: "",order_sn ?: "")
        requestNetworkData(data, RetrofitHelper.getInstance().v3Server.vinehooInfo(V3APIUtils.getHeaderMap("发票详情",parMap,false),parMap))
    }
}
