/*
 * Backs the list of auction items the user has put up: it pages the list with an optional badge
 * count, loads one item's detail, abandons an item, fetches addresses and a pickup calendar, and
 * ships an item. Each method builds parameters with V3APIUtils and passes the same map to
 * getHeaderMap and to the v3Server call. It then hands the call, with its own LiveData, to
 * requestNetworkData. All methods but getList send nothing unless the dialog is non-null and
 * checkAndShowLoading returns true.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.AddressManageM
import com.pelsalix.rouge.model.AppointmentTimeListM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.MySendAuctionDetailM
import com.pelsalix.rouge.model.MySendAuctionM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class MySendAuctionFragmentVM : BaseViewModel() {
    val dataList = MutableLiveData<BaseModel<MySendAuctionM>>()
    val dataDetail = MutableLiveData<BaseModel<MySendAuctionDetailM>>()
    /**
     * Same model type as dataList but paired with the badge-count request in getList, so the two
     * fields must be observed separately.
     */
    val dataListMsgCount = MutableLiveData<BaseModel<MySendAuctionM>>()
    val abandonData = MutableLiveData<BaseModel<Any>>()
    val addressData = MutableLiveData<BaseModel<AddressManageM>>() //收货地址列表
    val standardCalendarData = MutableLiveData<BaseModel<List<AppointmentTimeListM>>>() //提货预约时间段
    val sendGoodData = MutableLiveData<BaseModel<Any>>() //发货



    //提货预约时间段
    fun standardCalendar(
        loadingDialog: LoadingDialog?,
        formAddressManageBean: AddressManageBean?,
        toAddressManageBean: AddressManageBean
    ) {
        if (loadingDialog?.checkAndShowLoading() == true) {
            // Both address beans are handed on as they are; the from address may be null, while
            // the to address is required by its non-null type.
            val params = V3APIUtils.standardCalendar(formAddressManageBean, toAddressManageBean)
            requestNetworkData(
                standardCalendarData,
                RetrofitHelper.getInstance().v3Server.standardCalendar(
                    V3APIUtils.getHeaderMap(
                        "取件单预约日历",
                        params, true
                    ),
                    params
                )
            )
        }
    }


    //个人拍品发货
    fun sendGood(
        loadingDialog: LoadingDialog?,
        order_id: String?,
        addressManageBean: AddressManageBean?,
        pickupStartTime: String?,
        pickupEndTime: String?,
        isGuaranteeValue: Int//是否保价
    ) {
        if (loadingDialog?.checkAndShowLoading() == true) {
            // Unlike the other methods, the nullable order id, address and pickup times are passed
            // on without an empty-string fallback, and isGuaranteeValue goes through as an Int.
            val params = V3APIUtils.sendAuctionGood(
                order_id,
                addressManageBean,
                pickupStartTime,
                pickupEndTime,
                isGuaranteeValue
            )
            requestNetworkData(
                sendGoodData,
                RetrofitHelper.getInstance().v3Server.sendAuctionGood(
                    V3APIUtils.getHeaderMap(
                        "个人拍品发货",
                        params, true
                    ),
                    params
                )
            )
        }
    }

    //收货地址列表
    fun getAddressList(loadingDialog: LoadingDialog?) {
        if (loadingDialog?.checkAndShowLoading() == true) {
            // Needs only the base parameters and, like the other reads in this class, passes false
            // to getHeaderMap.
            val params = V3APIUtils.getBaseParameter()
            requestNetworkData(
                addressData,
                RetrofitHelper.getInstance().v3Server.getAddressList(
                    V3APIUtils.getHeaderMap(
                        "获取收货地址列表",
                        params, false
                    ),
                    params
                )
            )

        }

    }

    //放弃上拍
    fun abandon(loadingDialog: LoadingDialog?, id: String?) {
        if (loadingDialog?.checkAndShowLoading() == true) {
            // A null id becomes an empty string before the abandon request is built.
            val params = V3APIUtils.mySendAuctionAbandon(id ?: "")
            requestNetworkData(
                abandonData,
                RetrofitHelper.getInstance().v3Server.mySendAuctionAbandon(
                    V3APIUtils.getHeaderMap(
                        "放弃上拍",
                        params, true
                    ),
                    params
                )
            )
        }
    }

    fun getList(needGetMsgCount: Boolean, page: Int, type: String, searchKey: String?) {
        // Built once and used for both requests below, so the badge count is requested with the
        // same type, search key and page as the list.
        val params = V3APIUtils.getMySendAuctionList(type, searchKey ?: "", page)
        requestNetworkData(
            dataList,
            RetrofitHelper.getInstance().v3Server.getMySendAuctionList(
                V3APIUtils.getHeaderMap(
                    "我发布的个人拍品列表",
                    params, false
                ),
                params
            )
        )
        // A second request is started only when needGetMsgCount is true; it is issued from the
        // same call right after the list request and is paired with dataListMsgCount.
        if (needGetMsgCount) {
            //获取角标数量
            requestNetworkData(
                dataListMsgCount,
                RetrofitHelper.getInstance().v3Server.getMySendAuctionListMsgCount(
                    V3APIUtils.getHeaderMap(
                        "我发布的-待发货数量",
                        params, false
                    ),
                    params
                )
            )
        }

    }

    fun getMySendDetail(loadingDialog: LoadingDialog?, id: String?) {
        if (loadingDialog?.checkAndShowLoading() == true) {
            val params = V3APIUtils.getMySendDetail(id ?: "")
            // Passes requestType by name; it is false, as for the other reads in this class.
            requestNetworkData(
                dataDetail,
                RetrofitHelper.getInstance().v3Server.getMySendDetail(
                    V3APIUtils.getHeaderMap(
                        "我发布的详情", params,
                        requestType = false
                    ),
                    params
                )
            )
        }

    }
}
