/*
 * Serves the flash-delivery screens: sift lists, goods lists, period packages, adding to cart and
 * the cart total, each posted to its own MutableLiveData through requestNetworkData. The getter
 * and request aliases expose the same fields and calls under other names, so both sets of names
 * share one state. The grouped view chains its requests. It first reads the categories under a top
 * id, then fetches each category's goods in turn and merges them into one MiaoFaSiftV2M. Cart
 * additions and package loads need a dialog whose tryShow succeeds. The goods list and sift
 * options check the dialog only when checkNetwork is true.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.Utils
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.CalculateGoodsMoneyItemsInfoM
import com.pelsalix.rouge.model.CardExtendDetailM
import com.pelsalix.rouge.model.GoodPackageM
import com.pelsalix.rouge.model.MiaoFaGoodM
import com.pelsalix.rouge.model.MiaoFaSift2Bean
import com.pelsalix.rouge.model.MiaoFaSiftM
import com.pelsalix.rouge.model.MiaoFaSiftV2Item
import com.pelsalix.rouge.model.MiaoFaSiftV2M
import rx.Observable

/**
 * 秒发 (flash delivery): sift lists, goods list, period packages, cart and cart money requests.
 */
class SeckillViewModel : BaseViewModel() {

    // ── LiveData ──────────────────────────────────────────────────────────────
    val siftResult   = MutableLiveData<BaseModel<MiaoFaSiftM>>()
    val sift2List    = MutableLiveData<BaseModel<List<MiaoFaSift2Bean>>>()
    val goodDetail   = MutableLiveData<BaseModel<MiaoFaGoodM>>()
    val goodPackage  = MutableLiveData<BaseModel<GoodPackageM>>()
    val cartResult   = MutableLiveData<BaseModel<Any>>()
    val moneyInfo    = MutableLiveData<BaseModel<CalculateGoodsMoneyItemsInfoM>>()
    val groupedGoods = MutableLiveData<BaseModel<MiaoFaSiftV2M>>()

    // The names the grouped sift screen (MiaoFaSiftV2Activity) reads and calls these by.
    fun getListData() = groupedGoods
    fun getGoodPackageData() = goodPackage
    fun getAddShopCarData() = cartResult
    fun getMoneyData() = moneyInfo
    fun requestMoney() = calculateCartMoney()
    /**
     * The third argument becomes loadGoodPeriods' source, and the value "9" selects the merchant
     * endpoint there.
     */
    fun requestGoodPackage(loadingDialog: LoadingDialog?, goodsId: String?, periodsType: String?) =
        loadGoodPeriods(loadingDialog, goodsId, periodsType)

    /** Adds to the cart as addToCart does; a non-empty [source] goes along as "source". */
    fun addShopCar(loadingDialog: LoadingDialog?, goodsId: String?, packageId: String?, periodsType: String?, nums: String?, source: String?) {
        // The method returns before building anything when the dialog is null or tryShow fails.
        if (loadingDialog == null || !loadingDialog.tryShow()) return
        // Arguments map to addCartParams by position. packageId takes the slot that addToCart
        // fills with source. periodsType takes the isSeckill slot and becomes -1 when it is not a
        // number. nums takes the period-ids slot.
        val params = RequestParams.addCartParams(Utils.stringToInt(goodsId), Utils.stringToInt(packageId), Utils.parseIntOr(periodsType, -1), nums ?: "")
        // The key is added before buildHeaders receives params, so the headers are built from the
        // complete map.
        if (!source.isNullOrEmpty()) params["source"] = source
        requestNetworkData(
            cartResult,
            RetrofitHelper.lazyInstance.createV3Service().addShoppingCart(RequestParams.buildHeaders("加入购物车", params, true), params)
        )
    }

    // ── Grouped goods: the categories under topId, each with its goods ───────
    fun requestList(topId: String?) = loadGroupedGoods(topId)

    /** The quick entry reads the same categories of topId (the routes have no list of their own for it). */
    fun requestQuickList(topId: String?) = loadGroupedGoods(topId)

    private fun loadGroupedGoods(topId: String?) {
        val service = RetrofitHelper.lazyInstance.createV3Service()
        // A null or non-numeric topId gives an empty id list rather than an error.
        val topParams = RequestParams.seckillSiftParams(listOfNotNull(topId?.toIntOrNull()))
        val request = service.getSecondTopFilter(RequestParams.buildHeaders("秒发二级页面一级筛选列表-前端", topParams, false), topParams)
            .flatMap { top ->
                val categories = top.data?.list.orEmpty().filterNotNull()
                // A non-zero error code, or no categories, ends the chain with an empty group
                // list. That result keeps the top request's error code and message, and no goods
                // request is made.
                if (top.error_code != 0 || categories.isEmpty()) {
                    Observable.just(BaseModel(MiaoFaSiftV2M(list = emptyList()), top.error_code, top.error_msg))
                } else {
                    // One goods request per category, in category order; a failed one leaves its group empty.
                    Observable.concat(categories.map { category ->
                        val params = RequestParams.seckillListParams(1, null, null, category.id)
                        // concat subscribes to the next request only after the previous one
                        // completes, so the requests run one at a time. toList then emits once,
                        // and the merged result is reported with error code 0 even when some
                        // categories failed. Each good keeps only its first product image.
                        service.getSecondFilterGoods(RequestParams.buildHeaders("秒发列表", params, false), params)
                            .map { goods ->
                                MiaoFaSiftV2Item(category.id, category.second_name, goods.data?.list.orEmpty().map { good ->
                                    CardExtendDetailM(good.id, good.periods_type, good.title, null, good.product_img?.firstOrNull(), good.price,
                                        good.group_price, good.marketing_attribute, good.onsale_status, good.market_price, good.is_hidden_price)
                                })
                            }
                            .onErrorReturn { MiaoFaSiftV2Item(category.id, category.second_name, emptyList()) }
                    }).toList().map { groups -> BaseModel(MiaoFaSiftV2M(list = groups), 0, top.error_msg) }
                }
            }
        requestNetworkData(groupedGoods, request)
    }

