/*
 * Backs the order confirmation screen by sending each server request and publishing its result to
 * a LiveData field. Every request method follows the same path: V3APIUtils builds a parameter map,
 * getHeaderMap wraps it with a label and a flag, a v3Server call is built from the RetrofitHelper
 * singleton, and requestNetworkData pairs that call with the target LiveData. Most methods send
 * only when loadingDialog?.checkAndShowLoading() returns true, so a null dialog sends nothing.
 * Methods with a showLoading flag skip that check when it is false. getOrderCoupon and
 * getInvoiceInfo assemble their item lists in a viewModelScope coroutine on Dispatchers.Default
 * before requesting.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.AddressManageM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.BusinesshoursM
import com.pelsalix.rouge.model.CalculateOrderMoneyM
import com.pelsalix.rouge.model.ConfirmOrderBean
import com.pelsalix.rouge.model.ConfirmOrderMerchantsBean
import com.pelsalix.rouge.model.ConfirmOrderOrderCouponBean
import com.pelsalix.rouge.model.ConfirmOrderOrderCouponM
import com.pelsalix.rouge.model.CouponissueOrderCouponM
import com.pelsalix.rouge.model.InvoiceManageM
import com.pelsalix.rouge.model.NotIn
import com.pelsalix.rouge.model.OderTextM
import com.pelsalix.rouge.model.OrderAddPurchaseM
import com.pelsalix.rouge.model.OrderCreateM
import com.pelsalix.rouge.model.OrderInvoiceInfoM
import com.pelsalix.rouge.model.OrderMerchantsBean
import com.pelsalix.rouge.model.TolonglatM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each request writes to its own LiveData, so observers of one call never see another's result.
 * The only shared state is these fields, and a later call of the same method replaces what an
 * earlier one posted.
 */
class ConfirmOrderActivityVM : BaseViewModel() {

    /**
     * Filled by getAddressList with the user's address list.
     */
    val data = MutableLiveData<BaseModel<AddressManageM?>>()
    /**
     * Filled by create when is_replace_pay is anything other than 1, including null.
     */
    val data1 = MutableLiveData<BaseModel<OrderCreateM?>>()
    /**
     * Filled by calculateOrderMoney with the computed order amounts.
     */
    val data2 = MutableLiveData<BaseModel<CalculateOrderMoneyM?>>()
    /**
     * Filled by getOrderCoupon with the coupons usable for the current goods.
     */
    val data3 = MutableLiveData<BaseModel<CouponissueOrderCouponM?>>()


    /**
     * 获取暂存服务协文本
     */
    val zanCunText: MutableLiveData<BaseModel<MutableList<OderTextM>?>> =
        MutableLiveData()

    /**
     * 获取冷链文本
     */
    val coldChainText: MutableLiveData<BaseModel<MutableList<OderTextM>?>> =
        MutableLiveData()

    /**
     * 根据收货人地址和3小时达默认商品和数量获取运费、3小时达数据
     */
    val data5: MutableLiveData<BaseModel<MutableList<OrderMerchantsBean>?>> =
        MutableLiveData()

    /**
     * 将详细地址换成经纬度
     */
    val data6: MutableLiveData<BaseModel<TolonglatM?>> =
        MutableLiveData()

    /**
     * 获取自提、送货上门文本
     */
    val data7: MutableLiveData<BaseModel<MutableList<OderTextM>?>> =
        MutableLiveData()

    /**
     * 范围内发货地址列表
     */
    val data8: MutableLiveData<BaseModel<BusinesshoursM?>> =
        MutableLiveData()

    /**
     * 延迟返回的实体类
     */
    val data9 = MutableLiveData<BaseModel<Any?>>()

    /**
     * 跨境好友代付创建订单
     */
    val data10 = MutableLiveData<BaseModel<OrderCreateM?>>()

    /**
     * 获取订单开票信息
     */
    val data11: MutableLiveData<BaseModel<MutableList<OrderInvoiceInfoM>?>> = MutableLiveData()


    /**
     * 获取加购商品数据
     */
    val addPurchase: MutableLiveData<BaseModel<MutableList<OrderAddPurchaseM>?>> =
        MutableLiveData()

    /**
     * 获取发票接口数据
     */
    val invoiceListData: MutableLiveData<BaseModel<InvoiceManageM?>> =
        MutableLiveData()

    /**
     * 延迟后把传入的实体类发给 data9
     */
    fun changeAddressManageBeanSleep(loadingDialog: LoadingDialog?, businesshoursM: BusinesshoursM) {
        // The payload is typed Any? in data9, so observers must cast it back to BusinesshoursM.
        // Nothing is posted if the dialog is null or declines to show.
        if (loadingDialog?.checkAndShowLoading() == true) {
            seep(data9, 1000L, businesshoursM)
        }
    }


