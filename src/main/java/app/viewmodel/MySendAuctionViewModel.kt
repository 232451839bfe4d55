/*
 * Backs the seller's view of their own auction items: the list with an optional pending-shipment
 * count, one item's detail, shipping an item, fetching the pickup appointment calendar, abandoning
 * an item and loading the address list. Each method signs a RequestParams map under a fixed label
 * and passes the V3 call with its target LiveData to the inherited requestNetworkData. Every
 * method except loadMyAuctions first requires the loading dialog's tryShow to return true, so
 * those calls are skipped when the dialog is null or does not show.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.AddressManageM
import com.pelsalix.rouge.model.AppointmentTimeListM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.MySendAuctionDetailM
import com.pelsalix.rouge.model.MySendAuctionM

/**
 * 我的发布-个人拍品列表 ViewModel
 */
class MySendAuctionViewModel : BaseViewModel() {

    val myAuctionList = MutableLiveData<BaseModel<MySendAuctionM>>()
    val myAuctionDetail = MutableLiveData<BaseModel<MySendAuctionDetailM>>()
    val waitShipCount = MutableLiveData<BaseModel<MySendAuctionM>>()
    val giveUpResult = MutableLiveData<BaseModel<Any>>()
    val addressList = MutableLiveData<BaseModel<AddressManageM>>()
    val appointmentTimes = MutableLiveData<BaseModel<List<AppointmentTimeListM>>>()
    val pickupShipResult = MutableLiveData<BaseModel<Any>>()

    /**
     * 获取我的发布-个人拍品列表（isOrder 为 true 时同时获取待发货数量）
     */
    fun loadMyAuctions(isOrder: Boolean, pid: Int, type: String, keywords: String?) {
        // A null keyword search is sent as an empty string; the list request runs on every call
        // and without a loading dialog.
        val paramsMap = RequestParams.buildTypeKeywordsMap2(type, keywords ?: "", pid)
        requestNetworkData(
            myAuctionList,
            RetrofitHelper.getInstance().createV3Service().getUserReleaseList(
                RequestParams.signRequest("我发布的个人拍品列表", paramsMap, false),
                paramsMap
            )
        )
        // The pending-shipment count reuses the same paramsMap object as the list request and
        // lands in waitShipCount, which uses the same MySendAuctionM model type as the list.
        if (isOrder) {
            requestNetworkData(
                waitShipCount,
                RetrofitHelper.getInstance().createV3Service().getAwaitDeliverGoods(
                    RequestParams.signRequest("我发布的-待发货数量", paramsMap, false),
                    paramsMap
                )
            )
        }
    }

    /**
     * 获取我的发布-个人拍品详情
     */
    fun loadMyAuctionDetail(loadingDialog: LoadingDialog?, id: String?) {
        if (loadingDialog?.tryShow() == true) {
            // A null id becomes an empty string, so the request is still sent rather than skipped.
            val paramsMap = RequestParams.buildIdStrMap(id ?: "")
            requestNetworkData(
                myAuctionDetail,
                RetrofitHelper.getInstance().createV3Service().getUserReleaseDetail(
                    RequestParams.signRequest("我发布的详情", paramsMap, false),
                    paramsMap
                )
            )
        }
    }

    /**
     * 个人拍品发货
     */
    fun shipPersonalItem(loadingDialog: LoadingDialog?, id: String?, bean: AddressManageBean?, cardNum: String?, beizhu: String?, shipType: Int) {
        if (loadingDialog?.tryShow() == true) {
            // The address bean, card number, remark and shipType go to the map builder as given,
            // nulls included, and the result is posted to pickupShipResult.
            val paramsMap = RequestParams.buildPersonalDeliveryMap(id, bean, cardNum, beizhu, shipType)
            requestNetworkData(
                pickupShipResult,
                RetrofitHelper.getInstance().createV3Service().receivePickUpOrder(
                    RequestParams.signRequest("个人拍品发货", paramsMap, true),
                    paramsMap
                )
            )
        }
    }

    /**
     * 获取预约日历
     */
    fun loadAppointmentCalendar(loadingDialog: LoadingDialog?, senderBean: AddressManageBean?, toAddressManageBean: AddressManageBean) {
        if (loadingDialog?.tryShow() == true) {
            // Only the receiver bean is non-null in the signature; a null sender bean is still
            // forwarded to buildSenderReceiverMap.
            val paramsMap = RequestParams.buildSenderReceiverMap(senderBean, toAddressManageBean)
            requestNetworkData(
                appointmentTimes,
                RetrofitHelper.getInstance().createV3Service().getStandardCalendar(
                    RequestParams.signRequest("取件单预约日历", paramsMap, true),
                    paramsMap
                )
            )
        }
    }

    /**
     * 放弃上拍
     */
    fun giveUpAuction(loadingDialog: LoadingDialog?, id: String?) {
        if (loadingDialog?.tryShow() == true) {
            // Uses the same empty-string fallback for a null id as the detail load, but builds the
            // map with buildIdOnlyMap2 instead of buildIdStrMap.
            val paramsMap = RequestParams.buildIdOnlyMap2(id ?: "")
            requestNetworkData(
                giveUpResult,
                RetrofitHelper.getInstance().createV3Service().abandonAuctionGoods(
                    RequestParams.signRequest("放弃上拍", paramsMap, true),
                    paramsMap
                )
            )
        }
    }

    /**
     * 获取收货地址列表
     */
    fun loadAddressList(loadingDialog: LoadingDialog?) {
        if (loadingDialog?.tryShow() == true) {
            // The address list takes no arguments, so it signs a fresh map from newParamMap
            // without adding any fields here.
            val paramsMap = RequestParams.newParamMap()
            requestNetworkData(
                addressList,
                RetrofitHelper.getInstance().createV3Service().getAddressList(
                    RequestParams.signRequest("获取收货地址列表", paramsMap, false),
                    paramsMap
                )
            )
        }
    }
}
