/*
 * Loads what the order-confirmation screen needs (addresses, freight, coupons, invoice data, order
 * texts, geocoding, totals) and submits the order. Every network loader builds a parameter map
 * through RequestParams, signs it with a label, passes the signed map and the raw map to a V3
 * service method, and hands that call and a target MutableLiveData to requestNetworkData. Results
 * reach the screen only through the LiveData fields. Most loaders first require the passed
 * LoadingDialog's tryShow() to return true; loaders with a show flag check it only when show is
 * true. The invoice-info and coupon loaders build their item lists on Dispatchers.IO inside
 * viewModelScope.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.Utils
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
import com.pelsalix.rouge.model.OrderSourceBean
import com.pelsalix.rouge.model.TolonglatM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds one LiveData per request, and each loader writes only to its own field, except
 * createOrder, which picks orderCreate or crossBorderOrder.
 */
class ConfirmOrderViewModel : BaseViewModel() {

    //收货地址列表
    val addressList : MutableLiveData<BaseModel<AddressManageM>> = MutableLiveData()

    //提交订单
    val orderCreate : MutableLiveData<BaseModel<OrderCreateM>> = MutableLiveData()

    //结算金额
    val calculateMoney : MutableLiveData<BaseModel<CalculateOrderMoneyM>> = MutableLiveData()

    //订单可用优惠券
    val couponIssue : MutableLiveData<BaseModel<CouponissueOrderCouponM>> = MutableLiveData()

    //暂存服务协议
    val serviceAgreement: MutableLiveData<BaseModel<List<OderTextM>>> = MutableLiveData()

    //提交跨境好友订单
    val crossBorderOrder : MutableLiveData<BaseModel<OrderCreateM>> = MutableLiveData()

    //冷链协议
    val coldChainText : MutableLiveData<BaseModel<List<OderTextM>>> = MutableLiveData()

    //运费查询
    val freightInfo : MutableLiveData<BaseModel<List<OrderMerchantsBean>>> = MutableLiveData()

    //获取订单开票信息
    val invoiceInfo : MutableLiveData<BaseModel<List<OrderInvoiceInfoM>>> = MutableLiveData()

    //地址转经纬度
    val geoLocation : MutableLiveData<BaseModel<TolonglatM>> = MutableLiveData()

    //自提送货上门文本
    val pickupText : MutableLiveData<BaseModel<List<OderTextM>>> = MutableLiveData()

    //获取配送地址列表
    val deliveryAddresses : MutableLiveData<BaseModel<BusinesshoursM>> = MutableLiveData()

    //获取营业时间
    val businessHoursResult  = MutableLiveData<BaseModel<Any>>()

    /**
     * Target of loadAddPurchase, which runs with no loading-dialog gate.
     */
    val addPurchase : MutableLiveData<BaseModel<List<OrderAddPurchaseM>>> = MutableLiveData()

    /**
     * Target of loadInvoiceList, which is fetched through getReceiptList.
     */
    val invoiceList : MutableLiveData<BaseModel<InvoiceManageM>> = MutableLiveData()

    /**
     * Starts from the map buildApFlagsMap makes for type and adds package_id only when it is
     * non-null, so a null id sends no such key instead of an empty value.
     */
    fun loadAddPurchase(type: Int?, package_id: String?) {
        val maps = RequestParams.buildApFlagsMap(type)
        package_id?.let {
            maps["package_id"] = it
        }

        requestNetworkData(
            addPurchase,
            RetrofitHelper.getLazyInstance().createV3Service().getAddPurchase(
                RequestParams.signParams("获取加购商品",maps),
                maps
            )
        )
    }

    fun loadAddressList(show: Boolean, inotice: LoadingDialog?) {
        // tryShow() != true also returns when inotice is null, so asking for a dialog but passing
        // none sends no request; with show false the dialog is not checked at all.
        if (show && inotice?.tryShow() != true)return
        val maps = RequestParams.newParamMap()
        requestNetworkData(
            addressList,
            RetrofitHelper.getLazyInstance().createV3Service().getAddressList(
                RequestParams.signParams("获取收货地址列表",maps),
                maps
            )
        )
    }

