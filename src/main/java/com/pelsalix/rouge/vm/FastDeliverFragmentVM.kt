/*
 * Holds the data and network requests behind a delivery home screen: addresses, the nearby store,
 * merchant and city data, a paged content feed, and user feedback and survey submissions. Most
 * methods build a parameter map with V3APIUtils, wrap it in a header map, and pass the call and a
 * target LiveData to requestNetworkData, whose result callers observe. List work such as store
 * matching, default address picking and feed merging runs on Dispatchers.Default and writes
 * LiveData only from a Main-dispatched coroutine. The feed runs in three steps: getContentList
 * requests a page, getListOtherData asks for extra fields for that page's items, and
 * setListOtherData merges them and publishes assembleContentListData. contentPage, count,
 * lastQuestionCount and contentGeneration are shared across those three steps.
 */
package com.pelsalix.rouge.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.adapter.SecondsFragmentAdapter
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.dialog.LoadingDialog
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
import com.pelsalix.rouge.model.SecondPeriodsParams
import com.pelsalix.rouge.model.SecondYouLikeM
import com.pelsalix.rouge.model.ShanGoLocationM
import com.pelsalix.rouge.model.StoreDeliveryM
import com.pelsalix.rouge.model.StoresListBean
import com.pelsalix.rouge.model.StoresListM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FastDeliverFragmentVM : BaseViewModel() {

    val addressData: MutableLiveData<BaseModel<AddressManageM>> = MutableLiveData()

    val storesData: MutableLiveData<BaseModel<StoresListM>> = MutableLiveData()

    val nearestStoreData: MutableLiveData<BaseModel<StoreDeliveryM>> = MutableLiveData()

    /**
     * Set only by checkInStores, only with a store whose id differs from the one the caller passed
     * as current, and with wyDistance already filled in.
     */
    val checkStoreData: MutableLiveData<StoresListBean> = MutableLiveData()

    val defaultSearchKey: MutableLiveData<BaseModel<SearchHotBean>> = MutableLiveData()

    val merchantsListData: MutableLiveData<BaseModel<List<Int?>?>> = MutableLiveData()

    val feedbackData: MutableLiveData<BaseModel<Any>> = MutableLiveData()

    val youLikeData: MutableLiveData<BaseModel<SecondYouLikeM>> = MutableLiveData()

    val submitLikeType: MutableLiveData<BaseModel<Any>> = MutableLiveData()

    val submitQuestionnaire: MutableLiveData<BaseModel<Any>> = MutableLiveData()

    /**
     * Page number sent with content requests; getContentList resets it to 1 on refresh, and
     * because the setter is private only contentPageAdd moves it forward.
     */
    var contentPage = 1
        private set
    val contentListData: MutableLiveData<BaseModel<HomeSecondsM>> = MutableLiveData()

    /**
     * Carries only the page most recently merged by setListOtherData, not the whole feed.
     */
    val assembleContentListData: MutableLiveData<List<HomeSecondsBean?>?> = MutableLiveData()

    /**
     * Number of items the adapter held when the current load-more started, or 0 after a refresh;
     * sent with the unfiltered request and used by setListOtherData to turn page indexes into
     * whole-list positions.
     */
    private var count = 0
    /**
     * Whole-list position of the last questionnaire item seen, sent with the next unfiltered
     * request; reset to 0 on refresh and left unchanged when a page has no questionnaire.
     */
    private var lastQuestionCount = 0
    /**
     * Incremented on every refresh, so list data from before the refresh can be recognised.
     */
    private var contentGeneration = 0

    /**
     * Holds the address picked by getDefaultAddress, or null when the response failed or had no
     * entries.
     */
    val defaultAddressData: MutableLiveData<AddressManageBean> = MutableLiveData()

    val homeSecondsOtherM: MutableLiveData<BaseModel<HomeSecondsOtherM?>?> = MutableLiveData()

    val selectCity: MutableLiveData<BaseModel<MiaoFaCityM>> = MutableLiveData()

    val listOtherData: MutableLiveData<BaseModel<HomeSecondsListOtherM>> = MutableLiveData()
    val receiveNewPersonData: MutableLiveData<BaseModel<Any>> = MutableLiveData()

    fun getYouLikeData(loadingDialog: LoadingDialog?, period_id: String?) {
        // Nothing is requested when loadingDialog is null or checkAndShowLoading returns false;
        // every method here that takes a dialog uses this same gate.
        loadingDialog?.takeIf { it.checkAndShowLoading() }?.run {
            // A null period_id is sent as an empty string.
            val parameter = V3APIUtils.getSecondsGoodYouLikeData(period_id ?: "")
            requestNetworkData(
                youLikeData,
                RetrofitHelper.getInstance().v3Server.getSecondsGoodYouLikeData(
                    V3APIUtils.getHeaderMap("商品猜你喜欢", parameter, false), parameter
                )
            )
        }
    }


    fun submitQuestionnaire(loadingDialog: LoadingDialog?, id: String?, result: Int) {
        loadingDialog?.takeIf { it.checkAndShowLoading() }?.run {
            // The string id goes through Utils.parseInt before sending, while result is sent
            // unchanged.
            val parameter = V3APIUtils.submitQuestionnaire(
                Utils.parseInt(id),
                result
            )
            requestNetworkData(
                submitQuestionnaire,
                RetrofitHelper.getInstance().v3Server.submitQuestionnaire(
                    V3APIUtils.getHeaderMap("提交满意度调查问卷", parameter, true),
                    parameter
                )
            )
        }
    }


    fun submitLikeType(loadingDialog: LoadingDialog?, id: String?, portrait_id: String?) {
        loadingDialog?.takeIf { it.checkAndShowLoading() }?.run {
            // Null ids are sent as empty strings rather than being left out.
            val parameter = V3APIUtils.submitLikeType(id ?: "", portrait_id ?: "")
            requestNetworkData(
                submitLikeType,
                RetrofitHelper.getInstance().v3Server.submitLikeType(
                    V3APIUtils.getHeaderMap("用户提交喜好标签", parameter, true),
                    parameter
                )
            )
        }
    }

    fun getDefaultSearchKey_2() {
        // Unlike the methods above, this request has no loading dialog gate and always goes out.
        val parameter = V3APIUtils.getSearchHot(2)
        requestNetworkData(
            defaultSearchKey,
            RetrofitHelper.getInstance().v3Server.getSearchDefKey(
                V3APIUtils.getHeaderMap("根据频道获取默认搜索关键词", parameter, false), parameter
            )
        )
    }


    fun checkInStores(
        storesListM: StoresListM?,
        shanGoLocationM: ShanGoLocationM,
        storeBean: StoresListBean?
    ) {
        // Distance checks run on Dispatchers.Default; checkStoreData is written only from the Main
        // coroutine launched below.
        viewModelScope.launch(Dispatchers.Default) {
            var bean: StoresListBean? = null
            var disTance: Int? = null
            // A null or empty store list leaves bean null, so nothing is published.
            storesListM?.list?.takeIf { it.isNotEmpty() }?.apply {
                // Stores are checked in list order and the first whose distance is below its
                // parsed radius wins, even if a later one is closer. Example: A at distance 3500
                // with radius "3000" is skipped, B at 1200 with radius "5000" is taken and the
                // loop stops.
                foe@ for (storesListBean in this) {
                    if (storesListBean == null) continue
                    disTance = Utils.distanceBetweenTwoPoints(
                        shanGoLocationM.locationM?.longitude,
                        shanGoLocationM.locationM?.latitude,
                        storesListBean.longitude,
                        storesListBean.latitude
                    )
                    if (disTance!! < Utils.parseFloat(storesListBean.radius)) {
                        bean = storesListBean
                        break@foe
                    }
                }
            }

            // Publishes only when the found store's id differs from storeBean's; with a null
            // storeBean, any found store with a non-null id is published.
            bean?.takeIf { it.id != storeBean?.id }?.run {


                viewModelScope.launch(Dispatchers.Main) {
                    // disTance still holds the chosen store's distance because the loop breaks
                    // right after computing it.
                    this@run.wyDistance = disTance
                    checkStoreData.value = this@run
                }
            }

        }
    }

    /**
     * Also reached from getAddressList when no user is logged in, in place of the address request.
     */
    fun getSecondsSiftData(midList: List<Int?>?, shanGoLocationM: ShanGoLocationM) {
        val parameter = V3APIUtils.getHomeSeconHeaddData(midList, shanGoLocationM = shanGoLocationM)
        requestNetworkData(
            homeSecondsOtherM,
            RetrofitHelper.getInstance().v3Server.getHomeSecondsOther(
                V3APIUtils.getHeaderMap("首页秒发聚合接口", parameter, false), parameter
            )
        )
    }

    /**
     * 商家数据筛选
     */
    fun getMerchantsList(shanGoLocationM: ShanGoLocationM) {
        // The reply, a list of nullable merchant ids for this location, lands in
        // merchantsListData.
        val parameter = V3APIUtils.getMerchantsList(shanGoLocationM)
        requestNetworkData(
            merchantsListData,
            RetrofitHelper.getInstance().v3Server.getMerchantsList(
                V3APIUtils.getHeaderMap("获取当前定位下的商家ID列表", parameter, true), parameter
            )
        )
    }

    /**
     * Picks the first entry whose is_default is "1" and falls back to the first entry when none is
     * marked; a non-zero error_code, null data or empty list gives null. Example: entries [A with
     * "0", B with "1"] give B, and [A with "0"] gives A.
     */
    fun getDefaultAddress(it: BaseModel<AddressManageM>) {
        viewModelScope.launch(Dispatchers.Default) {
            var bean: AddressManageBean? = null
            if (it.error_code == 0 && it.data != null) {
                if (!it.data.list.isNullOrEmpty()) {
                    bean = it.data.list[0]
                    for (e in it.data.list) {
                        if (e?.is_default == "1") {
                            bean = e
                            break
                        }
                    }
                }
            }



            // Posted on Main even when bean is null, so observers also see the no-address case.
            viewModelScope.launch(Dispatchers.Main) {
                defaultAddressData.value = bean
            }

        }
    }

    /**
     * A refresh (isLoadMore false) resets the page and both counters and bumps contentGeneration,
     * so merges still running from the old list cannot overwrite lastQuestionCount. A load-more
     * keeps the page and reads count from the adapter's current size.
     */
    fun getContentList(
        isLoadMore: Boolean,
        shanGoLocationM: ShanGoLocationM,
        secondsFragmentAdapter: SecondsFragmentAdapter?,
        identifier: String? = null
    ) {
        if (!isLoadMore) {
            contentPage = 1
            contentGeneration++
            lastQuestionCount = 0
            count = 0
        } else {
            // A null adapter or null data counts as 0 items.
            count = secondsFragmentAdapter?.data?.size ?: 0
        }



        // With no identifier, the unfiltered feed is requested with count and lastQuestionCount;
        // with one, the filtered request sends only page, location and identifier. Both results go
        // to contentListData.
        if (identifier.isNullOrEmpty()) {
            val parameter = V3APIUtils.getSecondHome(
                contentPage, shanGoLocationM, count, lastQuestionCount
            )
            requestNetworkData(
                contentListData,
                RetrofitHelper.getInstance().v3Server.getSecondHome(
                    V3APIUtils.getHeaderMap("秒发首页推荐数据", parameter, true), parameter
                )
            )
        } else {
            val parameter = V3APIUtils.getSecondHomeByLabel(contentPage, shanGoLocationM, identifier!!)
            requestNetworkData(
                contentListData,
                RetrofitHelper.getInstance().v3Server.getSecondHomeFromSift(
                    V3APIUtils.getHeaderMap("秒发首页推荐数据筛选", parameter, false), parameter
                )
            )
        }


    }

    fun feedback(
        loadingDialog: LoadingDialog?,
        content: Context?,
        genre: String?,
        feedbackType: Int,
        item_id: String?
    ) {
        // Without login no request is made and the login screen is opened with the given context
        // instead.
        if (SPUserUtil.isLogin()) {
            loadingDialog?.takeIf { it.checkAndShowLoading() }?.run {
                val parameter = V3APIUtils.homeSecondsFeedback(genre, feedbackType, item_id)
                requestNetworkData(
                    feedbackData,
                    RetrofitHelper.getInstance().v3Server.homeSecondsFeedback(
                        V3APIUtils.getHeaderMap("首页秒发商品反馈", parameter, true), parameter
                    )
                )

            }
        } else LoginActivity.intentTo(content)
    }

    /**
     * getContentList never increments contentPage itself, so a load-more repeats the same page
     * unless this is called first.
     */
    fun contentPageAdd() {
        contentPage++
    }


    fun getSelectCity(loadingDialog: LoadingDialog?) {
        loadingDialog?.takeIf { it.checkAndShowLoading() }?.run {

            // The city list needs only the base parameters.
            val parameter = V3APIUtils.getBaseParameter()
            requestNetworkData(
                selectCity,
                RetrofitHelper.getInstance().v3Server.getMiaoFaCity(
                    V3APIUtils.getHeaderMap("秒发商家地区", parameter, false), parameter
                )
            )
        }
    }

    fun getAddressList(midList: List<Int?>?, shanGoLocationM: ShanGoLocationM) {
        // Logged-in users get the address list request; logged-out users skip it and go straight
        // to getSecondsSiftData with the same arguments.
        if (SPUserUtil.isLogin()) {
            //获取用户地址ID
            val parameter = V3APIUtils.getBaseParameter()
            requestNetworkData(
                addressData,
                RetrofitHelper.getInstance().v3Server.getAddressList(
                    V3APIUtils.getHeaderMap("获取收货地址列表", parameter, false), parameter
                )
            )
        } else getSecondsSiftData(midList, shanGoLocationM)

    }

    fun getStoresList(shanGoLocationM: ShanGoLocationM) {

        // The result must split into exactly two comma-separated parts; "a,b" is sent, while an
        // empty result, "a" or "a,b,c" fall through to the default below.
        val result = V3APIUtils.getSecondLonLat(shanGoLocationM)
        if (!result.isNullOrEmpty()) {
            val split = result.split(",")
            if (split.size == 2) {
                val parameter = V3APIUtils.deliveryStoreRangeList(
                    split[0], split[1]
                )
                requestNetworkData(
                    nearestStoreData,
                    RetrofitHelper.getInstance().v3Server.getNearestStore(
                        V3APIUtils.getHeaderMap("是否在门店配送范围内", parameter, false), parameter
                    )
                )
                // Returning here keeps the fallback below from also firing after a request has
                // been made.
                return
            }
        }

        // Uses setValue, so this path must run on the main thread; observers get an error_code 0
        // model with no data.
        nearestStoreData.value = BaseModel(error_code = 0)

    }

    /**
     * Merges the extra-data response into the page items in place, changing the item objects
     * themselves, notes where the page's last questionnaire sits, and publishes the page.
     * generation and baseCount are read before the coroutine starts, so the result is tied to the
     * list state at call time.
     */
    fun setListOtherData(homeSecondsM: HomeSecondsM?, otherData: HomeSecondsListOtherM?) {

        val generation = contentGeneration
        val baseCount = count
        viewModelScope.launch(Dispatchers.Default) {

            val newList = Utils.getNotNullList(homeSecondsM?.list)
            var newQuestionCount = -1
            if (!newList.isNullOrEmpty()) {
                // With null otherData, the items are published unchanged and lastQuestionCount is
                // not touched.
                otherData?.apply {

                    // index of the last questionnaire item in this page
                    var questionIndex = -1

                    // Each item takes at most one entry from each source, the first with a
                    // matching id, because every inner loop breaks on a hit.
                    for ((index, model) in newList.withIndex()) {
                        when (model.genre) {
                            "goods" -> {

                                // Goods are matched by goods.id against the entry's period and
                                // take their labels and price from that entry.
                                goods_data?.takeIf { it.isNotEmpty() }?.let {
                                    for (data in it) {
                                        if (model.goods?.id == data?.period) {
                                            model.goods?.product_label = data?.label?.product_label
                                            model.goods?.top_label = data?.label?.top_label
                                            model.goods?.left_top_label = data?.label?.left_top_label
                                            model.goods?.price = data?.price
                                            break
                                        }
                                    }
                                }
                                // The merchant type is matched by the goods' m_period_id against
                                // the merchant entry's id, not by goods id.
                                merchant?.takeIf { it.isNotEmpty() }?.let {
                                    for (merchantBean in it) {
                                        if (model.goods?.m_period_id == merchantBean?.id) {
                                            model.goods?.wyMerchantType = merchantBean?.type
                                            break
                                        }
                                    }
                                }

                                // The sold count comes from purchased, matched by period like the
                                // labels above.
                                good?.takeIf { it.isNotEmpty() }?.let {
                                    for (goodBean in it) {
                                        if (model.goods?.id == goodBean?.period) {
                                            model.goods?.saled_count = goodBean?.purchased
                                            break
                                        }
                                    }
                                }

                            }

                            "posts" -> posts?.takeIf { it.isNotEmpty() }?.let {
                                // Posts, news and auction items copy viewnums into pageviews by
                                // id; party items below take num as remaining_quota.
                                for (postsBean in it) {
                                    if (model.posts?.id == postsBean?.id) {
                                        model.posts?.pageviews = postsBean?.viewnums
                                        break
                                    }
                                }
                            }

                            "news" -> news?.takeIf { it.isNotEmpty() }?.let {
                                for (newsBean in it) {
                                    if (model.news?.id == newsBean?.id) {
                                        model.news?.pageviews = newsBean?.viewnums
                                        break
                                    }
                                }
                            }

                            "auction" -> auction?.takeIf { it.isNotEmpty() }?.let {
                                for (auctionBean in it) {
                                    if (model.auction?.id == auctionBean?.id) {
                                        model.auction?.pageviews = auctionBean?.viewnums
                                        break
                                    }
                                }
                            }

                            "party" -> winepart?.takeIf { it.isNotEmpty() }?.let {
                                for (winepartBean in it) {
                                    if (model.party?.id == winepartBean?.id) {
                                        model.party?.remaining_quota = winepartBean?.num
                                        break
                                    }
                                }
                            }

                            "questionnaire" -> questionIndex = index
                        }
                    }

                    if (questionIndex >= 0) {
                        // Turns the page-relative index into a position in the whole list. With
                        // count 20 items already loaded and the questionnaire at index 3 of this
                        // page, lastQuestionCount becomes 23. count is read when this method is
                        // called, and the result is applied on the main thread only if no refresh
                        // happened since.
                        newQuestionCount = questionIndex + baseCount
                    }


                }
            }


            // The page is published even if a refresh happened in between; only the
            // lastQuestionCount update is dropped in that case.
            viewModelScope.launch(Dispatchers.Main) {
                if (newQuestionCount >= 0 && generation == contentGeneration) {
                    lastQuestionCount = newQuestionCount
                }
                assembleContentListData.value = newList
            }


        }

    }


    /**
     * Collects ids per item kind and requests the HomeSecondsListOtherM that setListOtherData
     * takes as its second argument.
     */
    fun getListOtherData(homeSecondsM: HomeSecondsM?, shanGoLocationM: ShanGoLocationM?) {

        viewModelScope.launch(Dispatchers.Default) {
            val list = Utils.getNotNullList(homeSecondsM?.list)
            if (!list.isNullOrEmpty()) {

                // Each id is followed by a comma, so ids 5 and 7 give "5,7,"; kinds with no items
                // send an empty string.
                val auctionId = StringBuilder()
                val newsId = StringBuilder()
                val merchantId = StringBuilder()
                val goodsId = StringBuilder()
                val postsId = StringBuilder()
                val periodList = mutableListOf<SecondPeriodsParams>()
                // page and limit are fixed at 0, and periods is filled by the loop below.
                val merchantsParam = HomeSecondMerchantParamsM(
                    lonlat = V3APIUtils.getSecondLonLat(shanGoLocationM),
                    periods = mutableListOf(),
                    page = 0,
                    limit = 0
                )

                for (item in list) {
                    when (item.genre) {

                        "auction" -> auctionId.append(item.auction?.id).append(",")
                        "news" -> newsId.append(item.news?.id).append(",")
                        "party" -> merchantId.append(item.party?.id).append(",")
                        "posts" -> postsId.append(item.posts?.id).append(",")
                        "goods" -> {
                            // Goods with periods_type "9" also add a shop_id and m_period_id pair
                            // to merchantsParam; every goods item still goes into goodsId and
                            // periodList.
                            if (item.goods?.periods_type == "9") {
                                merchantsParam.periods.add(
                                    HomeSecondMerchantParamsPeriodsBean(
                                        Utils.parseInt(item.goods?.shop_id),
                                        Utils.parseInt(item.goods?.m_period_id)
                                    )
                                )
                            }


                            goodsId.append(item.goods?.id).append(",")
                            // Ids, type and price are converted from strings with Utils.parseInt
                            // and Utils.parseFloat before being sent.
                            periodList.add(
                                SecondPeriodsParams(
                                    id = Utils.parseInt(item.goods?.id),
                                    periods_type = Utils.parseInt(item.goods?.periods_type),
                                    price = Utils.parseFloat(item.goods?.price),
                                    m_period_id = Utils.parseInt(item.goods?.m_period_id)
                                )
                            )


                        }

                    }

                }
                val parameter = V3APIUtils.getSecondsOtherData(
                    merchantsParam,
                    newsId.toString(),
                    postsId.toString(),
                    auctionId.toString(),
                    merchantId.toString(),
                    goodsId.toString(),
                    periodList
                )
                requestNetworkData(
                    listOtherData,
                    RetrofitHelper.getInstance().v3Server.getSecondsOtherData(
                        V3APIUtils.getHeaderMap("秒发额外数据获取", parameter, true),
                        parameter
                    )
                )


            } else {
                // An empty or null page still posts an error_code 0 model on Main, so observers of
                // listOtherData always get a value.
                viewModelScope.launch(Dispatchers.Main) {
                    listOtherData.value = BaseModel(error_code = 0)
                }
            }

        }
    }


    fun receiveNewPerson(content: Context?, loadingDialog: LoadingDialog?) {
        // Like feedback, this requires login and otherwise opens the login screen without making a
        // request.
        if (SPUserUtil.isLogin()) {
            loadingDialog?.takeIf { it.checkAndShowLoading() }?.run {

                val parameter = V3APIUtils.getBaseParameter()
                requestNetworkData(
                    receiveNewPersonData,
                    RetrofitHelper.getInstance().v3Server.receiveNewPerson(
                        V3APIUtils.getHeaderMap("领取新人权益", parameter, true), parameter
                    )
                )
            }
        }
        else LoginActivity.intentTo(content)

    }
}
