/*
 * Turns route names and numeric page codes into destinations inside and outside the app.
 * buildWebUrl and buildPagePath map integer codes to web page URLs and mini program page paths.
 * The many open* helpers hand those URLs to WebActivity or WebFullActivity, and many of them send
 * a logged-out user to LoginActivity instead. handleScheme takes a string path plus a list of
 * key/value ClientParamBean items. It runs the length and login checks first, then matches a named
 * route (browser, map chooser, mini program, customer service, cart count, clipboard, order
 * confirmation, home dispatch, app launch). Any other path is treated as an Activity class name,
 * and the params go into that Activity as String extras.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.cache.UserPrefs
import app.dialog.DialogFactory
import app.dialog.ShareDialog
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.ConfirmOrderActivity
import com.pelsalix.rouge.activity.ConfirmOrderRabbitActivity
import com.pelsalix.rouge.activity.ConfirmOrderWinePartyActivity
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.CommonDialogBean
import com.pelsalix.rouge.model.CommonDialogM
import com.pelsalix.rouge.model.ConfirmOrderIntentM
import com.pelsalix.rouge.model.ConfirmOrderM
import com.pelsalix.rouge.model.ConfirmRabbitOrderM
import com.pelsalix.rouge.model.ConfirmWinePartyOrderM
import com.pelsalix.rouge.model.ShanGoLocationM
import com.pelsalix.rouge.model.ShareM
import com.pelsalix.rouge.webview.WebActivity
import com.pelsalix.rouge.webview.WebFullActivity

/**
 * A Kotlin object, so there is one shared instance; it keeps no fields of its own, and every
 * member is a function or a getter computed on each call.
 */
object SchemeRouter {
    /**
     * Renaming the getter to instance() is needed because the default JVM name getInstance() would
     * clash with the getInstance() function declared below.
     */
    @get:JvmName("instance")
    val instance: SchemeRouter
        get() = this

    /**
     * Returns the same object as the instance property, for callers written in the getInstance()
     * style.
     */
    fun getInstance(): SchemeRouter = this

    /**
     * Returns the home page path and appends extra as a query only when it is non-empty; for
     * example extra "a=1" gives "/pages/index/index?a=1", and null or "" gives the bare path.
     */
    fun buildIndexPath(bType: Int, extra: String? = null): String {
        val basePath = "/pages/index/index"
        return if (extra.isNullOrEmpty()) basePath else "$basePath?$extra"
    }

    fun buildWebUrl(bType: Int, extra: String? = null, type: Int = 0): String {
        // The base URL comes from ServerConfig on every call, so a change to the server config
        // applies to the next URL built; type 1 picks the activity base instead, and
        // openNewPeopleArea is the only caller here that passes it.
        var baseUrl = ServerConfig.h5BaseUrl
        if (type == 1) {
            baseUrl = ServerConfig.h5ActivityBaseUrl
        }
        // Each code selects a fixed page under the chosen base, so buildWebUrl(19) yields
        // "<h5BaseUrl>/agreement/service_TS"; a code with no entry, such as 1 or 99, falls through
        // to the bare base URL.
        val url = when (bType) {
            22 -> "$baseUrl/packageA/pages/basic-fun-introduce/basic-fun-introduce"//基本功能介绍页
            23 -> "$baseUrl/packageC/pages/wine-comment/wine-comment"//酒评页面
            24 -> "$baseUrl/packageC/pages/wine-comment-send/wine-comment-send"//酒评发布页
            32 -> "$baseUrl/packageH/pages/auction-msg-detail/auction-msg-detail"//竞拍消息详情页
            2 -> "$baseUrl/packageB/pages/rabbit-head-shop/rabbit-head-shop"//兔头商城首页
            14 -> "$baseUrl/packageB/pages/rabbit-head-goods-detail/rabbit-head-goods-detail"//兔头商品详情
            15 -> "$baseUrl/packageB/pages/rabbit-exchange-success/rabbit-exchange-success"//兔头兑换成功页
            3 -> "$baseUrl/packageB/pages/pay-success/pay-success"//支付成功
            4 -> "$baseUrl/packageD/pages/wine-party-detail/wine-party-detail"//品鉴会详情
            5 -> "$baseUrl/packageE/pages/my-grade/my-grade"//我的等级
            6 -> "$baseUrl/packageD/pages/wine-smell-detail/wine-smell-detail"//嗅香详情
            7 -> "$baseUrl/packageA/pages/more-than-wine/more-than-wine"//不止于酒
            8 -> "$baseUrl/agreement/commonProblem"//常见问题
            9 -> "$baseUrl/agreement/personApprove"//个人认证
            10 -> "$baseUrl/packageE/pages/large-turntable/large-turntable"//大转盘
            11 -> "$baseUrl/packageE/pages/my-footprint/my-footprint"//我的足迹
            12 -> "$baseUrl/pages/goods-detail/goods-detail"//商品详情页
            13 -> "$baseUrl/pages/index/index"//首页
            16 -> "$baseUrl/agreement/PrivacyPolicy"//隐私政策
            17 -> "$baseUrl/agreement/acmeappUser"//用户协议
            18 -> "$baseUrl/agreement/ContentPubRules"//内容发布规则
            19 -> "$baseUrl/agreement/service_TS"//服务条款
            20 -> "$baseUrl/html-statics/view/h5Login.html"//H5登录
            21 -> "$baseUrl/agreement/loginOut"// 注销协议
            25 -> "$baseUrl/packageG/pages/about/about"// 关于
            26 -> "$baseUrl/packageH/pages/auction-credit-values/auction-credit-values?isFromMine=1"//竞拍信用值
            27 -> "$baseUrl/packageH/pages/auction-certificate-list/auction-certificate-list?isFromMine=1"//竞拍证书列表
            28 -> "$baseUrl/packageH/pages/auction-remind/auction-remind?isFromMine=1"//竞拍提醒
            29 -> "$baseUrl/packageH/pages/auction-funds-list-new/auction-funds-list-new"//竞拍资金明细
            30 -> "$baseUrl/packageH/pages/auction-my-participation/auction-my-participation"//我的参拍
            31 -> "$baseUrl/packageH/pages/auction-goods-detail/auction-goods-detail"// 竞拍商品详情
            33 -> "$baseUrl/packageH/pages/auction-order-detail/auction-order-detail"//竞拍订单详情
            34 -> "$baseUrl/packageH/pages/auction-order-evaluate-new/auction-order-evaluate-new"//竞拍订单评价
            35 -> "$baseUrl/packageB/pages/order-invoice-history-list/order-invoice-history-list"//历史开票订单
            36 -> "$baseUrl/activities-v3/newPeopleArea"//新人专享
            37 -> "$baseUrl/packageB/pages/order-deposit/order-deposit"//订单订金
            38 -> "$baseUrl/packageH/pages/auction-ad-detail/auction-ad-detail"//竞拍广告详情
            39 -> "$baseUrl/agreement/auctionEarnestRules"//竞拍保证金规则
            40 -> "$baseUrl/agreement/auctionGiveStatement"//竞拍赠送说明
            41 -> "$baseUrl/agreement/auctionPersonBusinessRules"//个人竞拍经营规则
            42 -> "$baseUrl/packageG/pages/ai-kefu-history/ai-kefu-history"//AI客服历史会话
            else -> baseUrl
        }
        // Extra is joined with a single "?", so buildWebUrl(14, "id=7") gives
        // ".../rabbit-head-goods-detail?id=7"; callers must pre-join several pairs with "&"
        // themselves.
        if (extra.isNullOrEmpty()) {
            return url
        }
        return "$url?$extra"
    }

