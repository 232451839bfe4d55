/*
 * Supplies the order list and the recommended-goods list for an orders screen. Recommendations
 * come from the V3 service. Orders are built locally and paged through the private page counter,
 * which nextPage advances and loadOrders(false) resets to 1.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.GoodRecommendListM
import com.pelsalix.rouge.model.MyOrderFragmentBean
import com.pelsalix.rouge.model.MyOrderFragmentM

class OrderListViewModel : BaseViewModel() {
    val orderList = MutableLiveData<BaseModel<MyOrderFragmentM>>()
    val recommendList = MutableLiveData<BaseModel<List<GoodRecommendListM>>>()
    private var page = 1

    fun loadRecommend() {
            val requestParams = RequestParams.newParamMap()
            val service = RetrofitHelper.lazyInstance.createV3Service()
            val requestDesc = RequestParams.buildRequestDesc("热门推荐，猜你喜欢列表", requestParams, false)
            requestNetworkData(recommendList, service.getRecommendGoodsList(requestDesc, requestParams))
    }
    fun nextPage() {
        page++
    }

    fun loadOrders(loadMore: Boolean) {
        if (!loadMore) {
            page = 1
        }
        // Example: loadOrders(false) posts page 1 with three empty beans. nextPage followed by
        // loadOrders(true) posts page 2, again with three. One more step reaches page 3, which
        // posts null data.
        if (page > 2) {
            orderList.value = BaseModel(null, 0)
        } else {
            orderList.value = BaseModel(MyOrderFragmentM(arrayListOf<MyOrderFragmentBean>().apply {
                add(MyOrderFragmentBean())
                add(MyOrderFragmentBean())
                add(MyOrderFragmentBean())
            }), 0)
        }
    }

}
