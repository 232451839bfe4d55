/*
 * Holds the shopping-cart screen's state: one MutableLiveData per kind of result, plus one mutable
 * address whose coordinates decide how merchants are loaded. Each action reads the cart directly
 * from ShopCarAdapter.data, a list of groups told apart by type. It builds a map through
 * RequestParams, signs it with signedMap, and passes the Retrofit call and the matching LiveData
 * to requestNetworkData. Most actions continue only when LoadingDialog.tryShow returns true.
 * Outcomes that need no request, such as an empty selection, are posted to the same LiveData from
 * a Main coroutine, so observers see them like a reply.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.CalculateGoodsMoneyItemsInfoBean
import com.pelsalix.rouge.model.CalculateGoodsMoneyItemsInfoM
import com.pelsalix.rouge.model.ConfirmOrderBean
import com.pelsalix.rouge.model.ConfirmOrderM
import com.pelsalix.rouge.model.GoodRecommendListM
import com.pelsalix.rouge.model.OrderMerchantsBean
import com.pelsalix.rouge.model.ShopCarBean
import com.pelsalix.rouge.model.ShopCarChangeBean
import com.pelsalix.rouge.model.ShopCarM
import com.pelsalix.rouge.model.ShopCarNomalBean
import app.adapter.ShopCarAdapter
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.FormatUtils
import app.util.LocationHelper
import app.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Every server call here goes through requestNetworkData, inherited from BaseViewModel.
 */
class ShopCarActivityVM : BaseViewModel() {
    /**
     * Besides requestNetworkData, local posts feed these LiveData: error_code 0 carries a usable
     * value and -1 marks "nothing to clear" in clearInvalidResult.
     */
    private val cartResult = MutableLiveData<BaseModel<ShopCarBean>>()
    private val clearInvalidResult = MutableLiveData<BaseModel<Any>>()
    private val changeCountResult = MutableLiveData<BaseModel<Any>>()
    private val calculateMoneyResult = MutableLiveData<BaseModel<CalculateGoodsMoneyItemsInfoM>>()
    private val deleteGoodResult = MutableLiveData<BaseModel<Any>>()
    private val confirmOrderResult = MutableLiveData<BaseModel<ConfirmOrderM>>()
    private val recommendListResult = MutableLiveData<BaseModel<List<GoodRecommendListM>>>()
    private val merchantsResult = MutableLiveData<BaseModel<List<OrderMerchantsBean>>>()

    /**
     * Shared and mutable: MerchantsLocationCallback writes its longitude and latitude, and
     * buildOrderItemsMap reads it. With the starting empty coordinates, loadMerchants ends in the
     * local placeholder list instead of a request.
     */
    private val address = AddressManageBean(
        longitude = "",
        latitude = "",
        city_id = "0",
        province_id = "0"
    )

    /**
     * Returns the live object itself, so any caller that changes its fields changes what later
     * requests send.
     */
    fun getAddress() = address
    fun getCartResult() = cartResult
    fun getClearInvalidResult() = clearInvalidResult
    fun getChangeCountResult() = changeCountResult
    fun getCalculateMoneyResult() = calculateMoneyResult
    fun getDeleteGoodResult() = deleteGoodResult
    fun getConfirmOrderResult() = confirmOrderResult
    fun getRecommendListResult() = recommendListResult
    fun getMerchantsResult() = merchantsResult

    /**
     * No cart data is needed: the map comes from newParamMap, and signedMap gets false as its
     * third argument, as in loadCart, while every cart-changing call below passes true.
     */
    fun loadRecommendList() {
        val string = "热门推荐，猜你喜欢列表"
        // 必备参数
        val param = RequestParams.newParamMap()
        requestNetworkData(
            recommendListResult,
            RetrofitHelper.getLazyInstance().createV3Service().getRecommendGoodsList(
                RequestParams.signedMap(string, param, false), param
            )
        )
    }

    fun loadCart() {
        val string = "购物车列表"
        // 必备参数
        val param = RequestParams.buildCartListMap()
        requestNetworkData(
            cartResult,
            RetrofitHelper.getLazyInstance().createV3Service().getShoppingCartList(
                RequestParams.signedMap(string, param, false), param
            )
        )
    }