    /**
     * Paths here are relative mini program pages rather than web URLs; codes 1 to 5 pick a page
     * and any other code gives the home page, so buildPagePath(5, "order_no=9") gives
     * "/packageB/pages/help-pay/help-pay?order_no=9".
     */
    fun buildPagePath(bType: Int, extra: String? = null): String {
        val basePath = when (bType) {
            1 -> "/pages/goods-detail/goods-detail"
            2 -> "/packageD/pages/wine-party-detail/wine-party-detail"
            3 -> "/packageE/pages/experience-coupon/experience-coupon"
            4 -> "/packageB/pages/wine-detail/wine-detail"
            5 -> "/packageB/pages/help-pay/help-pay"
            else -> "/pages/index/index"
        }
        return if (extra.isNullOrEmpty()) basePath else "$basePath?$extra"
    }

    /**
     * Fixed mini program IDs: B is used by openMiniProgramHome and C by shareBillPay; A is not
     * referenced in this object.
     */
    fun getMiniAppIdA(): String = "YOUR_MINI_PROGRAM_ORIGINAL_ID_1"

    fun getMiniAppIdB(): String = "YOUR_MINI_PROGRAM_ORIGINAL_ID_2"

    fun getMiniAppIdC(): String = "YOUR_MINI_PROGRAM_ORIGINAL_ID_3"

    /**
     * Like instance, the getter is renamed because its default JVM name getMiniAppIdC() would
     * collide with the function of that name.
     */
    @get:JvmName("miniAppIdCValue")
    val miniAppIdC: String
        get() = getMiniAppIdC()

    /**
     * getUrl, buildUrl and buildPath all resolve to buildWebUrl with the default base; only
     * buildPath lets an extra query through.
     */
    fun getUrl(bType: Int): String = buildWebUrl(bType)

    fun buildUrl(bType: Int): String = buildWebUrl(bType)

    // Routes and class names the callers open under other names; all go through openScheme.
    fun open(context: Context?, path: String?, param: List<ClientParamBean?>? = null): Boolean = openScheme(context, path, param)

    fun jump(context: Context?, path: String?, param: List<ClientParamBean?>? = null): Boolean = openScheme(context, path, param)

    fun openPage(context: Context?, path: String?, param: List<ClientParamBean?>? = null): Boolean = openScheme(context, path, param)

    fun openActivity(context: Context?, path: String?, param: List<ClientParamBean?>? = null): Boolean = openScheme(context, path, param)

    fun openNativeActivity(context: Context?, path: String?, param: List<ClientParamBean?>? = null): Boolean = openScheme(context, path, param)

    /**
     * The only openScheme alias that passes fromSms through, which for the GoodsDetail route adds
     * the SMS source tags to the product URL.
     */
    fun openPath(context: Context?, path: String?, param: List<ClientParamBean?>? = null, fromSms: Boolean = false): Boolean =
        openScheme(context, path, param, fromSms)

    /**
     * These aliases open the product page with only an id, so the URL carries longitude=0 and
     * latitude=0 and no source tags.
     */
    fun openDetail(context: Context?, goodsId: String?) = openGoodsDetail(context, goodsId)

    fun openGoodDetailActivity(context: Context?, goodsId: String?) = openGoodsDetail(context, goodsId)

    /**
     * The one alias that forwards a location, letting openGoodsDetail put real coordinates into
     * the query.
     */
    fun toGoodsDetail(context: Context?, goodsId: String?, shanGoLocationM: ShanGoLocationM? = null) =
        openGoodsDetail(context, goodsId, shanGoLocationData = shanGoLocationM)