    // ── Seckill goods list ────────────────────────────────────────────────────
    fun loadSeckillList(
        loadingDialog: LoadingDialog?,
        checkNetwork: Boolean,
        type: Int,
        sortBy: String?,
        categoryId: String?,
        pageId: String?
    ) {
        // With checkNetwork false, the request goes out without touching the dialog. With true, it
        // needs a non-null dialog whose tryShow succeeds.
        if (checkNetwork && (loadingDialog == null || !loadingDialog.tryShow())) {
            return
        }
        val params = RequestParams.seckillListParams(type, sortBy, categoryId, pageId)
        requestNetworkData(
            goodDetail,
            RetrofitHelper.lazyInstance.createV3Service().getSecondFilterGoods(
                RequestParams.buildHeaders("秒发列表", params, false),
                params
            )
        )
    }

    // ── Second-level sift list ────────────────────────────────────────────────
    fun loadSecondLevelSift(list: List<Int>?) {
        // A null list is passed straight to seckillSiftParams. This load has no dialog check and
        // fills siftResult. loadGroupedGoods calls the same endpoint but never writes siftResult.
        val params = RequestParams.seckillSiftParams(list)
        requestNetworkData(
            siftResult,
            RetrofitHelper.lazyInstance.createV3Service().getSecondTopFilter(
                RequestParams.buildHeaders("秒发二级页面一级筛选列表-前端", params, false),
                params
            )
        )
    }

    // ── Sift options ──────────────────────────────────────────────────────────
    fun loadSeckillSiftOptions(loadingDialog: LoadingDialog?, checkNetwork: Boolean, pid: String?) {
        // Uses the same checkNetwork and dialog check as loadSeckillList.
        if (checkNetwork && (loadingDialog == null || !loadingDialog.tryShow())) {
            return
        }
        val params = RequestParams.seckillSiftOptionParams(pid)
        requestNetworkData(
            sift2List,
            RetrofitHelper.lazyInstance.createV3Service().getSecondLeftFilter(
                RequestParams.buildHeaders("秒发列表（ES）可筛选项", params, false),
                params
            )
        )
    }

    // ── Goods period/package ──────────────────────────────────────────────────
    fun loadGoodPeriods(loadingDialog: LoadingDialog?, goodsId: String?, source: String?) {
        if (loadingDialog != null && loadingDialog.tryShow()) {
            // The same source string both picks the endpoint and is sent as a number, -1 when it
            // is not numeric.
            val params = RequestParams.periodPackageParams(Utils.stringToInt(goodsId), Utils.parseIntOr(source, -1))
            // Source "9" is a merchant's goods and uses the merchant endpoint
            if (source == "9") {
                requestNetworkData(
                    goodPackage,
                    RetrofitHelper.lazyInstance.createV3Service().getVmallPackageInventory(
                        RequestParams.buildHeaders("获取商家期数套餐信息", params, false),
                        params
                    )
                )
            } else {
                requestNetworkData(
                    goodPackage,
                    RetrofitHelper.lazyInstance.createV3Service().getPeriodsPackageInventory(
                        RequestParams.buildHeaders("获取期数套餐信息", params, false),
                        params
                    )
                )
            }
        }
    }

    // ── Add to cart ───────────────────────────────────────────────────────────
    fun addToCart(
        loadingDialog: LoadingDialog?,
        goodsId: String?, source: String?, isSeckill: String?, periodNumberIds: String?
    ) {
        // goodsId and source go through Utils.stringToInt, and isSeckill becomes -1 when it is not
        // numeric. A null periodNumberIds is sent as an empty string.
        if (loadingDialog != null && loadingDialog.tryShow()) {
            val params = RequestParams.addCartParams(
                Utils.stringToInt(goodsId),
                Utils.stringToInt(source),
                Utils.parseIntOr(isSeckill, -1),
                periodNumberIds ?: ""
            )
            requestNetworkData(
                cartResult,
                RetrofitHelper.lazyInstance.createV3Service().addShoppingCart(
                    RequestParams.buildHeaders("加入购物车", params, true),
                    params
                )
            )
        }
    }

    // ── Calculate cart money ──────────────────────────────────────────────────
    fun calculateCartMoney() {
        // Neither addToCart nor addShopCar calls this, so moneyInfo changes only when this method
        // or requestMoney is called.
        val params = RequestParams.emptyParams()
        requestNetworkData(
            moneyInfo,
            RetrofitHelper.lazyInstance.createV3Service().calculateGoodsMoney(
                RequestParams.buildHeaders("购物车总商品金额计算", params, true),
                params
            )
        )
    }
}
