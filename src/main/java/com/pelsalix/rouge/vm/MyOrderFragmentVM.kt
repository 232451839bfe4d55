/*
 * Drives the order screens: it loads a page of orders and a recommendation list, fetches one
 * order's detail, and sends order actions such as cancel or delete, confirm receipt, repurchase
 * record, shelf reminder and ship now. Each method builds a parameter map with V3APIUtils. It
 * passes that same map both to getHeaderMap and to the matching v3Server call, then hands the call
 * to requestNetworkData together with one of the LiveData fields. A screen follows each action by
 * observing the field tied to it. Apart from the plain getOrderList and getRecommendListList,
 * every method sends nothing unless its LoadingDialog is non-null and checkAndShowLoading returns
 * true.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.GoodRecommendListM
import com.pelsalix.rouge.model.MyOrderFragmentM
import com.pelsalix.rouge.model.OrderPersonInfoM
import com.pelsalix.rouge.model.RepurchaseStatisticsM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class MyOrderFragmentVM : BaseViewModel() {
    /**
     * Both getOrderList overloads pass this same field, so observers see pages from either path in
     * one place.
     */
    val data = MutableLiveData<BaseModel<MyOrderFragmentM>>()
    /**
     * deleteOrder uses this field for both values of isCancel, so the field alone does not tell
     * which action was sent.
     */
    val data1 = MutableLiveData<BaseModel<Any>>()
    val data2 = MutableLiveData<BaseModel<Any>>()
    /**
     * Paired with getOrderInfo, the only method here that asks for a single order's detail.
     */
    val data3 = MutableLiveData<BaseModel<OrderPersonInfoM>>()
    val data4 = MutableLiveData<BaseModel<Any>>() //立即发货接口数据
    val data5 = MutableLiveData<BaseModel<List<GoodRecommendListM>>>()
    val data6 = MutableLiveData<BaseModel<RepurchaseStatisticsM>>()//复购
    val data7 = MutableLiveData<BaseModel<Any>>()//添加上架提醒

    /**
     * 获取订单列表
     */
    fun getOrderList(loadingDialog: LoadingDialog?, page: Int, type: String, searchKey: String?) {
        // The safe call turns a null dialog into null, and null == true is false, so with no
        // dialog nothing is requested; every dialog-taking method below uses the same gate.
        if (loadingDialog?.checkAndShowLoading() == true) {
            // Delegates to the overload below, which sends without any dialog check.
            getOrderList(page, type, searchKey)
        }
    }

    /**
     * 获取订单列表
     */
    fun getOrderList(page: Int, type: String, searchKey: String?) {
        // A null searchKey is sent as an empty string, while type and page pass through unchanged.
        val params = V3APIUtils.getOrderList(type, searchKey ?: "", page)
        requestNetworkData(
            data,
            RetrofitHelper.getInstance().v3Server.getOrderList(
                V3APIUtils.getHeaderMap(
                    "获取订单列表",
                    params, false
                ),
                params
            )
        )

    }

    /**
     * 获取热门推荐
     */
    fun getRecommendListList() {
        // Uses only the base parameters, with no page or filter, and has no dialog gate.
        val params = V3APIUtils.getBaseParameter()
        requestNetworkData(
            data5,
            RetrofitHelper.getInstance().v3Server.getGoodRecommendListList(
                V3APIUtils.getHeaderMap(
                    "热门推荐，猜你喜欢列表",
                    params, false
                ),
                params
            )
        )

    }

    /**
     * 获取个人中心订单详情
     */
    fun getOrderInfo(loadingDialog: LoadingDialog?, main_order_no: String?) {
        if (loadingDialog?.checkAndShowLoading() == true) {
            // A null order number is replaced by an empty string before the parameters are built.
            val params = V3APIUtils.getOrderDetail(main_order_no ?: "")
            requestNetworkData(
                data3,
                RetrofitHelper.getInstance().v3Server.oderPersonalDetail(
                    V3APIUtils.getHeaderMap(
                        "个人中心订单详情接口",
                        params, false
                    ),
                    params
                )
            )
        }
    }


    /**
     * 删除订单
     */
    fun deleteOrder(loadingDialog: LoadingDialog?, order_no: String?, isCancel: Boolean) {
        if (loadingDialog?.checkAndShowLoading() == true) {
            // isCancel picks the code sent to the one shared endpoint: true sends "1" and false
            // sends "2".
            val params = V3APIUtils.orderCancelDeleteOrder(if (isCancel) "1" else "2", order_no ?: "")
            // The action calls from here on pass true as getHeaderMap's third argument, while the
            // list, recommendation and detail requests above pass false.
            requestNetworkData(
                data1,
                RetrofitHelper.getInstance().v3Server.orderCancelDeleteOrder(
                    V3APIUtils.getHeaderMap(
                        "用户删除订单",
                        params, true
                    ),
                    params
                )
            )
        }
    }

    /**
     * 订单确认收货
     */
    fun goodsReceipt(loadingDialog: LoadingDialog?, order_no: String?) {
        if (loadingDialog?.checkAndShowLoading() == true) {
            val params = V3APIUtils.orderGoodsReceipt(order_no ?: "")
            requestNetworkData(
                data2,
                RetrofitHelper.getInstance().v3Server.orderGoodsReceipt(
                    V3APIUtils.getHeaderMap(
                        "订单确认收货",
                        params, true
                    ),
                    params
                )
            )
        }
    }

    /**
     * 复购记录
     */
    fun repurchaseStatistics(loadingDialog: LoadingDialog?, order_no: String?) {
        if (loadingDialog?.checkAndShowLoading() == true) {
            // Keyed by an order number, unlike saveperiodrepurchmsg below, which takes a separate
            // id.
            val params = V3APIUtils.repurchaseStatistics(order_no ?: "")
            requestNetworkData(
                data6,
                RetrofitHelper.getInstance().v3Server.repurchaseStatistics(
                    V3APIUtils.getHeaderMap(
                        "复购记录创建",
                        params, true
                    ),
                    params
                )
            )
        }
    }

    /**
     * 添加上架提醒
     */
    fun saveperiodrepurchmsg(loadingDialog: LoadingDialog?, id: String?) {
        if (loadingDialog?.checkAndShowLoading() == true) {
            val params = V3APIUtils.saveperiodrepurchmsg(id ?: "")
            requestNetworkData(
                data7,
                RetrofitHelper.getInstance().v3Server.saveperiodrepurchmsg(
                    V3APIUtils.getHeaderMap(
                        "添加上架提醒",
                        params, true
                    ),
                    params
                )
            )
        }
    }

    /**
     * 立即发货（订单暂存仓库）
     */
    fun sendGood(loadingDialog: LoadingDialog?, order_no: String?, order_type: String?) {
        if (loadingDialog?.checkAndShowLoading() == true) {
            // Both the order number and the order type fall back to empty strings when null, and
            // they go to orderSendGoods together.
            val params = V3APIUtils.orderSendGoods(order_no ?: "", order_type ?: "")
            requestNetworkData(
                data4,
                RetrofitHelper.getInstance().v3Server.orderSendGoods(
                    V3APIUtils.getHeaderMap(
                        "订单暂存立即发货",
                        params, true
                    ),
                    params
                )
            )
        }
    }


}