    // The mine page's entries.
    fun openUserLevel(context: Context?) = openMyGrade(context)

    fun openFootprint(context: Context?) = openMyFootprint(context)

    /**
     * openFirstTopEntry and openLogo both land on the same shop page, so both are subject to its
     * login gate.
     */
    fun openFirstTopEntry(context: Context?) = openRabbitHeadShop(context)

    fun openSecondTopEntry(context: Context?) = openLargeTurntable(context)

    fun openMoreEntry(context: Context?) = openAuctionCreditValues(context)

    fun openMyAuctionJoin(context: Context?) = openAuctionParticipation(context)

    fun openAuctionFund(context: Context?) = openAuctionFundsList(context)

    fun openAuctionCertificate(context: Context?) = openAuctionCertificateList(context)

    fun openAuctionFollow(context: Context?) = openAuctionRemind(context)

    fun openLogo(context: Context?) = openRabbitHeadShop(context)

    /**
     * Reuses the shop page with loadType "coupon" rather than a page code of its own.
     */
    fun openCouponCenter(context: Context?) = openCouponList(context)

    fun openNewPersonGift(context: Context?) = openNewPeopleArea(context)

    fun openReceiptHistory(context: Context?) = openOrderInvoiceHistory(context)

    fun buildPath(bType: Int, extra: String? = null): String = buildWebUrl(bType, extra)

    fun launch(context: Context?, path: String?, param: List<ClientParamBean?>? = null): Boolean = openScheme(context, path, param)

    fun startActivity(context: Context?, path: String?, param: List<ClientParamBean?>? = null): Boolean = openScheme(context, path, param)

    fun openGoods(context: Context?, goodsId: String?) = openGoodsDetail(context, goodsId)

    /** This app's page in the system settings. */
    fun launchSystemSettings(activity: Activity) = Utils.openAppSettings(activity, 0)

    /** source is the search or entry tag the detail page reports. */
    fun startGoodsDetail(context: Context?, goodsId: String?, source: String? = null) = openGoodsDetail(context, goodsId, source)

    /**
     * Opens any URL as given, with no login check and no URL building.
     */
    fun openWebUrl(context: Context?, url: String?) {
        WebActivity.launchWeb(context, url)
    }
    /**
     * The agreement and rules pages below open without a login check, so they can be shown before
     * sign-in.
     */
    fun openServiceTerms(context: Context?) {
        WebActivity.launchWeb(context, buildWebUrl(19))
    }

    fun openPrivacyPolicy(context: Context?) {
        WebActivity.launchWeb(context, buildWebUrl(16))
    }

    fun openUserAgreement(context: Context?) {
        WebActivity.launchWeb(context, buildWebUrl(17))
    }

    fun openLogoutAgreement(context: Context?) {
        WebActivity.launchWeb(context, buildWebUrl(21))
    }

    fun openContentPubRules(context: Context?) {
        WebActivity.launchWeb(context, buildWebUrl(18))
    }

    fun openAbout(context: Context?) {
        // Uses the long launchWeb form with fixed positional arguments; compare
        // openAuctionGoodsDetail, which differs only in the last one.
        WebActivity.launchWeb(context, buildWebUrl(25), "1", null, null, null, null, "3")
    }

    fun openBasicFunIntro(context: Context?) {
        WebActivity.launchWeb(context, buildWebUrl(22))
    }

    fun openCommonProblem(context: Context?) {
        WebActivity.launchWeb(context, buildWebUrl(8))
    }

    fun openPersonApprove(context: Context?) {
        WebActivity.launchWeb(context, buildWebUrl(9))
    }

    /**
     * Builds from the activity base URL through type 1, so this page follows
     * ServerConfig.h5ActivityBaseUrl rather than h5BaseUrl.
     */
    fun openNewPeopleArea(context: Context?) {
        WebActivity.launchWeb(context, buildWebUrl(36, null, 1))
    }

    /**
     * Login gate shared by many helpers below: when logged out, only LoginActivity.start(context)
     * runs and the target URL is not handed to it, so the user must open the page again after
     * signing in.
     */
    fun openMyGrade(context: Context?) {
        if (UserPrefs.isLogin()) {
            // Passes a hex colour string as the fourth launchWeb argument, with the second and
            // third left null.
            WebActivity.launchWeb(context, buildWebUrl(5), null, null, "#FBEDE1")
        } else {
            LoginActivity.start(context)
        }
    }

    /**
     * Opens in WebFullActivity, unlike most pages here; a non-empty loadType becomes the query, so
     * "coupon" gives ".../rabbit-head-shop?loadType=coupon".
     */
    fun openRabbitHeadShop(context: Context?, loadType: String? = null) {
        if (UserPrefs.isLogin()) {
            if (loadType.isNullOrEmpty()) {
                WebFullActivity.launchWebFull(context, buildWebUrl(2))
            } else {
                WebFullActivity.launchWebFull(context, buildWebUrl(2, "loadType=$loadType"))
            }
        } else {
            LoginActivity.start(context)
        }
    }

    fun openCouponList(context: Context?) {
        openRabbitHeadShop(context, "coupon")
    }

    /**
     * No login check here, unlike the shop itself; the id is placed into the query without
     * encoding.
     */
    fun openRabbitGoodsDetail(context: Context?, id: String?) {
        WebActivity.launchWeb(context, buildWebUrl(14, "id=$id"), "1")
    }

    fun openRabbitExchangeSuccess(context: Context?, orderno: String?) {
        WebActivity.launchWeb(context, buildWebUrl(15, "orderno=$orderno"))
    }

