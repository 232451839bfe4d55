/*
 * Runs the requests behind an order detail screen and posts each response to its own LiveData
 * field. Every request method follows one path: it builds a parameter map with V3APIUtils, wraps
 * it in a header map made from a text label and a boolean flag, and passes the v3Server call and
 * the target LiveData to requestNetworkData from BaseViewModel. Methods that take a LoadingDialog
 * send only when that dialog is non-null and its checkAndShowLoading returns true. getOrderInfo,
 * getTrack and getRecommendListList have no such guard and call requestNetworkData every time.
 * Requests share no state except the LiveData fields they fill.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.GoodRecommendListM
import com.pelsalix.rouge.model.LogisticsInfoM
import com.pelsalix.rouge.model.OderTextM
import com.pelsalix.rouge.model.OrderCreateM
import com.pelsalix.rouge.model.OrderPersonInfoM
import com.pelsalix.rouge.model.SubmitOkHintM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.Utils

class OrderInfoActivityVM : BaseViewModel(){
    /**
     * 计时器
     */
    val data = MutableLiveData<BaseModel<Any?>>()
    /**
     * 用户取消订单  删除订单接口
     */
    val data1 = MutableLiveData<BaseModel<Any?>>()
    /**
     * 个人中心订单详情接口
     */
    val data2 = MutableLiveData<BaseModel<OrderPersonInfoM?>>()
    /**
     * 确认收货
     */
    val data3 = MutableLiveData<BaseModel<Any?>>()
    /**
     * 物流轨迹查询
     */
    val data4 = MutableLiveData<BaseModel<LogisticsInfoM?>>()
    /**
     * 热门推荐，猜你喜欢列表
     */
    val data5 = MutableLiveData<BaseModel<List<GoodRecommendListM>?>>()
    /**
     * 修改收货地址
     */
    val changeAddress = MutableLiveData<BaseModel<Any?>>()
    /**
     * 订单修改收货地址前置验证
     */
    val checkChangeAddress = MutableLiveData<BaseModel<Any?>>()
    /**
     * 订单暂存，点击后立即发货
     */
    val sendGood = MutableLiveData<BaseModel<Any?>>()

    /**
     * 用户暂存选购商品
     */
    val stagingGood = MutableLiveData<BaseModel<Any?>>()
    /**
     * 获取订单暂存协议文本
     */
    val zanCunText = MutableLiveData<BaseModel<List<OderTextM>?>>()
    /**
     * 开启冷链配送
     */
    val upgradeColdChain = MutableLiveData<BaseModel<OrderCreateM?>>()
    /**
     * 获取冷链协议文本
     */
    val coldChainText = MutableLiveData<BaseModel<List<OderTextM>?>>()
    /*申请开票*/
    val invoiceCreateData = MutableLiveData<BaseModel<SubmitOkHintM?>>()

    /**
     * A null loadingDialog skips the let block, and a false from checkAndShowLoading skips the
     * request, so in either case invoiceCreateData gets nothing. Each null argument becomes an
     * empty string, so V3APIUtils always gets three non-null values. The same guard and the same
     * null handling appear in every method here that takes a dialog.
     */
    fun  orderInfoApplyBilling(loadingDialog: LoadingDialog?,sub_order_no :String?,order_type :String?,invoice_id :String?){
        loadingDialog?.let {
            if(it.checkAndShowLoading()){
                val parameter = V3APIUtils.orderInfoApplyBilling(sub_order_no?:"",order_type?:"",invoice_id?:"")
                requestNetworkData(invoiceCreateData,
                    RetrofitHelper.getInstance().v3Server.orderInfoApplyBilling(
                        V3APIUtils.getHeaderMap("子订单申请开票",parameter,true),parameter))
            }
        }
    }
    /**
     * Uses the same getOrderText endpoint as getColdChainText. Only the integer given to
     * V3APIUtils.getOrderText differs, and the result goes to zanCunText instead of coldChainText.
     */
    fun getZanCunText(loadingDialog: LoadingDialog?){
        loadingDialog?.let {
            if(it.checkAndShowLoading()){
                val parameter = V3APIUtils.getOrderText(3)
                requestNetworkData(zanCunText,
                    RetrofitHelper.getInstance().v3Server.getOrderText(
                        V3APIUtils.getHeaderMap("获取订单暂存服务协文本",parameter,false),parameter))
            }
        }
    }
    fun getColdChainText(loadingDialog: LoadingDialog?){
        loadingDialog?.let {
            if(it.checkAndShowLoading()){
                val parameter = V3APIUtils.getOrderText(16)
                requestNetworkData(coldChainText,
                    RetrofitHelper.getInstance().v3Server.getOrderText(
                        V3APIUtils.getHeaderMap("冷链文本",parameter,false),parameter))
            }
        }
    }
    /**
     * The response is typed OrderCreateM, unlike the other actions here, whose results are typed
     * Any?.
     */
    fun upgradeColdChain(loadingDialog: LoadingDialog?, order_no: String?, order_type: String?){
        loadingDialog?.let {
            if(it.checkAndShowLoading()){
                val parameter = V3APIUtils.upgradeColdChain(order_no?:"",order_type?:"")
                requestNetworkData(upgradeColdChain,
                    RetrofitHelper.getInstance().v3Server.upgradeColdChain(
                        V3APIUtils.getHeaderMap("用户开启冷链配送",parameter,true),parameter))
            }
        }
    }
    /**
     * Takes sub_order_no, while sendGood takes order_no. Callers must pass the matching order
     * number to each.
     */
    fun stagingGood(loadingDialog: LoadingDialog?, sub_order_no: String?, order_type: String?){
        loadingDialog?.let {
            if(it.checkAndShowLoading()){
                val parameter = V3APIUtils.stagingGood(sub_order_no?:"",order_type?:"")
                requestNetworkData(stagingGood,
                    RetrofitHelper.getInstance().v3Server.stagingGood(
                        V3APIUtils.getHeaderMap("用户暂存订单",parameter,true),parameter))
            }
        }
    }
    fun sendGood(loadingDialog: LoadingDialog?, order_no: String?, order_type: String?){
        loadingDialog?.let {
            if(it.checkAndShowLoading()){
                val parameter = V3APIUtils.orderSendGoods(order_no?:"",order_type?:"")
                requestNetworkData(sendGood,
                    RetrofitHelper.getInstance().v3Server.orderSendGoods(
                        V3APIUtils.getHeaderMap("订单暂存立即发货",parameter,true),parameter))
            }
        }
    }
    /**
     * This is the only place data is filled: it is passed to seep with 1000L.
     */
    fun countdown(){
        seep(data, 1000L)
    }
    /**
     * order_type goes through Utils.parseInt here, while most other methods pass it on as a
     * string. Its header flag is false, unlike changeAddress, which passes true.
     */
    fun checkChangeAddress(loadingDialog: LoadingDialog?, sub_order_no :String?, order_type :String?){
        loadingDialog?.let {
            if(it.checkAndShowLoading()){
                val parameter = V3APIUtils.checkChangeAddress(sub_order_no?:"",Utils.parseInt(order_type))
                requestNetworkData(checkChangeAddress,
                    RetrofitHelper.getInstance().v3Server.checkChangeAddress(
                        V3APIUtils.getHeaderMap("修改收货地址前置验证",parameter,false),parameter))
            }
        }
    }
    /**
     * address is non-null, so the caller must already have a chosen AddressManageBean.
     * orderPersonInfoM may be null and is passed on to V3APIUtils.orderChangeAddress as it is.
     */
    fun changeAddress(loadingDialog: LoadingDialog?, address:AddressManageBean, orderPersonInfoM:OrderPersonInfoM?){
        loadingDialog?.let {
            if(it.checkAndShowLoading()){
                val parameter = V3APIUtils.orderChangeAddress(address,orderPersonInfoM)
                requestNetworkData(changeAddress,
                    RetrofitHelper.getInstance().v3Server.orderChangeAddress(
                        V3APIUtils.getHeaderMap("修改收货地址",parameter,true),parameter))
            }
        }
    }
    /**
     * This method has no loading guard, so each call sends a new detail request whose result lands
     * in data2. A null main_order_no is sent as an empty string.
     */
    fun getOrderInfo(main_order_no :String?){
        val parameter = V3APIUtils.getOrderDetail(main_order_no?:"")
        requestNetworkData(data2,
            RetrofitHelper.getInstance().v3Server.oderPersonalDetail(
                V3APIUtils.getHeaderMap("个人中心订单详情接口",parameter,false),parameter))
    }
    /**
     * A null logisticCode becomes an empty string. expressType is converted with Utils.parseInt
     * before it reaches V3APIUtils.getOrderTrack.
     */
    fun getTrack(logisticCode :String?,expressType :String?){
        val parameter = V3APIUtils.getOrderTrack(logisticCode?:"",Utils.parseInt(expressType))
        requestNetworkData(data4,
            RetrofitHelper.getInstance().v3Server.getOrderTrack(
                V3APIUtils.getHeaderMap("物流轨迹查询",parameter,false),parameter))
    }
    fun goodsReceipt(loadingDialog: LoadingDialog?,order_no :String?){
        loadingDialog?.let {
            if(it.checkAndShowLoading()){
                val parameter = V3APIUtils.orderGoodsReceipt(order_no?:"")
                requestNetworkData(data3,
                    RetrofitHelper.getInstance().v3Server.orderGoodsReceipt(
                        V3APIUtils.getHeaderMap("订单确认收货",parameter,true),parameter))
            }
        }
    }
    /**
     * isCancel picks the first argument. For example, true sends "1" and false sends "2", with the
     * order number after it. Cancel and delete both post to data1, so an observer that must tell
     * them apart has to keep track of isCancel itself.
     */
    fun deleteOrder(loadingDialog: LoadingDialog?,order_no :String?,isCancel : Boolean){
        loadingDialog?.let {
            if(it.checkAndShowLoading()){
                val parameter = V3APIUtils.orderCancelDeleteOrder(
                    if (isCancel) "1" else "2",
                    order_no?:""
                )
                requestNetworkData(data1,
                    RetrofitHelper.getInstance().v3Server.orderCancelDeleteOrder(
                        V3APIUtils.getHeaderMap("用户取消、删除订单接口",parameter,true),parameter))
            }
        }
    }
    /**
     * 热门推荐，猜你喜欢列表
     */
    fun  getRecommendListList(){
        // Sends only the base parameter map, with no order-specific values. The list result goes
        // to data5.
        val parameter = V3APIUtils.getBaseParameter()
        requestNetworkData(data5,
            RetrofitHelper.getInstance().v3Server.getGoodRecommendListList(
                V3APIUtils.getHeaderMap("热门推荐，猜你喜欢列表",parameter,false),parameter))
    }
}
