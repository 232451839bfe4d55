/*
 * Fetches one page of the user's auction purchase orders into orderListData through the shared
 * signed-request path of BaseViewModel.
 */
package app.viewmodel

import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.MyAuctionShopFragmentM
import androidx.lifecycle.MutableLiveData

class MyAuctionShopViewModel : BaseViewModel() {

    // 我的拍卖订单列表
    val orderListData = MutableLiveData<BaseModel<MyAuctionShopFragmentM>>()

    fun loadAuctionOrders(page: Int, listType: Int, keyword: String?) {
        // A null keyword is sent as an empty string, and the page number goes in last.
        val params = RequestParams.buildTypeKeywordMap(listType, keyword ?: "", page)

        val call = RetrofitHelper.getLazyInstance().createV3Service().getMyPurchasedList(
            RequestParams.signParams("获取拍卖我买过的订单列表", params, false),
            params,
        )
        requestNetworkData(orderListData, call)
    }
}