    /**
     * A null adapter, an empty cart, or a missing or empty type 1 group ends here silently, and
     * merchantsResult is not updated in those cases.
     */
    fun loadMerchants(context: Context?, shopAdapter: ShopCarAdapter?) {
        val allDataList: List<ShopCarM>? = shopAdapter?.data
        allDataList?.let {
            if (allDataList.isNotEmpty()) {
                var nomalList: List<ShopCarNomalBean?>? = null
                for (item in allDataList) {
                    // Only the first group of type 1 is used, and goods in any other group never
                    // reach the freight request.
                    if (item.type == 1) {
                        nomalList = item.list
                        break
                    }
                }
                if (!nomalList.isNullOrEmpty()) {
                    val runnable =
                        MerchantsLocationCallback(this@ShopCarActivityVM, nomalList)
                    // The callback object receives the location outcome through onResult and does
                    // the rest of the work there, on viewModelScope.
                    LocationHelper.getInstanceLazy()
                        .requestLocation(context, runnable)
                }
            }
            return@let
        }
    }

    /**
     * Only the first type 3 group is handled. The ids of its non-null goods are joined and sent to
     * deleteCart, and the reply goes to clearInvalidResult. Nothing happens for a null adapter, an
     * empty cart or a failed tryShow.
     */
    fun deleteInvalid(shopAdapter: ShopCarAdapter?, loadingDialog: LoadingDialog?) {
        val allDataList: List<ShopCarM>? = shopAdapter?.data
        allDataList?.let {
            if (allDataList.isNotEmpty()) {
                // The scan and the request start only after the dialog is shown, and they run on
                // Dispatchers.Default.
                if (loadingDialog?.tryShow() == true) {
                    viewModelScope.launch(Dispatchers.Default) {
                        for (item in allDataList) {
                            if (item.type == 3) {
                                val invalidList = item.list
                                invalidList?.let {
                                    if (invalidList.isNotEmpty()) {
                                        val id = StringBuilder()
                                        for (good in item.list!!) {
                                            good?.let {
                                                id.append(it.id + ",")
                                            }
                                        }
                                        // Drops the trailing comma: ids 7 and 9 build "7,9," and
                                        // this gives "7,9".
                                        val realId = id.substring(0, id.length - 1)
                                        // 必备参数
                                        val param = RequestParams.buildIdsOnlyMap(realId)
                                        requestNetworkData(
                                            clearInvalidResult, RetrofitHelper.getLazyInstance().createV3Service()
                                                .deleteCart(
                                                    RequestParams.signedMap(
                                                        "清除失效商品", param, true
                                                    ), param
                                                )
                                        )
                                        // Returning here keeps the -1 posts below from also
                                        // reaching clearInvalidResult.
                                        return@launch
                                    }
                                }
                                // Reached when the type 3 group's list is null or empty, so the
                                // observer still gets a value after the dialog was shown.
                                viewModelScope.launch(Dispatchers.Main) {
                                    if (viewModelScope.isActive) {
                                        clearInvalidResult.postValue(BaseModel(error_code = -1))
                                    }
                                }
                                return@launch
                            }
                        }
                        // Reached when no group has type 3.
                        viewModelScope.launch(Dispatchers.Main) {
                            if (viewModelScope.isActive) {
                                clearInvalidResult.postValue(BaseModel(error_code = -1))
                            }
                        }
                    }
                }
                return@let
            }
        }
    }