    fun openLargeTurntable(context: Context?) {
        if (UserPrefs.isLogin()) {
            WebActivity.launchWeb(context, buildWebUrl(10), "1", "1")
        } else {
            LoginActivity.start(context)
        }
    }

    fun openMyFootprint(context: Context?) {
        if (UserPrefs.isLogin()) {
            WebActivity.launchWeb(context, buildWebUrl(11), "1")
        } else {
            LoginActivity.start(context)
        }
    }

    /**
     * Builds the product page query in a fixed order: id, optional from_search, optional SMS
     * source tags, then longitude and latitude, which are always present.
     */
    fun openGoodsDetail(context: Context?, goodsId: String?, from_search: String? = null, fromSms: Boolean = false, shanGoLocationData: ShanGoLocationM? = null) {
        val param = StringBuilder()
        param.append("id=$goodsId")
        // from_search is added only when non-empty, so null and "" give the same URL.
        if (!from_search.isNullOrEmpty()) {
            param.append("&from_search=$from_search")
        }
        if (fromSms) {
            // Adds fixed source_platform and source_event tags, which reach here through the
            // GoodsDetail route when openPath was called with fromSms true.
            param.append("&source_platform=acmeapp&source_event=app_msg_push")
        }
        var lng: String? = null
        var lat: String? = null
        // The source is chosen by name rather than by coordinates: locationM wins whenever its
        // city is non-empty, even if its coordinates are empty, and selectCityBean is used only
        // when locationM has no city.
        if (!shanGoLocationData?.locationM?.city.isNullOrEmpty()) {
            lng = shanGoLocationData?.locationM?.longitude
            lat = shanGoLocationData?.locationM?.latitude
        } else if (!shanGoLocationData?.selectCityBean?.name.isNullOrEmpty()) {
            lng = shanGoLocationData?.selectCityBean?.longitude
            lat = shanGoLocationData?.selectCityBean?.latitude
        }
        // Missing coordinates are written as 0, so id "88" with no other data gives
        // "id=88&longitude=0&latitude=0".
        if (lng.isNullOrEmpty()) {
            param.append("&longitude=0")
        } else {
            param.append("&longitude=$lng")
        }

        if (lat.isNullOrEmpty()) {
            param.append("&latitude=0")
        } else {
            param.append("&latitude=$lat")
        }
        // Code 12 is the product page, so the final URL is
        // "<h5BaseUrl>/pages/goods-detail/goods-detail?" followed by the query built above.
        WebActivity.launchWeb(context, buildWebUrl(12, param.toString()), "1")
    }

    /**
     * Wine party and wine smell details open without a login check; both send the id under the key
     * "id".
     */
    fun openWinePartyDetail(context: Context?, goodsId: String?) {
        WebActivity.launchWeb(context, buildWebUrl(4, "id=$goodsId"), "1")
    }

    fun openWineSmellDetail(context: Context?, wineSmellId: String?) {
        WebActivity.launchWeb(context, buildWebUrl(6, "id=$wineSmellId"), "1")
    }

    /**
     * Login gated: order deposit, funds list, wine comment, auction remind, certificates, invoice
     * history, credit values and participation all follow the same pattern as openMyGrade.
     */
    fun openOrderDeposit(context: Context?) {
        if (UserPrefs.isLogin()) {
            WebActivity.launchWeb(context, buildWebUrl(37), "1")
        } else {
            LoginActivity.start(context)
        }
    }

    fun openAuctionFundsList(context: Context?) {
        if (UserPrefs.isLogin()) {
            WebActivity.launchWeb(context, buildWebUrl(29), "1")
        } else {
            LoginActivity.start(context)
        }
    }

    /**
     * The auction rule pages open without login, like the other agreement pages.
     */
    fun openAuctionGiveStatement(context: Context?) {
        WebActivity.launchWeb(context, buildWebUrl(40))
    }

    fun openAuctionEarnestRules(context: Context?) {
        WebActivity.launchWeb(context, buildWebUrl(39))
    }

    fun openWineComment(context: Context?) {
        if (UserPrefs.isLogin()) {
            WebActivity.launchWeb(context, buildWebUrl(23), "1")
        } else {
            LoginActivity.start(context)
        }
    }

    fun openAuctionRemind(context: Context?) {
        if (UserPrefs.isLogin()) {
            WebActivity.launchWeb(context, buildWebUrl(28), "1")
        } else {
            LoginActivity.start(context)
        }
    }

    fun openAuctionCertificateList(context: Context?) {
        if (UserPrefs.isLogin()) {
            WebActivity.launchWeb(context, buildWebUrl(27), "1")
        } else {
            LoginActivity.start(context)
        }
    }

    fun openOrderInvoiceHistory(context: Context?) {
        if (UserPrefs.isLogin()) {
            WebActivity.launchWeb(context, buildWebUrl(35), "1")
        } else {
            LoginActivity.start(context)
        }
    }

    fun openAuctionCreditValues(context: Context?) {
        if (UserPrefs.isLogin()) {
            WebActivity.launchWeb(context, buildWebUrl(26), "1")
        } else {
            LoginActivity.start(context)
        }
    }

    fun openAuctionParticipation(context: Context?) {
        if (UserPrefs.isLogin()) {
            WebActivity.launchWeb(context, buildWebUrl(30), "1")
        } else {
            LoginActivity.start(context)
        }
    }

    fun openAuctionGoodsDetail(context: Context?, id: String?) {
        // Long launchWeb form with the trailing argument "1", unlike openAbout's "3"; there is no
        // login check.
        WebActivity.launchWeb(context, buildWebUrl(31, "id=$id"), "1", null, null, null, null, "1")
    }

