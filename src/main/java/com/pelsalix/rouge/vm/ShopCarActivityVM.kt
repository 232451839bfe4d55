/*
 * Backs a shopping cart screen: each public method reads the adapter's list of ShopCarM groups or
 * plain ids and turns them into a V3APIUtils request. requestNetworkData delivers each response
 * into one of the numbered LiveData fields for the screen to observe. Groups whose type is 3 hold
 * goods handled apart from the rest, and most loops stop or skip when they reach one. Heavier list
 * walks run on Dispatchers.Default, and results built locally are posted back on Dispatchers.Main.
 * getMerchantsData stores the device location in addressManage before using it as request input,
 * so the last coordinates found stay there for later calls.
 */
package com.pelsalix.rouge.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelsalix.rouge.adapter.ShopCarAdapter
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.CalculateGoodsMoneyItemsInfoBean
import com.pelsalix.rouge.model.CalculateGoodsMoneyItemsInfoM
import com.pelsalix.rouge.model.ConfirmOrderBean
import com.pelsalix.rouge.model.ConfirmOrderM
import com.pelsalix.rouge.model.GoodRecommendListM
import com.pelsalix.rouge.model.LocationM
import com.pelsalix.rouge.model.OrderMerchantsBean
import com.pelsalix.rouge.model.ShopCarBean
import com.pelsalix.rouge.model.ShopCarChangeBean
import com.pelsalix.rouge.model.ShopCarM
import com.pelsalix.rouge.model.ShopCarNomalBean
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.MapLocationUtil
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Most actions take the screen's LoadingDialog and proceed only when checkAndShowLoading returns
 * true, so a null dialog or a false result means no request is sent.
 */
class ShopCarActivityVM : BaseViewModel() {
    /**
     * Each field receives one kind of result: data the cart list, data2 the clearing of type-3
     * goods, data3 a quantity change, data4 the selected-goods total, data5 deletions, data6 an
     * order built locally, data7 recommendations and data8 merchant or freight data.
     */
    val data = MutableLiveData<BaseModel<ShopCarBean>>()
    val data1 = MutableLiveData<BaseModel<Any>>()
    val data2 = MutableLiveData<BaseModel<Any>>()
    val data3 = MutableLiveData<BaseModel<Any>>()
    val data4 = MutableLiveData<BaseModel<CalculateGoodsMoneyItemsInfoM>>()
    val data5 = MutableLiveData<BaseModel<Any>>()
    val data6 = MutableLiveData<BaseModel<ConfirmOrderM>>()
    val data7 = MutableLiveData<BaseModel<List<GoodRecommendListM>>>()
    val data8 = MutableLiveData<BaseModel<List<OrderMerchantsBean>>>()
    /**
     * Fields other than longitude and latitude keep these constructor values; getMerchantsData
     * writes the coordinates and passes the whole object to V3APIUtils.getMerchantsData.
     */
    val addressManage = AddressManageBean(
        false, false, null, null, "", "", "0", null, null, null, null, null, null, "0"
    )

    /**
     * Needs no arguments or dialog; the response goes straight to data.
     */
    fun getShoppingCartList() {
        val parameter = V3APIUtils.getShoppingCartList()
        requestNetworkData(
            data,
            RetrofitHelper.getInstance().v3Server.getShoppingCartList(
                V3APIUtils.getHeaderMap("购物车列表", parameter, false), parameter
            )
        )
    }

    /**
     * Sends only the base parameters and posts the list to data7.
     */
    fun getRecommendListList() {
        val parameter = V3APIUtils.getBaseParameter()
        requestNetworkData(
            data7,
            RetrofitHelper.getInstance().v3Server.getGoodRecommendListList(
                V3APIUtils.getHeaderMap("热门推荐，猜你喜欢列表", parameter, false), parameter
            )
        )
    }

    /**
     * A null id or nums is sent as an empty string rather than skipping the request.
     */
    fun changeNum(
        loadingDialog: LoadingDialog?,
        id: String?,
        nums: String?
    ) {
        if (loadingDialog == null) {
            return
        }
        if (loadingDialog.checkAndShowLoading()) {
            val parameter = V3APIUtils.cartChangeNums(id ?: "", nums ?: "")
            requestNetworkData(
                data3,
                RetrofitHelper.getInstance().v3Server.cartChangeNums(
                    V3APIUtils.getHeaderMap("购物车数量加减", parameter, true), parameter
                )
            )
        }
    }

