/*
 * Sends one earnest-create request for an auction id and posts the result to createData.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.EarnestCreateM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class SendAuctionMarginPaymentActivityVM : BaseViewModel() {
    val createData = MutableLiveData<BaseModel<EarnestCreateM>>()

    fun create(id: String?) {
        // A null id is sent as an empty string rather than blocking the call.
        val map = V3APIUtils.earnestCreate(id ?: "")
        requestNetworkData(createData, RetrofitHelper.getInstance().v3Server.earnestCreate(V3APIUtils.getHeaderMap("缴纳保证金", map, true), map))
    }
}
