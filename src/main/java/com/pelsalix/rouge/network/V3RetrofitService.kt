package com.pelsalix.rouge.network

import com.pelsalix.rouge.model.AccountCancellationM
import com.pelsalix.rouge.model.AccountCancellationSureActivityM
import com.pelsalix.rouge.model.AddressAiMatchBean
import com.pelsalix.rouge.model.AddressManageM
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
import com.pelsalix.rouge.model.CreateUploadVideoM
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
import com.pelsalix.rouge.model.MiaoFaM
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
import com.pelsalix.rouge.model.ShanGoOtherBeanM
import com.pelsalix.rouge.model.ShanGoTabFragmentM
import com.pelsalix.rouge.model.ShanGoTypeM
import com.pelsalix.rouge.model.ShopCarBean
import com.pelsalix.rouge.model.SiftM
import com.pelsalix.rouge.model.SignDayM
import com.pelsalix.rouge.model.StartAdM
import com.pelsalix.rouge.model.StoreDeliveryM
import com.pelsalix.rouge.model.StoresListM
import com.pelsalix.rouge.model.SubmitOkHintM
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
import com.pelsalix.rouge.vm.AfterServiceActivityM
import com.pelsalix.rouge.vm.ExperienceVoucherM
import com.pelsalix.rouge.vm.InvoicingHistoryM
import com.pelsalix.rouge.vm.KnowWineAreaM

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

import rx.Observable

/**
 * APP版本3 接口请求
 */
interface V3RetrofitService {

