/*
 * Serves an order list paged by a local counter, plus a recommendation list fetched from the
 * server. The order list is built locally with no request. Pages 1 and 2 each give three empty
 * order beans, and later pages give a model with null data. Callers advance the page with
 * contentPageAdd before a load-more call.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.GoodRecommendListM
import com.pelsalix.rouge.model.MyOrderFragmentBean
import com.pelsalix.rouge.model.MyOrderFragmentM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

import java.util.ArrayList

class DepositOrderActivityVM: BaseViewModel() {
    val listData: MutableLiveData<BaseModel<MyOrderFragmentM>?> = MutableLiveData()
    /**
     * Starts at 1. Only contentPageAdd raises it, and only a refresh in getOrderList resets it.
     */
    private var contentPage = 1
    val loveData = MutableLiveData<BaseModel<List<GoodRecommendListM>>?>()

    /**
     * 内容页码加一
     */
    fun contentPageAdd(){
        contentPage++
    }

    /**
     * 获取订单列表
     * @param isLoadMore true-加载更多  false-下拉刷新
     */
    fun getOrderList(isLoadMore : Boolean){
        if(!isLoadMore){
            contentPage = 1
        }
        // Example: a refresh gives page 1 and three items. contentPageAdd then load-more gives
        // page 2 and three more. Doing that once more gives page 3 and null data.
        if(contentPage > 2){
            // LiveData.value may only be set on the main thread, so getOrderList must be called
            // there.
            listData.value = BaseModel(null,0,null)
        }else{
            listData.value = BaseModel(MyOrderFragmentM(ArrayList<MyOrderFragmentBean?>().apply {
                add(MyOrderFragmentBean())
                add(MyOrderFragmentBean())
                add(MyOrderFragmentBean())
            }),0,null)
        }
    }

    fun getRecommendListList(){
        val goodRecommendListList = V3APIUtils.getBaseParameter()
        requestNetworkData(loveData
            , RetrofitHelper.getInstance().v3Server.getGoodRecommendListList(V3APIUtils.getHeaderMap("热门推荐，猜你喜欢列表", goodRecommendListList, false), goodRecommendListList))
    }
}