    /**
     * Deletes every selected good from the groups that come before the first type-3 group and
     * reports to data5.
     */
    fun deleteGood(
        shopAdapter: ShopCarAdapter?,
        loadingDialog: LoadingDialog?
    ) {
        val datas = shopAdapter?.data
        if (datas == null || datas.isEmpty()) {
            return
        }
        if (loadingDialog == null) {
            return
        }
        if (loadingDialog.checkAndShowLoading()) {
            // The id string is built on a background dispatcher from the adapter list read at call
            // time.
            viewModelScope.launch(Dispatchers.Default) {
                val stringBuffer = StringBuilder()
                // For selected ids 12 and 15 the buffer becomes "12,15,", and the trailing comma
                // is cut before sending.
                for (shopCarM in datas) {
                    if (shopCarM.type == 3) {
                        // Groups after the first type-3 group are never read, even if they hold
                        // selected goods.
                        break
                    }
                    for (shopCarNomalBean in shopCarM.list) {
                        if (shopCarNomalBean == null || !shopCarNomalBean.isSelect) continue
                        stringBuffer.append(shopCarNomalBean.id + ",")
                    }
                }
                // An empty buffer means nothing was selected, so no request is made and the
                // loading dialog is closed here instead.
                if (stringBuffer.length > 1) {
                    val substring = stringBuffer.substring(0, stringBuffer.length - 1)
                    val parameter = V3APIUtils.cartDelete(substring)
                    requestNetworkData(
                        data5,
                        RetrofitHelper.getInstance().v3Server.cartDelete(
                            V3APIUtils.getHeaderMap("删除选中的非失效商品", parameter, true),
                            parameter
                        )
                    )
                } else {
                    loadingDialog.dismiss()
                }
            }
        }
    }

    /**
     * Sends the ids of every non-null entry in the first type-3 group to data2, whether or not the
     * entry is selected.
     */
    fun deleteInvalid(
        shopAdapter: ShopCarAdapter?,
        loadingDialog: LoadingDialog?
    ) {
        val datas = shopAdapter?.data
        if (datas == null || datas.isEmpty()) {
            return
        }
        if (loadingDialog == null) {
            return
        }
        if (loadingDialog.checkAndShowLoading()) {
            viewModelScope.launch(Dispatchers.Default) {
                var isInvaild = false
                for (shopCarM in datas) {
                    if (shopCarM.type == 3) {
                        val list = shopCarM.list
                        if (list == null || list.isEmpty()) {
                            // An empty type-3 group posts code -1 to data2 on the main thread, so
                            // the observer hears back even though no request was made.
                            viewModelScope.launch(Dispatchers.Main) {
                                if (viewModelScope.isActive) data2.value = BaseModel(null, -1)
                            }
                            return@launch
                        }
                        val stringBuffer = StringBuilder()
                        for (shoppingCarInvalidsBean in list) {
                            if (shoppingCarInvalidsBean == null) continue
                            stringBuffer.append(shoppingCarInvalidsBean.id + ",")
                        }
                        val substring = stringBuffer.substring(0, stringBuffer.length - 1)
                        val parameter = V3APIUtils.cartDelete(substring)
                        requestNetworkData(
                            data2,
                            RetrofitHelper.getInstance().v3Server.cartDelete(
                                V3APIUtils.getHeaderMap("清除失效商品", parameter, true),
                                parameter
                            )
                        )
                        // Marks that a request was sent, so the fallback below is skipped; the
                        // break means only the first type-3 group is used.
                        isInvaild = true
                        break
                    }
                }
                // With no type-3 group at all, data2 receives the same code -1 result as for an
                // empty group.
                if (!isInvaild) {
                    viewModelScope.launch(Dispatchers.Main) {
                        if (viewModelScope.isActive) data2.value = BaseModel(null, -1)
                    }
                    return@launch
                }
            }
        }
    }

    /**
     * Uses the same data5 as deleteGood, so one observer handles both bulk and single deletions.
     */
    fun deleteGoodItem(
        loadingDialog: LoadingDialog?,
        id: String?
    ) {
        if (loadingDialog == null) {
            return
        }
        // The id is taken as given and not checked against the adapter.
        if (loadingDialog.checkAndShowLoading())
            V3APIUtils.cartDelete(id ?: "").let {
                requestNetworkData(
                    data5,
                    RetrofitHelper.getInstance().v3Server.cartDelete(
                        V3APIUtils.getHeaderMap("删除单个商品", it, true), it
                    )
                )
            }
    }