    /**
     * type is non-null here, and it is the only query value on these auction pages taken from a
     * non-null parameter.
     */
    fun openAuctionNoticeDetail(context: Context?, type: String) {
        if (UserPrefs.isLogin()) {
            WebActivity.launchWeb(context, buildWebUrl(32, "type=$type"), "1")
        } else {
            LoginActivity.start(context)
        }
    }

    fun openAuctionAdDetail(context: Context?, id: String?) {
        WebActivity.launchWeb(context, buildWebUrl(38, "id=$id"), "1")
    }

    fun openAuctionOrderDetail(context: Context?, orderNo: String?) {
        if (UserPrefs.isLogin()) {
            WebActivity.launchWeb(context, buildWebUrl(33, "orderNo=$orderNo"), "1")
        } else {
            LoginActivity.start(context)
        }
    }

    fun openAuctionOrderEvaluate(context: Context?, orderNo: String?, goodsImage: String?) {
        if (UserPrefs.isLogin()) {
            // goodsImage goes through Uri.encode so that characters such as "&", "?" or "=" in an
            // image URL stay inside its own query value; orderNo is inserted as is.
            WebActivity.launchWeb(context, buildWebUrl(34, "orderNo=$orderNo&goodsImage=${Uri.encode(goodsImage)}"), "1")
        } else {
            LoginActivity.start(context)
        }
    }

    fun openWineCommentSend(context: Context?, orderNo: String?) {
        if (UserPrefs.isLogin()) {
            WebActivity.launchWeb(context, buildWebUrl(24, "orderNo=$orderNo"), "1")
        } else {
            LoginActivity.start(context)
        }
    }

    /**
     * 用外部浏览器打开Url
     */
    fun openInBrowser(context: Context?, url: String?): Boolean {
        // The URL is logged before any check, so empty or null URLs are logged too.
        AppUtils.logDebug("WebViewActivity:加载时的地址:$url")
        // A null context returns false with no toast, while an empty URL shows a toast first; both
        // report failure to the caller.
        if (context == null) {
            return false
        }
        if (url.isNullOrEmpty()) {
            ToastUtil.instance.showOn("链接不存在")
            return false
        }
        val browserIntent = Intent()
        browserIntent.action = Intent.ACTION_VIEW
        // AppUtils.parseUri runs outside the try, so only failures in resolving or starting the
        // activity reach the "跳转失败" toast.
        browserIntent.data = AppUtils.parseUri(url)
        try {
            // Checks that some app handles ACTION_VIEW before showing the chooser; when none does,
            // control falls past the try to the "no browser" toast and returns false.
            if (browserIntent.resolveActivity(context.packageManager) != null) {
                // A chooser is shown on each call, so the user picks the browser every time.
                context.startActivity(Intent.createChooser(browserIntent, "请选择浏览器"))
                return true
            }
        } catch (e: Exception) {
            ToastUtil.instance.showOn("跳转失败")
            return false
        }
        ToastUtil.instance.showOn("未找到可用浏览器")
        return false
    }

    fun openMapChooser(context: Context?, targetAddress: String?, longitude_latitude: String?) {
        if (context == null) {
            return
        }
// Expects "longitude,latitude": "116.39,39.90" gives longitude "116.39" and latitude "39.90"; a
// value with no comma leaves both null, and parts after the second are ignored.
var longitude:String?=null
        var latitude: String? = null
        if(!longitude_latitude.isNullOrEmpty()){
            val split = longitude_latitude.split(",")
            if(split.size>1){
                longitude=split[0]
                latitude=split[1]
            }
        }

        // The chooser opens even when both coordinates are null; the callback later turns them
        // into numbers with parseDoubleOrDefault.
        showMapChooser(context, targetAddress, longitude, latitude)
    }

    /**
     * 微信小程序打开
     */
    fun openMiniProgramHome() {
        val api = WeChatApi.getInstance()
        // Opens mini program B at its home path; the code argument 0 has no effect on the path
        // built.
        api.launchMiniProgram(getMiniAppIdB(), buildIndexPath(0))
    }

    fun shareBillPay(activity: Activity?, code: String?, orderNo: String?) {
        // The share target page is the help-pay mini program page under ID C, with the order
        // number as order_no; the other ShareM fields are fixed strings.
        val share = ShareM("1", "3", "快来帮我付款吧~", null, null, code, getMiniAppIdC(), buildPagePath(5, "order_no=$orderNo"), "1")
        // Passes null as the first argument and the activity, which may itself be null, on to
        // ShareDialog.
        ShareDialog.fetchImage(null, activity, share)
    }
    /**
     * Context mode: requestCode stays null, so handleScheme needs a context and the fallback
     * branch uses startActivity.
     */
    fun openScheme(context:Context?,path:String?,param:List<ClientParamBean?>?=null,fromSms:Boolean=false):Boolean{
        return handleScheme(context,null,null,path,param,fromSms)
    }
    /**
     * Result mode: a non-null requestCode makes handleScheme need the activity, and only the final
     * class-name branch starts for a result; fromSms keeps its default false.
     */
    fun openSchemeForResult(activity:Activity?,requestCode:Int,path: String?,param:List<ClientParamBean?>?):Boolean{
        return handleScheme(null,activity,requestCode,path,param)

    }