    /**
     * 获取自提、送货上门文本
     */
    fun getOrderText1(
        loadingDialog: LoadingDialog?,
        type: Int,
        start_time: String? = null,
        end_time: String? = null
    ) {
        // A null loadingDialog makes the comparison false, so no request is sent.
        if (loadingDialog?.checkAndShowLoading() == true) {
            // start_time and end_time default to null and are passed through unchanged, together
            // with the caller's type.
            val mapParams = V3APIUtils.getOrderText(type, start_time, end_time)
            requestNetworkData(
                data7, RetrofitHelper.getInstance().v3Server
                    .getOrderText(
                        V3APIUtils.getHeaderMap(
                            "获取自提、送货上门文本", mapParams,
                            false
                        ), mapParams
                    )
            )
        }
    }

    /**
     * 获取暂存服务协文本
     */
    fun getZanCunText(loadingDialog: LoadingDialog?) {
        if (loadingDialog?.checkAndShowLoading() == true) {
            // This uses the same getOrderText endpoint as getOrderText1, but with a fixed type of
            // 3 and no time range. The result goes to zanCunText instead of data7, so the two
            // texts never overwrite each other's observers.
            val mapParams = V3APIUtils.getOrderText(3)

            requestNetworkData(
                zanCunText,
                RetrofitHelper.getInstance().v3Server
                    .getOrderText(
                        V3APIUtils.getHeaderMap(
                            "获取订单暂存服务协文本",
                            mapParams, false
                        ), mapParams
                    )
            )
        }
    }

    /**
     * 获取冷链文本
     */
    fun getColdChainText(loadingDialog: LoadingDialog?, submit_type: Int?) {
        if (loadingDialog?.checkAndShowLoading() == true) {
            // This uses a fixed type of 16, and submit_type is passed by name so the optional time
            // arguments keep their defaults.
            val mapParams = V3APIUtils.getOrderText(16, submit_type = submit_type)

            requestNetworkData(
                coldChainText,
                RetrofitHelper.getInstance().v3Server
                    .getOrderText(
                        V3APIUtils.getHeaderMap(
                            "冷链文本",
                            mapParams, false
                        ), mapParams
                    )
            )
        }
    }

    /**
     * 根据收货人地址和3小时达默认商品和数量获取运费、3小时达数据
     */
    fun getMerchantsData(
        showLoading: Boolean = true,
        loadingDialog: LoadingDialog?,
        addressManage: AddressManageBean?,
        items_info: ArrayList<ConfirmOrderBean>?
    ) {
        // When showLoading is false, the dialog is not consulted, and the request goes out even
        // with a null dialog. Example: showLoading=false with dialog=null gives !false, which is
        // true, so the request is sent. showLoading=true with dialog=null gives null==true, which
        // is false, so it is skipped.
        if (!showLoading || loadingDialog?.checkAndShowLoading() == true) {
            val mapParams = V3APIUtils.getMerchantsData(
                addressManage,
                items_info
            )

            // The third getHeaderMap argument is true here and in calculateOrderMoney, create,
            // getOrderCoupon and getInvoiceInfo. The other requests pass false.
            requestNetworkData(
                data5,
                RetrofitHelper.getInstance().v3Server
                    .getMerchantsData(
                        V3APIUtils.getHeaderMap(
                            "获取运费、3小时达数据",
                            mapParams, true
                        ), mapParams
                    )
            )
        }
    }


    /**
     * 地址详细地址经纬度转换
     */
    fun tolonglat(
        showLoading: Boolean,
        loadingDialog: LoadingDialog?,
        addressManage: AddressManageBean?
    ) {
        if (!showLoading || loadingDialog?.checkAndShowLoading() == true) {
            // Kotlin's String?.plus renders each null part as the text "null". A null
            // addressManage therefore yields "nullnullnullnull", and a null town_name puts "null"
            // in the middle of the address.
            val completeAddress =
                addressManage?.province_name + addressManage?.city_name + addressManage?.town_name + addressManage?.address
            // The joined address is the only field added to the geocoding parameters.
            val mapParams = V3APIUtils.tolonglat(completeAddress)

            requestNetworkData(
                data6,
                RetrofitHelper.getInstance().v3Server
                    .tolonglat(
                        V3APIUtils.getHeaderMap(
                            "地址转换成经纬度",
                            mapParams, false
                        ), mapParams
                    )
            )
        }
    }

    /**
     * 获取收货地址列表
     */
    fun getAddressList(showLoading: Boolean, loadingDialog: LoadingDialog?) {
        if (!showLoading || loadingDialog?.checkAndShowLoading() == true) {
            // The address list needs only the base parameters, with no extra fields.
            val mapParams = V3APIUtils.getBaseParameter()
            requestNetworkData(
                data,
                RetrofitHelper.getInstance().v3Server.getAddressList(
                    V3APIUtils.getHeaderMap(
                        "获取收货地址列表",
                        mapParams, false
                    ), mapParams
                )
            )
        }
    }

