/*
 * Backs an after-sale screen for returns and exchanges. Each method builds a parameter map with
 * RequestParams, signs it with a text label, creates a call on the V3 service and hands the call,
 * with one of the LiveData fields below, to the base class's requestNetworkData. Methods that take
 * a LoadingDialog send nothing when it is null or tryShow returns false; loadAddressList and
 * loadPickUpDateRange apply that check only when isLogin is true. The return and exchange
 * submissions both report into submitResult.
 */
package app.viewmodel

import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.AddressManageM
import com.pelsalix.rouge.model.AfterServiceInfoM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.GoodRecommendListM
import com.pelsalix.rouge.model.MapTrackCompanyM
import com.pelsalix.rouge.model.PickUpDateRangeM
import com.pelsalix.rouge.model.PickUpDateRangeUseBean
import androidx.lifecycle.MutableLiveData

class AfterSaleViewModel : BaseViewModel() {

    // 售后详情
    val afterServiceData = MutableLiveData<BaseModel<AfterServiceInfoM>>()

    // 猜你喜欢列表
    val recommendList = MutableLiveData<BaseModel<List<GoodRecommendListM>>>()

    // 提交退货结果
    val submitResult = MutableLiveData<BaseModel<Any>>()

    // 延时状态
    val pollResult = MutableLiveData<BaseModel<Any>>()

    // 物流公司列表
    val logisticsCompanies = MutableLiveData<BaseModel<MapTrackCompanyM>>()

    // 上门取件时间段
    val pickUpDateRange = MutableLiveData<BaseModel<PickUpDateRangeM>>()

    // 收货地址列表
    val addressList = MutableLiveData<BaseModel<AddressManageM>>()

    // 取消售后结果
    val cancelResult = MutableLiveData<BaseModel<Any>>()

    /**
     * With isLogin false the request goes out without touching the dialog at all; with isLogin
     * true a null dialog or a false tryShow aborts before any request is built.
     */
    fun loadAddressList(isLogin: Boolean, loadingDialog: app.dialog.LoadingDialog?) {
        if (isLogin) {
            if (loadingDialog == null || !loadingDialog.tryShow()) {
                return
            }
        }
        val params = RequestParams.newParamMap()
        val call = RetrofitHelper.getLazyInstance().createV3Service().getAddressList(
            RequestParams.signParams("获取收货地址列表", params, false),
            params,
        )
        requestNetworkData(addressList, call)
    }

    /**
     * A null orderId is sent as an empty string rather than skipping the call, and no dialog gate
     * applies here.
     */
    fun loadAfterServiceDetail(orderId: String?) {
        val params = RequestParams.buildSubOrderMap(orderId ?: "")
        val call = RetrofitHelper.getLazyInstance().createV3Service().getAfterSales(
            RequestParams.signParams("获取售后详情", params, false),
            params,
        )
        requestNetworkData(afterServiceData, call)
    }

    fun loadLogisticsCompanies(loadingDialog: app.dialog.LoadingDialog?) {
        if (loadingDialog == null || !loadingDialog.tryShow()) return
        val params = RequestParams.newParamMap()
        val call = RetrofitHelper.getLazyInstance().createV3Service().getMapTrackCompany(
            RequestParams.signParams("物流公司列表", params, false),
            params,
        )
        requestNetworkData(logisticsCompanies, call)
    }

    /**
     * Every address field defaults to an empty string, so a null address still sends the request
     * with empty province, city, town and address values alongside the order id.
     */
    fun loadPickUpDateRange(
        isLogin: Boolean,
        loadingDialog: app.dialog.LoadingDialog?,
        orderId: String?,
        address: AddressManageBean?,
    ) {
        if (isLogin) {
            if (loadingDialog == null || !loadingDialog.tryShow()) {
                return
            }
        }
        val params = RequestParams.buildPickUpDateRangeMap(
            orderId ?: "",
            address?.province_name ?: "",
            address?.city_name ?: "",
            address?.town_name ?: "",
            address?.address ?: "",
        )
        val call = RetrofitHelper.getLazyInstance().createV3Service().getPickUpDateRange(
            RequestParams.signParams("获取上门取件时间段", params, false),
            params,
        )
        requestNetworkData(pickUpDateRange, call)
    }