    /**
     * Collects the selected goods of every non-type-3 group into a ConfirmOrderM and posts it with
     * code 0 to confirmOrderResult. No request is made here. A null adapter or an empty cart
     * instead hides the dialog.
     */
    fun submit(shopAdapter: ShopCarAdapter?, loadingDialog: LoadingDialog?) {
        if (loadingDialog?.tryShow() == true) {
            viewModelScope.launch(Dispatchers.Default) {
                // 给前端的数据
                val info = ConfirmOrderM()
                // 是否从购物车过来
                val isCart = 1
                info.is_cart = isCart

                info.orderGoodsList = ArrayList()
                val allDataList: List<ShopCarM>? = shopAdapter?.data
                allDataList?.let { list ->
                    if (list.isNotEmpty()) {
                        // Starts at -1, and the value stays -1 when no good is selected in any
                        // non-type-3 group.
                        var submitType = -1
                        var allGoodNum = 0
                        for (item in list) {
                            if (item.type != 3) {
                                item.list?.let {
                                    for (good in it) {
                                        if (good?.isSelect == true) {
                                            // 周期类型不一样，返回4
                                            val periodType = Utils.parseIntOr(good.periods_type)
                                            // The first selected good fixes submitType, and any
                                            // later good with a different periods_type sets it to
                                            // 4. Example: periods_type 1, 1, 2 gives 1, then 1,
                                            // then 4, and it stays 4 from then on.
                                            if (submitType == -1) {
                                                submitType = periodType
                                            } else if (submitType != periodType) {
                                                submitType = 4
                                            }
                                            // 求选中商品的总数
                                            val realCount = Utils.parseIntOr(good.nums)
                                            // The same parsed count goes into shopTotalNum and
                                            // into the order line, so the two agree. Example: nums
                                            // 2, 3 and 1 give 6.
                                            allGoodNum += realCount
                                            // 开始添加商品
                                            info.orderGoodsList?.add(
                                                ConfirmOrderBean(
                                                    0,
                                                    Utils.parseIntOr(good.is_cold_chain),
                                                    Utils.parseIntOr(good.goods_is_ts),
                                                    null,
                                                    realCount,
                                                    Utils.parseIntOr(good.package_id, -1),
                                                    good.package_name,
                                                    Utils.prefixBaseUrl(good.banner_img),
                                                    Utils.parseIntOr(good.period, -1),
                                                    Utils.parseIntOr(good.periods_type, -1),
                                                    good.predict_shipment_time,
                                                    good.price,
                                                    good.title,
                                                    Utils.parseIntOr(good.is_original_package)
                                                )
                                            )
                                        }
                                    }
                                }
                                // Written after each non-type-3 group, so the last write holds the
                                // totals over all groups. If every group is type 3, these fields
                                // are never set.
                                info.shopTotalNum = allGoodNum
                                info.submit_type = submitType
                            }
                        }
                        // Posted even when nothing was selected, with an empty orderGoodsList. The
                        // isActive check stops posting after the view model is cleared.
                        viewModelScope.launch(Dispatchers.Main) {
                            if (viewModelScope.isActive) {
                                confirmOrderResult.postValue(BaseModel(info, 0))
                            }
                        }
                        return@launch
                    }
                }
                // Reached only for a null adapter or an empty cart, since no result will be
                // posted. The tryShow check above proves loadingDialog is non-null.
                loadingDialog.hide()
            }
        }
    }