    /**
     * Builds a ConfirmOrderM from the selected goods with no network call and posts it to data6
     * with code 0.
     */
    fun submit(
        shopAdapter: ShopCarAdapter?,
        loadingDialog: LoadingDialog?
    ) {
        if (loadingDialog == null) {
            return
        }
        if (!loadingDialog.checkAndShowLoading()) {
            return
        }
        // The dialog is shown before the adapter is read, so the empty-adapter case below must
        // dismiss it itself.
        viewModelScope.launch(Dispatchers.Default) {
            val confirmOrderM = ConfirmOrderM()
            confirmOrderM.is_cart = 1
            confirmOrderM.orderGoodsList = arrayListOf()
            val shopDatas = shopAdapter?.data
            if (shopDatas == null || shopDatas.isEmpty()) {
                loadingDialog.dismiss()
                return@launch
            }
            var totalNum = 0
            var submitType = -1
            for (shopCarM in shopDatas) {
                // Unlike deleteGood and calculateGoodsMoney, this skips type-3 groups with
                // continue, so groups after one are still read.
                if (shopCarM.type == 3) continue
                for (shopCarNomalBean in shopCarM.list) {
                    if (shopCarNomalBean == null || !shopCarNomalBean.isSelect) continue
                    // 4 marks selected goods with differing periods types
                    submitType = if (submitType == -1) {
                        // The first selected good sets submitType; for example periods_type 1 then
                        // 1 keeps 1, while 1 then 2 yields 4, and 4 stays once set unless a later
                        // good's own periods_type parses to 4.
                        Utils.parseInt(shopCarNomalBean.periods_type)
                    } else {
                        if (submitType == Utils.parseInt(shopCarNomalBean.periods_type)) submitType
                        else 4
                    }
                    // totalNum adds the parsed nums of each selected good across all groups; for
                    // example nums 2 and 3 give 5.
                    totalNum += Utils.parseInt(shopCarNomalBean.nums)
                    confirmOrderM.orderGoodsList?.add(
                        ConfirmOrderBean(
                            0,
                            Utils.parseInt(shopCarNomalBean.is_cold_chain),
                            Utils.parseInt(shopCarNomalBean.goods_is_ts),
                            null,
                            Utils.parseInt(shopCarNomalBean.nums),
                            Utils.parseInt(shopCarNomalBean.package_id, -1),
                            shopCarNomalBean.package_name,
                            Utils.getV3ImgPath(shopCarNomalBean.banner_img),
                            Utils.parseInt(shopCarNomalBean.period, -1),
                            Utils.parseInt(shopCarNomalBean.periods_type, -1),
                            shopCarNomalBean.predict_shipment_time,
                            shopCarNomalBean.price,
                            shopCarNomalBean.title,
                            Utils.parseInt(shopCarNomalBean.is_original_package),
                        )
                    )
                }
                // These are set after each group's loop, so the values left at the end cover every
                // group read; with no selection the order still posts with an empty list, a total
                // of 0 and submitType -1.
                confirmOrderM.shopTotalNum = totalNum
                confirmOrderM.submit_type = submitType
            }
            // LiveData.value must be set on the main thread, hence the hop from the Default
            // coroutine.
            viewModelScope.launch(Dispatchers.Main) {
                if (viewModelScope.isActive) data6.value = BaseModel(confirmOrderM, 0)
            }
        }
    }

