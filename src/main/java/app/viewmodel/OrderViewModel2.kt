/*
 * Order detail and order action requests: each method builds a params map through RequestParams,
 * builds headers from that same map, and passes the V3 service call with its result LiveData to
 * requestNetworkData. Every method that acts on an order, plus the two text loaders, first needs a
 * non-null LoadingDialog whose tryShow returns true, and otherwise returns without sending
 * anything. The logistics, order detail and recommendation queries run without a dialog. Nullable
 * ids are replaced by empty strings before they reach the map, so a missing id still produces a
 * request. startPolling is separate and only hands pollResult and 1000 to sleepThenPost.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.Utils
import com.pelsalix.rouge.model.AICustomerServiceCheckM
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.GoodRecommendListM
import com.pelsalix.rouge.model.LogisticsInfoM
import com.pelsalix.rouge.model.OderTextM
import com.pelsalix.rouge.model.OrderCreateM
import com.pelsalix.rouge.model.OrderPersonInfoM
import com.pelsalix.rouge.model.SubmitOkHintM

class OrderViewModel2 : BaseViewModel() {

    /**
     * Typed as Any because only the arrival of a value matters to this class.
     */
    val pollResult = MutableLiveData<BaseModel<Any>>()
    val cancelOrderResult = MutableLiveData<BaseModel<Any>>()
    val personalOrderDetail = MutableLiveData<BaseModel<OrderPersonInfoM>>()
    val confirmReceipt = MutableLiveData<BaseModel<Any>>()
    val logisticsInfo = MutableLiveData<BaseModel<LogisticsInfoM>>()
    val recommendList = MutableLiveData<BaseModel<List<GoodRecommendListM>>>()
    val updateAddress = MutableLiveData<BaseModel<Any>>()
    val checkAddressResult = MutableLiveData<BaseModel<Any>>()
    val storeOrderShipNow = MutableLiveData<BaseModel<Any>>()
    val userStoredOrder = MutableLiveData<BaseModel<Any>>()
    val serviceAgreementText = MutableLiveData<BaseModel<List<OderTextM>>>()
    /**
     * Receives the cold-chain upgrade response from openColdChain, not an order creation.
     */
    val orderCreate = MutableLiveData<BaseModel<OrderCreateM>>()
    val coldChainText = MutableLiveData<BaseModel<List<OderTextM>>>()
    val subOrderInvoice = MutableLiveData<BaseModel<SubmitOkHintM>>()
    val aiCustomerServiceCheck = MutableLiveData<BaseModel<AICustomerServiceCheckM>>()

    fun startPolling() {
        sleepThenPost(pollResult, 1000)
    }

    /**
     * Cancel and delete share one endpoint and differ only in the type value: isCancel true sends
     * "1", false sends "2".
     */
    fun cancelOrDeleteOrder(loadingDialog: LoadingDialog?, orderNo: String?, isCancel: Boolean) {
        if (loadingDialog == null || !loadingDialog.tryShow()) return
        val type = if (isCancel) "1" else "2"
        val params = RequestParams.buildTypeOrderMap(type, orderNo ?: "")
        requestNetworkData(
            cancelOrderResult,
            RetrofitHelper.getLazyInstance()
                .createV3Service()
                .cancelDeleteOrder(
                    RequestParams.buildSignedHeaders("用户取消、删除订单接口", params, true),
                    params
                )
        )
    }

    fun checkAddressBeforeUpdate(
        loadingDialog: LoadingDialog?,
        orderId: String?,
        addressType: String?
    ) {
        if (loadingDialog == null || !loadingDialog.tryShow()) return
        // addressType arrives as a string and goes through Utils.parseIntOr before it enters the
        // map, while a null orderId becomes "".
        val params = RequestParams.buildOrderTypeIntMap(orderId ?: "", Utils.parseIntOr(addressType))
        requestNetworkData(
            checkAddressResult,
            RetrofitHelper.getLazyInstance().createV3Service().validateUpdateAddress(
                RequestParams.buildSignedHeaders("修改收货地址前置验证", params, false),
                params
            )
        )
    }

    /**
     * personalOrder may be null and is passed as is to buildAddressChangeMap. Nothing here checks
     * that checkAddressBeforeUpdate ran first; the two results land in separate fields, so any
     * ordering is up to the caller.
     */
    fun updateDeliveryAddress(
        loadingDialog: LoadingDialog?,
        address: AddressManageBean,
        personalOrder: OrderPersonInfoM?
    ) {
        if (loadingDialog == null || !loadingDialog.tryShow()) return
        val params = RequestParams.buildAddressChangeMap(address, personalOrder)
        requestNetworkData(
            updateAddress,
            RetrofitHelper.getLazyInstance().createV3Service().updateAddress(
                RequestParams.buildSignedHeaders("修改收货地址", params, true),
                params
            )
        )
    }

    /**
     * Both ids default to "" and the response lands in orderCreate.
     */
    fun openColdChain(loadingDialog: LoadingDialog?, orderId: String?, deliveryId: String?) {
        if (loadingDialog == null || !loadingDialog.tryShow()) return
        val params = RequestParams.buildSubOrderMapWithType(orderId ?: "", deliveryId ?: "")
        requestNetworkData(
            orderCreate,
            RetrofitHelper.getLazyInstance().createV3Service().upgradeColdChain(
                RequestParams.buildSignedHeaders("用户开启冷链配送", params, true),
                params
            )
        )
    }

    /**
     * Saving a stored order keys it by orderId and storeId, while shipStoredOrderNow below keys it
     * by orderNo and storeId through a different map builder, so the two must be given the
     * matching identifiers.
     */
    fun saveUserStoredOrder(loadingDialog: LoadingDialog?, orderId: String?, storeId: String?) {
        if (loadingDialog == null || !loadingDialog.tryShow()) return
        val params = RequestParams.buildOrderTypeMap(orderId ?: "", storeId ?: "")
        requestNetworkData(
            userStoredOrder,
            RetrofitHelper.getLazyInstance().createV3Service().createStagingOrder(
                RequestParams.buildSignedHeaders("用户暂存订单", params, true),
                params
            )
        )
    }

    fun shipStoredOrderNow(loadingDialog: LoadingDialog?, orderNo: String?, storeId: String?) {
        if (loadingDialog == null || !loadingDialog.tryShow()) return
        val params = RequestParams.buildOrderTsMap(orderNo ?: "", storeId ?: "")
        requestNetworkData(
            storeOrderShipNow,
            RetrofitHelper.getLazyInstance().createV3Service().updateOrder(
                RequestParams.buildSignedHeaders("订单暂存立即发货", params, true),
                params
            )
        )
    }

    /**
     * All three values fall back to "" independently, so a request can go out with only some of
     * them filled.
     */
    fun applySubOrderInvoice(
        loadingDialog: LoadingDialog?,
        subOrderNo: String?,
        apiUrl: String?,
        invoicePublicId: String?
    ) {
        if (loadingDialog == null || !loadingDialog.tryShow()) return
        val params = RequestParams.buildInvoiceProgressMap(
            subOrderNo ?: "",
            apiUrl ?: "",
            invoicePublicId ?: ""
        )
        requestNetworkData(
            subOrderInvoice,
            RetrofitHelper.getLazyInstance().createV3Service().applyBilling(
                RequestParams.buildSignedHeaders("子订单申请开票", params, true),
                params
            )
        )
    }

    /**
     * Confirms receipt for a single sub-order, identified by subOrderNo rather than the parent
     * order number.
     */
    fun confirmReceiptOrder(loadingDialog: LoadingDialog?, subOrderNo: String?) {
        if (loadingDialog == null || !loadingDialog.tryShow()) return
        val params = RequestParams.buildSubOrderStrMap(subOrderNo ?: "")
        requestNetworkData(
            confirmReceipt,
            RetrofitHelper.getLazyInstance().createV3Service().confirmGoodsReceipt(
                RequestParams.buildSignedHeaders("订单确认收货", params, true),
                params
            )
        )
    }

    /**
     * This loader and loadColdChainText call the same getOrderText endpoint and differ only in the
     * number given to buildOrderTextMap, 3 here and 16 there, with results in separate LiveData
     * fields.
     */
    fun loadServiceAgreementText(loadingDialog: LoadingDialog?) {
        if (loadingDialog == null || !loadingDialog.tryShow()) return
        val params = RequestParams.buildOrderTextMap(3)
        requestNetworkData(
            serviceAgreementText,
            RetrofitHelper.getLazyInstance().createV3Service().getOrderText(
                RequestParams.buildSignedHeaders("获取订单暂存服务协文本", params, false),
                params
            )
        )
    }

    /**
     * Runs without a loading dialog, so it can be called repeatedly for refreshes with no tryShow
     * check; logisticsType is converted with Utils.parseIntOr like addressType above.
     */
    fun loadLogisticsInfo(orderNo: String?, logisticsType: String?) {
        val params =
            RequestParams.buildLogisticTraceMap(orderNo ?: "", Utils.parseIntOr(logisticsType))
        requestNetworkData(
            logisticsInfo,
            RetrofitHelper.getLazyInstance().createV3Service().getLogisticsTrack(
                RequestParams.buildSignedHeaders("物流轨迹查询", params, false),
                params
            )
        )
    }

    fun loadPersonalOrderDetail(orderNo: String?) {
        val params = RequestParams.buildPersonalOrderDetailMap(orderNo ?: "")
        requestNetworkData(
            personalOrderDetail,
            RetrofitHelper.getLazyInstance().createV3Service().getPersonalOrderDetail(
                RequestParams.buildSignedHeaders("个人中心订单详情接口", params, false),
                params
            )
        )
    }

    /**
     * Sends an empty parameter map; the response is a list of recommended goods.
     */
    fun loadRecommendList() {
        val params = RequestParams.newParamMap()
        requestNetworkData(
            recommendList,
            RetrofitHelper.getLazyInstance().createV3Service().getRecommendGoodsList(
                RequestParams.buildSignedHeaders("热门推荐，猜你喜欢列表", params, false),
                params
            )
        )
    }

    fun loadColdChainText(loadingDialog: LoadingDialog?) {
        if (loadingDialog == null || !loadingDialog.tryShow()) return
        val params = RequestParams.buildOrderTextMap(16)
        requestNetworkData(
            coldChainText,
            RetrofitHelper.getLazyInstance().createV3Service().getOrderText(
                RequestParams.buildSignedHeaders("冷链文本", params, false),
                params
            )
        )
    }
}