    //上传OSS所需的签名
    @GET("lastPathSegment/oss/v3/signMobile")
    fun getOSSSign(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<AliOSSSignM>>

    //商品详情 -- 购物车列表
    @GET("lastPathSegment/orders/v3/cart/shoppingCartList")
    fun getShoppingCartList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<ShopCarBean>>

    //商品详情 -- 购物车加入
    @POST("lastPathSegment/orders/v3/cart/addShoppingCart")
    fun addShoppingCart(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //购物车 -- 购物车商品数量
    @GET("lastPathSegment/orders/v3/cart/count")
    fun getCartCount(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<String>>

    //购物车 -- 购物车商品数量修改
    @POST("lastPathSegment/orders/v3/cart/changeNums")
    fun cartChangeNums(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //购物车 -- 购物车商品删除
    @POST("lastPathSegment/orders/v3/cart/delete")
    fun cartDelete(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //购物车 -- 计算商品金额
    @POST("lastPathSegment/orders/v3/cart/calculateGoodsMoney")
    fun cartCalculateGoodsMoney(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<CalculateGoodsMoneyItemsInfoM>>

    //商品模块 -- 商品收藏列表
    @GET("lastPathSegment/commodities/v3/periods/collectionList")
    fun getGoodCollectionList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<GoodsCollectM>>

    //商品模块 -- 商品列表
    @GET("lastPathSegment/commodities/v3/periods/indexListSort")
    fun getCommodityListSort(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<ShanGoTabFragmentM>>

    //商品模块 --商品查询
    @GET("lastPathSegment/commodities/v3/periods/list")
    fun queryESGood(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<ESGoodM>>

    //sku的加购商品列表
    @GET("lastPathSegment/commodities/v3/ap/getAddPurchase")
    fun getAddPurchase(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<MutableList<OrderAddPurchaseM>>>

    //订单 -- 获取订单开票信息
    @POST("lastPathSegment/orders/v3/additional/getInvoiceInfo")
    fun getInvoiceInfo(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<MutableList<OrderInvoiceInfoM>>>

    //订单 -- 获取订单信息文案
    @GET("lastPathSegment/orders/v3/additional/getOrderText")
    fun getOrderText(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<MutableList<OderTextM>>>

    //订单提交
    @POST("lastPathSegment/orders/v3/order/create")
    fun oderCreate(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<OrderCreateM>>

    //订单升级冷链
    @POST("lastPathSegment/orders/v3/order/upgradeColdChain")
    fun upgradeColdChain(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<OrderCreateM>>

    //订单提交 -- 兔子
    @POST("lastPathSegment/orders/v3/rabbit/create")
    fun rabbitOderCreate(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<OrderCreateM>>

    //暂存订单
    @POST("lastPathSegment/orders/v3/order/stagingOrder")
    fun stagingGood(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //获取订单详情
    @GET("lastPathSegment/orders/v3/order/detail")
    fun oderDetail(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<OrderInfoM>>

    //获取个人订单详情
    @GET("lastPathSegment/orders/v3/order/personalDetail")
    fun oderPersonalDetail(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<OrderPersonInfoM>>

    //获取订金详情
    @GET("lastPathSegment/orders/v3/earnest/orderInfo")
    fun oderSuretyDetail(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<OrderSuretyInfoM>>

    //订单更新
    @POST("lastPathSegment/orders/v3/order/update")
    fun orderSendGoods(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //确认收货
    @POST("lastPathSegment/orders/v3/order/goodsReceipt")
    fun orderGoodsReceipt(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //取消/删除订单
    @POST("lastPathSegment/orders/v3/order/cancelDeleteOrder")
    fun orderCancelDeleteOrder(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //订单详情 -- 申请开票
    @POST("lastPathSegment/orders/v3/order/applyBilling")
    fun orderInfoApplyBilling(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<SubmitOkHintM>>

    //售后 -- 获取订单退款金额
    @GET("lastPathSegment/orders/v3/afterSales/getOrderRefundMoney")
    fun getOrderRefundMoney(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<AfterServiceActivityM>>

    //商品中心 -- 重新购买及想喝商品列表
    @GET("lastPathSegment/orders/v3/repurchasestatistics/wishlist")
    fun getWishlist(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<GoodsCollectM>>

    //商品中心 -- 删除重新购买及想喝商品列表
    @POST("lastPathSegment/orders/v3/repurchasestatistics/remove")
    fun removeWish(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //复购统计 -- 创建
    @POST("lastPathSegment/orders/v3/repurchasestatistics/create")
    fun repurchaseStatistics(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<RepurchaseStatisticsM>>

    //保存期数复购消息
    @POST("lastPathSegment/orders/v3/repurchasestatistics/saveperiodrepurchmsg")
    fun saveperiodrepurchmsg(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //获取每日任务列表
    @GET("lastPathSegment/user/v3/user/getDailyTasksList")
    fun getDailyTasksList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<SignDayM>>

    //签到
    @POST("lastPathSegment/user/v3/user/sendSignIn")
    fun sendSignIn(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //获取用户openid
    @GET("lastPathSegment/user/v3/user/getUserOpenid")
    fun getUserOpenid(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<OpenIdM>>

    //同意协议
    @POST("lastPathSegment/user/v3/user/agreeProtocol")
    fun agreeProtocol(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //账号注销 -- 获取到账号注销条件
    @POST("lastPathSegment/user/v3/user/closeAuthorize")
    fun closeAuthorize(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<AccountCancellationM>>

    //账号注销 -- 点击确定注销账号
    @POST("lastPathSegment/user/v3/user/close")
    fun closeUserId(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<AccountCancellationSureActivityM>>

    //设置--修改绑定微信号设置
    @POST("lastPathSegment/user/v3/profile/bindingWechat")
    fun bindingWechat(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //设置 -- 修改登录手机号
    @POST("lastPathSegment/user/v3/profile/changeLoginAccount")
    fun changeLoginAccount(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //设置 -- 系统配置
    @POST("lastPathSegment/user/v3/profile/setSystemConfig")
    fun setSystemConfig(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //设置 -- 消息推送开关
    @POST("lastPathSegment/user/v3/profile/setNewsPush")
    fun userSetNewsPush(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //获取用户资料
    @GET("lastPathSegment/user/v3/profile/getUserData")
    fun getUserInfo(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<UserInfoM>>

    //认证 -- 认证信息
    @GET("lastPathSegment/user/v3/authentication/info")
    fun authenticationInfo(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<CertifyInfoM>>

    //认证 -- 认证等级列表
    @GET("lastPathSegment/user/v3/authentication/levelList")
    fun authenticationLevelList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<CertifyInfoLevelListM>>

    //认证 -- 提交认证
    @POST("lastPathSegment/user/v3/authentication/submit")
    fun authenticationSubmit(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //查询地区列表
    @GET("lastPathSegment/vinehoo/client/common/area.json")
    fun getAreaJson(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<ResponseBody>

    //查询身份标签列表
    @GET("lastPathSegment/marketing-conf/v3/label/clientlist")
    fun getPerItemJson(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<PersonItemM>>

    //获取付款码
    @GET("lastPathSegment/user/v3/user/PaymentQrCode")
    fun getPaymentQrCode(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<PaymentQrCodeM>>

    //版本更新
    @GET("lastPathSegment/user/v3/client/getVersionInfo")
    fun getVersionInfo(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<UpdateM>>

    //退出登录
    @POST("lastPathSegment/user/v3/login/quit")
    fun userLoginQuit(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //首页 -- 获取未读消息数量
    @GET("lastPathSegment/apppush/v3/push/unReadNum")
    fun getInformationNum(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<InformationNumsM>>

    //消息通知列表
    @GET("lastPathSegment/apppush/v3/push/index")
    fun getPushMessageList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<PushNoticeM>>

    //清空消息通知列表
    @POST("lastPathSegment/apppush/v3/push/clear")
    fun clearPushMessage(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //消息通知列表单个已读
    @POST("lastPathSegment/apppush/v3/push/updateRead")
    fun readPushMessage(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //消息通知按通知类型已读
    @POST("lastPathSegment/apppush/v3/push/readByNoticeType")
    fun readByNoticeType(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //运费估价城市列表
    @GET("lastPathSegment/auction-goods/v3/freightEstimate/options")
    fun getFreightEstimateCity(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<FreightEstimateCityM>>

    //送至运费
    @GET("lastPathSegment/auction-goods/v3/freightEstimate/listByToAddr")
    fun freightEstimateMoney(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<FreightEstimateMoneyM>>

    //创建订金
    @POST("lastPathSegment/auction-order/v3/earnest/create")
    fun earnestCreate(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<EarnestCreateM>>

    //验证地址是否可以更换
    @GET("lastPathSegment/work/v3/api/UpdateAddressPreValidation")
    fun checkChangeAddress(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //订单修改地址
    @POST("lastPathSegment/work/v3/api/ApplyAfterSales")
    fun orderChangeAddress(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //申请售后
    @POST("lastPathSegment/work/v3/api/ApplyAfterSales")
    fun applyAfterSales(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //获取上门取件日期范围
    @GET("lastPathSegment/work/v3/api/getPickUpDateRange")
    fun getPickUpDateRange(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<PickUpDateRangeM>>

    //拍卖 -- 商品详情页用户授权并绑定阿里账号
    @POST("lastPathSegment/auction-goods/v3/user/preBindAlipay")
    fun auctionAuth(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<AuctionAuthM>>

    //直播 -- 直播列表
    @GET("lastPathSegment/live/v3/live/list")
    fun getLiveList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<FindLiveListM>>

    //直播 -- 直播详情
    @GET("lastPathSegment/live/v3/live/detail")
    fun getLiveDetail(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<LiveActivityM>>

    //直播 -- 直播预约
    @POST("lastPathSegment/live/v3/live/subscribe")
    fun liveSubscribe(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //获取直播评论列表
    @GET("lastPathSegment/live/v3/comment/list")
    fun getLiveComment(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<LiveCommentM>>

    //直播 -- 创建评论
    @POST("lastPathSegment/live/v3/comment/add")
    fun addLiveComment(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //地址转经纬度
    @GET("lastPathSegment/vmall_distance/v3/address/tolonglat")
    fun tolonglat(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<TolonglatM>>

    //闪购 -- 频道配置
    @GET("lastPathSegment/fullgift/v3/api/FlashSaleClassList")
    fun getShanGoChannel(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<ShanGoTypeM>>

    //闪购 -- 频道配置缓存json
    @GET("lastPathSegment/vinehoo/client/commodity/list/channel_list.json")
    fun getShanGoChannelJson(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<ShanGoTypeM>>

    //广告列表
    @GET("lastPathSegment/marketing-conf/v3/ad/clientlist")
    fun getAdList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<ShanGoAdListM>>
    //启动页广告
    @GET("lastPathSegment/marketing-conf/v3/ad/clientmergelist")
    fun getStartAdList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<StartAdM>>
    //闪购 -- 筛选
    @GET("lastPathSegment/wiki/v3/screen/clientsglist")
    fun getShanGoGoodFilter(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<SiftM>>

    //获取文章列表
    @GET("lastPathSegment/news/v3/articleClient/getArticleList")
    fun getArticleList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<AllSearchWinesmellM>>

    //秒发首页数据
    @GET("lastPathSegment/openapi/v3/seconds/home")
    fun getSecondsHome(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<MiaoFaM>>

    //秒发 -- 默认城市
    @GET("lastPathSegment/vmall/v3/invoice/city/default")
    fun getMiaoFaCity(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<MiaoFaCityM>>

    //获取商家配送方式运费
    @POST("lastPathSegment/vmall/v3/common/shipmentypefreight")
    fun getMerchantsData(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<MutableList<OrderMerchantsBean>>>

    //商家列表
    @POST("lastPathSegment/vmall_distance/v3/merchants/list")
    fun getMerchantsList(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<MutableList<Int>>>

    //智能匹配 -- 用户自己上传地址信息进行智能匹配
    @GET("lastPathSegment/user/v3/address/AiMatch")
    fun addressAiMatch(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<AddressAiMatchBean>>

    //秒发 -- 商品筛选
    @GET("lastPathSegment/wiki/v3/screen/clientmflist")
    fun getMiaoFaGoodFilter(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<SiftM>>

    //秒发 -- 商品列表
    @GET("lastPathSegment/commodities/v3/second/getSecondFilterGoods")
    fun getMiaoFaGoodList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<MiaoFaGoodM>>

    //秒发 -- 商品距离等其他数据
    @POST("lastPathSegment/vmall_distance/v3/goods/distance")
    fun getMiaoFaOtherData(@HeaderMap header: MutableMap<String, String>, @QueryMap queryMap: MutableMap<String, Any>, @Body map: MutableMap<String, Any>): Observable<BaseModel<ShanGoOtherBeanM>>

    //秒发 -- 一级筛选
    @GET("lastPathSegment/commodities/v3/second/getSecondTopFilter")
    fun getMiaoFaSift1(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<MiaoFaSiftM>>

    //秒发 -- 二级筛选
    @GET("lastPathSegment/commodities/v3/second/getSecondLeftFilter")
    fun getMiaoFaSift2(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<MutableList<MiaoFaSift2Bean>>>

    //秒发 -- 搜索
    @GET("lastPathSegment/commodities/v3/second/search")
    fun getSearchSeconds(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<HomeSecondsM>>

    //短视频列表
    @GET("lastPathSegment/shortvideo/v3/video/list")
    fun getVideoList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<VideoListM>>

    //短视频混合列表
    @GET("lastPathSegment/shortvideo/v3/video/blendList")
    fun getVideoBlendList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<VideoListM>>

    //关注/取消关注
    @POST("lastPathSegment/user/v3/attention/operate")
    fun userAttentionOperate(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //用户信息
    @GET("lastPathSegment/user/v3/community/getUserInfo")
    fun communityGetUserInfo(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<UserHomeActivityM>>

    //微信登录
    @POST("lastPathSegment/user/v3/wechat/WchatLogin")
    fun wchatLogin(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<LoginM>>

    //微信登录绑定手机号
    @POST("lastPathSegment/user/v3/wechat/bindPhone")
    fun wechatBindPhone(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<LoginM>>

    //秒发首页聚合数据
    @GET("lastPathSegment/commodities_server/v3/second_home/aggregation")
    fun getHomeSecondsOther(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<HomeSecondsOtherM>>

    //秒发首页
    @POST("lastPathSegment/go-recommend/v3/second/secondHome")
    fun getSecondHome(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<HomeSecondsM>>

    //秒发首页 -- 标签其他数据
    @POST("lastPathSegment/go-distribution/v3/secondaggregate/clientlabel")
    fun getSecondsOtherData(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<HomeSecondsListOtherM>>

    //秒发首页 -- 反馈
    @POST("lastPathSegment/commodities/v3/userPortrait/feedback")
    fun homeSecondsFeedback(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //提交用户喜好类型
    @POST("lastPathSegment/commodities/v3/userPortrait/postUserPortrait")
    fun submitLikeType(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //从筛选查询秒品
    @GET("lastPathSegment/vmall/v3/goods/goodsListByLabel")
    fun getSecondHomeFromSift(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<HomeSecondsM>>

    //获取视频动态数据
    @GET("lastPathSegment/shortvideo/v3/video/getListDynamicData")
    fun getListDynamicData(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<MutableList<VideoListDynamicBean>>>

    //获取猜你喜欢
    @GET("lastPathSegment/go-recommend/v3/second/secondGoodsRecommend")
    fun getSecondsGoodYouLikeData(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<SecondYouLikeM>>

    //获取自己的收藏文章列表
    @GET("lastPathSegment/news/v3/articleClient/getMyArticleCollectList")
    fun getMyArticleCollectList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<AllSearchWinesmellM>>

    //收藏/取消收藏文章
    @POST("lastPathSegment/news/v3/articleClient/getArticleCollect")
    fun winesmellCollection(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //发布图文
    @POST("lastPathSegment/community/v3/posts/create")
    fun postCreate(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //获取话题详情
    @GET("lastPathSegment/community/v3/topic/detail")
    fun getTopicDetail(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<TopicInfoM>>

    //获取话题列表
    @GET("lastPathSegment/community/v3/topic/index")
    fun getTopicList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<HotTopicM>>

    //获取维度标签列表
    @GET("lastPathSegment/community/v3/dimension/lists")
    fun getDimensionList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<PostEditLabelM>>

    //获取帖子详情
    @GET("lastPathSegment/community/v3/posts/postsDetail")
    fun getPostsDetail(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<PostInfoM>>

    //帖子 -- 发布评论
    @POST("lastPathSegment/community/v3/PostsComment/makeComment")
    fun postsComment(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //帖子 -- 评论列表
    @GET("lastPathSegment/community/v3/PostsComment/postsCommentList")
    fun getPostsCommentList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<PostInfoCommentListM>>

    //获取帖子列表
    @GET("lastPathSegment/community/v3/posts/postsList")
    fun getPostsPostsList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<UserHomePostFragmentM>>

    //获取自己帖子列表
    @GET("lastPathSegment/community/v3/posts/selfPostsList")
    fun getPostsSelfPostsList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<UserHomePostFragmentM>>

    //获取酒评列表
    @GET("lastPathSegment/community/v3/wineEvaluation/wineEvaluationList")
    fun getPostsWineList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<UserHomePostFragmentM>>

    //获取自己的酒评帖子列表
    @GET("lastPathSegment/community/v3/wineEvaluation/myWineEvaluationList")
    fun getPostsSelfWineList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<UserHomePostFragmentM>>

    //对帖子点赞操作
    @POST("lastPathSegment/community/v3/posts/postsLike")
    fun getPostsPostsLike(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //图文删除/隐藏
    @POST("lastPathSegment/community/v3/posts/status")
    fun postUpdateStatus(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //获取酒评对应的评论
    @GET("lastPathSegment/community/v3/wineComment/commentList")
    fun getPostsWineCommentList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<PostInfoCommentListM>>

    //获取酒评详情
    @GET("lastPathSegment/community/v3/wineEvaluation/detail")
    fun getWineEvaluationDetail(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<PostInfoM>>

    //发布酒评对应的评论
    @POST("lastPathSegment/community/v3/wineComment/create")
    fun postsWineComment(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //修改用户资料
    @POST("lastPathSegment/user/v3/profile/update")
    fun userUpdate(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //新用户注册赠送福利
    @POST("lastPathSegment/user/v3/newusers/receive_benefits")
    fun receiveNewPerson(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //获取关注列表
    @GET("lastPathSegment/user/v3/attention/list")
    fun getAttentionList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<MyFansM>>

    //获取酒评兔子数据列表
    @GET("lastPathSegment/community/v3/wineEvaluation/wineRabbit")
    fun getWineRabbit(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<WineRabbitM>>

    //个人中心 -- 我的酒评收藏列表
    @GET("lastPathSegment/community/v3/wineEvaluation/myCollection")
    fun getMyWineCollectList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<FindCommunityFragmentM>>

    //社区推荐列表
    @GET("lastPathSegment/contentaudit/v3/comment/appRecommendList")
    fun getCommunityList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<FindCommunityFragmentM>>

    //社区对决推荐数据
    @GET("lastPathSegment/community/v3/battle/findRecomData")
    fun getCommunityRecommendList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<FindCommunityFragmentM>>

    //社区列表其他数据
    @POST("lastPathSegment/contentaudit/v3/comment/getOtherData")
    fun getFindCommunityOtherData(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<FindCommunityFragmentOtherBeanM>>

    //酒评收藏|取消收藏
    @POST("lastPathSegment/community/v3/wineEvaluation/collection")
    fun wineCollection(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //酒评点赞|取消点赞
    @POST("lastPathSegment/community/v3/wineEvaluation/like")
    fun wineCommentLike(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //视频状态处理
    @POST("lastPathSegment/shortvideo/v3/video/deal")
    fun videoUpdateStatus(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //视频评论
    @POST("lastPathSegment/shortvideo/v3/comment/publish")
    fun videoCommentPublish(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //视频点赞
    @POST("lastPathSegment/shortvideo/v3/video/likeDeal")
    fun videoLikeDeal(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<videoLikeDealM>>

    //搜索热词
    @GET("lastPathSegment/marketing-conf/v3/hotkeyword/clientlist")
    fun getSearchHot(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<SearchHotM>>

    //获取默认关键字
    @GET("lastPathSegment/marketing-conf/v3/defaultkeyword/getKeyword")
    fun getSearchDefKey(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<SearchHotBean>>

    //个人中心 -- 我的发布拍卖
    @GET("lastPathSegment/auction-goods/v3/goods/userRelease")
    fun getMySendAuctionList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<MySendAuctionM>>

    //个人中心 -- 我的发布拍卖（待发货数据）
    @GET("lastPathSegment/auction-goods/v3/goods/awaitDeliver")
    fun getMySendAuctionListMsgCount(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<MySendAuctionM>>

    //个人中心 -- 我的发布拍卖详情
    @GET("lastPathSegment/auction-goods/v3/goods/userReleaseDetail")
    fun getMySendDetail(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<MySendAuctionDetailM>>

    //拍卖 -- 待配送商品弃拍
    @POST("lastPathSegment/auction-goods/v3/goods/abandon")
    fun mySendAuctionAbandon(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //拍卖 -- 确认上门取件
    @POST("lastPathSegment/auction-goods/v3/goods/receivePickUpOrder")
    fun sendAuctionGood(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //获取全部话题列表
    @GET("lastPathSegment/go-community/v3/topic/list")
    fun getAllTopicList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<CommunityAllM>>

    //刷新话题
    @GET("lastPathSegment/community/v3/topic/index")
    fun getRefreshTopic(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<TopicRefresh>>

    //对视频点赞操作
    @POST("lastPathSegment/shortvideo/v3/video/likeDeal")
    fun videoLikeDeal1(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //对评论点赞操作
    @POST("lastPathSegment/shortvideo/v3/comment/likeDeal")
    fun videoCommentLikeDeal(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //获取id对应评论数据
    @GET("lastPathSegment/shortvideo/v3/comment/list")
    fun getVideoCommentList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<VideoListCommentM>>

    //通用视频/直播上传
    @POST("lastPathSegment/shortvideo/v3/videoUpload/createUploadVideo")
    fun videoUploadCreateUploadVideo(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<CreateUploadVideoM>>

    //添加播放数量
    @POST("lastPathSegment/shortvideo/v3/video/addPlayNum")
    fun videoAddPlayNum(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //对决列表
    @GET("lastPathSegment/community/v3/battle/battleList")
    fun getAllBattleList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<AllBattleListM>>

    //对决详情
    @GET("lastPathSegment/community/v3/battle/battleDetail")
    fun getBattleDetail(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<BattleInfoM>>

    //对决评论列表
    @GET("lastPathSegment/community/v3/battleComment/commentList")
    fun getBattleCommentList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<BattleInfoCommentM>>

    //对决评论详情
    @GET("lastPathSegment/community/v3/battleComment/commentDetail")
    fun getBattleCommentInfo(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<BattleCommentListM>>

    //评论点赞操作
    @POST("lastPathSegment/community/v3/battleComment/goLike")
    fun battleCommentLick(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //评论
    @POST("lastPathSegment/community/v3/battleComment/goComment")
    fun battleInfoComment(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //对决评论
    @POST("lastPathSegment/community/v3/battleComment/goComment")
    fun battleComment(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //对决投票
    @POST("lastPathSegment/community/v3/battle/goVote")
    fun battleDetailGoVote(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //获取发布拍卖配置
    @GET("lastPathSegment/auction-goods/v3/goods/personageOptions")
    fun getSendAuctionConfig(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<SendAuctionConfigM>>

    //获取拍卖商品其他参数详情
    @GET("lastPathSegment/auction-goods/v3/goods/otherParameterDetail")
    fun getOtherParameterDetail(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<SendAuctionDetailM>>

    //获取商品详情
    @GET("lastPathSegment/auction-goods/v3/goods/find")
    fun getAuctionGoodInfo(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<SendWineAuctionGoodM>>

    //发布竞拍商品
    @POST("lastPathSegment/auction-goods/v3/goods/add")
    fun sendAuctionCreate(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<SendAuctionCreateM>>

    //重新发布竞拍商品
    @POST("lastPathSegment/auction-goods/v3/goods/resend")
    fun sendAuctionReCreate(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<SendAuctionCreateM>>

    //代为发布补充商品详情
    @POST("lastPathSegment/auction-goods/v3/goods/perResend")
    fun sendAuctionPerReCreate(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<SendAuctionCreateM>>

    //自动获取标准上门时间
    @POST("lastPathSegment/auction-goods/v3/goods/standardCalendar")
    fun standardCalendar(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<MutableList<AppointmentTimeListM>>>

    //获取我的拍酒订单
    @GET("lastPathSegment/auction-order/v3/order/myPurchasedList")
    fun getMyAuctionShopList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<MyAuctionShopFragmentM>>

    //获取订金详情
    @GET("lastPathSegment/auction-order/v3/earnest/earnestInfo")
    fun oderSuretyDetail1(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<OrderSuretyInfoM>>

    //获取拍卖订单详情
    @GET("lastPathSegment/auction-order/v3/order/orderDetail")
    fun oderDetail4(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<OrderInfo4M>>

    //获取售后数据
    @GET("lastPathSegment/work/v3/api/getAfterSales")
    fun getAfterSales(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<AfterServiceInfoM>>

    //取消售后
    @POST("lastPathSegment/work/v3/api/CancelAfterSales")
    fun cancelAfterSales(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //申请售后信息  提交物流信息
    @POST("lastPathSegment/work/v3/api/enterReturnInfo")
    fun enterReturnInfo(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //拍卖 -- 拍卖列表
    @GET("lastPathSegment/auction-goods/v3/goods/indexGoods")
    fun getFindAuctionList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<AuctionListM>>

    //拍卖 -- 获取轮播图和运营位数据
    @GET("lastPathSegment/auction-goods/v3/goods/getIndexBanner")
    fun getAuctionBanner(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<MutableList<AuctionBannerM>>>

    //拍卖 -- 商品收藏列表
    @GET("lastPathSegment/auction-goods/v3/goodsLikes/goodsListFormat")
    fun getAuctionCollectList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<AuctionCollectM>>

    //拍卖 -- 取消商品收藏
    @POST("lastPathSegment/auction-goods/v3/goodsLikes/batchDislike")
    fun auctionDelCollection(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //拍卖 -- 商品收藏操作
    @POST("lastPathSegment/auction-goods/v3/goodsLikes/like")
    fun auctionCollection(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //馆藏 -- 酒款列表
    @GET("lastPathSegment/wiki/v3/wineinfo/client")
    fun getKnowWineList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<KnowWineM>>

    //馆藏 -- 清单输入字段配置
    @GET("lastPathSegment/wiki/v3/wineparam")
    fun getKnowWineParam(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<KnowWineEditParamM>>

    //馆藏 -- 清单酒厂配置
    @GET("lastPathSegment/wiki/v3/winery")
    fun getKnowWineChateau(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<KnowWineEditChateauM>>

    //馆藏 -- 清单国家配置
    @GET("lastPathSegment/wiki/v3/country")
    fun getKnowWineCountry(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<KnowWineEditCountryM>>

    //馆藏 -- 清单名人配置
    @GET("lastPathSegment/wiki/v3/winecexpert")
    fun getKnowWineExpert(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<KnowWineEditExpertM>>

    //馆藏 -- 清单葡萄品种配置
    @GET("lastPathSegment/wiki/v3/grape")
    fun getKnowWineGrap(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<KnowWineEditGrapeM>>

    //馆藏 -- 清单产区配置
    @GET("lastPathSegment/wiki/v3/regions")
    fun getKnowWineArea(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<KnowWineEditAreaM>>

    //馆藏 -- 补充酒款信息
    @POST("lastPathSegment/wiki/v3/winecsupplement/clientcreate")
    fun knowWineCreate(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //馆藏 -- 酒款详情
    @GET("lastPathSegment/wiki/v3/winec/clientdetail")
    fun knowWineInfo(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<WineInfoM>>

    //馆藏 -- 修改酒款详情
    @POST("lastPathSegment/wiki/v3/wineec/create")
    fun knowWineUpdate(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //馆藏 -- 国家详情
    @GET("lastPathSegment/wiki/v3/country/info")
    fun knowWineCountryInfo(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<KnowWineCountryM>>

    //馆藏 -- 产区详情
    @GET("lastPathSegment/wiki/v3/regions/info")
    fun knowWineAreaInfo(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<KnowWineAreaM>>

    //馆藏 -- 酒厂详情
    @GET("lastPathSegment/wiki/v3/winery/info")
    fun knowWineChateauInfo(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<KnowWineChateauM>>

    //馆藏 -- 葡萄品种详情
    @GET("lastPathSegment/wiki/v3/grape/clientdetail")
    fun knowWineGrapeInfo(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<KnowWineGrapeM>>

    //馆藏 -- 获取酒款评论分数
    @GET("lastPathSegment/wiki/v3/winecomment/countdata")
    fun knowWineInfoCountdata(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<WineInfoCountM>>

    //馆藏 -- 获取酒款评论
    @GET("lastPathSegment/wiki/v3/winecomment/clientlist")
    fun knowWineInfoCommentdata(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<WineInfoCommentM>>

    //馆藏 -- 发布酒款评论
    @POST("lastPathSegment/wiki/v3/winecomment/create")
    fun knowWineInfoAddComment(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //馆藏 -- 相似年份酒款
    @GET("lastPathSegment/wiki/v3/winec/wincsimilarperiods")
    fun knowWineInfoPeriod(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<WineInfoPeriodM>>

    //馆藏 -- 搜索馆藏列表
    @GET("lastPathSegment/wiki/v3/winec/search")
    fun searchKnowWineList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<KnowWineM>>

    //商品列表
    @POST("lastPathSegment/openapi/v3/commodity/list")
    fun openapiCommodityList(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<ShanGoTabFragmentM>>

    //商品 -- 搜索
    @GET("lastPathSegment/openapi/v3/search/aggregation")
    fun getSearchAllGood(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<AllSearchGoodM>>

    //文章 -- 搜索
    @GET("lastPathSegment/openapi/v3/search/aggregation")
    fun getSearchAllWinesmell(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<AllSearchWinesmellM>>

    //短视频 -- 搜索
    @GET("lastPathSegment/openapi/v3/search/aggregation")
    fun getSearchAllVideo(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<VideoListM>>

    //帖子 -- 搜索
    @GET("lastPathSegment/openapi/v3/search/aggregation")
    fun getSearchAllPost(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<AllSearchPostM>>

    //拍卖 -- 搜索
    @GET("lastPathSegment/openapi/v3/search/aggregation")
    fun getSearchAllAuction(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<AuctionListM>>

    //酒会 -- 搜索
    @GET("lastPathSegment/openapi/v3/search/aggregation")
    fun getSearchAllReception(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<AllSearchReceptionM>>

    //用户 -- 搜索
    @GET("lastPathSegment/openapi/v3/search/aggregation")
    fun getSearchAllUser(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<MyFansM>>

    //搜索 -- 获取搜索结果反馈项
    @GET("lastPathSegment/commodities/v3/userQueryLog/userList")
    fun getShowFeedback(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<SearchFeedbackM>>

    //搜索 -- 提交搜索结果反馈
    @POST("lastPathSegment/commodities/v3/userQueryLog/add")
    fun submitFeedback(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //体验券详情
    @GET("lastPathSegment/osms/v3/coupon/couponget")
    fun getCouponInfo(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<ExperienceVoucherInfoM>>

    //物流地图追踪 -- 快递公司
    @GET("lastPathSegment/logistics/mapTrack/v3/company")
    fun getMapTrackCompany(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<MapTrackCompanyM>>

    //体验券列表
    @GET("lastPathSegment/osms/v3/coupon/couponlist")
    fun getCouponList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<ExperienceVoucherM>>

    //物流轨迹
    @GET("lastPathSegment/logistics/mapTrack/v3/track")
    fun getOrderTrack(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<LogisticsInfoM>>

    //获取订单可用优惠券
    @POST("lastPathSegment/coupon/v3/couponissue/orderCoupon")
    fun couponissueOrderCoupon(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<CouponissueOrderCouponM>>

    //获取优惠券列表
    @GET("lastPathSegment/coupon/v3/couponissue/my")
    fun getCouponissueMy(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<CouponListM>>

    //获取套餐库存 -- 秒发
    @GET("lastPathSegment/commodities/v3/package/getVmallPeriodsPackageInventory")
    fun getPeriods9PackageInventory(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<GoodPackageM>>

    //获取套餐库存
    @GET("lastPathSegment/commodities/v3/package/getPeriodsPackageInventory")
    fun getPeriodsPackageInventory(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<GoodPackageM>>

    //取消商品收藏
    @POST("lastPathSegment/commodities/v3/periods/delCollection")
    fun periodsDelCollection(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //创建酒会预约单
    @POST("lastPathSegment/wineparty/v3/order/create")
    fun winePartyOderCreate(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<OrderCreateM>>

    //酒会订单详情
    @GET("lastPathSegment/wineparty/v3/order/detail")
    fun oderWinePartyDetail(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<OrderWinePartyInfoM>>

    //获取酒会码详情
    @GET("lastPathSegment/wineparty/v3/wineparty/getCancelCode")
    fun getWinePartyOrderCode(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<String>>

    //酒会预约单使用信息
    @POST("lastPathSegment/wineparty/v3/order/winePartyUseCode")
    fun winePartyUseCode(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //删除/取消预约单
    @POST("lastPathSegment/wineparty/v3/order/deleteOrder")
    fun deleteWinePartyOrder(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //扫码获取酒会
    @POST("lastPathSegment/wineparty/v3/order/getWinePartyByCode")
    fun getWinePartyByCode(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<ScanWinePartyM>>

    //我的预约列表
    @GET("lastPathSegment/wineparty/v3/wineparty/myWinePartyList")
    fun getMyOrderWinePartyList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<MyReceptionFragmentM>>

    //酒会支持城市列表
    @GET("lastPathSegment/wineparty/v3/wineparty/cityList")
    fun getWineCityList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<MutableList<ReceptionCitySelectM>>>

    //酒会列表
    @GET("lastPathSegment/wineparty/v3/wineparty/webList")
    fun getWinePartyList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<ReceptionListM>>

    //订单列表
    @GET("lastPathSegment/orders/v3/order/personalList")
    fun getOrderList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<MyOrderFragmentM>>

    //客服订单列表
    @GET("lastPathSegment/orders/v3/order/onlineServiceOrderList")
    fun getServiceOrderList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<MyOrderFragmentM>>

    //推荐商品列表
    @GET("lastPathSegment/commodities/v3/periods/recommendList")
    fun getGoodRecommendListList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<MutableList<GoodRecommendListM>>>

    //酒会可开票订单列表
    @GET("lastPathSegment/wineparty/v3/order/invoiceOrderList")
    fun getOrderInvoiceWineList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<OrderReceiptWineListM>>

    //可开票订单列表
    @GET("lastPathSegment/orders/v3/order/personalInvoiceOrderList")
    fun getOrderInvoiceOrderList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<OrderReceiptListM>>

    //酒会计算支付金额
    @POST("lastPathSegment/wineparty/v3/order/calculateOrderMoney")
    fun orderWineCalculateMoney(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<OrderWineCalculateMoney>>

    //开票
    @POST("lastPathSegment/invoice/v3/invoice/create")
    fun invoiceCreate(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //营业时间
    @GET("lastPathSegment/vmall/v3/common/businesshours")
    fun businesshours(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<BusinesshoursM>>

    //首页 -- 获取最近自提点
    @GET("lastPathSegment/newosms/v3/store/deliveryRangeList")
    fun getNearestStore(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<StoreDeliveryM>>

    //首页 -- 获取自提点列表
    @GET("lastPathSegment/newosms/v3/store/list")
    fun getStoresList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<StoresListM>>

    //提交满意度问卷
    @POST("lastPathSegment/invite/v3/satisfactionSurvey/submitQuestionnaire")
    fun submitQuestionnaire(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //消息中心 -- 获取拍酒通知信息
    @GET("lastPathSegment/message/v3/notice/noticeTypeAll")
    fun getAuctionNotice(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<AuctionNoticeM>>

    //发票记录 -- 获取发票记录
    @GET("lastPathSegment/invoice/v3/invoice/vinehooHistory")
    fun getVinehooHistoryList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<InvoicingHistoryM>>

    //发票记录 -- 开票信息
    @GET("lastPathSegment/invoice/v3/invoice/vinehooInfo")
    fun vinehooInfo(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<InvoicingInfoM>>

    //修改收货地址
    @POST("lastPathSegment/user/v3/address/update")
    fun addressUpdate(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //获取收货地址列表
    @GET("lastPathSegment/user/v3/address/list")
    fun getAddressList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<AddressManageM>>

    //删除收货地址
    @POST("lastPathSegment/user/v3/address/delete")
    fun deleteAddress(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //添加收货地址
    @POST("lastPathSegment/user/v3/address/add")
    fun addressAdd(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //设置默认收货地址
    @POST("lastPathSegment/user/v3/address/setDefault")
    fun addressSetDefault(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //获取发票抬头列表
    @GET("lastPathSegment/user/v3/receipt/list")
    fun getReceiptList(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<InvoiceManageM>>

    //添加发票抬头
    @POST("lastPathSegment/user/v3/receipt/add")
    fun receiptAdd(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //删除发票信息
    @POST("lastPathSegment/user/v3/receipt/delete")
    fun deleteReceipt(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //修改发票抬头
    @POST("lastPathSegment/user/v3/receipt/update")
    fun receiptUpdate(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //验证码登录
    @POST("lastPathSegment/user/v3/login/loginByCode")
    fun userLoginByCode(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<LoginM>>

    //一键登录
    @POST("lastPathSegment/user/v3/login/oneClick")
    fun oneClick(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<LoginM>>

    //发送短信验证码
    @POST("lastPathSegment/user/v3/login/sendSmsCode")
    fun userSendSmsCode(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //获取支付配置文件
    @GET("lastPathSegment/payment/v3/ums/miniPayConf")
    fun getPayConfig(@HeaderMap header: MutableMap<String, String>, @QueryMap map: MutableMap<String, Any>): Observable<BaseModel<MiniPayConfigM>>

    //计算订单金额
    @POST("lastPathSegment/ordersPrice/v3/order/calculateOrderMoney")
    fun oderCalculateMoney(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<CalculateOrderMoneyM>>

    //获取APP远端支付参数
    @POST("lastPathSegment/payment/v3/weAndAli/pay")
    fun getAppPay(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<AppPayM>>

    //获取银联远端支付参数
    @POST("lastPathSegment/payment/v3/ums/pay")
    fun unifyPay(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<UnifyPayM>>

    //抖音广告上报
    @POST("lastPathSegment/maidian/v3/byteDance/report")
    fun uploadADDouYin(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //百度广告上报
    @POST("lastPathSegment/maidian/v3/baidu/report")
    fun uploadADBaiDu(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

    //埋点 -- 上传
    @POST("lastPathSegment/maidian/v3/report/report")
    fun buriedPoint(@HeaderMap header: MutableMap<String, String>, @Body map: MutableMap<String, Any>): Observable<BaseModel<Any>>

}