    /**
     * 获取订单金额计算
     */
    fun calculateOrderMoney(
        showLoading: Boolean = true,
        loadingDialog: LoadingDialog?,
        submit_type: String?,
        items_info: ArrayList<ConfirmOrderBean>?,
        couponItem: NotIn?,
        addressManage: AddressManageBean?,
        special_type: Int?,
        useCoupon: Boolean
    ) {
        // The gate works the same way as in getMerchantsData: showLoading=false bypasses the
        // dialog check.
        if (!showLoading || loadingDialog?.checkAndShowLoading() == true) {
            // String ids and submit_type go through Utils.parseInt. A null items_info becomes an
            // empty list and a null special_type becomes 0. Longitude and latitude pass through as
            // they are, possibly null.
            val mapParams = V3APIUtils.orderCalculateMoney(
                Utils.parseInt(submit_type),
                items_info ?: emptyList(),
                useCoupon,
                couponItem,
                Utils.parseInt(addressManage?.province_id),
                Utils.parseInt(addressManage?.city_id),
                Utils.parseInt(addressManage?.town_id),
                special_type ?: 0,
                addressManage?.longitude,
                addressManage?.latitude
            )
            requestNetworkData(
                data2,
                RetrofitHelper.getInstance().v3Server.oderCalculateMoney(
                    V3APIUtils.getHeaderMap(
                        "订单金额计算接口",
                        mapParams, true
                    ), mapParams
                )
            )
        }
    }

    /**
     * 获取默认3小时达或者门店自提
     */
    fun businesshours(loadingDialog: LoadingDialog?, lonlat: String?, good_id: String?) {
        if (loadingDialog?.checkAndShowLoading() == true) {
            // Null lonlat or good_id is replaced with an empty string before the map is built.
            val mapParams = V3APIUtils.businesshours(lonlat ?: "", good_id ?: "")
            requestNetworkData(
                data8,
                RetrofitHelper.getInstance().v3Server
                    .businesshours(
                        V3APIUtils.getHeaderMap(
                            "范围内发货地址列表",
                            mapParams, false
                        ), mapParams
                    )
            )
        }
    }

    /**
     * 创建订单
     */
    fun create(
        loadingDialog: LoadingDialog?,
        submit_type: String?,
        items_info: ArrayList<ConfirmOrderBean>?,
        couponItem: NotIn?,
        invoice_progress: String?,
        invoice_id: String?,
        is_cart: String?,
        realname: String?,
        id_card_no: String?,
        special_type: Int?,
        group_id: Int?,
        addressManage: AddressManageBean?,
        is_replace_pay: Int?,
        choosePayMethod: Int
    ) {
        // There is no showLoading bypass here, so order creation always needs a dialog that agrees
        // to show.
        if (loadingDialog?.checkAndShowLoading() == true) {

            // One parameter map serves both branches below. Only the target LiveData and the
            // header label differ, while the endpoint is the same oderCreate call. Null text
            // fields become empty strings and a null special_type becomes 0.
            val mapParams = V3APIUtils.oderCreate(
                Utils.parseInt(submit_type),
                items_info ?: emptyList(),
                couponItem,
                Utils.parseInt(invoice_progress),
                Utils.parseInt(invoice_id),
                Utils.parseInt(is_cart),
                realname ?: "",
                id_card_no ?: "",
                special_type ?: 0,
                group_id,
                addressManage,
                is_replace_pay,
                choosePayMethod
            )

            // Example: is_replace_pay=1 routes the result to data10. is_replace_pay=null or 0
            // gives a true comparison, so the result goes to data1.
            if (is_replace_pay != 1) {
                requestNetworkData(
                    data1,
                    RetrofitHelper.getInstance().v3Server
                        .oderCreate(
                            V3APIUtils.getHeaderMap(
                                "创建订单",
                                mapParams, true
                            ), mapParams
                        )
                )
            } else {
                requestNetworkData(
                    data10,
                    RetrofitHelper.getInstance().v3Server
                        .oderCreate(
                            V3APIUtils.getHeaderMap(
                                "跨境好友代付创建订单",
                                mapParams, true
                            ), mapParams
                        )
                )
            }
        }
    }

