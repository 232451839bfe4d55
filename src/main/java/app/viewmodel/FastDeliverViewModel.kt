/*
 * Loads and prepares the data for a delivery home screen. Each public request builds a parameter
 * map through RequestParams and signs it. It then hands a Retrofit call to requestNetworkData
 * along with the MutableLiveData that carries that endpoint's BaseModel result, which screens read
 * through the getters. Feed paging is held in pageNo, loadedSize, otherIndex and loadGeneration,
 * which loadHomeList resets or updates before each feed request. After a page arrives,
 * requestOtherData sends one follow-up request covering the page's ids, and mergeOtherData copies
 * the returned counts, prices and labels into the page's items before publishing them on
 * homeContentLiveData.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.AddressManageM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.HomeSecondMerchantParamsM
import com.pelsalix.rouge.model.HomeSecondMerchantParamsPeriodsBean
import com.pelsalix.rouge.model.HomeSecondsBean
import com.pelsalix.rouge.model.HomeSecondsListOtherM
import com.pelsalix.rouge.model.HomeSecondsM
import com.pelsalix.rouge.model.HomeSecondsOtherM
import com.pelsalix.rouge.model.MiaoFaCityM
import com.pelsalix.rouge.model.SearchHotBean
import com.pelsalix.rouge.model.SecondYouLikeM
import com.pelsalix.rouge.model.SecondPeriodsParams
import com.pelsalix.rouge.model.ShanGoLocationM
import com.pelsalix.rouge.model.StoreDeliveryM
import com.pelsalix.rouge.model.StoresListBean
import com.pelsalix.rouge.model.StoresListM
import app.adapter.SecondsAdapter
import app.cache.UserPrefs
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FastDeliverViewModel : BaseViewModel() {
    private val homeListLiveData = MutableLiveData<BaseModel<HomeSecondsM>>()
    private val feedbackLiveData = MutableLiveData<BaseModel<Any>>()
    private val searchHotLiveData = MutableLiveData<BaseModel<SearchHotBean>>()
    private val storesLiveData = MutableLiveData<BaseModel<StoresListM>>()
    private val merchantIdsLiveData = MutableLiveData<BaseModel<List<Int>>>()
    private val deliveryLiveData = MutableLiveData<BaseModel<StoreDeliveryM>>()
    private val addressLiveData = MutableLiveData<BaseModel<AddressManageM>>()
    private val aggregateLiveData = MutableLiveData<BaseModel<HomeSecondsOtherM>>()
    private val youLikeLiveData = MutableLiveData<BaseModel<SecondYouLikeM>>()
    private val tagLiveData = MutableLiveData<BaseModel<Any>>()
    private val newUserLiveData = MutableLiveData<BaseModel<Any>>()
    private val cityLiveData = MutableLiveData<BaseModel<MiaoFaCityM>>()
    /**
     * Page number sent with both feed requests. It starts at 1, only nextPage advances it, and a
     * loadHomeList call with refresh false puts it back to 1.
     */
    private var pageNo = 1
    /**
     * Feed-wide position of a questionnaire. mergeOtherData writes it, untagged feed requests send
     * it, and it goes back to 0 together with the other paging state.
     */
    private var otherIndex = 0
    /**
     * Item count the adapter held when a refresh load started. mergeOtherData adds it to a
     * page-local index, and it is 0 after a reset.
     */
    private var loadedSize = 0
    /**
     * Incremented on every non-refresh load, so a merge started before it can be recognised.
     */
    private var loadGeneration = 0
    /**
     * Holds the page list after mergeOtherData has patched its items. It is set even when nothing
     * was merged.
     */
    private val homeContentLiveData = MutableLiveData<List<HomeSecondsBean>>()
    private val storeBeanLiveData = MutableLiveData<StoresListBean>()
    private val defaultAddressLiveData = MutableLiveData<AddressManageBean>()
    /**
     * Unlike the other holders, this one is public. requestOtherData fills it with either the
     * follow-up response or, for an empty page, a BaseModel whose error_code is 0.
     */
    val otherDataLiveData = MutableLiveData<BaseModel<HomeSecondsListOtherM>>()
    private val surveyLiveData = MutableLiveData<BaseModel<Any>>()
    /**
     * Requires a logged-in user; otherwise it opens LoginActivity and sends nothing. The request
     * also goes out only when dialog is non-null and tryShow returns true, so a null dialog or a
     * false result drops the call with no LiveData update.
     */
    fun submitProductFeedback(
        dialog: LoadingDialog?,
        context: Context?,
        productId: String?,
        evaluateRank: Int,
        feedbackList: String?,
    ) {
        if (!UserPrefs.instance.isLogin()) {
            LoginActivity.start(context)
            return
        }
        if (dialog != null && dialog.tryShow()) {
            val params = RequestParams
                .buildFeedbackMap(productId, evaluateRank, feedbackList)
            requestNetworkData(
                feedbackLiveData,
                RetrofitHelper.getLazyInstance().createV3Service()
                    .postUserPortraitFeedback(
                        RequestParams.buildSignedHeaders("首页秒发商品反馈", params, true),
                        params
                    )
            )
        }
    }

    /**
     * A logged-out user goes straight on to loadAggregate with ids. A logged-in user gets only the
     * address list request here, and ids is not used on that path.
     */
    fun loadAddressList(ids: MutableList<Int>?, shanGoLocationM: ShanGoLocationM) {
        if (!UserPrefs.instance.isLogin()) {
            loadAggregate(ids, shanGoLocationM)
            return
        }
        val params = RequestParams.newParamMap()
        requestNetworkData(
            addressLiveData,
            RetrofitHelper.getLazyInstance().createV3Service()
                .getAddressList(RequestParams.buildSignedHeaders("获取收货地址列表", params, false), params)
        )
    }

    /**
     * The refresh flag decides how paging state is set. False starts over: it bumps
     * loadGeneration, sets pageNo to 1 and zeroes otherIndex and loadedSize. True keeps pageNo and
     * otherIndex and records the adapter's current item count, or 0 when the adapter or its data
     * is null.
     */
    fun loadHomeList(
        refresh: Boolean,
        shanGoLocationM: ShanGoLocationM,
        adapter: SecondsAdapter?,
        tag: String?
    ) {
        if (!refresh) {
            // The new generation makes any mergeOtherData started earlier skip its otherIndex
            // write, so an older page cannot move the questionnaire position of the list that is
            // starting over.
            loadGeneration++
            otherIndex = 0
            pageNo = 1
            loadedSize = 0
        } else {
            loadedSize = adapter?.data?.size ?: 0
        }
        // Without a tag, the general feed is requested with all four paging values. With a tag,
        // the label endpoint gets only pageNo, location and tag, so loadedSize and otherIndex are
        // not sent. Both answers land on homeListLiveData.
        if (tag.isNullOrEmpty()) {
            val params = RequestParams
                .buildTuuidLocationMapCompat(pageNo, shanGoLocationM, loadedSize, otherIndex)
            requestNetworkData(
                homeListLiveData,
                RetrofitHelper.getLazyInstance().createV3Service()
                    .getSecondHome(RequestParams.buildSignedHeaders("秒发首页推荐数据", params, true), params)
            )
        } else {
            val params = RequestParams
                .buildLocationTagMap(pageNo, shanGoLocationM, tag)
            requestNetworkData(
                homeListLiveData,
                RetrofitHelper.getLazyInstance().createV3Service()
                    .getGoodsListByLabel(RequestParams.buildSignedHeaders("秒发首页推荐数据筛选", params, false), params)
            )
        }
    }

    //计算默认收货地址
    fun handleAddressResult(it: BaseModel<AddressManageM>) {
        // The choice is made on Dispatchers.Default. It takes the first entry whose is_default is
        // "1", otherwise the first entry. The result is null when error_code is nonzero or the
        // list is null or empty, and null is still published. Example: entries marked "0", "1",
        // "1" yield the second one.
        viewModelScope.launch(Dispatchers.Default) {
            var addressBean: AddressManageBean? = null
            if (it.error_code == 0) {
                it.data?.list?.let {
                    if (it.isNotEmpty()) {
                        addressBean = it.firstOrNull {
                            it?.is_default == "1"
                        }
                        if (addressBean == null) addressBean = it[0]
                    }
                }
            }
            launch(Dispatchers.Main) {
                defaultAddressLiveData.value = addressBean
            }
        }
    }

    /**
     * Asks for the default search keywords, passing the constant 2 to buildTypeMap2, with no login
     * or dialog check.
     */
    fun loadDefaultSearchKeywords() {
        val params = RequestParams.buildTypeMap2(2)
        requestNetworkData(
            searchHotLiveData,
            RetrofitHelper.getLazyInstance().createV3Service()
                .getDefaultKeyword(RequestParams.buildSignedHeaders("根据频道获取默认搜索关键词", params, false), params)
        )
    }

    /**
     * Sends ids together with the location through buildIdListMap. It is called directly and also
     * by loadAddressList for logged-out users.
     */
    fun loadAggregate(
        ids: MutableList<Int>?,
        shanGoLocationM: ShanGoLocationM
    ) {
        val params = RequestParams
            .buildIdListMap(ids, shanGoLocationM)
        requestNetworkData(
            aggregateLiveData,
            RetrofitHelper.getLazyInstance().createV3Service()
                .getSecondHomeAggregation(RequestParams.buildSignedHeaders("首页秒发聚合接口", params, false), params)
        )
    }

    /**
     * The request is sent only when the dialog is shown; there is no login check.
     */
    fun loadCities(dialog: LoadingDialog?) {
        if (dialog != null && dialog.tryShow()) {
            val params = RequestParams.newParamMap()
            requestNetworkData(
                cityLiveData,
                RetrofitHelper.getLazyInstance().createV3Service()
                    .getDefaultInvoiceCity(RequestParams.buildSignedHeaders("秒发商家地区", params, false), params)
            )
        }
    }

    /**
     * A null tag is sent as an empty string.
     */
    fun loadYouLike(dialog: LoadingDialog?, tag: String?) {
        if (dialog != null && dialog.tryShow()) {
            val params = RequestParams.buildYouLikeMap(tag ?: "")
            requestNetworkData(
                youLikeLiveData,
                RetrofitHelper.getLazyInstance().createV3Service()
                    .getSecondGoodsRecommend(RequestParams.buildSignedHeaders("商品猜你喜欢", params, false), params)
            )
        }
    }

    fun loadMerchantIds(shanGoLocationM: ShanGoLocationM) {
        val params = RequestParams
            .buildMidLocationMapCompat(shanGoLocationM)
        requestNetworkData(
            merchantIdsLiveData,
            RetrofitHelper.getLazyInstance().createV3Service()
                .getMerchantsList(RequestParams.buildSignedHeaders("获取当前定位下的商家ID列表", params, true), params)
        )
    }

    /**
     * The location is formatted to one string and split on commas, and only an exact two-part
     * result is sent: "120.1,30.2" gives "120.1" first and "30.2" second. A null, empty or
     * differently shaped string skips the request and sets deliveryLiveData at once, on the
     * caller's thread, to a BaseModel with error_code 0.
     */
    fun checkDeliveryRange(shanGoLocationM: ShanGoLocationM) {
        val latlng = RequestParams.formatLonLat(shanGoLocationM)
        if (!latlng.isNullOrEmpty()) {
            val lonLat = latlng.split(",")
            if (lonLat.size == 2) {
                val params = RequestParams
                    .buildLngLatMap(lonLat[0], lonLat[1])
                requestNetworkData(
                    deliveryLiveData,
                    RetrofitHelper.getLazyInstance().createV3Service()
                        .getDeliveryRangeList(RequestParams.buildSignedHeaders("是否在门店配送范围内", params, false), params)
                )
                return
            }
        }
        deliveryLiveData.value = BaseModel(error_code = 0)
    }

    /**
     * Each getter returns the MutableLiveData itself, not a read-only LiveData view.
     */
    fun getFeedbackLiveData() = feedbackLiveData

    fun getStoreBeanLiveData() = storeBeanLiveData

    fun getAddressLiveData() = addressLiveData

    fun getDefaultAddressLiveData() = defaultAddressLiveData

    fun getMerchantIdsLiveData() = merchantIdsLiveData

    fun getDeliveryLiveData() = deliveryLiveData

    fun getStoresLiveData() = storesLiveData

    fun getSearchHotLiveData() = searchHotLiveData

    fun getAggregateLiveData() = aggregateLiveData

    fun getCityLiveData() = cityLiveData

    fun getYouLikeLiveData() = youLikeLiveData

    fun getNewUserLiveData() = newUserLiveData

    fun getTagLiveData() = tagLiveData

    fun getSurveyLiveData() = surveyLiveData

    fun getHomeListLiveData() = homeListLiveData

    fun getPageNo() = pageNo

    /**
     * The caller advances paging; the feed request does not. loadHomeList uses the advanced value
     * only on refresh loads, because a non-refresh load resets it to 1.
     */
    fun nextPage() {
        pageNo++
    }

    fun getHomeContentLiveData() = homeContentLiveData

    //商品领取新人权益
    fun claimNewUserBenefit(context: Context?, dialog: LoadingDialog?) {
        if (!UserPrefs.instance.isLogin()) {
            LoginActivity.start(context)
            return
        }
        if (dialog != null && dialog.tryShow()) {
            val params = RequestParams.newParamMap()
            requestNetworkData(
                newUserLiveData,
                RetrofitHelper.getLazyInstance().createV3Service()
                    .receiveBenefits(RequestParams.buildSignedHeaders("领取新人权益", params, true), params)
            )
        }
    }

    fun checkInStores(
        storesListM: StoresListM?,
        shanGoLocationM: ShanGoLocationM,
        storeBean: StoresListBean?
    ) {
        // Runs on Dispatchers.Default and finds the first non-null store whose distance from the
        // current location is below its radius, read through toFloatOrDefault. distance is
        // overwritten for every store checked. Because firstOrNull stops at the first match, it
        // ends up holding the matched store's distance.
        viewModelScope.launch(Dispatchers.Default) {
            var distance: Int? = null
            val bean = storesListM?.list?.firstOrNull { storeItem ->
                if (storeItem == null) return@firstOrNull false
                val storeDistance = Utils.distanceBetween(
                    shanGoLocationM.locationM?.longitude,
                    shanGoLocationM.locationM?.latitude,
                    storeItem.longitude,
                    storeItem.latitude
                )
                distance = storeDistance
                storeDistance < Utils.toFloatOrDefault(storeItem.radius)
            }
            // A match is published only when its id differs from storeBean's, so staying inside
            // the same store does not re-emit. Example: current store 7 and a location inside
            // store 9 publish store 9 with wyDistance set. With no match, nothing is set.
            if (bean != null && bean.id != storeBean?.id)
                launch(Dispatchers.Main) {
                    bean.wyDistance = distance
                    storeBeanLiveData.value = bean
                }
        }
    }

    /**
     * Patches the page's items in place, matching each item by genre and id against the follow-up
     * data. Every inner loop stops at its first matching entry, so later duplicates in otherData
     * are ignored, and items with no match keep their values.
     */
    fun mergeOtherData(
        homeSecondsM: HomeSecondsM?,
        otherData: HomeSecondsListOtherM?
    ) {
        // These values are captured before launching because loadHomeList may reset loadedSize and
        // bump loadGeneration while the coroutine runs. The main-thread check compares against
        // this captured generation.
        val baseSize = loadedSize
        val generation = loadGeneration
        viewModelScope.launch(Dispatchers.Default) {
            val newsDate = Utils.safeList(homeSecondsM?.list)
            // When the page is empty or otherData is null, no item is changed, but the list is
            // still published below.
            if (!newsDate.isNullOrEmpty() && otherData != null) {
                var surveyIndex = -1
                newsDate.forEachIndexed { index, item ->
                    when (item.genre) {
                        "news" -> {
                            for (otherNewsX in otherData.news ?: emptyList()) {
                                if (item.news?.id == otherNewsX?.id) {
                                    item.news?.pageviews = otherNewsX?.viewnums
                                    break
                                }
                            }
                        }
                        "auction" -> {
                            for (otherDataAuctionX in otherData.auction ?: emptyList()) {
                                if (item.auction?.id == otherDataAuctionX?.id) {
                                    item.auction?.pageviews = otherDataAuctionX?.viewnums
                                    break
                                }
                            }
                        }
                        "goods" -> {
                            for (goodsDataX in otherData.goods_data ?: emptyList()) {
                                // Goods match their id against period. Labels are copied with
                                // toMutableList, so later edits to an item's lists leave otherData
                                // unchanged. A null label or price from the follow-up overwrites
                                // the item's value with null.
                                if (item.goods?.id == goodsDataX?.period) {
                                    //同步数字角标
                                    item.goods?.product_label = goodsDataX?.label?.product_label?.toMutableList()
                                    item.goods?.top_label = goodsDataX?.label?.top_label?.toMutableList()
                                    item.goods?.left_top_label = goodsDataX?.label?.left_top_label?.toMutableList()
                                    //同步商品价格
                                    item.goods?.price = goodsDataX?.price
                                    break
                                }
                            }
                            for (merchantX in otherData.merchant ?: emptyList()) {
                                // Merchant type is matched on m_period_id, not on the goods id.
                                if (item.goods?.m_period_id == merchantX?.id) {
                                    item.goods?.wyMerchantType = merchantX?.type
                                    break
                                }
                            }
                            for (goodX in otherData.good ?: emptyList()) {
                                // Sold count comes from the separate good list, which is also
                                // keyed by period.
                                if (item.goods?.id == goodX?.period) {
                                    item.goods?.saled_count = goodX?.purchased
                                    break
                                }
                            }
                        }
                        "posts" -> {
                            for (otherPostsX in otherData.posts ?: emptyList()) {
                                if (item.posts?.id == otherPostsX?.id) {
                                    item.posts?.pageviews = otherPostsX?.viewnums
                                    break
                                }
                            }
                        }
                        "questionnaire" -> {
                            // Only the index is recorded; the questionnaire item itself is left
                            // unchanged.
                            surveyIndex = index
                        }
                        "party" -> {
                            for (winepartX in otherData.winepart ?: emptyList()) {
                                if (item.party?.id == winepartX?.id) {
                                    item.party?.remaining_quota = winepartX?.num
                                    break
                                }
                            }
                        }
                    }
                }
                if (surveyIndex >= 0) {
                    // Stores the questionnaire's position in the whole feed, not just this page:
                    // with 20 items already loaded and the questionnaire at index 3 of this page,
                    // otherIndex becomes 23. Only the last questionnaire on the page counts, and
                    // the value is kept when the page has none, or when the list started over
                    // since this merge began.
                    val position = baseSize + surveyIndex
                    launch(Dispatchers.Main) {
                        if (generation == loadGeneration) otherIndex = position
                    }
                }
            }
            // Runs in every case after the loop, so observers get the page even when nothing
            // matched or otherData was null.
            launch(Dispatchers.Main) {
                homeContentLiveData.value = newsDate
            }
        }
    }

    /**
     * Null tag and type are sent as empty strings. The request needs the dialog gate but no login.
     */
    fun submitTags(dialog: LoadingDialog?, tag: String?, type: String?) {
        if (dialog != null && dialog.tryShow()) {
            val params = RequestParams.buildPreferenceTagMap(tag ?: "", type ?: "")
            requestNetworkData(
                tagLiveData,
                RetrofitHelper.getLazyInstance().createV3Service()
                    .postUserPortrait(RequestParams.buildSignedHeaders("用户提交喜好标签", params, true), params)
            )
        }
    }

    /**
     * questionId is converted with toIntOrDefault before it is sent with score.
     */
    fun submitSurvey(
        dialog: LoadingDialog?,
        questionId: String?,
        score: Int
    ) {
        if (dialog != null && dialog.tryShow()) {
            val params = RequestParams
                .buildSurveyResultMap(Utils.toIntOrDefault(questionId), score)
            requestNetworkData(
                surveyLiveData,
                RetrofitHelper.getLazyInstance().createV3Service()
                    .submitQuestionnaire(RequestParams.buildSignedHeaders("提交满意度调查问卷", params, true), params)
            )
        }
    }

    /**
     * Builds one request describing the whole page so the follow-up data arrives in a single call.
     * A null or empty page skips the network and sets otherDataLiveData on the main thread to a
     * BaseModel with error_code 0, so observers still receive a value.
     */
    fun requestOtherData(homeSecondsM: HomeSecondsM?, shanGoLocationM: ShanGoLocationM?) {
        viewModelScope.launch(Dispatchers.Default) {
            val newsDate = Utils.safeList(homeSecondsM?.list)
            if (newsDate.isNullOrEmpty()){
                launch(Dispatchers.Main) {
                    otherDataLiveData.value = BaseModel(error_code = 0)
                }
                return@launch
            }else{
                val longitudeLatitude = RequestParams.formatLonLat(shanGoLocationM)
                var newsIds = ""
                var postsIds = ""
                var auctionIds = ""
                var partyIds = ""
                var periodIds = ""
                val params = HomeSecondMerchantParamsM(longitudeLatitude, arrayListOf(), 0, 0)
                val paramsPeriods = mutableListOf<SecondPeriodsParams>()
                // Each id string is comma-terminated: news items with ids 5 and 8 give "5,8,", and
                // a null id adds "null,". Genres other than the five handled here, such as
                // questionnaire, add nothing.
                newsDate.forEach {
                    when(it.genre){
                        "news" ->{
                            newsIds += "${it.news?.id},"
                        }
                        "posts" ->{
                            postsIds += "${it.posts?.id},"
                        }
                        "auction" ->{
                            auctionIds += "${it.auction?.id},"
                        }
                        "party" ->{
                            partyIds += "${it.party?.id},"
                        }
                        "goods" ->{
                            // Goods with periods_type "9" are also added to params.periods as a
                            // shop_id and m_period_id pair. Every goods item adds its id to
                            // periodIds and a SecondPeriodsParams entry to paramsPeriods, whatever
                            // its type.
                            if (it.goods?.periods_type == "9"){
                                params.periods.add(
                                    HomeSecondMerchantParamsPeriodsBean(
                                        Utils.toIntOrDefault(it.goods?.shop_id),
                                        Utils.toIntOrDefault(it.goods?.m_period_id)
                                    )
                                )
                            }
                            periodIds += "${it.goods?.id},"
                            paramsPeriods.add(
                                SecondPeriodsParams(
                                    Utils.toIntOrDefault(it.goods?.id),
                                    Utils.toIntOrDefault(it.goods?.periods_type),
                                    Utils.toFloatOrDefault(it.goods?.price),
                                    Utils.toIntOrDefault(it.goods?.m_period_id)
                                )
                            )
                        }
                        else ->{

                        }
                    }
                }
                // The merchant params and all id strings are combined into one map, which is
                // signed and passed to requestNetworkData with otherDataLiveData as the target.
                val newParams = RequestParams
                    .buildSecondMerchantMap(
                        params, newsIds, postsIds, auctionIds, partyIds, periodIds, paramsPeriods
                    )
                requestNetworkData(
                    otherDataLiveData,
                    RetrofitHelper.getLazyInstance().createV3Service()
                        .getSecondAggregateByLabel(RequestParams.buildSignedHeaders("秒发额外数据获取", newParams, true), newParams)
                )
            }
        }
    }
}
