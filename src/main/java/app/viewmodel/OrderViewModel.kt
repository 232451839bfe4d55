/*
 * Drives the order screens: list paging, detail, confirming receipt, deleting, shipping stored
 * stock, repurchase records, recommendations and restock reminders. Each operation builds a map
 * with a RequestParams helper. It passes the v3 service call to requestNetworkData together with
 * its own MutableLiveData, so observers tell results apart by which LiveData fires. The write
 * operations and the detail load need a LoadingDialog whose tryShow succeeds, while the plain list
 * and recommendation loads run without one. The getters and get() properties only return these
 * fields.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.GoodRecommendListM
import com.pelsalix.rouge.model.MyOrderFragmentM
import com.pelsalix.rouge.model.OrderPersonInfoM
import com.pelsalix.rouge.model.RepurchaseStatisticsM

/**
 * 订单相关ViewModel - 订单列表、订单详情、确认收货、删除订单、暂存发货、复购记录、上架提醒
 */
class OrderViewModel : BaseViewModel() {

    // ===== LiveData =====
    val orderListData = MutableLiveData<BaseModel<MyOrderFragmentM>>()
    /**
     * Receives deleteOrder results for both the "1" and "2" type codes, so the LiveData alone does
     * not show which kind of delete ran.
     */
    val deleteResult = MutableLiveData<BaseModel<Any>>()
    val confirmReceiptResult = MutableLiveData<BaseModel<Any>>()
    val orderDetailData = MutableLiveData<BaseModel<OrderPersonInfoM>>()
    val shipResult = MutableLiveData<BaseModel<Any>>()
    /**
     * Unlike the other fields, this one wraps a list of models directly inside BaseModel.
     */
    val recommendListData = MutableLiveData<BaseModel<List<GoodRecommendListM>>>()
    /**
     * Filled by createRepurchase, so creating a repurchase record answers with a
     * RepurchaseStatisticsM.
     */
    val repurchaseData = MutableLiveData<BaseModel<RepurchaseStatisticsM>>()
    val shelfReminderResult = MutableLiveData<BaseModel<Any>>()

    // ===== 订单列表 =====
    val orderList get() = orderListData

    fun getDeleteOrderResult() = deleteResult

    fun getConfirmReceipt() = confirmReceiptResult

    val recommendList get() = recommendListData

    val repurchaseStats get() = repurchaseData

    /**
     * 获取订单列表
     */
    fun loadOrderList(page: Int, type: String, keyword: String?) {
        // A null keyword becomes an empty string so the map always carries a keyword. The page
        // number is passed through unchanged.
        val params = RequestParams.buildTypeKeywordMap2(type, keyword ?: "", page)
        requestNetworkData(
            orderListData,
            RetrofitHelper.lazyInstance.createV3Service().getPersonalOrderList(
                RequestParams.withRequestTitle("获取订单列表", params, false), params
            )
        )
    }

    /**
     * 获取订单列表（带loading）
     */
    fun loadOrderListChecked(dialog: LoadingDialog?, page: Int, type: String, keyword: String?) {
        // Reuses loadOrderList after the dialog check, so both variants post into orderListData.
        // With a null dialog or a failed tryShow, nothing is requested.
        if (dialog != null && dialog.tryShow()) {
            loadOrderList(page, type, keyword)
        }
    }

    /**
     * 获取热门推荐猜你喜欢
     */
    fun loadRecommendList() {
        val params = RequestParams.newParamMap()
        requestNetworkData(
            recommendListData,
            RetrofitHelper.lazyInstance.createV3Service().getRecommendGoodsList(
                RequestParams.withRequestTitle("热门推荐，猜你喜欢列表", params, false), params
            )
        )
    }

