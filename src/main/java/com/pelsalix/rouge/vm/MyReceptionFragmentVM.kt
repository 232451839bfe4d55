/*
 * Loads one page of the user's wine party orders with data as the target. It reuses
 * V3APIUtils.getOrderList for the parameters but sends them to getMyOrderWinePartyList, and it has
 * no dialog gate.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.MyReceptionFragmentM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class MyReceptionFragmentVM : BaseViewModel() {
    val data = MutableLiveData<BaseModel<MyReceptionFragmentM>>()


    /**
     * 获取我的酒会订单列表
     */
    fun getOrderList(page: Int, type: String) {
        // The search key is always an empty string here, so only type and page vary between
        // requests.
        val params = V3APIUtils.getOrderList(type, "", page)
        requestNetworkData(
            data,
            RetrofitHelper.getInstance().v3Server.getMyOrderWinePartyList(
                V3APIUtils.getHeaderMap(
                    "我的酒会订单列表",
                    params, false
                ),
                params
            )
        )

    }


}