    /**
     * 获取订单可用优惠劵
     */
    fun getOrderCoupon(
        loadingDialog: LoadingDialog?,
        total_discount: String?,
        goodList: ArrayList<ConfirmOrderBean>?,
        orderBuyOneSelectData: ConfirmOrderBean?
    ) {
        // The list assembly and the requestNetworkData call both run inside a coroutine on
        // Dispatchers.Default rather than on the calling thread.
        if (loadingDialog?.checkAndShowLoading() == true) {
            viewModelScope.launch(Dispatchers.Default) {
                // "1000" becomes m.type, which is passed unchanged as the first argument to
                // couponissueOrderCoupon.
                val m = ConfirmOrderOrderCouponM("1000", arrayListOf())

                //把一元专区选中数据和正常商品列表添加进订单优惠券列表
                if (null != orderBuyOneSelectData) {

                    // The one-yuan zone item is added before the regular goods, so it comes first
                    // in items_info. A missing price becomes an empty string and a missing
                    // is_original_package becomes 2.
                    m.items_info.add(
                        ConfirmOrderOrderCouponBean(
                            period = orderBuyOneSelectData.period.toString(),
                            package_id = orderBuyOneSelectData.package_id.toString(),
                            num = orderBuyOneSelectData.nums.toString(),
                            price = orderBuyOneSelectData.price ?: "",
                            is_original_package = orderBuyOneSelectData.is_original_package
                                ?: 2
                        )
                    )
                }

                // return@forEach ends only the current iteration, so null entries are skipped and
                // the remaining goods are still added with the same defaults.
                goodList?.forEach { item ->
                    if (item == null) {
                        return@forEach
                    }
                    m.items_info.add(
                        ConfirmOrderOrderCouponBean(
                            period = item.period.toString(),
                            package_id = item.package_id.toString(),
                            num = item.nums.toString(),
                            price = item.price ?: "",
                            is_original_package = item.is_original_package ?: 2
                        )
                    )
                }
                // total_discount is passed through as given, even when it is null.
                val mapParams =
                    V3APIUtils.couponissueOrderCoupon(m.type, m.items_info, total_discount)
                requestNetworkData(
                    data3,
                    RetrofitHelper.getInstance().v3Server.couponissueOrderCoupon(
                        V3APIUtils.getHeaderMap(
                            "获取订单可用优惠劵",
                            mapParams, true
                        ), mapParams
                    )
                )
            }
        }
    }

    /**
     * 获取订单开票信息
     */
    fun getInvoiceInfo(
        showLoading: Boolean,
        loadingDialog: LoadingDialog?,
        goodList: ArrayList<ConfirmOrderBean>?
    ) {
        // The empty check runs before the dialog gate. With no goods, the method returns without
        // showing loading or sending anything.
        val gl = Utils.getNotNullList(goodList)
        if (gl.isNullOrEmpty()) {
            return
        }
        if (!showLoading || loadingDialog?.checkAndShowLoading() == true) {
            viewModelScope.launch(Dispatchers.Default) {

                val merchants = arrayListOf<ConfirmOrderMerchantsBean>()

                gl.forEach {
                    // Only goods whose isDelivery is exactly the string "1" are listed. If none
                    // match, merchants stays empty but the request is still sent.
                    if (it.isDelivery == "1") {
                        // flag and tax_rate are always sent as empty strings, and real_pay_price
                        // falls back to an empty string when wyGoodsMoney is null.
                        merchants.add(
                            ConfirmOrderMerchantsBean(
                                period = "${it.period}",
                                flag = "",
                                package_id = "${it.package_id}",
                                tax_rate = "",
                                real_pay_price = it.wyGoodsMoney ?: ""
                            )
                        )
                    }
                }
                val mapParams = V3APIUtils.getInvoiceInfo(merchants)

                requestNetworkData(
                    data11,
                    RetrofitHelper.getInstance().v3Server.getInvoiceInfo(
                        V3APIUtils.getHeaderMap(
                            "获取订单开票信息",
                            mapParams, true
                        ), mapParams
                    )
                )
            }
        }
    }


    /**
     * 获取加购商品数据
     */
    fun getAddPurchase(submit_type: Int?) {
        // No loading check happens here, so this request is sent on every call and no dialog is
        // shown.
        val mapParams = V3APIUtils.getAddPurchase(submit_type)
        requestNetworkData(
            addPurchase,
            RetrofitHelper.getInstance().v3Server
                .getAddPurchase(
                    V3APIUtils.getHeaderMap(
                        "获取加购商品",
                        mapParams, false
                    ), mapParams
                )
        )
    }

    /**
     * 获取发票接口数据
     */
    fun getInvoiceList(loadingDialog: LoadingDialog?) {
        // The invoice list comes from the getReceiptList endpoint with only the base parameters.
        if (loadingDialog?.checkAndShowLoading() == true) {
            val mapParams = V3APIUtils.getBaseParameter()
            requestNetworkData(
                invoiceListData,
                RetrofitHelper.getInstance().v3Server.getReceiptList(
                    V3APIUtils.getHeaderMap(
                        "获取发票列表",
                        mapParams, false
                    ), mapParams
                )
            )
        }
    }
}