    /**
     * Returns true when the route was handled or handed off and false when it was refused; several
     * branches return true whatever their downstream call does.
     */
    fun handleScheme(context:Context?,activity:Activity?,requestCode:Int?,path: String?, param: List<ClientParamBean?>?=null,fromSms:Boolean=false):Boolean{
        // requestCode picks the required receiver: null needs a context, non-null needs an
        // activity, and this check is what makes the later !! in the fallback branch hold.
        if (requestCode==null){
            if (context==null){
                return false
            }
        }else{
            if (activity==null){
                return false
            }
        }

        // An empty path shows a toast and stops before any param handling.
        if (path.isNullOrEmpty()) {
            ToastUtil.instance.showOn("路径不存在")
            return false
        }

        AppUtils.logDebug("path:"+path)

        //可以不验证的方法
        if(path!="confirmOrder"&&path!="rabbitConfirmOrder" && path!="winePartyConfirmOrder" ){
            // The three order routes skip this check; every other route serialises the whole param
            // list to JSON and refuses it when that text is too long.
            val paramStr2 = FormatUtils.getInstance().toJson2(param)
            if(!checkParamLength(paramStr2)){
                return false
            }
        }

        // Runs before route matching, so any param with key "login" turns every path, known or
        // not, into a login prompt for logged-out users, and true is returned without opening the
        // target.
        if (!param.isNullOrEmpty()){
            for (paramItem in param) {
                if(paramItem==null){
                    continue
                }
                //login
                if (paramItem.android_key=="login"){
                    if (!UserPrefs.isLogin()){
                        LoginActivity.start(context)
                        return true
                    }
                }
            }
        }
        //login
        if (path == "login") {
            // The login intent is built from whichever receiver this mode supplies, and all params
            // are copied onto it as extras before LoginActivity starts it.
            val loginIntent = if (context!=null){
                LoginActivity.createIntent(context)
            }else if (activity!=null){
                LoginActivity.createIntent(activity)
            } else{
                null
            }
            putClientParams(loginIntent,param)
            LoginActivity.startWithIntent(context,loginIntent)

            return true
        } else if (path == "toBrowser") {
            var urlStr: String? = null
            if (!param.isNullOrEmpty()){
                for (paramItem in param) {
                    if(paramItem==null){
                        continue
                    }
                    if (paramItem.android_key=="info"){
                        urlStr=paramItem.android_val
                        break
                    }
                }
            }
            openInBrowser(context, urlStr)
            return true
        } else if (path == "showChooseMapDialog") {//打开地图选择弹窗
            if(param.isNullOrEmpty()){
                ToastUtil.instance.showOn("参数不存在")
                return false
            }
            var address: String? = null
            var longitude_latitude: String?=null
            for (paramItem in param) {
                if(paramItem==null){
                    continue
                }
                if (paramItem.android_key=="address"){
                    address= paramItem.android_val
                }else  if (paramItem.android_key=="longitude_latitude"){
                    longitude_latitude=paramItem.android_val
                }
            }
            openMapChooser(context, address, longitude_latitude)
            return true
        } else if (path == "wx.xcx") {
            if(param.isNullOrEmpty()){
                ToastUtil.instance.showOn("参数不存在")
                return false
            }

            //打开微信小程序
            var wxId: String? = null
            var path: String? = null
            for (paramItem in param) {
                if(paramItem==null){
                    continue
                }
                if (paramItem.android_key=="id"){
                    wxId= paramItem.android_val
                }else  if (paramItem.android_key=="path"){
                    path=paramItem.android_val
                }
            }
            val api = WeChatApi.getInstance()
            return api.launchMiniProgram(wxId, path)
        } else if (path == "wx.server") {
            //打开微信客服
            var token: String? = null
            // Params are optional on this route; the value under key "url" is passed as the second
            // argument to openCustomerService, after corpId.
            var corpId: String? = null
            if (!param.isNullOrEmpty()){
                for (paramItem in param) {
                    if(paramItem==null){
                        continue
                    }
                    if (paramItem.android_key=="corpId"){
                        corpId= paramItem.android_val
                    }else  if (paramItem.android_key=="url"){
                        token=paramItem.android_val
                    }
                }
            }

            val api = WeChatApi.getInstance()
            return api.openCustomerService(corpId, token)
        } else if (path == "zaixian.kefu") {
            //在线客服
            SupportChat.getInstance().startServiceChat(context)

            // The general online support chat starts with the context only; params are ignored on
            // this route.
            return true
        } else if (path == "shangpin.kefu") {
            //商品客服
            if(param.isNullOrEmpty()){
                ToastUtil.instance.showOn("参数不存在")
                return false
            }

            // The first "info" param is expected to hold a JSON object whose fields fill the
            // consult card.
            var info:String?=null
            for (paramItem in param) {
                if(paramItem==null){
                    continue
                }
                if (paramItem.android_key=="info"){
                    info= paramItem.android_val
                    break
                }
            }

            val jsonObject = FormatUtils.getInstance().parseJsonObject(info)
            val autoOnceMsg = AppUtils.optJsonString(jsonObject,"autoOnceMsg")

            // With no autoOnceMsg the full card is sent; otherwise autoOnceMsg takes the
            // description slot, sendByUser is fixed to "1", and autoSendMsg, orderId and note are
            // not passed.
            if (autoOnceMsg.isEmpty()){
                SupportChat.getInstance().startConsult(
                    context,
                    AppUtils.optJsonString(jsonObject,"title"),
                    AppUtils.optJsonString(jsonObject,"des"),
                    AppUtils.optJsonString(jsonObject,"price"),
                    AppUtils.optJsonString(jsonObject,"cover"),
                    WebController.urlBuilder.buildUrl(AppUtils.optJsonString(jsonObject,"url")),
                    AppUtils.optJsonString(jsonObject,"sendByUser"),
                    AppUtils.optJsonString(jsonObject,"autoSendMsg"),
                    AppUtils.optJsonString(jsonObject,"orderId"),
                    AppUtils.optJsonString(jsonObject,"note")
                )
            }else{
                SupportChat.getInstance().startConsult(
                    context,
                    AppUtils.optJsonString(jsonObject,"title"),
                    autoOnceMsg,
                    AppUtils.optJsonString(jsonObject,"price"),
                    AppUtils.optJsonString(jsonObject,"cover"),
                    WebController.urlBuilder.buildUrl(AppUtils.optJsonString(jsonObject,"url")),
                    "1"
                )
            }

            return true
        } else if (path == "addShopNumber") {//新增购物车数据
            if(param.isNullOrEmpty()){
                ToastUtil.instance.showOn("参数不存在")
                return false
            }
            var num:String?=null
            for (paramItem in param) {
                if(paramItem==null){
                    continue
                }
                if (paramItem.android_key=="num"){
                    num= paramItem.android_val
                    break
                }
            }

            // num is parsed with parseIntOrDefault and added to the stored cart count, then RxBus
            // posts refresh code 1 so listeners can redraw the cart badge.
            UserPrefs.instance.addCartCount( AppUtils.parseIntOrDefault(num))
            RxBus.getInstance().postRefresh(1)
            return true
        } else if (path == "copyToClipboard") {
            //复制到剪切板
            var text: String? = null
            if (!param.isNullOrEmpty()){
                for (paramItem in param) {
                    if(paramItem==null){
                        continue
                    }
                    if (paramItem.android_key=="info"){
                        text= paramItem.android_val
                        break
                    }
                }
            }

            // Copies the first "info" value, which may be null when no such param exists; the
            // route returns true either way.
            AppUtils.copyToClipboard(text)
            return true
        } else if (path == "rabbitConfirmOrder") {
            if(param.isNullOrEmpty()){
                ToastUtil.instance.showOn("参数不存在")
                return false
            }
            // These three order routes differ only in the model class and the ConfirmOrderIntentM
            // slot: rabbit orders go in the second slot, wine party orders in the third and plain
            // orders in the first.
            var info: String? = null
            for (paramItem in param) {
                if(paramItem==null){
                    continue
                }
                if (paramItem.android_key=="info"){
                    info= paramItem.android_val
                    break
                }
            }
            ConfirmOrderRabbitActivity.start(context,ConfirmOrderIntentM(null,
                FormatUtils.getInstance()
                    .fromJson2(info.toString(), ConfirmRabbitOrderM::class.java)))
            return true
        } else if (path == "winePartyConfirmOrder") {
            if(param.isNullOrEmpty()){
                ToastUtil.instance.showOn("参数不存在")
                return false
            }
            var info: String? = null
            for (paramItem in param) {
                if(paramItem==null){
                    continue
                }
                if (paramItem.android_key=="info"){
                    info= paramItem.android_val
                    break
                }
            }
            ConfirmOrderWinePartyActivity.start(
                context,
                ConfirmOrderIntentM(null, null,
                    FormatUtils.getInstance()
                        .fromJson2(info.toString(), ConfirmWinePartyOrderM::class.java))
            )
            return true
        } else if (path == "confirmOrder") {
            if(param.isNullOrEmpty()){
                ToastUtil.instance.showOn("参数不存在")
                return false
            }
            var info:String?=null
            for (paramItem in param) {
                if(paramItem==null){
                    continue
                }
                if (paramItem.android_key=="info"){
                    info= paramItem.android_val
                    break
                }
            }

            ConfirmOrderActivity.start(
                context,
                ConfirmOrderIntentM(
                    FormatUtils.getInstance()
                        .fromJson2(info, ConfirmOrderM::class.java)
                )
            )
            return true
        }else if (path == "logoutToMain") {
            // Clears the login flag before dispatching push code 0, so the screen that opens
            // already sees the user as logged out.
            UserPrefs.setLogin(false)

            //回到首页
            WyApplication.instance.dispatchPush(
                context,
                0
            )

            return true
        } else if (path == "winePartyDetail" || path == "wineSmellsDetail" || path == "RabbitGoodsDetail" || path == "GoodsDetail") {
            if(param.isNullOrEmpty()){
                ToastUtil.instance.showOn("参数不存在")
                return false
            }
            var id: String? = null
            for (paramItem in param) {
                if(paramItem==null){
                    continue
                }
                if (paramItem.android_key=="id"){
                    id= paramItem.android_val
                    break
                }
            }

            if (path == "winePartyDetail") {
                openWinePartyDetail(context, id)
            } else if (path == "wineSmellsDetail") {
                openWineSmellDetail(context, id)
            } else if (path == "RabbitGoodsDetail") {
                openRabbitGoodsDetail(context, id)
            } else if (path == "GoodsDetail") {
                //打开商品详情的逻辑
                AppUtils.logDebug("schemeTo: param=$param")
                openGoodsDetail(context, id, fromSms = fromSms)
            }

            return true
        } else if (path == "log") {

            // The log route does nothing and returns false.
            return false
        } else if (path == "goMain") {
            //回到首页
            if (param.isNullOrEmpty()) {
                // Without params, code 0 is dispatched as for logoutToMain; with params, type and
                // str are read with later duplicates winning, and type is parsed with
                // parseIntOrDefault.
                WyApplication.instance.dispatchPush(
                    context,
                    0
                )
            } else {
                var typeStr:String?=null
                var str:String?=null
                for (paramItem in param) {
                    if(paramItem==null){
                        continue
                    }

                    if (paramItem.android_key=="type"){
                        typeStr= paramItem.android_val
                    }

                    if (paramItem.android_key=="str"){
                        str= paramItem.android_val
                    }
                }
                WyApplication.instance.dispatchPush(
                    context,
                    AppUtils.parseIntOrDefault(typeStr),
                    str
                )
            }


            return true

        }  else if (path == "openApp") {
            // The first pkgName param names the app to start, and the route returns whatever
            // AppUtils.launchApp reports.
            if (param.isNullOrEmpty()){
                ToastUtil.instance.showOn("参数不存在")
                return false
            }
            var pkgName:String?=null
            for (paramItem in param) {
                if(paramItem==null){
                    continue
                }

                if (paramItem.android_key=="pkgName"){
                    pkgName= paramItem.android_val
                    break
                }
            }

           return AppUtils.launchApp(context, pkgName)
        } else {
            // Any other path is taken as a fully qualified Activity class name; an unknown name
            // makes Class.forName throw, which lands in the catch with the "please update" toast
            // and false.
            try {
                val intent: Intent = if (requestCode == null) {
                    // The !! cannot fail here because the checks at the top of handleScheme
                    // required a context when requestCode is null and an activity otherwise.
                    Intent(context!!, Class.forName(path))
                } else {
                    Intent(activity!!, Class.forName(path))
                }

                // Extras are added before starting, so the target Activity reads each param by its
                // key as a String extra.
                putClientParams(intent,param)
                if (requestCode==null){
                    context?.startActivity(intent)
                }else{
                    activity?.startActivityForResult(intent,requestCode)
                }
                return true
            } catch (e: Exception) {
                AppUtils.logDebug("页面打开失败:"+e.message)
                ToastUtil.instance.showOn("页面打开失败,请更新到最新版尝试")
                return false
            }
        }
    }