    /**
     * 计算购物车商品的金额
     *
     * @param isShowLoading 是否要显示加载框
     * @param loadingDialog 加载框
     * @param isEmptyAdapter 是否是空的购物车
     * @param shopAdapter 购物车适配器
     * @param from 判断商品的选中情况根据请求之前的操作是什么决定
     * @param currentChangeGood 当前操作(如果是改变某个商品的描述)改变该商品之后的状态
     * @param currentGoodsGroup 当前操作商品的所属的组
     */
    fun calculateGoodsMoney(
        isShowLoading: Boolean,
        loadingDialog: LoadingDialog?,
        isEmptyAdapter: Boolean,
        shopAdapter: ShopCarAdapter?,
        from: Int,
        currentChangeGood: ShopCarChangeBean?,
        currentGoodsGroup: ShopCarM?
    ) {
        // An empty cart posts code 0 with no data right away, before any dialog or coroutine.
        if (isEmptyAdapter) {
            // 这里是购物车适配器为空，也就是显示的是空布局的情况
            calculateMoneyResult.postValue(BaseModel(error_code = 0))
            return
        }
        // When a dialog is wanted but tryShow fails, the calculation is skipped entirely. With
        // isShowLoading false it runs without a dialog.
        if (isShowLoading) {
            if (loadingDialog?.tryShow() != true) {
                return
            }
        }
        // from picks which goods are priced: 0 treats currentChangeGood as if its selection were
        // already toggled, 1 does the same for the group matching currentGoodsGroup, 2 takes every
        // good and 3 every selected good. Every mode stops at the first type 3 group, so later
        // groups are ignored. Any other value of from leaves infoList empty.
        viewModelScope.launch(Dispatchers.Default) {
            val infoList = ArrayList<CalculateGoodsMoneyItemsInfoBean?>()
            val allDataList: List<ShopCarM>? = shopAdapter?.data
            allDataList?.let { list ->
                when (from) {
                    0 -> {
                        // 找到相同的商品按操作后的状态处理，其他商品只取选中状态的。
                        for (item in list) {
                            // break, not continue: groups placed after a type 3 group are never
                            // priced.
                            if (item.type == 3) {
                                break
                            }
                            item.list?.let {
                                for (good in it) {
                                    good?.let {
                                        // 是否要移动
                                        var isCoidChain =
                                            Utils.parseIntOr(good.is_original_package) == 1
                                        // moveOrCopymArr is 1 when is_original_package parses to 1,
                                        // otherwise 2. This applies to every mode.
                                        val moveOrCopymArr = if (isCoidChain) {
                                            1
                                        } else {
                                            2
                                        }
                                        // Example: if the changed good is selected it is left out,
                                        // and if it is unselected it is included, so the price
                                        // matches its state after the toggle.
                                        if (good.id == currentChangeGood?.id) {
                                            if (good.isSelect) {
                                                // 相同的商品，如果是选中状态，不加入集合。
                                            } else {
                                                // 相同的商品，如果不是选中状态，添加进去。
                                                infoList.add(
                                                    CalculateGoodsMoneyItemsInfoBean(
                                                        period = good.period,
                                                        package_id = good.package_id,
                                                        nums = good.nums,
                                                        is_original_package = moveOrCopymArr
                                                    )
                                                )
                                            }
                                        } else if (good.isSelect) {
                                            infoList.add(
                                                CalculateGoodsMoneyItemsInfoBean(
                                                    period = good.period,
                                                    package_id = good.package_id,
                                                    nums = good.nums,
                                                    is_original_package = moveOrCopymArr
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Mode 1 compares groups by type only, so every group sharing
                    // currentGoodsGroup's type takes the toggled path.
                    1 -> {
                        // 切换某一组的选中状态：该组按操作后的状态处理，其他组只取选中的商品。
                        for (item in list) {
                            if (item.type == 3) {
                                break
                            }
                            item.let {
                                if (item.type == currentGoodsGroup?.type) {
                                    // A selected group contributes nothing, and an unselected one
                                    // contributes all its non-null goods, whatever their own
                                    // isSelect.
                                    if (item.isSelect) {

                                    } else {
                                        it.list?.let { goods ->
                                            for (good in goods) {
                                                good?.let {
                                                    // 是否要移动
                                                    var isCoidChain =
                                                        Utils.parseIntOr(
                                                            good.is_original_package
                                                        ) == 1
                                                    val moveOrCopymArr = if (isCoidChain) {
                                                        1
                                                    } else {
                                                        2
                                                    }
                                                    infoList.add(
                                                        CalculateGoodsMoneyItemsInfoBean(
                                                            period = good.period,
                                                            package_id = good.package_id,
                                                            nums = good.nums,
                                                            is_original_package = moveOrCopymArr
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Groups of any other type contribute only their selected
                                    // goods.
                                    it.list?.let { goods ->
                                        for (good in goods) {
                                            good?.let {
                                                if (good.isSelect) {
                                                    // 是否要移动
                                                    var isCoidChain =
                                                        Utils.parseIntOr(
                                                            good.is_original_package
                                                        ) == 1
                                                    val moveOrCopymArr = if (isCoidChain) {
                                                        1
                                                    } else {
                                                        2
                                                    }
                                                    infoList.add(
                                                        CalculateGoodsMoneyItemsInfoBean(
                                                            period = good.period,
                                                            package_id = good.package_id,
                                                            nums = good.nums,
                                                            is_original_package = moveOrCopymArr
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Selection is ignored here, and every non-null good before the first type 3
                    // group is sent.
                    2 -> {
                        // 计算所有的商品
                        for (item in list) {
                            if (item.type == 3) {
                                break
                            }
                            item.list?.let { goods ->
                                for (good in goods) {
                                    good?.let {
                                        // 是否要移动
                                        var isCoidChain =
                                            Utils.parseIntOr(good.is_original_package) == 1
                                        val moveOrCopymArr = if (isCoidChain) {
                                            1
                                        } else {
                                            2
                                        }
                                        infoList.add(
                                            CalculateGoodsMoneyItemsInfoBean(
                                                period = good.period,
                                                package_id = good.package_id,
                                                nums = good.nums,
                                                is_original_package = moveOrCopymArr
                                            )
                                        )
                                    }
                                }

                            }
                        }
                    }
                    // Same walk as mode 2, but unselected goods are skipped.
                    3 -> {
                        // 计算所有选中的商品
                        for (item in list) {
                            if (item.type == 3) {
                                break
                            }
                            item.list?.let { goods ->
                                for (good in goods) {
                                    good?.let {
                                        if (good.isSelect) {
                                            // 是否要移动
                                            var isCoidChain =
                                                Utils.parseIntOr(good.is_original_package) == 1
                                            val moveOrCopymArr = if (isCoidChain) {
                                                1
                                            } else {
                                                2
                                            }
                                            infoList.add(
                                                CalculateGoodsMoneyItemsInfoBean(
                                                    period = good.period,
                                                    package_id = good.package_id,
                                                    nums = good.nums,
                                                    is_original_package = moveOrCopymArr
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // 开始请求
            if (infoList.size == 0) {
                // Nothing to price: amounts "0" and "0" are posted with code 0 instead of calling
                // the server, so observers receive them like a reply.
                viewModelScope.launch(Dispatchers.Main) {
                    if (viewModelScope.isActive) {
                        calculateMoneyResult.postValue(BaseModel(CalculateGoodsMoneyItemsInfoM("0", "0"), 0, null))
                    }
                }
            } else {
                val string = "购物车商品勾选金额计算接口"
                // The whole item list is serialised to one JSON string and placed into the map by
                // buildTypeMapFromList.
                val infoString = FormatUtils.toJson2(infoList)
                // 必备参数
                val param = RequestParams.buildTypeMapFromList(infoString)
                requestNetworkData(
                    calculateMoneyResult, RetrofitHelper.getLazyInstance().createV3Service().calculateGoodsMoney(
                        RequestParams.signedMap(string, param, true), param
                    )
                )
            }
        }
    }

    /**
     * The request is sent only when tryShow succeeds, and the reply goes to changeCountResult.
     */
    fun changeGoodCount(loadingDialog: LoadingDialog?, packageId: String?, number: String?) {
        if (loadingDialog?.tryShow() == true) {
            val string = "购物车数量加减"
            // A null packageId or number becomes an empty string, so the request is still built
            // and sent.
            val nullId = packageId ?: ""
            val nullCount = number ?: ""
            // 必备参数
            val param = RequestParams.buildCartNumsMap(nullId, nullCount)
            requestNetworkData(
                changeCountResult, RetrofitHelper.getLazyInstance().createV3Service().changeCartNums(
                    RequestParams.signedMap(string, param, true), param
                )
            )
        }
    }

    /**
     * The ids of selected goods are joined, stripped of the trailing comma and sent to deleteCart.
     * With nothing selected the dialog is hidden and deleteGoodResult gets no value.
     */
    fun deleteSelectedGoods(shopAdapter: ShopCarAdapter?, loadingDialog: LoadingDialog?) {
        val allDataList: List<ShopCarM>? = shopAdapter?.data
        allDataList?.let { list ->
            if (list.isNotEmpty()) {
                if (loadingDialog?.tryShow() == true) {
                    viewModelScope.launch(Dispatchers.Default) {
                        // 删除选中的非失效的商品
                        val id = StringBuilder()
                        // Every group is scanned, type 3 included, so a selected good in a type 3
                        // group is sent too.
                        for (item in list) {
                            item.list?.let {
                                for (good in it) {
                                    good?.let {
                                        if (it.isSelect) {
                                            id.append(it.id + ",")
                                        }
                                    }
                                }
                            }
                        }
                        // One id plus its comma already passes this check. Example: "5," becomes
                        // "5".
                        if (id.length > 1) {
                            // 有选中的商品
                            val selectIds = id.substring(0, id.length - 1)
                            // 必备参数
                            val param = RequestParams.buildIdsOnlyMap(selectIds)
                            requestNetworkData(
                                deleteGoodResult, RetrofitHelper.getLazyInstance().createV3Service().deleteCart(
                                    RequestParams.signedMap("删除选中的非失效商品", param, true), param
                                )
                            )
                        } else {
                            // 没有选中的商品
                            loadingDialog.hide()
                        }
                    }
                }
                return@let
            }
        }
    }

    /**
     * A null ids value is sent as an empty string. Both single and bulk deletion report to
     * deleteGoodResult, so that LiveData alone does not tell them apart.
     */
    fun deleteGood(loadingDialog: LoadingDialog?, ids: String?) {
        if (loadingDialog?.tryShow() == true) {
            val string = "删除单个商品"
            // 必备参数
            val param = RequestParams.buildIdsOnlyMap(ids ?: "")
            requestNetworkData(
                deleteGoodResult, RetrofitHelper.getLazyInstance().createV3Service().deleteCart(
                    RequestParams.signedMap(string, param, true), param
                )
            )
        }
    }
}