    /**
     * Ungated and parameterless apart from the signature, so it can run on screen load without a
     * dialog.
     */
    fun loadRecommendList() {
        val params = RequestParams.newParamMap()
        val call = RetrofitHelper.getLazyInstance().createV3Service().getRecommendGoodsList(
            RequestParams.signParams("猜你喜欢列表", params, false),
            params,
        )
        requestNetworkData(recommendList, call)
    }

    /**
     * Signed with the flag true, as are both return-info submissions, while every load method in
     * this class passes false.
     */
    fun cancelAfterSale(loadingDialog: app.dialog.LoadingDialog?, orderId: String?) {
        if (loadingDialog == null || !loadingDialog.tryShow()) return
        val params = RequestParams.buildSubOrderOnlyMap(orderId ?: "")
        val call = RetrofitHelper.getLazyInstance().createV3Service().cancelAfterSales(
            RequestParams.signParams("取消售后", params, true),
            params,
        )
        requestNetworkData(cancelResult, call)
    }

    /**
     * Emits into pollResult after a fixed 1000 ms via the base class's sleepThenPost; no network
     * request is involved.
     */
    fun delayStatusPoll() {
        sleepThenPost(pollResult, 1000L)
    }

    /**
     * Return flow: the seventh argument of buildReturnMap, the exchange address slot, is passed as
     * null, and returnAddress goes in the last slot.
     */
    fun submitReturnInfo(
        loadingDialog: app.dialog.LoadingDialog?,
        orderId: String?,
        returnDeliveryType: Int,
        pickTime: PickUpDateRangeUseBean?,
        pickUpCode: String?,
        return_waybill_no: String,
        remark: String?,
        returnAddress: AddressManageBean?,
    ) {
        if (loadingDialog == null || !loadingDialog.tryShow()) return
        val params = RequestParams.buildReturnMap(
            orderId ?: "",
            returnDeliveryType,
            pickTime,
            pickUpCode,
            return_waybill_no,
            remark,
            null,
            returnAddress,
        )
        val call = RetrofitHelper.getLazyInstance().createV3Service().enterReturnInfo(
            RequestParams.signParams("退货填写退货信息", params, true),
            params,
        )
        requestNetworkData(submitResult, call)
    }

    /**
     * Exchange flow: same endpoint and result field as submitReturnInfo, but the address the
     * exchanged goods should go to is assembled from loose fields and put in the slot
     * submitReturnInfo leaves null.
     */
    fun exchangeReturnInfo(
        loadingDialog: app.dialog.LoadingDialog?,
        orderId: String?,
        returnDeliveryType: Int,
        pickTime: PickUpDateRangeUseBean?,
        pickUpCode: String?,
        return_waybill_no: String,
        remark: String?,
        provinceId: String?,
        cityId: String?,
        districtId: String?,
        address: String?,
        consignee: String?,
        consigneePhone: String?,
        provinceName: String?,
        cityName: String?,
        districtName: String?,
        returnAddress: AddressManageBean?,
    ) {
        if (loadingDialog == null || !loadingDialog.tryShow()) return

        // districtId and districtName are stored as town_id and town_name; fields not named here
        // keep the bean's defaults.
        val exchangeAddress = AddressManageBean(
            city_id = cityId,
            city_name = cityName,
            address = address,
            consignee = consignee,
            consignee_phone = consigneePhone,
            province_id = provinceId,
            province_name = provinceName,
            town_id = districtId,
            town_name = districtName,
        )

        val params = RequestParams.buildReturnMap(
            orderId ?: "",
            returnDeliveryType,
            pickTime,
            pickUpCode,
            return_waybill_no,
            remark,
            exchangeAddress,
            returnAddress,
        )
        val call = RetrofitHelper.getLazyInstance().createV3Service().enterReturnInfo(
            RequestParams.signParams("换货填写退货信息", params, true),
            params,
        )
        // Shares submitResult with submitReturnInfo, so an observer cannot tell from the field
        // alone which submission produced the value.
        requestNetworkData(submitResult, call)
    }
}
