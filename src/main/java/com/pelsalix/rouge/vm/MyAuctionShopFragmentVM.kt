/*
 * Fetches one page of the user's auction orders, filtered by type and an optional search key, and
 * passes the call with listData to requestNetworkData.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.MyAuctionShopFragmentM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class MyAuctionShopFragmentVM : BaseViewModel() {
    val listData: MutableLiveData<BaseModel<MyAuctionShopFragmentM>> = MutableLiveData()

    fun getOrderList(page: Int, type: Int, searchKey: String?) {
        // A null searchKey becomes an empty string, while type and page pass through unchanged.
        val par = V3APIUtils.getMyAuctionShopList(type,searchKey ?: "",page)
        val call = RetrofitHelper.getInstance().v3Server.getMyAuctionShopList(
            V3APIUtils.getHeaderMap("获取拍卖我买过的订单列表",par,false),par
        )

        requestNetworkData(listData,call)
    }
}
