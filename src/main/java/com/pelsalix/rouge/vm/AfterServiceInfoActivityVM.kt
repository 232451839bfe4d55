/*
 * View model for an after-sales detail screen. It loads the after-sales record, courier companies,
 * pick-up time slots, the address list and recommendations, and it submits a cancellation or
 * return details. Every request follows the same pattern: a V3APIUtils parameter map, a labelled
 * header map and a v3Server call handed to requestNetworkData with the LiveData that belongs to
 * it. Several methods first check LoadingDialog.checkAndShowLoading, so a null dialog or a false
 * result skips the request silently. Both enterReturnInfo overloads share data2, and only
 * countdown drives data3.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.AddressManageM
import com.pelsalix.rouge.model.AfterServiceInfoM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.GoodRecommendListM
import com.pelsalix.rouge.model.MapTrackCompanyM
import com.pelsalix.rouge.model.PickUpDateRangeM
import com.pelsalix.rouge.model.PickUpDateRangeUseBean
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class AfterServiceInfoActivityVM : BaseViewModel() {
    val data = MutableLiveData<BaseModel<AfterServiceInfoM?>>()
    val data1 = MutableLiveData<BaseModel<List<GoodRecommendListM?>?>>()
    val data2 = MutableLiveData<BaseModel<Any?>>()
    val data3 = MutableLiveData<BaseModel<Any?>>()
    val data4 = MutableLiveData<BaseModel<MapTrackCompanyM?>>()
    val data5 = MutableLiveData<BaseModel<PickUpDateRangeM?>>()
    val data6 = MutableLiveData<BaseModel<AddressManageM?>>()

    /**
     * 售后单撤销
     */
    fun cancelAfterSales(loadingDialog: LoadingDialog?, sub_order_no: String?) {

        // Nothing is sent unless a dialog is given and checkAndShowLoading returns true.
        if (loadingDialog?.checkAndShowLoading() == true) {
            val postMap = V3APIUtils.cancelAfterSales(sub_order_no ?: "")
            // The target is the cancelAfterSales property declared below. It is initialised when
            // the object is constructed, so it already exists whenever this method runs.
            requestNetworkData(
                cancelAfterSales,
                RetrofitHelper.getInstance().v3Server.cancelAfterSales(
                    V3APIUtils.getHeaderMap("取消售后", postMap, true),
                    postMap
                )
            )
        }
    }

    val cancelAfterSales = MutableLiveData<BaseModel<Any?>>()


    fun getInfo(sub_order_no: String?) {
        // Unlike the gated methods, getInfo does not check a loading dialog, and a null order
        // number is sent as an empty string.
        val postMap = V3APIUtils.getAfterSales(sub_order_no ?: "")
        requestNetworkData(
            data,
            RetrofitHelper.getInstance().v3Server.getAfterSales(
                V3APIUtils.getHeaderMap("获取售后详情", postMap),
                postMap
            )
        )
    }

    fun getMapTrackCompany(loadingDialog: LoadingDialog?) {
        if (loadingDialog?.checkAndShowLoading() == true) {
            val postMap = V3APIUtils.getBaseParameter()
            requestNetworkData(
                data4,
                RetrofitHelper.getInstance().v3Server.getMapTrackCompany(
                    V3APIUtils.getHeaderMap("物流公司列表", postMap),
                    postMap
                )
            )
        }

    }

    fun getAddressList(showLoading: Boolean, loadingDialog: LoadingDialog?) {
        // The dialog only matters when showLoading is true. With showLoading false, the request
        // goes out even if loadingDialog is null. With showLoading true, a null dialog or a false
        // check returns early.
        if (showLoading && loadingDialog?.checkAndShowLoading() != true)
            return
        val postMap = V3APIUtils.getBaseParameter()
        requestNetworkData(
            data6,
            RetrofitHelper.getInstance().v3Server.getAddressList(
                V3APIUtils.getHeaderMap("获取收货地址列表", postMap),
                postMap
            )
        )

    }

    fun getPickUpDateRange(
        showLoading: Boolean,
        loadingDialog: LoadingDialog?,
        gd_id: String?,
        addressManageBean: AddressManageBean?
    ) {
        if (showLoading && loadingDialog?.checkAndShowLoading() != true)
            return
        // A null address bean, or any null part of it, becomes an empty string, so the request
        // still goes out with blank province, city, town or address fields.
        val postMap = V3APIUtils.getPickUpDateRange(
            gd_id ?: "",
            addressManageBean?.province_name ?: "",
            addressManageBean?.city_name ?: "",
            addressManageBean?.town_name ?: "",
            addressManageBean?.address ?: ""
        )
        requestNetworkData(
            data5,
            RetrofitHelper.getInstance().v3Server.getPickUpDateRange(
                V3APIUtils.getHeaderMap("获取上门取件时间段", postMap),
                postMap
            )
        )

    }


    fun enterReturnInfo(
        loadingDialog: LoadingDialog?,
        sub_order_no: String?,
        return_method: Int,
        useRangeBean: PickUpDateRangeUseBean?,
        return_logistics: String?,
        return_waybill_no: String,
        selectCompanyId: String?,
        useRBAddressManageBean: AddressManageBean?
    ) {
        if (loadingDialog?.checkAndShowLoading() == true) {
            // This overload passes null in the slot that the other overload fills with an address
            // built from separate fields. The caller's address bean still goes in the last slot.
            val postMap = V3APIUtils.enterReturnInfo(
                sub_order_no ?: "",
                return_method,
                useRangeBean,
                return_logistics,
                return_waybill_no,
                selectCompanyId,
                null,
                useRBAddressManageBean

            )
            requestNetworkData(
                data2,
                RetrofitHelper.getInstance().v3Server.enterReturnInfo(
                    V3APIUtils.getHeaderMap("退货填写退货信息", postMap, true),
                    postMap
                )
            )
        }
    }

    fun enterReturnInfo(
        loadingDialog: LoadingDialog?,
        sub_order_no: String?,
        return_method: Int,
        useRangeBean: PickUpDateRangeUseBean?,
        return_logistics: String?,
        return_waybill_no: String,
        selectCompanyId: String?,
        province_id: String?,
        city_id: String?,
        district_id: String?,
        address: String?,
        consignee: String?,
        consignee_phone: String?,
        province_name: String?,
        city_name: String?,
        district_name: String?,
        useRBAddressManageBean: AddressManageBean?
    ) {
        if (loadingDialog?.checkAndShowLoading() == true) {
            // The separate address fields are packed into an AddressManageBean: the district maps
            // to town_id and town_name, consignee maps to name, and consignee_phone maps to
            // phone_number.
            val postMap = V3APIUtils.enterReturnInfo(
                sub_order_no ?: "",
                return_method,
                useRangeBean,
                return_logistics,
                return_waybill_no,
                selectCompanyId,
                AddressManageBean(
                    city_id = city_id,
                    city_name = city_name,
                    address = address,
                    name = consignee,
                    phone_number = consignee_phone,
                    province_id = province_id,
                    province_name = province_name,
                    town_id = district_id,
                    town_name = district_name
                ),
                useRBAddressManageBean
            )
            // Both overloads report into data2, so an observer cannot tell from the field alone
            // which overload produced a result.
            requestNetworkData(
                data2,
                RetrofitHelper.getInstance().v3Server.enterReturnInfo(
                    V3APIUtils.getHeaderMap("换货填写退货信息", postMap, true),
                    postMap
                )
            )
        }
    }

    fun getRecommendListList() {
        val postMap = V3APIUtils.getBaseParameter()
        requestNetworkData(
            data1,
            RetrofitHelper.getInstance().v3Server.getGoodRecommendListList(
                V3APIUtils.getHeaderMap("猜你喜欢列表", postMap),
                postMap
            )
        )
    }

    fun countdown() {
        // data3 receives whatever seep produces for the value 1000L; no other method here writes
        // to it.
        seep(data3, 1000L)
    }
}
