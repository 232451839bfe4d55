/*
 * Runs the requests behind a wine-party order detail screen. It uses the same pattern as the
 * regular order view model: each method builds a parameter map with V3APIUtils, adds a labelled
 * header map, and passes the v3Server call and a target LiveData to requestNetworkData. Only
 * deleteOrder is gated, by a non-null LoadingDialog whose checkAndShowLoading returns true.
 * Detail, QR code and recommendation requests are sent on every call.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.GoodRecommendListM
import com.pelsalix.rouge.model.OrderWinePartyInfoM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class OrderInfoWinePartyActivityVM : BaseViewModel() {
    /**
     * 计时器
     */
    val data = MutableLiveData<BaseModel<Any?>>()
    /**
     * 酒会订单删除
     */
    val data1 = MutableLiveData<BaseModel<Any?>>()
    /**
     * 酒会订单详情
     */
    val data2 = MutableLiveData<BaseModel<OrderWinePartyInfoM?>>()
    /**
     * 获取二维码
     */
    val data3 = MutableLiveData<BaseModel<String?>>()
    /**
     * 热门推荐，猜你喜欢列表
     */
    val data5 = MutableLiveData<BaseModel<List<GoodRecommendListM>?>>()
    /**
     * data is filled only through this call to seep with 1000L.
     */
    fun countdown(){
        seep(data, 1000L)
    }

    /**
     * With a null loadingDialog, or when checkAndShowLoading returns false, nothing is sent. The
     * parameter comes from the same builder getOrderInfo uses, and the result is posted to data1.
     */
    fun deleteOrder(loadingDialog: LoadingDialog?, order_no :String?){
        loadingDialog?.let {
            if(it.checkAndShowLoading()){
                val parameter = V3APIUtils.getWinePartyOrderDetail(order_no?:"")
                requestNetworkData(data1,
                    RetrofitHelper.getInstance().v3Server.deleteWinePartyOrder(
                        V3APIUtils.getHeaderMap("酒会订单删除",parameter,true),parameter))
            }
        }
    }
    /**
     * A null code is sent as an empty string. The response body is typed String? and arrives in
     * data3.
     */
    fun getQrCode(code :String?){
        val parameter = V3APIUtils.getWinePartyOrderCode(code?:"")
        requestNetworkData(data3,
            RetrofitHelper.getInstance().v3Server.getWinePartyOrderCode(
                V3APIUtils.getHeaderMap("生成核销码",parameter,false),parameter))
    }
    /**
     * This method is unguarded, so every call sends a detail request into data2.
     */
    fun getOrderInfo(main_order_no :String?){
        val parameter = V3APIUtils.getWinePartyOrderDetail(main_order_no?:"")
        requestNetworkData(data2,
            RetrofitHelper.getInstance().v3Server.oderWinePartyDetail(
                V3APIUtils.getHeaderMap("酒会订单详情",parameter,false),parameter))
    }
    /**
     * 热门推荐，猜你喜欢列表
     */
    fun  getRecommendListList(){
        // Sends only the base parameter map and fills data5.
        val parameter = V3APIUtils.getBaseParameter()
        requestNetworkData(data5,
            RetrofitHelper.getInstance().v3Server.getGoodRecommendListList(
                V3APIUtils.getHeaderMap("热门推荐，猜你喜欢列表",parameter,false),parameter))
    }
}
