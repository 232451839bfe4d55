/*
 * Declares the app's HTTP calls as a Retrofit interface, with one abstract method per endpoint and
 * no state or logic of its own. Each method pairs a relative path beginning with the literal
 * segment lastPathSegment with GET or POST. Headers always come from a caller-built map.
 * Parameters travel as URL query pairs for GET and as a serialized request body for POST. Every
 * method returns an RxJava 1 Observable, imported under the alias e_2, that emits the decoded
 * response: BaseModel with a per-endpoint payload type for all methods except getAreaJson, which
 * yields the raw body. The Retrofit instance that implements the interface supplies the base URL,
 * the body converter and the Rx call adapter, so the request is sent only when the Observable is
 * subscribed.
 */
package app.network

import app.viewmodel.ExperienceVoucherList
import app.viewmodel.InvoicingHistoryM
import app.viewmodel.WineAreaInfo
import com.pelsalix.rouge.model.AICustomerServiceHistoryM
import com.pelsalix.rouge.model.AICustomerServiceM
import com.pelsalix.rouge.model.AccountCancellationM
import com.pelsalix.rouge.model.AccountCancellationSureActivityM
import com.pelsalix.rouge.model.AddressAiMatchBean
import com.pelsalix.rouge.model.AddressManageM
import com.pelsalix.rouge.model.AfterServiceActivityM
import com.pelsalix.rouge.model.AfterServiceInfoM
import com.pelsalix.rouge.model.AliOSSSignM
import com.pelsalix.rouge.model.AllBattleListM
import com.pelsalix.rouge.model.AllSearchGoodM
import com.pelsalix.rouge.model.AllSearchPostM
import com.pelsalix.rouge.model.AllSearchReceptionM
import com.pelsalix.rouge.model.AllSearchWinesmellM
import com.pelsalix.rouge.model.AppPayM
import com.pelsalix.rouge.model.AppointmentTimeListM
import com.pelsalix.rouge.model.AuctionAuthM
import com.pelsalix.rouge.model.AuctionBannerM
import com.pelsalix.rouge.model.AuctionCollectM
import com.pelsalix.rouge.model.AuctionListM
import com.pelsalix.rouge.model.AuctionNoticeM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.BattleCommentListM
import com.pelsalix.rouge.model.BattleInfoCommentM
import com.pelsalix.rouge.model.BattleInfoM
import com.pelsalix.rouge.model.BusinesshoursM
import com.pelsalix.rouge.model.CalculateGoodsMoneyItemsInfoM
import com.pelsalix.rouge.model.CalculateOrderMoneyM
import com.pelsalix.rouge.model.CertifyInfoLevelListM
import com.pelsalix.rouge.model.CertifyInfoM
import com.pelsalix.rouge.model.CommunityAllM
import com.pelsalix.rouge.model.CouponListM
import com.pelsalix.rouge.model.CouponissueOrderCouponM
import com.pelsalix.rouge.model.ESGoodM
import com.pelsalix.rouge.model.EarnestCreateM
import com.pelsalix.rouge.model.ExperienceVoucherInfoM
import com.pelsalix.rouge.model.FindCommunityFragmentM
import com.pelsalix.rouge.model.FindCommunityFragmentOtherBeanM
import com.pelsalix.rouge.model.FindLiveListM
import com.pelsalix.rouge.model.FreightEstimateCityM
import com.pelsalix.rouge.model.FreightEstimateMoneyM
import com.pelsalix.rouge.model.GoodPackageM
import com.pelsalix.rouge.model.GoodRecommendListM
import com.pelsalix.rouge.model.GoodsCollectM
import com.pelsalix.rouge.model.HomeSecondsListOtherM
import com.pelsalix.rouge.model.HomeSecondsM
import com.pelsalix.rouge.model.HomeSecondsOtherM
import com.pelsalix.rouge.model.HotTopicM
import com.pelsalix.rouge.model.InformationNumsM
import com.pelsalix.rouge.model.InvoiceManageM
import com.pelsalix.rouge.model.InvoicingInfoM
import com.pelsalix.rouge.model.KnowWineChateauM
import com.pelsalix.rouge.model.KnowWineCountryM
import com.pelsalix.rouge.model.KnowWineEditAreaM
import com.pelsalix.rouge.model.KnowWineEditChateauM
import com.pelsalix.rouge.model.KnowWineEditCountryM
import com.pelsalix.rouge.model.KnowWineEditExpertM
import com.pelsalix.rouge.model.KnowWineEditGrapeM
import com.pelsalix.rouge.model.KnowWineEditParamM
import com.pelsalix.rouge.model.KnowWineGrapeM
import com.pelsalix.rouge.model.KnowWineM
import com.pelsalix.rouge.model.LiveActivityM
import com.pelsalix.rouge.model.LiveCommentM
import com.pelsalix.rouge.model.LoginM
import com.pelsalix.rouge.model.LogisticsInfoM
import com.pelsalix.rouge.model.MapTrackCompanyM
import com.pelsalix.rouge.model.MiaoFaCityM
import com.pelsalix.rouge.model.MiaoFaGoodM
import com.pelsalix.rouge.model.MiaoFaSift2Bean
import com.pelsalix.rouge.model.MiaoFaSiftM
import com.pelsalix.rouge.model.MiniPayConfigM
import com.pelsalix.rouge.model.MyAuctionShopFragmentM
import com.pelsalix.rouge.model.MyFansM
import com.pelsalix.rouge.model.MyOrderFragmentM
import com.pelsalix.rouge.model.MyReceptionFragmentM
import com.pelsalix.rouge.model.MySendAuctionDetailM
import com.pelsalix.rouge.model.MySendAuctionM
import com.pelsalix.rouge.model.OderTextM
import com.pelsalix.rouge.model.OpenIdM
import com.pelsalix.rouge.model.OrderAddPurchaseM
import com.pelsalix.rouge.model.OrderCreateM
import com.pelsalix.rouge.model.OrderInfo4M
import com.pelsalix.rouge.model.OrderInfoM
import com.pelsalix.rouge.model.OrderInvoiceInfoM
import com.pelsalix.rouge.model.OrderMerchantsBean
import com.pelsalix.rouge.model.OrderPersonInfoM
import com.pelsalix.rouge.model.OrderReceiptListM
import com.pelsalix.rouge.model.OrderReceiptWineListM
import com.pelsalix.rouge.model.OrderSuretyInfoM
import com.pelsalix.rouge.model.OrderWineCalculateMoney
import com.pelsalix.rouge.model.OrderWinePartyInfoM
import com.pelsalix.rouge.model.PaymentQrCodeM
import com.pelsalix.rouge.model.PersonItemM
import com.pelsalix.rouge.model.PickUpDateRangeM
import com.pelsalix.rouge.model.PostEditLabelM
import com.pelsalix.rouge.model.PostInfoCommentListM
import com.pelsalix.rouge.model.PostInfoM
import com.pelsalix.rouge.model.PushNoticeM
import com.pelsalix.rouge.model.ReceptionCitySelectM
import com.pelsalix.rouge.model.ReceptionListM
import com.pelsalix.rouge.model.RepurchaseStatisticsM
import com.pelsalix.rouge.model.ScanWinePartyM
import com.pelsalix.rouge.model.SearchFeedbackM
import com.pelsalix.rouge.model.SearchHotBean
import com.pelsalix.rouge.model.SearchHotM
import com.pelsalix.rouge.model.SecondYouLikeM
import com.pelsalix.rouge.model.SendAuctionConfigM
import com.pelsalix.rouge.model.SendAuctionCreateM
import com.pelsalix.rouge.model.SendAuctionDetailM
import com.pelsalix.rouge.model.SendWineAuctionGoodM
import com.pelsalix.rouge.model.ShanGoAdListM
import com.pelsalix.rouge.model.ShanGoTabFragmentM
import com.pelsalix.rouge.model.ShanGoTypeM
import com.pelsalix.rouge.model.ShopCarBean
import com.pelsalix.rouge.model.SiftM
import com.pelsalix.rouge.model.SignDayM
import com.pelsalix.rouge.model.StartAdM
import com.pelsalix.rouge.model.StoreDeliveryM
import com.pelsalix.rouge.model.SubmitOkHintM
import com.pelsalix.rouge.model.TagAggregationM
import com.pelsalix.rouge.model.TolonglatM
import com.pelsalix.rouge.model.TopicInfoM
import com.pelsalix.rouge.model.TopicRefresh
import com.pelsalix.rouge.model.UnifyPayM
import com.pelsalix.rouge.model.UpdateM
import com.pelsalix.rouge.model.UserHomeActivityM
import com.pelsalix.rouge.model.UserHomePostFragmentM
import com.pelsalix.rouge.model.UserInfoM
import com.pelsalix.rouge.model.VideoListCommentM
import com.pelsalix.rouge.model.VideoListDynamicBean
import com.pelsalix.rouge.model.VideoListM
import com.pelsalix.rouge.model.WineInfoCommentM
import com.pelsalix.rouge.model.WineInfoCountM
import com.pelsalix.rouge.model.WineInfoM
import com.pelsalix.rouge.model.WineInfoPeriodM
import com.pelsalix.rouge.model.WineRabbitM
import com.pelsalix.rouge.model.videoLikeDealM
import rx.Observable as e_2
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