    fun loadColdChainText(inotice: LoadingDialog?,type: Int?) {
        // The request is skipped unless a dialog is passed and its tryShow() returns true; 16 and
        // type go to buildTextMap with no ship or take address.
        if (inotice?.tryShow() != true)return
        val maps = RequestParams.buildTextMap(16,null,null,type)
        requestNetworkData(
            coldChainText,
            RetrofitHelper.getLazyInstance().createV3Service().getOrderText(
                RequestParams.signParams("冷链文本",maps),
                maps
            )
        )
    }

    /**
     * Queries invoice info only for products whose isDelivery is exactly the string "1"; any other
     * value, including null, leaves the product out.
     */
    fun loadInvoiceInfo(productList: ArrayList<ConfirmOrderBean>?) {
        val list =
            Utils.replaceNulls(productList, null)
        // Returns when the list is null or empty: null?.isEmpty() yields null, and null != false
        // is true.
        if (list?.isEmpty() != false) return

        // The list building and the request start run on the IO dispatcher in viewModelScope, so
        // they stop if the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            val merchantItems: MutableList<ConfirmOrderMerchantsBean> = ArrayList()
            for (i in list) {
                if (i.isDelivery == "1") {
                    val merchantBean =
                        ConfirmOrderMerchantsBean(
                            "${i.period}",
                            "",
                            "${i.package_id}",
                            "",
                            i.wyGoodsMoney ?: ""
                        )
                    merchantItems.add(merchantBean)
                }
            }
            // If no product qualifies, merchantItems is empty and the request is still made.
            val map = RequestParams.buildMerchantItemsMap(merchantItems)
            requestNetworkData(
                invoiceInfo,
                RetrofitHelper.getLazyInstance().createV3Service().getInvoiceInfo(
                    RequestParams.signParams("获取订单开票信息",map,true),
                    map
                )
            )
        }
    }

    fun loadInvoiceList(inotice: LoadingDialog?) {
        if (inotice?.tryShow() != true)return
        val maps = RequestParams.newParamMap()
        requestNetworkData(
            invoiceList,
            RetrofitHelper.getLazyInstance().createV3Service().getReceiptList(
                RequestParams.signParams("获取发票列表",maps),
                maps
            )
        )
    }

    fun loadFreightInfo(
        show: Boolean,
        inotice: LoadingDialog?,
        addrBean: AddressManageBean?,
        productList: ArrayList<ConfirmOrderBean>?
    ) {
        // The address and product list are passed to buildOrderItemsMap as given, nulls included.
        if (show && inotice?.tryShow() != true)return
        val maps = RequestParams.buildOrderItemsMap(addrBean,productList)

        requestNetworkData(
            freightInfo,
            RetrofitHelper.getLazyInstance().createV3Service().getShipmentFreight(
                RequestParams.signParams("获取运费、3小时达数据",maps,true),
                maps
            )
        )
    }

    /**
     * Items go in a fixed order: the buy-one selection first, if present, then each non-null entry
     * of goodList. For example, a selection plus a two-item list gives three items, with the
     * selection at index 0.
     */
    fun loadOrderCoupon(
        inotice: LoadingDialog?,
        total_discount: String?,
        goodList: ArrayList<ConfirmOrderBean>?,
        orderBuyOneSelectData: ConfirmOrderBean?
    ) {
        if (inotice?.tryShow() != true) return

        viewModelScope.launch(Dispatchers.IO) {
            val items = ArrayList<ConfirmOrderOrderCouponBean>()
            val orderCouponM = ConfirmOrderOrderCouponM("1000", items)

            // A missing price becomes an empty string and a missing is_original_package becomes 2,
            // in both this item and the list items below.
            orderBuyOneSelectData?.let {
                orderCouponM.items_info.add(
                    ConfirmOrderOrderCouponBean(
                        "${it.period}",
                        "${it.package_id}",
                        "${it.nums}",
                        it.price ?: "",
                        it.is_original_package ?: 2
                    )
                )
            }

            goodList?.let {
                for (i in it) {
                    // Null entries are skipped instead of producing an item.
                    if (i == null)continue
                    orderCouponM.items_info.add(
                        ConfirmOrderOrderCouponBean(
                            "${i.period}",
                            "${i.package_id}",
                            "${i.nums}",
                            i.price ?: "",
                            i.is_original_package ?: 2
                        )
                    )
                }
            }

            // 构建请求体参数（包含类型、商品信息和总优惠）
            val maps = RequestParams.buildCouponItemsMap(
                orderCouponM.type,
                orderCouponM.items_info,
                total_discount
            )

            requestNetworkData(
                couponIssue,
                RetrofitHelper.getLazyInstance().createV3Service().createOrderCoupon(
                    RequestParams.signParams("获取订单可用优惠劵",maps,true),
                    maps
                )
            )
        }
    }

    /**
     * shipAdd and takeAdd default to null, so a caller can pass only the text type.
     */
    fun loadPickupText(inotice: LoadingDialog?,type: Int,shipAdd: String? = null,takeAdd: String? = null) {
        if (inotice?.tryShow() != true)return
        val map = RequestParams.buildTextMap(type,shipAdd, takeAdd)
        requestNetworkData(
            pickupText,
            RetrofitHelper.getLazyInstance().createV3Service().getOrderText(
                RequestParams.signParams("获取自提、送货上门文本",map),
                map
            )
        )
    }

    fun loadServiceAgreement(inotice: LoadingDialog?) {
        if (inotice?.tryShow() != true)return
        val map = RequestParams.buildTextMap(3)
        requestNetworkData(
            serviceAgreement,
            RetrofitHelper.getLazyInstance().createV3Service().getOrderText(
                RequestParams.signParams("获取订单暂存服务协文本",map),
                map
            )
        )
    }

    fun loadGeoLocation(
        show: Boolean,
        inotice: LoadingDialog?,
        addrBean: AddressManageBean?
    ) {
        if (show && inotice?.tryShow() != true)return
        // Parts are joined with no separator, and a null part appends nothing. For example, "A" +
        // null + "B" + "C" gives "ABC".
        val fullAddress = StringBuilder()
            .append(addrBean?.province_name ?: "")
            .append(addrBean?.city_name ?: "")
            .append(addrBean?.town_name ?: "")
            .append(addrBean?.address ?: "")
            .toString()
        // With a null addrBean every part is empty, and an empty address is still sent for
        // conversion.
        val maps = RequestParams.buildAddrMap(fullAddress)
        requestNetworkData(
            geoLocation,
            RetrofitHelper.getLazyInstance().createV3Service().convertToLonglat(
                RequestParams.signParams("地址转换成经纬度",maps),
                maps
            )
        )
    }

    fun loadDeliveryAddresses(
        inotice: LoadingDialog?,
        longitude: String?,
        latitude: String?
    ) {
        // Missing coordinates are sent as empty strings; the request is not skipped.
        if (inotice?.tryShow() != true)return
        val map = RequestParams.buildLonlatGoodMap(longitude ?: "",latitude ?: "")
        requestNetworkData(
            deliveryAddresses,
            RetrofitHelper.getLazyInstance().createV3Service().getBusinessHours(
                RequestParams.signParams("范围内发货地址列表",map),
                map
            )
        )
    }

    /**
     * The string ids of the address and of its province, city and town go through Utils.parseIntOr
     * with 0 as the fallback. A null productList becomes an empty list and a null couponId becomes
     * 0. Longitude and latitude come from addrBean, not from the geoLocation result.
     */
    fun loadCalculateMoney(
        show: Boolean,
        inotice: LoadingDialog?,
        addressId: String?,
        productList: ArrayList<ConfirmOrderBean>?,
        useWallet: NotIn?,
        addrBean: AddressManageBean?,
        couponId: Int?,
        self_take: Boolean
    ) {
        if (show && inotice?.tryShow() != true)return
        val maps = RequestParams.buildConfirmOrderMap(
            Utils.parseIntOr(addressId, 0),
            productList ?: emptyList(),
            self_take,
            useWallet,
            Utils.parseIntOr(addrBean?.province_id, 0),
            Utils.parseIntOr(addrBean?.city_id, 0),
            Utils.parseIntOr(addrBean?.town_id, 0),
            couponId ?: 0,
            addrBean?.longitude,
            addrBean?.latitude
        )
        requestNetworkData(
            calculateMoney,
            RetrofitHelper.getLazyInstance().createV3Service().calculateOrderMoney(
                RequestParams.signParams("订单金额计算接口",maps,true),
                maps
            )
        )
    }

    fun loadBusinessHours(
        inotice: LoadingDialog?,
        businesshoursM: BusinesshoursM,
    ) {
        // No request is built here: once the dialog gate passes, the caller's own BusinesshoursM
        // is given to sleepThenPost with 1000 and businessHoursResult.
        if (inotice?.tryShow() != true)return
        sleepThenPost<Any>(businessHoursResult, 1000, businesshoursM)
    }

    /**
     * One parameter map serves both order kinds. String ids go through parseIntOr with 0 as the
     * fallback, a null address or remark becomes an empty string, and a null couponId becomes 0.
     */
    fun createOrder(
        inotice: LoadingDialog?,
        addsId: String?,
        productList: ArrayList<ConfirmOrderBean>?,
        useWallet: NotIn?,
        proId: String?,
        cityId: String?,
        ctyId: String?,
        addrss: String?,
        remark: String?,
        couponId: Int?,
        payType: Int?,
        bijiaBean: AddressManageBean?,
        cross_border: Int?,
        order_send_type: Int,
        thridBean : OrderSourceBean?
    ) {
        if (inotice?.tryShow() != true)return
        val maps = RequestParams.buildConfirmCreateMap(
            Utils.parseIntOr(addsId, 0),
            productList ?: emptyList(),
            useWallet,
            Utils.parseIntOr(proId, 0),
            Utils.parseIntOr(cityId, 0),
            Utils.parseIntOr(ctyId, 0),
            addrss ?: "",
            remark ?: "",
            couponId ?: 0,
            payType,
            bijiaBean,
            cross_border,
            order_send_type
        )

        // Only cross_border equal to 1 takes the second branch; null or any other value creates a
        // normal order that posts to orderCreate. Both branches call the same createOrder service
        // method and differ only in the signing label and the LiveData they fill.
        if (cross_border != 1) {
            val map = RequestParams.signParams("创建订单",maps,true)
            // source-platform and source-event are added to the map that signParams returns, after
            // signing. Null fields are sent as empty strings, and with no thridBean neither key is
            // added.
            thridBean ?.let {
                map["source-platform"] = it.sourcePlatform ?: ""
                map["source-event"] = it.sourceEvent ?: ""
            }

            requestNetworkData(
                orderCreate,
                RetrofitHelper.getLazyInstance().createV3Service().createOrder(
                    map,
                    maps
                )
            )
        } else {
            val map = RequestParams.signParams("跨境好友代付创建订单",maps,true)
            thridBean ?.let {
                map["source-platform"] = it.sourcePlatform ?: ""
                map["source-event"] = it.sourceEvent ?: ""
            }

            requestNetworkData(
                crossBorderOrder,
                RetrofitHelper.getLazyInstance().createV3Service().createOrder(
                    map,
                    maps
                )
            )
        }
    }
}