    /**
     * 确认收货
     */
    fun confirmReceipt(dialog: LoadingDialog?, orderId: String?) {
        if (dialog != null && dialog.tryShow()) {
            // A null orderId is sent as an empty string instead of skipping the request, so the
            // server still receives the call.
            val params = RequestParams.buildSubOrderStrMap(orderId ?: "")
            requestNetworkData(
                confirmReceiptResult,
                RetrofitHelper.lazyInstance.createV3Service().confirmGoodsReceipt(
                    RequestParams.withRequestTitle("订单确认收货", params, true), params
                )
            )
        }
    }

    /**
     * 复购记录创建
     */
    fun createRepurchase(dialog: LoadingDialog?, orderId: String?) {
        if (dialog != null && dialog.tryShow()) {
            // Uses buildSubOrderNoMap, while confirmReceipt uses buildSubOrderStrMap, even though
            // both take the same orderId.
            val params = RequestParams.buildSubOrderNoMap(orderId ?: "")
            requestNetworkData(
                repurchaseData,
                RetrofitHelper.lazyInstance.createV3Service().createRepurchaseStatistics(
                    RequestParams.withRequestTitle("复购记录创建", params, true), params
                )
            )
        }
    }

    /**
     * 删除订单
     */
    fun deleteOrder(dialog: LoadingDialog?, orderId: String?, isUserDelete: Boolean) {
        if (dialog != null && dialog.tryShow()) {
            // isUserDelete true maps to type "1" and false maps to "2". Both go to
            // cancelDeleteOrder under the same title.
            val type = if (isUserDelete) "1" else "2"
            val params = RequestParams.buildTypeOrderMap(type, orderId ?: "")
            requestNetworkData(
                deleteResult,
                RetrofitHelper.lazyInstance.createV3Service().cancelDeleteOrder(
                    RequestParams.withRequestTitle("用户删除订单", params, true), params
                )
            )
        }
    }

    // ===== 订单详情 =====
    val orderDetail: MutableLiveData<BaseModel<OrderPersonInfoM>> get() = orderDetailData

    /**
     * 获取订单详情
     */
    fun loadOrderDetail(dialog: LoadingDialog?, orderId: String?) {
        if (dialog != null && dialog.tryShow()) {
            // The detail load is gated on the dialog like the write calls, but it passes false as
            // the third withRequestTitle argument, as the other reads do.
            val params = RequestParams.buildOrderDetailMap(orderId ?: "")
            requestNetworkData(
                orderDetailData,
                RetrofitHelper.lazyInstance.createV3Service().getPersonalOrderDetail(
                    RequestParams.withRequestTitle("个人中心订单详情接口", params, false), params
                )
            )
        }
    }
    // ===== 订单发货 =====

    fun getShipStockResult() = shipResult

    /**
     * 暂存立即发货（shipStock接口）
     */
    fun shipStock(dialog: LoadingDialog?, stockNo: String?, orderNo: String?) {
        if (dialog != null && dialog.tryShow()) {
            // stockNo and orderNo each fall back to empty strings. The call goes to updateOrder
            // and its result to shipResult.
            val params = RequestParams.buildOrderTsMap(stockNo ?: "", orderNo ?: "")
            requestNetworkData(
                shipResult,
                RetrofitHelper.lazyInstance.createV3Service().updateOrder(
                    RequestParams.withRequestTitle("订单暂存立即发货", params, true), params
                )
            )
        }
    }

    val shelfReminder: MutableLiveData<BaseModel<Any>> get() = shelfReminderResult

    /**
     * 添加上架提醒
     */
    fun addShelfReminder(dialog: LoadingDialog?, id: String?) {
        if (dialog != null && dialog.tryShow()) {
            // A null id becomes an empty string. The request is built by buildIdMsgMap and sent to
            // saveRepurchaseMessage, and its result goes to shelfReminderResult.
            val params = RequestParams.buildIdMsgMap(id ?: "")
            requestNetworkData(
                shelfReminderResult,
                RetrofitHelper.lazyInstance.createV3Service().saveRepurchaseMessage(
                    RequestParams.withRequestTitle("添加上架提醒", params, true), params
                )
            )
        }
    }
}