// Retrofit endpoints; headers and parameters are passed in as maps.
// Some paths are declared more than once with different response models.
interface ApiService {

    /**
     * Every GET in this interface follows this shape. Each headerMap entry becomes a request
     * header, and each parameters entry becomes one URL query pair whose value is turned to text
     * by Retrofit's string converter, which by default calls toString. For example, mapOf("page"
     * to 1, "size" to 20) yields ?page=1&size=20, and a List value would appear as its bracketed
     * toString form. A null key or value in either map makes Retrofit fail the request with
     * IllegalArgumentException, so callers must leave absent fields out rather than put null.
     */
    @GET("lastPathSegment/fullgift/v3/api/FlashSaleClassList")
    fun getFlashSaleClassList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<ShanGoTypeM>>

    @POST("lastPathSegment/user/v3/authentication/submit")
    fun submitAuthentication(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Although it reads data, this is a POST, so lookup keys go in the body. The payload decodes
     * as a List of OrderInvoiceInfoM, one element per array item in the response.
     */
    @POST("lastPathSegment/orders/v3/additional/getInvoiceInfo")
    fun getInvoiceInfo(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<List<OrderInvoiceInfoM>>>

    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's path. A leading
     * slash would resolve from the host root and drop any base path. Of the user/v3/login calls,
     * only loginByCode returns a typed LoginM; this one and logout are untyped.
     */
    @POST("lastPathSegment/user/v3/login/sendSmsCode")
    fun sendSmsCode(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * The payload model is SignDayM, not a model named after tasks, so trace consumers through
     * SignDayM. sendSignIn is the related POST under user/v3/user.
     */
    @GET("lastPathSegment/user/v3/user/getDailyTasksList")
    fun getDailyTasksList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<SignDayM>>

    /**
     * Served by the auction-order service rather than orders. Its model OrderInfo4M is separate
     * from the OrderInfoM that getOrderDetail decodes, so edits to one do not reach the other.
     */
    @GET("lastPathSegment/auction-order/v3/order/orderDetail")
    fun getAuctionOrderDetail(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<OrderInfo4M>>

    /**
     * Shares the work/v3/api prefix with getAfterSales, getPickUpDateRange, ApplyAfterSales,
     * CancelAfterSales and UpdateAddressPreValidation. Only the two GET reads there return typed
     * payloads.
     */
    @POST("lastPathSegment/work/v3/api/enterReturnInfo")
    fun enterReturnInfo(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * One of the receipt calls under user/v3/receipt, with addReceipt, deleteReceipt and
     * getReceiptList. Only getReceiptList decodes into a model, InvoiceManageM.
     */
    @POST("lastPathSegment/user/v3/receipt/update")
    fun updateReceipt(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * MyOrderFragmentM is also the payload of getOnlineServiceOrderList, so any change to that
     * model must suit both responses.
     */
    @GET("lastPathSegment/orders/v3/order/personalList")
    fun getPersonalOrderList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<MyOrderFragmentM>>

    /**
     * MyFansM is also decoded from searchAggregationForFans, so fields added here must fit both
     * responses. operateAttention is the matching POST under user/v3/attention.
     */
    @GET("lastPathSegment/user/v3/attention/list")
    fun getFanList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<MyFansM>>

    /**
     * One of three report POSTs under maidian/v3, with reportByteDanceStats and reportEvent. All
     * three return untyped payloads, so callers get nothing typed back.
     */
    @POST("lastPathSegment/maidian/v3/baidu/report")
    fun reportBaiduStats(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Part of the user/v3/address set with update, delete, setDefault, list and AiMatch. Only list
     * (AddressManageM) and AiMatch (AddressAiMatchBean) return typed payloads.
     */
    @POST("lastPathSegment/user/v3/address/add")
    fun addAddress(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Sits beside getSecondTopFilter and getSecondLeftFilter under commodities/v3/second. It
     * decodes into MiaoFaGoodM, while those two decode into MiaoFaSiftM and a list of
     * MiaoFaSift2Bean.
     */
    @GET("lastPathSegment/commodities/v3/second/getSecondFilterGoods")
    fun getSecondFilterGoods(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<MiaoFaGoodM>>

    /**
     * Returns LoginM, like loginByCode, wechatLogin and oneClickLogin, so a change to LoginM
     * affects all four login paths.
     */
    @POST("lastPathSegment/user/v3/wechat/bindPhone")
    fun bindWechatPhone(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<LoginM>>

    /**
     * AllSearchWinesmellM is shared with getArticleList and searchAggregationWinesmell. Its fields
     * must decode from all three responses.
     */
    @GET("lastPathSegment/news/v3/articleClient/getMyArticleCollectList")
    fun getMyArticleCollectList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<AllSearchWinesmellM>>

    /**
     * Untyped result. The typed view of a battle comes from getBattleDetail as BattleInfoM.
     */
    @POST("lastPathSegment/community/v3/battle/goVote")
    fun goVoteBattle(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * WineAreaInfo is imported from app.viewmodel, not from the model package most payloads here
     * use. getRegions, the list counterpart under wiki/v3/regions, decodes into KnowWineEditAreaM
     * instead.
     */
    @GET("lastPathSegment/wiki/v3/regions/info")
    fun getRegionsInfo(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<WineAreaInfo>>

    /**
     * Decodes into UserInfoM. getCommunityUserInfo reads a different user path and decodes into
     * UserHomeActivityM.
     */
    @GET("lastPathSegment/user/v3/profile/getUserData")
    fun getUserData(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<UserInfoM>>

    /**
     * Untyped POST under wiki/v3, alongside createWineComment and createWineSupplement, which are
     * also untyped.
     */
    @POST("lastPathSegment/wiki/v3/wineec/create")
    fun createWineEc(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Companion of getFreightEstimateOptions under auction-goods/v3/freightEstimate. This one
     * decodes into FreightEstimateMoneyM, and that one into FreightEstimateCityM.
     */
    @GET("lastPathSegment/auction-goods/v3/freightEstimate/listByToAddr")
    fun listFreightEstimateByAddress(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<FreightEstimateMoneyM>>

    /**
     * One of three wiki/v3/screen lists, with getScreenSglist and getScreenGljList, that all
     * decode into SiftM. A change to SiftM affects all three screens.
     */
    @GET("lastPathSegment/wiki/v3/screen/clientkjlist")
    fun getScreenKjList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<SiftM>>

    /**
     * ReceptionListM is used only here. searchAggregationReception uses AllSearchReceptionM
     * instead.
     */
    @GET("lastPathSegment/wineparty/v3/wineparty/webList")
    fun getWinePartyWebList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<ReceptionListM>>

    /**
     * Decodes into BattleInfoCommentM. getBattleCommentDetail, under the same battleComment path,
     * decodes into BattleCommentListM.
     */
    @GET("lastPathSegment/community/v3/battleComment/commentList")
    fun getBattleCommentList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<BattleInfoCommentM>>

    /**
     * Untyped POST; the task list it relates to by path prefix is read through getDailyTasksList.
     */
    @POST("lastPathSegment/user/v3/user/sendSignIn")
    fun sendSignIn(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Posts under wiki/v3/winecomment. The community wine comment POST,
     * createCommunityWineComment, uses a different service path.
     */
    @POST("lastPathSegment/wiki/v3/winecomment/create")
    fun createWineComment(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Served by go-community, while getTopicDetail and getTopicIndex use community. The three have
     * separate prefixes and models.
     */
    @GET("lastPathSegment/go-community/v3/topic/list")
    fun getTopicList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<CommunityAllM>>

    /**
     * Returns LoginM in the wrapper, the same type as the WeChat and one-click login calls.
     */
    @POST("lastPathSegment/user/v3/login/loginByCode")
    fun loginByCode(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<LoginM>>

    /**
     * One of four endpoints decoding into UserHomePostFragmentM, with getSelfPostsList,
     * getPostsList and getWineEvaluationList. That model must fit every one of them.
     */
    @GET("lastPathSegment/community/v3/wineEvaluation/myWineEvaluationList")
    fun getMyWineEvaluationList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<UserHomePostFragmentM>>

    /**
     * SearchHotBean comes from here, whereas getHotKeywordList decodes into SearchHotM. The two
     * search-hint calls do not share a model.
     */
    @GET("lastPathSegment/marketing-conf/v3/defaultkeyword/getKeyword")
    fun getDefaultKeyword(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<SearchHotBean>>

    /**
     * ShanGoTabFragmentM is also the payload of getCommodityList, which is a POST with a body,
     * while this call sends query pairs.
     */
    @GET("lastPathSegment/commodities/v3/periods/indexListSort")
    fun getPeriodsIndexList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<ShanGoTabFragmentM>>

    /**
     * Single GET decoding into PostEditLabelM.
     */
    @GET("lastPathSegment/community/v3/dimension/lists")
    fun getDimensionLists(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<PostEditLabelM>>

    /**
     * Under community/v3/wineEvaluation, like the evaluation list, detail, like and collection
     * calls. Only this one decodes into WineRabbitM.
     */
    @GET("lastPathSegment/community/v3/wineEvaluation/wineRabbit")
    fun getWineRabbit(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<WineRabbitM>>

    /**
     * Untyped POST. postUserPortraitFeedback uses the same userPortrait prefix.
     */
    @POST("lastPathSegment/commodities/v3/userPortrait/postUserPortrait")
    fun postUserPortrait(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Returns ShopCarBean. The other cart calls (add, changeNums, delete) are untyped, and
     * getCartCount returns a String.
     */
    @GET("lastPathSegment/orders/v3/cart/shoppingCartList")
    fun getShoppingCartList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<ShopCarBean>>

    /**
     * Shares AllSearchWinesmellM with getMyArticleCollectList and searchAggregationWinesmell.
     */
    @GET("lastPathSegment/news/v3/articleClient/getArticleList")
    fun getArticleList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<AllSearchWinesmellM>>

    /**
     * Paired with getInvoicingHistory under invoice/v3/invoice. InvoicingInfoM is the model for
     * this one.
     */
    @GET("lastPathSegment/invoice/v3/invoice/acmecoInfo")
    fun getCompanyInvoicingInfo(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<InvoicingInfoM>>

    /**
     * Decodes into OrderReceiptListM. getWinePartyInvoiceOrderList uses the wineparty service and
     * the separate OrderReceiptWineListM.
     */
    @GET("lastPathSegment/orders/v3/order/personalInvoiceOrderList")
    fun getPersonalInvoiceOrderList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<OrderReceiptListM>>

    /**
     * The payload is a List, so the wrapper holds zero or more GoodRecommendListM items, one per
     * array element.
     */
    @GET("lastPathSegment/commodities/v3/periods/recommendList")
    fun getRecommendGoodsList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<List<GoodRecommendListM>>>

    /**
     * OrderInfoM is specific to this call. The auction, personal and wine party order details each
     * use their own model.
     */
    @GET("lastPathSegment/orders/v3/order/detail")
    fun getOrderDetail(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<OrderInfoM>>

    /**
     * A POST despite returning data, so the label selection travels in the body. It decodes into
     * HomeSecondsListOtherM.
     */
    @POST("lastPathSegment/go-distribution/v3/secondaggregate/clientlabel")
    fun getSecondAggregateByLabel(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<HomeSecondsListOtherM>>

    /**
     * One of the wiki/v3 editor reference lists, with getGrape, getWineExpert, getRegions,
     * getWinery and getCountryList, each with its own KnowWineEdit model.
     */
    @GET("lastPathSegment/wiki/v3/wineparam")
    fun getWineParam(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<KnowWineEditParamM>>

    /**
     * BattleInfoM is the typed battle view. The vote and comment POSTs tied to it return untyped
     * payloads.
     */
    @GET("lastPathSegment/community/v3/battle/battleDetail")
    fun getBattleDetail(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<BattleInfoM>>

    /**
     * Untyped POST under user/v3/login. Any local session state must be cleared by callers, since
     * nothing here touches it.
     */
    @POST("lastPathSegment/user/v3/login/quit")
    fun logout(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * The payload is a List of OderTextM, which is spelled that way in the model package.
     */
    @GET("lastPathSegment/orders/v3/additional/getOrderText")
    fun getOrderText(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<List<OderTextM>>>

    /**
     * Sibling of getCertifyInfo and submitAuthentication under user/v3/authentication. This one
     * decodes into CertifyInfoLevelListM.
     */
    @GET("lastPathSegment/user/v3/authentication/levelList")
    fun getCertifyLevelList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<CertifyInfoLevelListM>>

    /**
     * Detail read that decodes into KnowWineCountryM. getCountryList reads wiki/v3/country without
     * the info suffix and decodes into KnowWineEditCountryM.
     */
    @GET("lastPathSegment/wiki/v3/country/info")
    fun getCountryInfo(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<KnowWineCountryM>>

    /**
     * Decodes into WineInfoPeriodM. It shares the wiki/v3/winec prefix with searchWineInfo and
     * getWineDetail.
     */
    @GET("lastPathSegment/wiki/v3/winec/wincsimilarperiods")
    fun getSimilarWinePeriods(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<WineInfoPeriodM>>

    /**
     * A POST under go-distribution, like getSecondAggregateByLabel. Both send their selectors in
     * the body.
     */
    @POST("lastPathSegment/go-distribution/v3/aggregate/client_tag")
    fun getTagAggregation(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<TagAggregationM>>

    /**
     * Untyped POST. Counterparts under other prefixes are likeWineEvaluation, likeBattleComment
     * and the shortvideo likeDeal calls.
     */
    @POST("lastPathSegment/community/v3/posts/postsLike")
    fun likePost(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Decodes into AliOSSSignM. Uploads that rely on it must fetch it before sending files.
     */
    @GET("lastPathSegment/oss/v3/signMobile")
    fun getOssSignMobile(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<AliOSSSignM>>

    /**
     * Declared five times in this numbered list and twice more below, all at
     * openapi/v3/search/aggregation with different payload models. The model a caller receives
     * depends only on which method it calls.
     */
    @GET("lastPathSegment/openapi/v3/search/aggregation")
    fun searchAggregationForFans(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<MyFansM>>

    /**
     * Second maidian report POST; its shape matches reportBaiduStats.
     */
    @POST("lastPathSegment/maidian/v3/byteDance/report")
    fun reportByteDanceStats(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Untyped POST. getMyCollection under the same wineEvaluation prefix decodes into
     * FindCommunityFragmentM.
     */
    @POST("lastPathSegment/community/v3/wineEvaluation/collection")
    fun collectWineEvaluation(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Pairs by path with getLiveCommentList, which decodes into LiveCommentM. This POST returns no
     * typed payload.
     */
    @POST("lastPathSegment/live/v3/comment/add")
    fun addLiveComment(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Decodes into OpenIdM.
     */
    @GET("lastPathSegment/user/v3/user/getUserOpenid")
    fun getUserOpenId(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<OpenIdM>>

    /**
     * Same aggregation path as searchAggregationForFans. This variant decodes into AllSearchGoodM.
     */
    @GET("lastPathSegment/openapi/v3/search/aggregation")
    fun searchAggregationGoods(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<AllSearchGoodM>>

    /**
     * HomeSecondsM is also the payload of getSecondHome (POST) and getGoodsListByLabel (GET). All
     * three must stay compatible with that model.
     */
    @GET("lastPathSegment/commodities/v3/second/search")
    fun searchSecond(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<HomeSecondsM>>

    /**
     * Single use of ESGoodM.
     */
    @GET("lastPathSegment/commodities/v3/periods/list")
    fun getPeriodsList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<ESGoodM>>

    /**
     * Untyped POST under the same prefix as postUserPortrait.
     */
    @POST("lastPathSegment/commodities/v3/userPortrait/feedback")
    fun postUserPortraitFeedback(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * The payload is a List of VideoListDynamicBean, one entry per array element.
     */
    @GET("lastPathSegment/shortvideo/v3/video/getListDynamicData")
    fun getVideoListDynamicData(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<List<VideoListDynamicBean>>>

    /**
     * Typed read under work/v3/api. The apply, cancel and return-info calls there are untyped
     * POSTs.
     */
    @GET("lastPathSegment/work/v3/api/getAfterSales")
    fun getAfterSales(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<AfterServiceInfoM>>

    /**
     * Decodes into ExperienceVoucherInfoM. getCouponList under the same osms path decodes into
     * ExperienceVoucherList from app.viewmodel.
     */
    @GET("lastPathSegment/osms/v3/coupon/couponget")
    fun getCouponGet(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<ExperienceVoucherInfoM>>

    /**
     * A POST that returns AccountCancellationM. closeAccount under user/v3/user returns
     * AccountCancellationSureActivityM, so the two calls use separate models.
     */
    @POST("lastPathSegment/user/v3/user/closeAuthorize")
    fun closeAuthorize(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<AccountCancellationM>>

    /**
     * Untyped POST under orders/v3/order, unlike createOrder there, which returns OrderCreateM.
     */
    @POST("lastPathSegment/orders/v3/order/stagingOrder")
    fun createStagingOrder(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Decodes into SendAuctionDetailM. getUserReleaseDetail in the same service decodes into
     * MySendAuctionDetailM.
     */
    @GET("lastPathSegment/auction-goods/v3/goods/otherParameterDetail")
    fun getOtherParameterDetail(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<SendAuctionDetailM>>

    /**
     * Decodes into OrderReceiptWineListM, the wine party counterpart to
     * getPersonalInvoiceOrderList.
     */
    @GET("lastPathSegment/wineparty/v3/order/invoiceOrderList")
    fun getWinePartyInvoiceOrderList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<OrderReceiptWineListM>>

    /**
     * Uses the community prefix, while getTopicList uses go-community.
     */
    @GET("lastPathSegment/community/v3/topic/detail")
    fun getTopicDetail(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<TopicInfoM>>

    /**
     * Decodes into MiaoFaCityM.
     */
    @GET("lastPathSegment/vmall/v3/invoice/city/default")
    fun getDefaultInvoiceCity(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<MiaoFaCityM>>

    /**
     * The payload is a List of ReceptionCitySelectM. An empty array yields an empty list, not a
     * missing wrapper.
     */
    @GET("lastPathSegment/wineparty/v3/wineparty/cityList")
    fun getWinePartyCityList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<List<ReceptionCitySelectM>>>

    /**
     * Detail counterpart of getUserReleaseList. It decodes into MySendAuctionDetailM.
     */
    @GET("lastPathSegment/auction-goods/v3/goods/userReleaseDetail")
    fun getUserReleaseDetail(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<MySendAuctionDetailM>>

    /**
     * StartAdM is the model here. getAdList, under the same marketing-conf ad prefix, decodes into
     * ShanGoAdListM.
     */
    @GET("lastPathSegment/marketing-conf/v3/ad/clientmergelist")
    fun getAdMergeList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<StartAdM>>

    /**
     * Shares MyOrderFragmentM with getPersonalOrderList.
     */
    @GET("lastPathSegment/orders/v3/order/onlineServiceOrderList")
    fun getOnlineServiceOrderList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<MyOrderFragmentM>>

    /**
     * One of three auction-goods POSTs (add, resend, perResend) that all return
     * SendAuctionCreateM.
     */
    @POST("lastPathSegment/auction-goods/v3/goods/resend")
    fun resendAuctionGoods(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<SendAuctionCreateM>>

    /**
     * Untyped POST under orders/v3/order.
     */
    @POST("lastPathSegment/orders/v3/order/update")
    fun updateOrder(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Returns RepurchaseStatisticsM. The remove and saveperiodrepurchmsg calls under the same
     * prefix are untyped.
     */
    @POST("lastPathSegment/orders/v3/repurchasestatistics/create")
    fun createRepurchaseStatistics(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<RepurchaseStatisticsM>>

    /**
     * Same response model as addAuctionGoods and resendAuctionGoods.
     */
    @POST("lastPathSegment/auction-goods/v3/goods/perResend")
    fun perResendAuctionGoods(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<SendAuctionCreateM>>

    /**
     * Decodes into PickUpDateRangeM.
     */
    @GET("lastPathSegment/work/v3/api/getPickUpDateRange")
    fun getPickUpDateRange(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<PickUpDateRangeM>>

    /**
     * Counterpart of listFreightEstimateByAddress; this one decodes into FreightEstimateCityM.
     */
    @GET("lastPathSegment/auction-goods/v3/freightEstimate/options")
    fun getFreightEstimateOptions(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<FreightEstimateCityM>>

    /**
     * Untyped POST under invoice/v3/invoice, next to the info and history reads.
     */
    @POST("lastPathSegment/invoice/v3/invoice/create")
    fun createInvoice(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Shares UserHomePostFragmentM with three other list endpoints.
     */
    @GET("lastPathSegment/community/v3/posts/selfPostsList")
    fun getSelfPostsList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<UserHomePostFragmentM>>

    /**
     * Decodes into AICustomerServiceHistoryM. runCsAssistant and reportCsAssistant share the
     * csAssistants prefix.
     */
    @GET("lastPathSegment/intelligent/v3/csAssistants/history")
    fun getCsAssistantHistory(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<AICustomerServiceHistoryM>>

    /**
     * PostInfoCommentListM is also the payload of getWineCommentListByPost.
     */
    @GET("lastPathSegment/community/v3/PostsComment/postsCommentList")
    fun getPostsCommentList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<PostInfoCommentListM>>

    /**
     * Decodes into LiveCommentM. New comments go through addLiveComment.
     */
    @GET("lastPathSegment/live/v3/comment/list")
    fun getLiveCommentList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<LiveCommentM>>

    /**
     * Decodes into PaymentQrCodeM.
     */
    @GET("lastPathSegment/user/v3/user/PaymentQrCode")
    fun getPaymentQrCode(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<PaymentQrCodeM>>

    /**
     * A POST whose payload is a List of AppointmentTimeListM, one element per array item in the
     * response.
     */
    @POST("lastPathSegment/auction-goods/v3/goods/standardCalendar")
    fun getStandardCalendar(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<List<AppointmentTimeListM>>>

    /**
     * Decodes into SendWineAuctionGoodM.
     */
    @GET("lastPathSegment/auction-goods/v3/goods/find")
    fun findAuctionGoods(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<SendWineAuctionGoodM>>

    /**
     * Untyped POST under apppush/v3/push, next to getPushIndex and getUnReadNum.
     */
    @POST("lastPathSegment/apppush/v3/push/readByNoticeType")
    fun markReadByNoticeType(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Decodes into AllBattleListM. findRecommendBattleData under the same battle prefix uses
     * FindCommunityFragmentM.
     */
    @GET("lastPathSegment/community/v3/battle/battleList")
    fun getBattleList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<AllBattleListM>>

    /**
     * Untyped, like changeCartNums and deleteCart. A fresh getShoppingCartList or getCartCount is
     * the only typed view after it.
     */
    @POST("lastPathSegment/orders/v3/cart/addShoppingCart")
    fun addShoppingCart(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Decodes into PersonItemM.
     */
    @GET("lastPathSegment/marketing-conf/v3/label/clientlist")
    fun getLabelList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<PersonItemM>>

    /**
     * Untyped POST in the receipt set.
     */
    @POST("lastPathSegment/user/v3/receipt/delete")
    fun deleteReceipt(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Decodes into MyReceptionFragmentM.
     */
    @GET("lastPathSegment/wineparty/v3/wineparty/myWinePartyList")
    fun getMyWinePartyList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<MyReceptionFragmentM>>

    /**
     * Returns SendAuctionCreateM, shared with resend and perResend.
     */
    @POST("lastPathSegment/auction-goods/v3/goods/add")
    fun addAuctionGoods(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<SendAuctionCreateM>>

    /**
     * Untyped POST under intelligent/v3/csAssistants.
     */
    @POST("lastPathSegment/intelligent/v3/csAssistants/report")
    fun reportCsAssistant(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Same path as likeVideoDealRecord. This variant leaves the payload untyped, while that one
     * decodes into videoLikeDealM.
     */
    @POST("lastPathSegment/shortvideo/v3/video/likeDeal")
    fun likeVideoDealInfo(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * The model is AfterServiceActivityM, not AfterServiceInfoM, which getAfterSales returns.
     */
    @GET("lastPathSegment/orders/v3/afterSales/getOrderRefundMoney")
    fun getOrderRefundMoney(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<AfterServiceActivityM>>

    /**
     * GoodsCollectM is also the payload of getPeriodsCollectionList.
     */
    @GET("lastPathSegment/orders/v3/repurchasestatistics/wishlist")
    fun getRepurchaseWishlist(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<GoodsCollectM>>

    /**
     * Served by ordersPrice. The cart-side calculateGoodsMoney and the wine party
     * calculateOrderMoney use other services and models.
     */
    @POST("lastPathSegment/ordersPrice/v3/order/calculateOrderMoney")
    fun calculateOrderMoney(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<CalculateOrderMoneyM>>

    /**
     * Untyped POST under wineparty/v3/order.
     */
    @POST("lastPathSegment/wineparty/v3/order/deleteOrder")
    fun deleteWinePartyOrder(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Decodes into MiniPayConfigM under payment/v3/ums, the prefix also used by payUnify.
     */
    @GET("lastPathSegment/payment/v3/ums/miniPayConf")
    fun getMiniPayConfig(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<MiniPayConfigM>>

    /**
     * ExperienceVoucherList is imported from app.viewmodel.
     */
    @GET("lastPathSegment/osms/v3/coupon/couponlist")
    fun getCouponList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<ExperienceVoucherList>>

    /**
     * A POST whose payload is a List of Int, so callers receive only numbers with no surrounding
     * model.
     */
    @POST("lastPathSegment/vmall_distance/v3/merchants/list")
    fun getMerchantsList(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<List<Int>>>

    /**
     * Untyped POST under auction-goods/v3/goods.
     */
    @POST("lastPathSegment/auction-goods/v3/goods/receivePickUpOrder")
    fun receivePickUpOrder(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * OrderCreateM is shared with createRabbitOrder, createWinePartyOrder and upgradeColdChain. A
     * change to it touches all four flows.
     */
    @POST("lastPathSegment/orders/v3/order/create")
    fun createOrder(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<OrderCreateM>>

    /**
     * Second of the three SiftM screen lists.
     */
    @GET("lastPathSegment/wiki/v3/screen/clientsglist")
    fun getScreenSglist(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<SiftM>>

    /**
     * Untyped POST under wineEvaluation.
     */
    @POST("lastPathSegment/community/v3/wineEvaluation/like")
    fun likeWineEvaluation(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * A POST returning ScanWinePartyM, so the code value travels in the body, not the URL.
     */
    @POST("lastPathSegment/wineparty/v3/order/getWinePartyByCode")
    fun getWinePartyByCode(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<ScanWinePartyM>>

    /**
     * Same aggregation path. This variant decodes into AllSearchWinesmellM.
     */
    @GET("lastPathSegment/openapi/v3/search/aggregation")
    fun searchAggregationWinesmell(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<AllSearchWinesmellM>>

    /**
     * Decodes into AppPayM. payUnify under payment/v3/ums decodes into UnifyPayM instead.
     */
    @POST("lastPathSegment/payment/v3/weAndAli/pay")
    fun payWeAndAli(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<AppPayM>>

    /**
     * Decodes into BattleCommentListM.
     */
    @GET("lastPathSegment/community/v3/battleComment/commentDetail")
    fun getBattleCommentDetail(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<BattleCommentListM>>

    /**
     * PostInfoM is also the payload of getPostsDetail.
     */
    @GET("lastPathSegment/community/v3/wineEvaluation/detail")
    fun getWineEvaluationDetail(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<PostInfoM>>

    /**
     * Shares GoodsCollectM with getRepurchaseWishlist. deleteCollection is the untyped POST under
     * the same periods prefix.
     */
    @GET("lastPathSegment/commodities/v3/periods/collectionList")
    fun getPeriodsCollectionList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<GoodsCollectM>>

    /**
     * The only typed call in the receipt set.
     */
    @GET("lastPathSegment/user/v3/receipt/list")
    fun getReceiptList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<InvoiceManageM>>

    /**
     * Decodes into OrderPersonInfoM.
     */
    @GET("lastPathSegment/orders/v3/order/personalDetail")
    fun getPersonalOrderDetail(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<OrderPersonInfoM>>

    /**
     * Third of the SiftM screen lists.
     */
    @GET("lastPathSegment/wiki/v3/screen/clientsgljlist")
    fun getScreenGljList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<SiftM>>

    /**
     * Untyped POST under community/v3/wineComment, distinct from the wiki winecomment create.
     */
    @POST("lastPathSegment/community/v3/wineComment/create")
    fun createCommunityWineComment(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Shares PostInfoM with getWineEvaluationDetail.
     */
    @GET("lastPathSegment/community/v3/posts/postsDetail")
    fun getPostsDetail(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<PostInfoM>>

    /**
     * Decodes into BusinesshoursM.
     */
    @GET("lastPathSegment/vmall/v3/common/businesshours")
    fun getBusinessHours(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<BusinesshoursM>>

    /**
     * GoodPackageM is also the payload of getPeriodsPackageInventory.
     */
    @GET("lastPathSegment/commodities/v3/package/getVmallPeriodsPackageInventory")
    fun getVmallPackageInventory(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<GoodPackageM>>

    /**
     * A POST returning FindCommunityFragmentOtherBeanM under contentaudit, the prefix also used by
     * getAppRecommendList.
     */
    @POST("lastPathSegment/contentaudit/v3/comment/getOtherData")
    fun getCommentOtherData(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<FindCommunityFragmentOtherBeanM>>

    /**
     * Same path as getHotTopicIndex. This variant decodes into TopicRefresh, and that one into
     * HotTopicM.
     */
    @GET("lastPathSegment/community/v3/topic/index")
    fun getTopicIndex(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<TopicRefresh>>

    /**
     * Decodes into WineInfoCommentM. getWineCommentCount shares the winecomment prefix and returns
     * WineInfoCountM.
     */
    @GET("lastPathSegment/wiki/v3/winecomment/clientlist")
    fun getWineCommentList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<WineInfoCommentM>>

    /**
     * MySendAuctionM is also the payload of getAwaitDeliverGoods.
     */
    @GET("lastPathSegment/auction-goods/v3/goods/userRelease")
    fun getUserReleaseList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<MySendAuctionM>>

    /**
     * Same path and payload type as submitBattleComment, so either method sends the same request
     * shape.
     */
    @POST("lastPathSegment/community/v3/battleComment/goComment")
    fun goCommentBattle(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Decodes into CertifyInfoM.
     */
    @GET("lastPathSegment/user/v3/authentication/info")
    fun getCertifyInfo(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<CertifyInfoM>>

    /**
     * Decodes into TolonglatM under vmall_distance, the prefix also used by getMerchantsList.
     */
    @GET("lastPathSegment/vmall_distance/v3/address/tolonglat")
    fun convertToLonglat(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<TolonglatM>>

    /**
     * Returns EarnestCreateM.
     */
    @POST("lastPathSegment/auction-order/v3/earnest/create")
    fun createEarnest(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<EarnestCreateM>>

    /**
     * Paired by path with getLogisticsTrack. This one decodes into MapTrackCompanyM.
     */
    @GET("lastPathSegment/logistics/mapTrack/v3/company")
    fun getMapTrackCompany(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<MapTrackCompanyM>>

    /**
     * Untyped POST under PostsComment. The thread is read back through getPostsCommentList.
     */
    @POST("lastPathSegment/community/v3/PostsComment/makeComment")
    fun makePostsComment(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Decodes into VideoListCommentM. publishComment and likeCommentDeal share the shortvideo
     * comment prefix.
     */
    @GET("lastPathSegment/shortvideo/v3/comment/list")
    fun getVideoCommentList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<VideoListCommentM>>

    /**
     * KnowWineM is also the payload of getWineInfoClient.
     */
    @GET("lastPathSegment/wiki/v3/winec/search")
    fun searchWineInfo(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<KnowWineM>>

    /**
     * A POST returning AuctionAuthM.
     */
    @POST("lastPathSegment/auction-goods/v3/user/preBindAlipay")
    fun preBindAlipay(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<AuctionAuthM>>

    /**
     * Returns SubmitOkHintM rather than an untyped payload.
     */
    @POST("lastPathSegment/orders/v3/order/applyBilling")
    fun applyBilling(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<SubmitOkHintM>>

    /**
     * A POST whose payload is a List of OrderMerchantsBean.
     */
    @POST("lastPathSegment/vmall/v3/common/shipmentypefreight")
    fun getShipmentFreight(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<List<OrderMerchantsBean>>>

    /**
     * Shares FindCommunityFragmentM with getAppRecommendList and getMyCollection.
     */
    @GET("lastPathSegment/community/v3/battle/findRecomData")
    fun findRecommendBattleData(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<FindCommunityFragmentM>>

    /**
     * Untyped POST in the address set. validateUpdateAddress is a separate GET under work/v3/api.
     */
    @POST("lastPathSegment/user/v3/address/update")
    fun updateAddress(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * CouponListM is also the payload of getMyCoupons2, which differs only by the my2 path suffix.
     */
    @GET("lastPathSegment/coupon/v3/couponissue/my")
    fun getMyCoupons(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<CouponListM>>

    /**
     * Shares MySendAuctionM with getUserReleaseList.
     */
    @GET("lastPathSegment/auction-goods/v3/goods/awaitDeliver")
    fun getAwaitDeliverGoods(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<MySendAuctionM>>

    /**
     * Decodes into LogisticsInfoM.
     */
    @GET("lastPathSegment/logistics/mapTrack/v3/track")
    fun getLogisticsTrack(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<LogisticsInfoM>>

    /**
     * Fourth endpoint decoding into UserHomePostFragmentM.
     */
    @GET("lastPathSegment/community/v3/posts/postsList")
    fun getPostsList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<UserHomePostFragmentM>>

    /**
     * Shares KnowWineM with searchWineInfo.
     */
    @GET("lastPathSegment/wiki/v3/wineinfo/client")
    fun getWineInfoClient(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<KnowWineM>>

    /**
     * Untyped POST under shortvideo/v3/video.
     */
    @POST("lastPathSegment/shortvideo/v3/video/deal")
    fun dealVideo(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Returns OrderCreateM, the same model as createOrder.
     */
    @POST("lastPathSegment/orders/v3/rabbit/create")
    fun createRabbitOrder(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<OrderCreateM>>

    /**
     * Untyped POST under work/v3/api.
     */
    @POST("lastPathSegment/work/v3/api/CancelAfterSales")
    fun cancelAfterSales(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Untyped POST. updatePostStatus under the same posts prefix is also untyped.
     */
    @POST("lastPathSegment/community/v3/posts/create")
    fun createPost(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * InvoicingHistoryM is imported from app.viewmodel.
     */
    @GET("lastPathSegment/invoice/v3/invoice/acmecoHistory")
    fun getInvoicingHistory(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<InvoicingHistoryM>>

    /**
     * Untyped POST under repurchasestatistics.
     */
    @POST("lastPathSegment/orders/v3/repurchasestatistics/saveperiodrepurchmsg")
    fun saveRepurchaseMessage(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * The payload is declared String, so the wrapper carries a bare string, not an object.
     */
    @GET("lastPathSegment/wineparty/v3/wineparty/getCancelCode")
    fun getCancelCode(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<String>>

    /**
     * Returns OrderCreateM like the other order creation calls.
     */
    @POST("lastPathSegment/wineparty/v3/order/create")
    fun createWinePartyOrder(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<OrderCreateM>>

    /**
     * A GET with an untyped payload, so callers can act only on the wrapper.
     */
    @GET("lastPathSegment/work/v3/api/UpdateAddressPreValidation")
    fun validateUpdateAddress(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Untyped POST in the address set.
     */
    @POST("lastPathSegment/user/v3/address/setDefault")
    fun setDefaultAddress(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Shares GoodPackageM with getVmallPackageInventory, whose path differs by the Vmall part.
     */
    @GET("lastPathSegment/commodities/v3/package/getPeriodsPackageInventory")
    fun getPeriodsPackageInventory(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<GoodPackageM>>

    /**
     * Untyped POST under shortvideo/v3/comment.
     */
    @POST("lastPathSegment/shortvideo/v3/comment/likeDeal")
    fun likeCommentDeal(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Decodes into WineInfoM.
     */
    @GET("lastPathSegment/wiki/v3/winec/clientdetail")
    fun getWineDetail(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<WineInfoM>>

    /**
     * Second declaration of community/v3/topic/index; this one decodes into HotTopicM.
     */
    @GET("lastPathSegment/community/v3/topic/index")
    fun getHotTopicIndex(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<HotTopicM>>

    /**
     * Decodes into UpdateM.
     */
    @GET("lastPathSegment/user/v3/client/getVersionInfo")
    fun getVersionInfo(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<UpdateM>>

    /**
     * Decodes into MiaoFaSiftM.
     */
    @GET("lastPathSegment/commodities/v3/second/getSecondTopFilter")
    fun getSecondTopFilter(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<MiaoFaSiftM>>

    /**
     * Untyped POST under invite/v3/satisfactionSurvey.
     */
    @POST("lastPathSegment/invite/v3/satisfactionSurvey/submitQuestionnaire")
    fun submitQuestionnaire(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Same model as getOrderCoupon, at the orderCoupon2 path.
     */
    @POST("lastPathSegment/coupon/v3/couponissue/orderCoupon2")
    fun createOrderCoupon(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<CouponissueOrderCouponM>>

    /**
     * Decodes into SearchHotM, unlike getDefaultKeyword's SearchHotBean.
     */
    @GET("lastPathSegment/marketing-conf/v3/hotkeyword/clientlist")
    fun getHotKeywordList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<SearchHotM>>

    /**
     * Decodes into OrderWinePartyInfoM.
     */
    @GET("lastPathSegment/wineparty/v3/order/detail")
    fun getWinePartyOrderDetail(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<OrderWinePartyInfoM>>

    /**
     * Untyped POST under auction-goods/v3/goods.
     */
    @POST("lastPathSegment/auction-goods/v3/goods/abandon")
    fun abandonAuctionGoods(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Decodes into KnowWineEditGrapeM. getGrapeDetail at wiki/v3/grape/clientdetail returns
     * KnowWineGrapeM.
     */
    @GET("lastPathSegment/wiki/v3/grape")
    fun getGrape(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<KnowWineEditGrapeM>>

    /**
     * A POST returning AICustomerServiceM. History is read through getCsAssistantHistory.
     */
    @POST("lastPathSegment/intelligent/v3/csAssistants/run")
    fun runCsAssistant(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<AICustomerServiceM>>

    /**
     * Decodes into MyAuctionShopFragmentM.
     */
    @GET("lastPathSegment/auction-order/v3/order/myPurchasedList")
    fun getMyPurchasedList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<MyAuctionShopFragmentM>>

    /**
     * Third of the FindCommunityFragmentM endpoints.
     */
    @GET("lastPathSegment/contentaudit/v3/comment/appRecommendList")
    fun getAppRecommendList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<FindCommunityFragmentM>>

    /**
     * Decodes into SearchFeedbackM. addUserQueryLog is the untyped POST under the same prefix.
     */
    @GET("lastPathSegment/commodities/v3/userQueryLog/userList")
    fun getUserQueryLogList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<SearchFeedbackM>>

    /**
     * Same path and payload type as submitAfterSalesApplication.
     */
    @POST("lastPathSegment/work/v3/api/ApplyAfterSales")
    fun applyAfterSales(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Untyped POST under battleComment.
     */
    @POST("lastPathSegment/community/v3/battleComment/goLike")
    fun likeBattleComment(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Untyped POST under user/v3/profile.
     */
    @POST("lastPathSegment/user/v3/profile/changeLoginAccount")
    fun changeLoginAccount(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Untyped POST under orders/v3/order.
     */
    @POST("lastPathSegment/orders/v3/order/cancelDeleteOrder")
    fun cancelDeleteOrder(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Shares OrderSuretyInfoM with getEarnestInfo, which is served by auction-order, not orders.
     */
    @GET("lastPathSegment/orders/v3/earnest/orderInfo")
    fun getEarnestOrderInfo(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<OrderSuretyInfoM>>

    /**
     * Untyped POST under wiki/v3/winecsupplement.
     */
    @POST("lastPathSegment/wiki/v3/winecsupplement/clientcreate")
    fun createWineSupplement(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * A POST decoding into ShanGoTabFragmentM, the model getPeriodsIndexList reads by GET.
     */
    @POST("lastPathSegment/openapi/v3/commodity/list")
    fun getCommodityList(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<ShanGoTabFragmentM>>

    /**
     * Returns LoginM.
     */
    @POST("lastPathSegment/user/v3/wechat/WchatLogin")
    fun wechatLogin(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<LoginM>>

    /**
     * Returns LoginM.
     */
    @POST("lastPathSegment/user/v3/login/oneClick")
    fun oneClickLogin(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<LoginM>>

    /**
     * Untyped POST. getWinePartyByCode under wineparty/v3/order decodes into ScanWinePartyM
     * instead.
     */
    @POST("lastPathSegment/wineparty/v3/order/winePartyUseCode")
    fun useWinePartyCode(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Untyped POST under shortvideo/v3/comment.
     */
    @POST("lastPathSegment/shortvideo/v3/comment/publish")
    fun publishComment(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Shares UserHomePostFragmentM with three other list endpoints.
     */
    @GET("lastPathSegment/community/v3/wineEvaluation/wineEvaluationList")
    fun getWineEvaluationList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<UserHomePostFragmentM>>

    /**
     * Same aggregation path. This variant decodes into AllSearchPostM.
     */
    @GET("lastPathSegment/openapi/v3/search/aggregation")
    fun searchAggregationPosts(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<AllSearchPostM>>

    /**
     * Shares CouponListM with getMyCoupons.
     */
    @GET("lastPathSegment/coupon/v3/couponissue/my2")
    fun getMyCoupons2(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<CouponListM>>

    /**
     * Untyped POST under user/v3/profile, as is setNewsPush.
     */
    @POST("lastPathSegment/user/v3/profile/setSystemConfig")
    fun setSystemConfig(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * VideoListM is also the payload of getVideoBlendList and the video search declared below.
     */
    @GET("lastPathSegment/shortvideo/v3/video/list")
    fun getVideoList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<VideoListM>>

    /**
     * Decodes into PushNoticeM.
     */
    @GET("lastPathSegment/apppush/v3/push/index")
    fun getPushIndex(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<PushNoticeM>>

    /**
     * Untyped POST, unlike bindWechatPhone, which returns LoginM.
     */
    @POST("lastPathSegment/user/v3/profile/bindingWechat")
    fun bindWechat(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * The payload is declared String, so a numeric count must be parsed by the caller. toInt
     * throws NumberFormatException on non-numeric text.
     */
    @GET("lastPathSegment/orders/v3/cart/count")
    fun getCartCount(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<String>>

    /**
     * A POST decoding into HomeSecondsM, the model also used by searchSecond and
     * getGoodsListByLabel.
     */
    @POST("lastPathSegment/go-recommend/v3/second/secondHome")
    fun getSecondHome(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<HomeSecondsM>>

    /**
     * Untyped POST under user/v3/profile.
     */
    @POST("lastPathSegment/user/v3/profile/update")
    fun updateProfile(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Third endpoint decoding into HomeSecondsM.
     */
    @GET("lastPathSegment/vmall/v3/goods/goodsListByLabel")
    fun getGoodsListByLabel(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<HomeSecondsM>>

    /**
     * Shares VideoListM with getVideoList.
     */
    @GET("lastPathSegment/shortvideo/v3/video/blendList")
    fun getVideoBlendList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<VideoListM>>

    /**
     * Decodes into UserHomeActivityM.
     */
    @GET("lastPathSegment/user/v3/community/getUserInfo")
    fun getCommunityUserInfo(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<UserHomeActivityM>>

    /**
     * Untyped POST in the address set.
     */
    @POST("lastPathSegment/user/v3/address/delete")
    fun deleteAddress(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Decodes into LiveActivityM.
     */
    @GET("lastPathSegment/live/v3/live/detail")
    fun getLiveDetail(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<LiveActivityM>>

    /**
     * Decodes into ShanGoAdListM.
     */
    @GET("lastPathSegment/marketing-conf/v3/ad/clientlist")
    fun getAdList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<ShanGoAdListM>>

    /**
     * Decodes into KnowWineEditExpertM.
     */
    @GET("lastPathSegment/wiki/v3/winecexpert")
    fun getWineExpert(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<KnowWineEditExpertM>>

    /**
     * Decodes into SendAuctionConfigM.
     */
    @GET("lastPathSegment/auction-goods/v3/goods/personageOptions")
    fun getPersonageOptions(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<SendAuctionConfigM>>

    /**
     * Decodes into KnowWineEditAreaM.
     */
    @GET("lastPathSegment/wiki/v3/regions")
    fun getRegions(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<KnowWineEditAreaM>>

    /**
     * Untyped POST. getFanList under user/v3/attention returns MyFansM.
     */
    @POST("lastPathSegment/user/v3/attention/operate")
    fun operateAttention(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    @GET("lastPathSegment/acmeco/client/common/area.json")
    fun getAreaJson(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<ResponseBody>

    /**
     * Decodes into SecondYouLikeM.
     */
    @GET("lastPathSegment/go-recommend/v3/second/secondGoodsRecommend")
    fun getSecondGoodsRecommend(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<SecondYouLikeM>>

    /**
     * Decodes into KnowWineEditChateauM. getWineryInfo returns KnowWineChateauM.
     */
    @GET("lastPathSegment/wiki/v3/winery")
    fun getWinery(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<KnowWineEditChateauM>>

    /**
     * Untyped POST under repurchasestatistics.
     */
    @POST("lastPathSegment/orders/v3/repurchasestatistics/remove")
    fun removeRepurchaseStatistics(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Decodes into KnowWineGrapeM.
     */
    @GET("lastPathSegment/wiki/v3/grape/clientdetail")
    fun getGrapeDetail(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<KnowWineGrapeM>>

    /**
     * Decodes into KnowWineChateauM.
     */
    @GET("lastPathSegment/wiki/v3/winery/info")
    fun getWineryInfo(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<KnowWineChateauM>>

    /**
     * Decodes into StoreDeliveryM under newosms, a prefix used nowhere else here.
     */
    @GET("lastPathSegment/newosms/v3/store/deliveryRangeList")
    fun getDeliveryRangeList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<StoreDeliveryM>>

    /**
     * Untyped POST in the cart set.
     */
    @POST("lastPathSegment/orders/v3/cart/changeNums")
    fun changeCartNums(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Untyped POST under community/v3/posts.
     */
    @POST("lastPathSegment/community/v3/posts/status")
    fun updatePostStatus(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Decodes into InformationNumsM.
     */
    @GET("lastPathSegment/apppush/v3/push/unReadNum")
    fun getUnReadNum(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<InformationNumsM>>

    /**
     * Returns OrderWineCalculateMoney, a model separate from CalculateOrderMoneyM.
     */
    @POST("lastPathSegment/wineparty/v3/order/calculateOrderMoney")
    fun calculateWinePartyOrderMoney(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<OrderWineCalculateMoney>>

    /**
     * Untyped POST under commodities/v3/periods.
     */
    @POST("lastPathSegment/commodities/v3/periods/delCollection")
    fun deleteCollection(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Untyped POST under user/v3/newusers.
     */
    @POST("lastPathSegment/user/v3/newusers/receive_benefits")
    fun receiveBenefits(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Untyped POST in the cart set.
     */
    @POST("lastPathSegment/orders/v3/cart/delete")
    fun deleteCart(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Untyped POST in the receipt set.
     */
    @POST("lastPathSegment/user/v3/receipt/add")
    fun addReceipt(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Third maidian report POST.
     */
    @POST("lastPathSegment/maidian/v3/report/report")
    fun reportEvent(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Decodes into FindCommunityFragmentM.
     */
    @GET("lastPathSegment/community/v3/wineEvaluation/myCollection")
    fun getMyCollection(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<FindCommunityFragmentM>>

    /**
     * Despite the get prefix in its path, this is a POST with a body and an untyped payload.
     */
    @POST("lastPathSegment/news/v3/articleClient/getArticleCollect")
    fun collectArticle(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Shares OrderSuretyInfoM with getEarnestOrderInfo.
     */
    @GET("lastPathSegment/auction-order/v3/earnest/earnestInfo")
    fun getEarnestInfo(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<OrderSuretyInfoM>>

    /**
     * A POST returning CalculateGoodsMoneyItemsInfoM.
     */
    @POST("lastPathSegment/orders/v3/cart/calculateGoodsMoney")
    fun calculateGoodsMoney(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<CalculateGoodsMoneyItemsInfoM>>

    /**
     * Second declaration of shortvideo/v3/video/likeDeal, typed as videoLikeDealM.
     */
    @POST("lastPathSegment/shortvideo/v3/video/likeDeal")
    fun likeVideoDealRecord(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<videoLikeDealM>>

    /**
     * Same aggregation path. This variant decodes into AllSearchReceptionM.
     */
    @GET("lastPathSegment/openapi/v3/search/aggregation")
    fun searchAggregationReception(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<AllSearchReceptionM>>

    /**
     * Decodes into KnowWineEditCountryM.
     */
    @GET("lastPathSegment/wiki/v3/country")
    fun getCountryList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<KnowWineEditCountryM>>

    /**
     * Untyped POST under user/v3/profile.
     */
    @POST("lastPathSegment/user/v3/profile/setNewsPush")
    fun setNewsPush(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Untyped POST under commodities/v3/userQueryLog.
     */
    @POST("lastPathSegment/commodities/v3/userQueryLog/add")
    fun addUserQueryLog(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * The payload is a List of OrderAddPurchaseM.
     */
    @GET("lastPathSegment/commodities/v3/ap/getAddPurchase")
    fun getAddPurchase(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<List<OrderAddPurchaseM>>>

    /**
     * Same path and payload type as applyAfterSales.
     */
    @POST("lastPathSegment/work/v3/api/ApplyAfterSales")
    fun submitAfterSalesApplication(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Decodes into WineInfoCountM.
     */
    @GET("lastPathSegment/wiki/v3/winecomment/countdata")
    fun getWineCommentCount(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<WineInfoCountM>>

    /**
     * Same path and payload type as goCommentBattle.
     */
    @POST("lastPathSegment/community/v3/battleComment/goComment")
    fun submitBattleComment(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Decodes into AddressAiMatchBean.
     */
    @GET("lastPathSegment/user/v3/address/AiMatch")
    fun matchAddressAi(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<AddressAiMatchBean>>

    /**
     * Returns OrderCreateM, the model shared with the order creation calls.
     */
    @POST("lastPathSegment/orders/v3/order/upgradeColdChain")
    fun upgradeColdChain(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<OrderCreateM>>

    /**
     * Shares PostInfoCommentListM with getPostsCommentList.
     */
    @GET("lastPathSegment/community/v3/wineComment/commentList")
    fun getWineCommentListByPost(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<PostInfoCommentListM>>

    /**
     * Returns UnifyPayM, unlike payWeAndAli's AppPayM.
     */
    @POST("lastPathSegment/payment/v3/ums/pay")
    fun payUnify(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<UnifyPayM>>

    /**
     * Untyped POST under shortvideo/v3/video.
     */
    @POST("lastPathSegment/shortvideo/v3/video/addPlayNum")
    fun addVideoPlayNum(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Decodes into HomeSecondsOtherM under commodities_server, a prefix used nowhere else here.
     */
    @GET("lastPathSegment/commodities_server/v3/second_home/aggregation")
    fun getSecondHomeAggregation(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<HomeSecondsOtherM>>

    /**
     * Untyped POST under user/v3/user.
     */
    @POST("lastPathSegment/user/v3/user/agreeProtocol")
    fun agreeProtocol(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * The payload is a List of MiaoFaSift2Bean.
     */
    @GET("lastPathSegment/commodities/v3/second/getSecondLeftFilter")
    fun getSecondLeftFilter(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<List<MiaoFaSift2Bean>>>

    /**
     * Returns AccountCancellationSureActivityM, separate from closeAuthorize's
     * AccountCancellationM.
     */
    @POST("lastPathSegment/user/v3/user/close")
    fun closeAccount(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<AccountCancellationSureActivityM>>

    /**
     * Untyped POST under orders/v3/order.
     */
    @POST("lastPathSegment/orders/v3/order/goodsReceipt")
    fun confirmGoodsReceipt(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<Any>>

    /**
     * Decodes into AddressManageM.
     */
    @GET("lastPathSegment/user/v3/address/list")
    fun getAddressList(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<AddressManageM>>

    @POST("lastPathSegment/coupon/v3/couponissue/orderCoupon")
    fun getOrderCoupon(
        @HeaderMap headerMap: Map<String, String>,
        @Body parameters: Map<String, @JvmSuppressWildcards Any>
    ): e_2<BaseModel<CouponissueOrderCouponM>>

    //拍卖 -- 拍卖列表
    @GET("lastPathSegment/auction-goods/v3/goods/indexGoods")
    fun getFindAuctionList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): e_2<BaseModel<AuctionListM>>

    //拍卖 -- 获取轮播图和运营位数据
    @GET("lastPathSegment/auction-goods/v3/goods/getIndexBanner")
    fun getAuctionBanner(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): e_2<BaseModel<MutableList<AuctionBannerM>>>

    //拍卖 -- 商品收藏列表
    @GET("lastPathSegment/auction-goods/v3/goodsLikes/goodsListFormat")
    fun getAuctionCollectList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): e_2<BaseModel<AuctionCollectM>>

    //拍卖 -- 取消商品收藏
    @POST("lastPathSegment/auction-goods/v3/goodsLikes/batchDislike")
    fun auctionDelCollection(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): e_2<BaseModel<Any>>

    //拍卖 -- 商品收藏操作
    @POST("lastPathSegment/auction-goods/v3/goodsLikes/like")
    fun auctionCollection(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): e_2<BaseModel<Any>>

    //拍卖 -- 搜索
    @GET("lastPathSegment/openapi/v3/search/aggregation")
    fun getSearchAllAuction(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): e_2<BaseModel<AuctionListM>>

    //短视频 -- 搜索
    @GET("lastPathSegment/openapi/v3/search/aggregation")
    fun getSearchAllVideo(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): e_2<BaseModel<VideoListM>>

    //消息中心 -- 获取拍酒通知信息
    @GET("lastPathSegment/message/v3/notice/noticeTypeAll")
    fun getAuctionNotice(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): e_2<BaseModel<AuctionNoticeM>>

    //直播 -- 直播列表
    @GET("lastPathSegment/live/v3/live/list")
    fun getLiveList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): e_2<BaseModel<FindLiveListM>>

    //直播 -- 直播预约
    @POST("lastPathSegment/live/v3/live/subscribe")
    fun liveSubscribe(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): e_2<BaseModel<Any>>
}