    /**
     * Skips null items, empty keys, the literal key "NullKey" and null values; each remaining pair
     * becomes a String extra, and a repeated key keeps the last value written.
     */
    fun putClientParams(intent: Intent?, param: List<ClientParamBean?>?) {
        if(intent==null){
            return
        }

        if(param.isNullOrEmpty()){
            return
        }
        for (paramItem in param) {
            if(paramItem==null){
                continue
            }
            if (paramItem.android_key.isNullOrEmpty() || paramItem.android_key=="NullKey" || paramItem.android_val==null){
                continue
            }

            intent.putExtra(paramItem.android_key.toString(), paramItem.android_val.toString())
        }
    }

    //规定Scheme的总长度 不能超过1M
    fun checkParamLength(paramStr:String): Boolean {
        // Logs both the length and the full text, so very large payloads are written to the debug
        // log as well.
        AppUtils.logDebug("length:"+paramStr.length+" param:"+paramStr)

        // The limit is 1024*1024 = 1,048,576 characters of String.length, counted in UTF-16 units
        // rather than bytes; a 1,048,577-character payload is refused with no toast.
        if(paramStr.length > 1024*1024){
            AppUtils.logDebug("携带数据过长")
            return false
        }
        return true
    }

    /**
     * Lists only the map apps that MapNavigator reports as installed, in a fixed order; the labels
     * are also the keys matched in MapChooserCallback, so a label change must be made in both
     * places.
     */
    fun showMapChooser(context: Context, targetAddress: String?, longitude: String?, latitude: String?) {
        val dataList = ArrayList<CommonDialogBean>()
        if (MapNavigator.isAmapInstalled()) {
            dataList.add(CommonDialogBean("高德地图"))
        }
        if (MapNavigator.isBaiduMapInstalled()) {
            dataList.add(CommonDialogBean("百度地图"))
        }
        if (MapNavigator.isTencentMapInstalled()) {
            dataList.add(CommonDialogBean("腾讯地图"))
        }
        // With no map app installed a toast is shown and no dialog opens.
        if (dataList.isEmpty()) {
            ToastUtil.instance.showOn("您的手机没有地图应用")
            return
        }

        DialogFactory.showBottomListDialog(null, context,
            CommonDialogM(dataList), MapChooserCallback(context, latitude, longitude, targetAddress))
    }


