/*
 * Pages through the user's wine-party orders. loadMyOrderList builds a type and page map and
 * passes the getMyWinePartyList call to requestNetworkData. The result lands in myOrderListData,
 * which myOrderList also exposes.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.MyReceptionFragmentM

/**
 * 我的酒会订单相关ViewModel - 获取酒会订单列表
 */
class MyWineOrderViewModel : BaseViewModel() {

    val myOrderListData = MutableLiveData<BaseModel<MyReceptionFragmentM>>()

    val myOrderList get() = myOrderListData

    /**
     * 获取我的酒会订单列表
     */
    fun loadMyOrderList(page: Int, type: String) {
        // The keyword slot is always an empty string here, so only type and page shape the
        // request.
        val params = RequestParams.buildTypeKeywordMap2(type, "", page)
        requestNetworkData(
            myOrderListData,
            RetrofitHelper.lazyInstance.createV3Service().getMyWinePartyList(
                RequestParams.withRequestTitle("我的酒会订单列表", params, false), params
            )
        )
    }
}