    /**
     * Sends only the goods of the first type-1 group, selected or not, for merchant and freight
     * data, and returns early on an empty adapter or an empty or missing group.
     */
    fun getMerchantsData(context: Context?, shopAdapter: ShopCarAdapter?) {
        shopAdapter?.data?.let {
            if (it.isEmpty()) return
            var normalList: List<ShopCarNomalBean?>? = null
            for (shopCarM in it) {
                if (shopCarM.type == 1) {
                    normalList = shopCarM.list
                    break
                }
            }
            normalList?.let { nomalList ->
                if (nomalList.isEmpty()) return
                MapLocationUtil.getInstance()
                    .oneLocation(context, object : OnMyListener {
                        override fun back(type: Int, msg: String?, any: Any?) {
                            // Coordinates are replaced only on result type 0 with a LocationM, so
                            // on failure any earlier coordinates in addressManage are reused.
                            if (type == 0 && any is LocationM) {
                                addressManage.longitude = any.longitude
                                addressManage.latitude = any.latitude
                            }
                            viewModelScope.launch(Dispatchers.Default) {
                                val requestM = arrayListOf<ConfirmOrderBean>()
                                for (shopCarNomalBean in nomalList) {
                                    if (shopCarNomalBean == null) continue
                                    requestM.add(
                                        ConfirmOrderBean(
                                            nums = Utils.parseInt(shopCarNomalBean.nums),
                                            package_id = Utils.parseInt(shopCarNomalBean.package_id),
                                            period = Utils.parseInt(shopCarNomalBean.period),
                                            periods_type = Utils.parseInt(shopCarNomalBean.periods_type),
                                            price = shopCarNomalBean.price,
                                        )
                                    )
                                }
                                // Happens when every entry of the group is null; nothing is posted
                                // to data8 in that case.
                                if (requestM.isEmpty()) {
                                    return@launch
                                }
                                // Without coordinates there is no request; each good gets a local
                                // OrderMerchantsBean with tfsType "2" and its period, posted to
                                // data8 with code 0.
                                if (addressManage.longitude.isNullOrEmpty() || addressManage.latitude.isNullOrEmpty()) {
                                    val ordersRespMs: MutableList<OrderMerchantsBean> = arrayListOf()
                                    for (confirmRespBean in requestM) {
                                        ordersRespMs.add(
                                            OrderMerchantsBean(
                                                tfsType = "2",
                                                period = confirmRespBean.period.toString()
                                            )
                                        )
                                    }
                                    viewModelScope.launch(Dispatchers.Main) {
                                        // This isActive belongs to the coroutine just launched,
                                        // not to viewModelScope as in the other methods.
                                        if (isActive)
                                            data8.value = BaseModel(ordersRespMs, 0)
                                    }
                                    return@launch
                                }
                                // addressManage is passed with the coordinates just stored,
                                // together with the list of goods.
                                val parameter = V3APIUtils.getMerchantsData(addressManage, requestM)
                                requestNetworkData(
                                    data8,
                                    RetrofitHelper.getInstance().v3Server.getMerchantsData(
                                        V3APIUtils.getHeaderMap("获取运费、3小时达数据", parameter, true), parameter
                                    )
                                )
                            }
                        }
                    }
                    )
            }
        }
    }