    /**
     * Carries the destination from showMapChooser to the dialog's result; the constructor takes
     * latitude before longitude, matching the order showMapChooser passes them.
     */
    private class MapChooserCallback(
        private val context: Context,
        private val latitude: String?,
        private val longitude: String?,
        private val targetAddress: String?
    ) : ResultCallback {
        /**
         * Only status 1 with a non-null label starts navigation; any other status, or a label that
         * matches none of the three, does nothing.
         */
        override fun onResult(status: Int, result: String?, obj: Any?) {
            if (status == 1 && result != null) {
                if (result == "高德地图") {
                    // Each of the three calls fixes the first two numbers at 0.0 and the next
                    // argument at null; the parsed latitude and longitude follow, and a null
                    // address becomes "".
                    MapNavigator.navigateWithAmap(
                        context,
                        0.0,
                        0.0,
                        null,
                        AppUtils.parseDoubleOrDefault(latitude),
                        AppUtils.parseDoubleOrDefault(longitude),
                        targetAddress ?: ""
                    )
                } else if (result == "百度地图") {
                    MapNavigator.navigateWithBaidu(
                        context,
                        0.0,
                        0.0,
                        null,
                        AppUtils.parseDoubleOrDefault(latitude),
                        AppUtils.parseDoubleOrDefault(longitude),
                        targetAddress ?: ""
                    )
                } else if (result == "腾讯地图") {
                    MapNavigator.navigateWithTencent(
                        context,
                        0.0,
                        0.0,
                        null,
                        AppUtils.parseDoubleOrDefault(latitude),
                        AppUtils.parseDoubleOrDefault(longitude),
                        targetAddress ?: ""
                    )
                }
            }
        }
    }
}
