/*
 * Fetches one page of invoicing history into data, parsed as InvoicingHistoryM. The page number is
 * turned into the base paging parameters.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class InvoicingHistoryActivityVM : BaseViewModel() {
    val data = MutableLiveData<BaseModel<InvoicingHistoryM>>()
    fun getList(page : Int) {
        val parMap = V3APIUtils.getBasePageParameter(page)
        requestNetworkData(data, RetrofitHelper.getInstance().v3Server.getVinehooHistoryList(V3APIUtils.getHeaderMap("发票历史列表",parMap,false),parMap))
    }
}