    /**
     * Posts to data4 the total for the selection as it will be once the user's pending tap is
     * applied, or a fixed answer for edit mode or an empty set.
     */
    fun calculateGoodsMoney(
        showLoading: Boolean,
        loadingDialog: LoadingDialog?,
        isEdit: Boolean,
        shopAdapter: ShopCarAdapter?,
        chooseFrom: Int,
        chooseItem1: ShopCarChangeBean?,
        chooseItem2: ShopCarM?
    ) {
        // In edit mode no total is worked out: data4 gets a null body with code 0 at once, on the
        // calling thread.
        if (isEdit) {
            data4.value = BaseModel(null, 0)
            return
        }
        // When showLoading is false the calculation runs without touching the dialog, which may
        // also be null.
        if (showLoading) {
            if (loadingDialog == null) return
            if (!loadingDialog.checkAndShowLoading()) return
        }
        viewModelScope.launch(Dispatchers.Default) {
            val list = arrayListOf<CalculateGoodsMoneyItemsInfoBean>()
            shopAdapter?.data?.let {
                // chooseFrom chooses how the selection is read; a value other than 0 to 3 adds
                // nothing and falls through to the zero result.
                when (chooseFrom) {
                    // Mode 0 is a single item being toggled: the item whose id equals
                    // chooseItem1.id counts only if it is unselected now (it is about to become
                    // selected), and every other good counts if selected.
                    0 -> {
                        for (shopCarM in it) {
                            if (shopCarM.type == 3) break
                            for (shopCarNomalBean in shopCarM.list) {
                                if (shopCarNomalBean == null) continue
                                // Maps is_original_package to 1 when it parses to 1 and to 2 for
                                // any other value, including missing ones.
                                val isOriginalPackage =
                                    if (Utils.parseInt(shopCarNomalBean.is_original_package) == 1) 1
                                    else 2
                                if (shopCarNomalBean.id == chooseItem1?.id) {
                                    if (!shopCarNomalBean.isSelect) {
                                        list.add(
                                            CalculateGoodsMoneyItemsInfoBean(
                                                period = shopCarNomalBean.period,
                                                package_id = shopCarNomalBean.package_id,
                                                nums = shopCarNomalBean.nums,
                                                is_original_package = isOriginalPackage,
                                            )
                                        )
                                    }
                                } else if (shopCarNomalBean.isSelect) {
                                    list.add(
                                        CalculateGoodsMoneyItemsInfoBean(
                                            period = shopCarNomalBean.period,
                                            package_id = shopCarNomalBean.package_id,
                                            nums = shopCarNomalBean.nums,
                                            is_original_package = isOriginalPackage,
                                        )
                                    )
                                }
                            }
                        }
                    }
                    // Mode 1 is a whole group being toggled: the group whose type matches
                    // chooseItem2.type adds all its goods if it is unselected now and none if
                    // selected, while other groups add only their selected goods.
                    1 -> {
                        for (shopCarM in it) {
                            if (shopCarM.type == 3) break
                            if (shopCarM.type == chooseItem2?.type) {
                                if (!shopCarM.isSelect) {
                                    for (shopCarNomalBean in shopCarM.list) {
                                        if (shopCarNomalBean == null) continue
                                        val isOriginalPackage = if (Utils.parseInt(shopCarNomalBean.is_original_package) == 1) 1
                                        else 2
                                        list.add(
                                            CalculateGoodsMoneyItemsInfoBean(
                                                period = shopCarNomalBean.period,
                                                package_id = shopCarNomalBean.package_id,
                                                nums = shopCarNomalBean.nums,
                                                is_original_package = isOriginalPackage,
                                            )
                                        )
                                    }
                                }
                            } else {
                                for (shopCarNomalBean in shopCarM.list) {
                                    if (shopCarNomalBean == null || !shopCarNomalBean.isSelect) continue
                                    val isOriginalPackage =
                                        if (Utils.parseInt(shopCarNomalBean.is_original_package) == 1) 1
                                        else 2
                                    list.add(
                                        CalculateGoodsMoneyItemsInfoBean(
                                            period = shopCarNomalBean.period,
                                            package_id = shopCarNomalBean.package_id,
                                            nums = shopCarNomalBean.nums,
                                            is_original_package = isOriginalPackage,
                                        )
                                    )
                                }

                            }
                        }
                    }
                    // Mode 2 counts every non-null good in the groups before the first type-3
                    // group, ignoring isSelect.
                    2 -> {
                        for (shopCarM in it) {
                            if (shopCarM.type == 3) break
                            for (shopCarNomalBean in shopCarM.list) {
                                if (shopCarNomalBean == null) continue
                                val isOriginalPackage =
                                    if (Utils.parseInt(shopCarNomalBean.is_original_package) == 1) 1
                                    else 2
                                list.add(
                                    CalculateGoodsMoneyItemsInfoBean(
                                        period = shopCarNomalBean.period,
                                        package_id = shopCarNomalBean.package_id,
                                        nums = shopCarNomalBean.nums,
                                        is_original_package = isOriginalPackage,
                                    )
                                )
                            }
                        }
                    }
                    // Mode 3 counts exactly the goods that are selected now, with no pending
                    // toggle.
                    3 -> {
                        for (shopCarM in it) {
                            if (shopCarM.type == 3) break
                            for (shopCarNomalBean in shopCarM.list) {
                                if (shopCarNomalBean == null || !shopCarNomalBean.isSelect) continue
                                val isOriginalPackage =
                                    if (Utils.parseInt(shopCarNomalBean.is_original_package) == 1) 1
                                    else 2
                                list.add(
                                    CalculateGoodsMoneyItemsInfoBean(
                                        period = shopCarNomalBean.period,
                                        package_id = shopCarNomalBean.package_id,
                                        nums = shopCarNomalBean.nums,
                                        is_original_package = isOriginalPackage,
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // With nothing to price, data4 gets a local result built from "0" and "0" with code 0
            // and no request; if the dialog was shown, it is not dismissed here.
            if (list.size == 0) {
                viewModelScope.launch(Dispatchers.Main) {
                    if (viewModelScope.isActive) data4.value = BaseModel(
                        CalculateGoodsMoneyItemsInfoM("0", "0"), 0, null
                    )
                }
                return@launch
            }

            // The item list is sent as one JSON string and the server's answer goes to data4.
            V3APIUtils.cartCalculateGoodsMoney(FormatUtil.toJson(list)).let {
                requestNetworkData(
                    data4,
                    RetrofitHelper.getInstance().v3Server.cartCalculateGoodsMoney(
                        V3APIUtils.getHeaderMap("购物车商品勾选金额计算接口", it, true), it
                    )
                )
            }
        }
    }

}
