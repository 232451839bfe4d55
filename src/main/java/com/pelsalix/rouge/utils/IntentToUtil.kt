/*
 * Turns page type numbers and route names into navigation. The getters build mini-program paths
 * and H5 URLs, and the numbered intentWeb methods pair each getV3UriFromType type with its
 * WebActivity options. Many of those methods first check SPUserUtil.isLogin() and open
 * LoginActivity instead when the user is logged out. intentTo and intentToFromPath form the other
 * path: they take a route string and a list of ClientParamBean key/value pairs, send known routes
 * to web pages, chat, maps, the browser, the clipboard or confirm-order screens, and treat any
 * other route as an Activity class name to start. The object keeps no mutable state, and login
 * state is read fresh on each call.
 */
package com.pelsalix.rouge.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.ConfirmOrderActivity
import com.pelsalix.rouge.activity.ConfirmOrderRabbitActivity
import com.pelsalix.rouge.activity.ConfirmOrderWinePartyActivity
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.dialog.DialogUtil
import com.pelsalix.rouge.dialog.ShareDialog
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

object IntentToUtil {

    //v2v3跳转的小程序
    val v3WxMiniAppId: String
        get() {
            // Returns the same fixed id on every read. intentMin5 pairs it with getV3MinPath(5),
            // so the shared card opens that mini program at the help-pay page.
            return "YOUR_V3_MINI_APP_ID"
        }

    //商城跳转的小程序
    val storeMinAppId: String
        get() {
            // Returns the same fixed id on every read. intentStoreMin pairs it with
            // getStoreMinPath(0).
            return "YOUR_STORE_MINI_APP_ID"
        }


    /**
     * Maps type to a mini-program page path. Type 0 and any value outside 1..5 keep the index page
     * default. A non-empty param is added after '?' as given, with no encoding. For example,
     * getV3MinPath(5, "order_no=A1") gives "/packageB/pages/help-pay/help-pay?order_no=A1".
     */
    fun getV3MinPath(type: Int, param: String? = null): String {
        var path = "/pages/index/index"
        when (type) {
            // Type 0 leaves the index default unchanged, which is the same result as any unmatched
            // type.
            0 -> {

            }
            1 -> {
                path = "/pages/goods-detail/goods-detail"
            }
            2 -> {
                path = "/packageD/pages/wine-party-detail/wine-party-detail"
            }
            3 -> {
                path = "/packageE/pages/experience-coupon/experience-coupon"
            }
            4 -> {
                path = "/packageB/pages/wine-detail/wine-detail"
            }
            5 -> {
                //代付款
                path = "/packageB/pages/help-pay/help-pay"
            }
        }
        // A null param and an empty param both give the bare path. The caller must pass a query
        // string that is already encoded, because nothing here escapes it.
        if (param != null && param.isNotEmpty()) {
            path += ("?${param}")
        }
        return path
    }


    //===========获取小程序地址=======
    val knowWineWxMiniAppId: String
        get() {
            // Returns the same fixed id on every read.
            return "YOUR_KNOW_WINE_MINI_APP_ID"
        }


    /**
     * type is never read, so every call starts from the index page and only param changes the
     * result. For example, getStoreMinPath(3, "a=1") gives "/pages/index/index?a=1".
     */
    fun getStoreMinPath(type: Int, param: String? = null): String {
        var path = "/pages/index/index"
        if (param != null && param.isNotEmpty()) {
            path += ("?${param}")
        }
        return path
    }

    //代付款跳转
    fun intentMin5(activity: Activity?, shareImage: String?, order_no: String?) {
        // Opens the share dialog with a card that targets the help-pay mini-program page. order_no
        // is inserted into the query directly, so a null order gives the text order_no=null. The
        // meaning of the literal string flags passed to ShareM is set by ShareM.
        ShareDialog.show(
            null, activity, ShareM(
                "1",
                "3",
                "快来帮我付款吧~",
                null,
                null,
                shareImage,
                v3WxMiniAppId,
                getV3MinPath(5, "order_no=${order_no}"), "1"
            )
        )
    }

    //微信跳转商城
    fun intentStoreMin() {
        // Opens the store mini program at the index path, with no query.
        WechatUtil.getInstance().intoMini(storeMinAppId, getStoreMinPath(0))
    }


    //============获取跳转的网页地址==============
    fun getV3UriFromType(
        type: Int, param: String? = null, urlType: Int = 0
    ): String {
        // Starts from the default H5 base URL, or from the activity base URL when urlType is 1;
        // any other urlType keeps the default. It then appends the page for type. A type with no
        // branch, such as 1, leaves only the base. A non-empty param is appended last after '?'.
        var path = Constant.WYV3H5BaseUrl
        if (urlType == 1) {
            path = Constant.WYV3H5ActivityBaseUrl
        }
        when (type) {
            2 -> path += "/packageB/pages/rabbit-head-shop/rabbit-head-shop"
            3 -> path += "/packageB/pages/pay-success/pay-success"
            4 -> path += "/packageD/pages/wine-party-detail/wine-party-detail"
            5 -> path += "/packageE/pages/my-grade/my-grade"
            6 -> path += "/packageD/pages/wine-smell-detail/wine-smell-detail"
            7 -> path += "/packageA/pages/more-than-wine/more-than-wine"
            8 -> path += "/agreement/commonProblem"
            9 -> path += "/agreement/personApprove"
            10 -> path += "/packageE/pages/large-turntable/large-turntable"
            11 -> path += "/packageE/pages/my-footprint/my-footprint"
            12 -> path += "/pages/goods-detail/goods-detail"
            13 -> path += "/pages/index/index"
            14 -> path += "/packageB/pages/rabbit-head-goods-detail/rabbit-head-goods-detail"
            15 -> path += "/packageB/pages/rabbit-exchange-success/rabbit-exchange-success"
            16 -> path += "/agreement/PrivacyPolicy"
            17 -> path += "/agreement/vinehooUser"
            18 -> path += "/agreement/ContentPubRules"
            19 -> path += "/agreement/service_TS"
            20 -> path += "/html-statics/view/h5Login.html"
            21 -> path += "/agreement/loginOut"
            22 -> path += "/packageA/pages/basic-fun-introduce/basic-fun-introduce"
            23 -> path += "/packageC/pages/wine-comment/wine-comment"
            24 -> path += "/packageC/pages/wine-comment-send/wine-comment-send"
            25 -> path += "/packageG/pages/about/about"
            //拍卖专用
            26 -> path += "/packageH/pages/auction-credit-values/auction-credit-values?isFromMine=1" //鉴真值
            27 -> path += "/packageH/pages/auction-certificate-list/auction-certificate-list?isFromMine=1" //鉴真卡
            28 -> path += "/packageH/pages/auction-remind/auction-remind?isFromMine=1" //拍卖提醒
            29 -> path += "/packageH/pages/auction-funds-list-new/auction-funds-list-new" //拍中余额
            30 -> path += "/packageH/pages/auction-my-participation/auction-my-participation" //我的出价
            31 -> path += "/packageH/pages/auction-goods-detail/auction-goods-detail" //拍品详情
            32 -> path += "/packageH/pages/auction-msg-detail/auction-msg-detail" //公告详情
            33 -> path += "/packageH/pages/auction-order-detail/auction-order-detail" //拍卖订单详情
            34 -> path += "/packageH/pages/auction-order-evaluate-new/auction-order-evaluate-new" //评价
            35 -> path += "/packageB/pages/order-invoice-history-list/order-invoice-history-list"//发票列表
            36 -> path += "/activities-v3/newPeopleArea" //新人专享
            37 -> path += "/packageB/pages/order-deposit/order-deposit" //保证金订单列表
            38 -> path += "/packageH/pages/auction-ad-detail/auction-ad-detail" //拍卖详情
            //拍卖协议
            39 -> path += "/agreement/auctionEarnestRules" //保证金规则
            40 -> path += "/agreement/auctionGiveStatement" //保证金赠送说明
            41 -> path += "/agreement/auctionPersonBusinessRules" //个人拍卖经营规则
        }

        // Worked example: getV3UriFromType(4, "id=7") gives the base URL +
        // "/packageD/pages/wine-party-detail/wine-party-detail?id=7". Null and empty params add
        // nothing.
        if (param != null && param.isNotEmpty()) {
            path += ("?${param}")
        }

        return path
    }

    fun intentWeb1(context: Context?) {
        // Type 1 has no case in getV3UriFromType, so this opens the V3 H5 base URL itself, with no
        // login check.
        WebActivity.intentTo(context, getV3UriFromType(1))
    }

    fun intentWeb2(context: Context?) {
        // Only a logged-in user reaches the full-screen web activity. Otherwise the login screen
        // opens, and this method does not keep the requested page for after login.
        if (SPUserUtil.isLogin()) {
            WebFullActivity.intentTo(context, getV3UriFromType(2))
        } else {
            LoginActivity.intentTo(context)
        }
    }

    fun intentWeb4(context: Context?, id: String?) {
        // id goes into the query unencoded. The third argument "1" is a WebActivity option, and
        // WebActivity decides what it does.
        WebActivity.intentTo(context, getV3UriFromType(4, "id=${id}"), "1")
    }

    fun intentWeb5(context: Context?) {
        if (SPUserUtil.isLogin()) {
            // The named argument sets only backColor, so WebActivity's other options keep their
            // defaults.
            WebActivity.intentTo(context, getV3UriFromType(5), backColor = "#FBEDE1")
        } else {
            LoginActivity.intentTo(context)
        }
    }

    fun intentWeb6(context: Context?, id: String?) {
        // Same shape as intentWeb4 for the type 6 page: an unencoded id and the "1" option.
        WebActivity.intentTo(context, getV3UriFromType(6, param = "id=${id}"), "1")
    }

    fun intentWeb7(context: Context?, id: String?) {
        // Opens without the "1" option, unlike intentWeb4 and intentWeb6.
        WebActivity.intentTo(context, getV3UriFromType(7, "id=${id}"))
    }

    fun intentWeb8(context: Context?) {
        WebActivity.intentTo(context, getV3UriFromType(8))
    }

    fun intentWeb9(context: Context?) {
        WebActivity.intentTo(context, getV3UriFromType(9))
    }

    fun intentWeb10(context: Context?) {
        if (SPUserUtil.isLogin()) {
            // Passes two "1" options by position. WebActivity defines what they mean.
            WebActivity.intentTo(context, getV3UriFromType(10), "1", "1")
        } else {
            LoginActivity.intentTo(context)
        }
    }

    fun intentWeb11(context: Context?) {
        // Checks login; a logged-out user is sent to LoginActivity instead.
        if (SPUserUtil.isLogin()) {
            WebActivity.intentTo(context, getV3UriFromType(11), "1")
        } else {
            LoginActivity.intentTo(context)
        }
    }

    fun intentWeb12(
        context: Context?,
        id: String?,
        from_search: String? = null,
        shanGoLocationM: ShanGoLocationM? = null
    ) {
        // Builds the goods-detail query. id always comes first. from_search is added only when it
        // is non-empty. longitude and latitude are always added. The coordinates come from the
        // device location when locationM.city is non-empty, otherwise from the chosen city when
        // its name is non-empty, otherwise from neither. Any null or empty coordinate is sent as
        // 0. For example, id 5 with no location and no chosen city gives
        // "id=5&longitude=0&latitude=0".
        val params = StringBuilder().apply {
            append("id=${id}")
            if (from_search != null && from_search.isNotEmpty()) {
                append("&from_search=${from_search}")
            }

            // The device location is preferred only when its city name is set. Its coordinates are
            // not checked at this point and may still be empty.
            val city = shanGoLocationM?.locationM?.city
            val longitude: String?
            val latitude: String?
            if (city != null && city.isNotEmpty()) {
                //高德定位
                longitude = shanGoLocationM?.locationM?.longitude
                latitude = shanGoLocationM?.locationM?.latitude
            } else {
                //选择城市内
                val name = shanGoLocationM?.selectCityBean?.name
                // If the chosen city has no name, its coordinates are ignored even when
                // selectCityBean holds them.
                if (name == null || name.isEmpty()) {
                    longitude = null
                    latitude = null
                } else {
                    longitude = shanGoLocationM?.selectCityBean?.longitude
                    latitude = shanGoLocationM?.selectCityBean?.latitude
                }
            }
            // A missing value becomes the literal 0, so the page always receives both keys.
            if (longitude == null || longitude.isEmpty()) {
                append("&longitude=0")
            } else {
                append("&longitude=${longitude}")
            }
            if (latitude == null || latitude.isEmpty()) {
                append("&latitude=0")
            } else {
                append("&latitude=${latitude}")
            }
        }.toString()
        // The built string is passed as param, so getV3UriFromType adds the '?' separator in front
        // of it.
        WebActivity.intentTo(context, getV3UriFromType(12, params), "1")
    }

    fun intentWeb14(context: Context?, id: String?) {
        // Opens the type 14 page with an unencoded id and the "1" option, without a login check.
        WebActivity.intentTo(context, getV3UriFromType(14, param = "id=${id}"), "1")
    }

    fun intentWeb15(context: Context?, orderno: String?) {
        // The query key here is lower-case orderno, while intentWeb24 and intentWeb33 use orderNo.
        // The target page decides which key it reads.
        WebActivity.intentTo(context, getV3UriFromType(15, param = "orderno=${orderno}"))
    }

    fun intentWeb16(context: Context?) {
        // This and the agreement and info pages opened by intentWeb17 through intentWeb22 need no
        // login and pass no WebActivity options.
        WebActivity.intentTo(context, getV3UriFromType(16))
    }

    fun intentWeb17(context: Context?) {
        WebActivity.intentTo(context, getV3UriFromType(17))
    }

    fun intentWeb18(context: Context?) {
        WebActivity.intentTo(context, getV3UriFromType(18))
    }

    fun intentWeb19(context: Context?) {
        WebActivity.intentTo(context, getV3UriFromType(19))
    }

    fun intentWeb21(context: Context?) {
        WebActivity.intentTo(context, getV3UriFromType(21))
    }

    fun intentWeb22(context: Context?) {
        WebActivity.intentTo(context, getV3UriFromType(22))
    }

    fun intentWeb23(context: Context?) {
        // Checks login; a logged-out user is sent to LoginActivity instead of the type 23 page.
        if (SPUserUtil.isLogin()) {
            WebActivity.intentTo(context, getV3UriFromType(23), "1")
        } else {
            LoginActivity.intentTo(context)
        }
    }

    fun intentWeb24(context: Context?, orderno: String?) {
        if (SPUserUtil.isLogin()) {
            // orderNo is added unencoded, unlike goodsImage in intentWeb34.
            WebActivity.intentTo(context, getV3UriFromType(24, param = "orderNo=${orderno}"), "1")
        } else {
            LoginActivity.intentTo(context)
        }
    }

    fun intentWeb25(context: Context?) {
        // volume is passed by name as "3", while intentWeb31 passes "1". WebActivity interprets
        // both values.
        WebActivity.intentTo(context, getV3UriFromType(25), "1", volume = "3")
    }

    fun intentWeb26(context: Context?) {
        // Types 26 to 30 all follow one pattern: a login check, then WebActivity with the "1"
        // option and no param.
        if (SPUserUtil.isLogin()) {
            WebActivity.intentTo(context, getV3UriFromType(26), "1")
        } else {
            LoginActivity.intentTo(context)
        }
    }

    fun intentWeb27(context: Context?) {
        if (SPUserUtil.isLogin()) {
            WebActivity.intentTo(context, getV3UriFromType(27), "1")
        } else {
            LoginActivity.intentTo(context)
        }
    }

    fun intentWeb28(context: Context?) {
        if (SPUserUtil.isLogin()) {
            WebActivity.intentTo(context, getV3UriFromType(28), "1")
        } else {
            LoginActivity.intentTo(context)
        }
    }

    fun intentWeb29(context: Context?) {
        if (SPUserUtil.isLogin()) {
            WebActivity.intentTo(context, getV3UriFromType(29), "1")
        } else {
            LoginActivity.intentTo(context)
        }
    }

    fun intentWeb30(context: Context?) {
        if (SPUserUtil.isLogin()) {
            WebActivity.intentTo(context, getV3UriFromType(30), "1")
        } else {
            LoginActivity.intentTo(context)
        }
    }

    fun intentWeb31(context: Context?, goods_id: String?) {
        //拍品详情
        WebActivity.intentTo(
            context,
            getV3UriFromType(31, param = "id=${goods_id}"),
            "1",
            volume = "1"
        )
    }

    fun intentWeb32(context: Context?, type: String) {
        //公告详情
        if (SPUserUtil.isLogin()) {
            // type is non-null here and goes into the query as given.
            WebActivity.intentTo(context, getV3UriFromType(32, param = "type=${type}"), "1")
        } else {
            LoginActivity.intentTo(context)
        }
    }

    fun intentWeb33(context: Context?, orderNo: String?) {
        //拍卖订单详情
        if (SPUserUtil.isLogin()) {
            // Checks login, then opens the auction order page keyed by an unencoded orderNo.
            WebActivity.intentTo(context, getV3UriFromType(33, param = "orderNo=${orderNo}"), "1")
        } else {
            LoginActivity.intentTo(context)
        }
    }

    fun intentWeb34(context: Context?, orderNo: String?, goodsImage: String?) {
        //评价
        if (SPUserUtil.isLogin()) {
            WebActivity.intentTo(
                context,
                getV3UriFromType(34, param = "orderNo=${orderNo}&goodsImage=${Uri.encode(goodsImage)}"),
                "1"
            )
        } else {
            LoginActivity.intentTo(context)
        }
    }

    fun intentWeb35(context: Context?) {
        //发票列表
        if (SPUserUtil.isLogin()) {
            // Checks login, then opens the invoice list page with the "1" option and no param.
            WebActivity.intentTo(context, getV3UriFromType(35), "1")
        } else {
            LoginActivity.intentTo(context)
        }
    }

    fun intentWeb36(context: Context?) {
        //新人专享
        WebActivity.intentTo(context, getV3UriFromType(36, urlType = 1))
    }

    fun intentWeb37(context: Context?) {
        //保证金订单列表
        if (SPUserUtil.isLogin()) {
            // Checks login, then opens the deposit order list page.
            WebActivity.intentTo(context, getV3UriFromType(37), "1")
        } else {
            LoginActivity.intentTo(context)
        }
    }

    fun intentWeb38(context: Context?, id: String?) {
        //拍卖详情
        WebActivity.intentTo(context, getV3UriFromType(38, param = "id=${id}"), "1")
    }

    fun intentWeb39(context: Context?) {
        //保证金规则
        WebActivity.intentTo(context, getV3UriFromType(39))
    }

    fun intentWeb40(context: Context?) {
        //保证金赠送说明
        WebActivity.intentTo(context, getV3UriFromType(40))
    }

    //===================页面跳转方式============
    fun intentTo(
        context: Context?,
        path: String?,
        param: List<ClientParamBean>? = null
    ): Boolean {
        // Plain start. It passes only context, with a null requestCode, which intentToFromPath
        // reads as a request to use startActivity.
        return intentToFromPath(context, null, null, path, param)
    }

    fun intentToForResult(
        activity: Activity?,
        requestCode: Int,
        path: String?,
        param: List<ClientParamBean>? = null
    ): Boolean {
        // Start for a result. It passes activity and requestCode with a null context. A non-null
        // requestCode makes intentToFromPath require activity and use startActivityForResult in
        // the class-name fallback.
        return intentToFromPath(null, activity, requestCode, path, param)
    }

    private fun intentToFromPath(
        context: Context?,
        activity: Activity?,
        requestCode: Int?,
        path: String?,
        param: List<ClientParamBean>? = null
    ): Boolean {
        // requestCode selects the mode. A null requestCode requires context, and a non-null one
        // requires activity. If the required one is missing, the method returns false without
        // showing a toast.
        if (requestCode == null) {
            if (context == null) {
                return false
            }
        } else {
            if (activity == null)
                return false
        }
        // A null or empty path shows a toast and fails before any route matching.
        if (path.isNullOrEmpty()) {
            ToastUtil.getInstance().showToast("路径不存在")
            return false
        } else {

            Utils.logD("path:${path}")

            // The three confirm-order routes skip the size check, so their info JSON is never
            // length-limited. Every other path has param serialized to JSON and is rejected if
            // checkIntentParam finds it too long.
            if (path != "confirmOrder" && path != "rabbitConfirmOrder" && path != "winePartyConfirmOrder") {
                if (!checkIntentParam(FormatUtil.toJson(param))) {
                    return false
                }
            }

            //检查是不是有跳转前需要登录的 来跳转
            param?.forEach {
                // The first entry with key login stops everything when the user is logged out.
                // LoginActivity opens and true is returned, so the requested route is dropped, not
                // queued. When the user is logged in, the entry only reaches putIntentAllParam
                // like any other pair.
                if (it != null) {
                    if (it.android_key == "login" && !SPUserUtil.isLogin()) {
                        LoginActivity.intentTo(context)
                        return true
                    }

                }
            }
            // Named routes are matched first. Every named branch returns, so only unmatched paths
            // fall through to the class-name start below.
            when (path) {
                "GoodsDetail" -> {
                    if (param != null && param.isNotEmpty()) {
                        // The first non-null entry with key id is used. If there is none, id is
                        // null and intentWeb12 still runs with id=null. It is called without
                        // from_search or a location, so the URL also carries
                        // longitude=0&latitude=0.
                        val id = param.firstOrNull { it != null && it.android_key == "id" }?.android_val
                        intentWeb12(context, id)
                        return true
                    } else {
                        ToastUtil.getInstance().showToast("参数不存在")
                        return false
                    }
                }
                "RabbitGoodsDetail" -> {
                    if (param != null && param.isNotEmpty()) {
                        val id = param.firstOrNull { it != null && it.android_key == "id" }?.android_val
                        // Same lookup as GoodsDetail. Only a non-empty list is required, not an id
                        // entry.
                        intentWeb14(context, id)
                        return true
                    } else {
                        ToastUtil.getInstance().showToast("参数不存在")
                        return false
                    }
                }
                "winePartyDetail" -> {
                    if (param != null && param.isNotEmpty()) {
                        val id = param.firstOrNull { it != null && it.android_key == "id" }?.android_val
                        // Same lookup pattern for the wine party page.
                        intentWeb4(context, id)
                        return true
                    } else {
                        ToastUtil.getInstance().showToast("参数不存在")
                        return false
                    }
                }
                "wineSmellsDetail" -> {
                    if (param != null && param.isNotEmpty()) {
                        val id = param.firstOrNull { it != null && it.android_key == "id" }?.android_val
                        // Same lookup pattern for the type 6 detail page.
                        intentWeb6(context, id)
                        return true
                    } else {
                        ToastUtil.getInstance().showToast("参数不存在")
                        return false
                    }
                }

                "wx.server" -> {
                    //跳转企业微信
                    var url: String? = null
                    // Every entry is scanned, so the last corpId and the last url win. Both can
                    // stay null, even for an empty list, and whatever openServer returns is passed
                    // back as is.
                    var corpId: String? = null
                    if (param != null && param.isNotEmpty()) {
                        param?.forEach {
                            if (it != null) {
                                if (it.android_key == "corpId") {
                                    corpId = it.android_val
                                }
                                if (it.android_key == "url") {
                                    url = it.android_val
                                }
                            }
                        }
                    }
                    return WechatUtil.getInstance().openServer(corpId, url)
                }

                "wx.xcx" -> {
                    //跳转小程序
                    var path: String? = null
                    // This local path hides the route-name parameter within this branch. The last
                    // id and the last path entries win.
                    var id: String? = null
                    if (param != null && param.isNotEmpty()) {
                        param?.forEach {
                            if (it != null) {
                                if (it.android_key == "id") {
                                    id = it.android_val
                                }
                                if (it.android_key == "path") {
                                    path = it.android_val
                                }
                            }
                        }
                        // The result of intoMini becomes the return value, unlike the
                        // toast-and-false used for an empty list.
                        return WechatUtil.getInstance().intoMini(id, path)
                    } else {
                        ToastUtil.getInstance().showToast("参数不存在")
                        return false
                    }
                }
                "zaixian.kefu" -> {
                    //在线客服
                    QiYuUtil.inToUnicorn(context)
                    return true
                }
                "shangpin.kefu" -> {
                    //商品在线客服
                    if (param != null && param.isNotEmpty()) {
                        val info: String? =
                            param.firstOrNull { it != null && it.android_key == "info" }?.android_val
                        // info must hold a JSON object, and its fields are read by name. Both
                        // calls below pass url through WebViewJS.getCompleteUrl.
                        val json = FormatUtil.getJsonObj(info)
                        val autoOnceMsg = Utils.getJsonObjParameter(json, "autoOnceMsg")
                        // When autoOnceMsg is empty, the full field set goes to QiYuUtil.
                        // Otherwise autoOnceMsg is passed where des would go, and the call ends
                        // with the literal "1" as a shorter argument list.
                        if (autoOnceMsg.isEmpty()) {
                            QiYuUtil.inToUnicornGood(
                                context,
                                Utils.getJsonObjParameter(json, "title"),
                                Utils.getJsonObjParameter(json, "des"),
                                Utils.getJsonObjParameter(json, "price"),
                                Utils.getJsonObjParameter(json, "cover"),
                                WebViewJS.getCompleteUrl(Utils.getJsonObjParameter(json, "url")),
                                Utils.getJsonObjParameter(json, "sendByUser"),
                                Utils.getJsonObjParameter(json, "autoSendMsg"),
                                Utils.getJsonObjParameter(json, "orderId"),
                                Utils.getJsonObjParameter(json, "note")
                            )
                        } else {
                            QiYuUtil.inToUnicornGood(
                                context,
                                Utils.getJsonObjParameter(json, "title"),autoOnceMsg,
                                Utils.getJsonObjParameter(json, "price"),
                                Utils.getJsonObjParameter(json, "cover"),
                                WebViewJS.getCompleteUrl(Utils.getJsonObjParameter(json, "url")),"1")
                        }
                        return true
                    } else {
                        ToastUtil.getInstance().showToast("参数不存在")
                        return false
                    }
                }

                "openApp" -> {
                    //打开三方应用
                    if (param != null && param.isNotEmpty()) {
                        val pkgName: String? =
                            param.firstOrNull { it != null && it.android_key == "pkgName" }?.android_val
                        // Returns whatever Utils.openApp reports. A missing pkgName entry passes
                        // null.
                        return Utils.openApp(context, pkgName)
                    } else {
                        ToastUtil.getInstance().showToast("参数不存在")
                        return false
                    }
                }

                "toBrowser" -> {
                    //跳转自带浏览器
                    if (param != null && param.isNotEmpty()) {
                        val uri: String? =
                            param.firstOrNull { it != null && it.android_key == "info" }?.android_val
                        // Unlike most routes, an empty param list is not rejected. toBrowser is
                        // then called with null, shows its own toast for a missing link, and
                        // returns false.
                        return IntentToUtil.toBrowser(context, uri)
                    } else {
                        return IntentToUtil.toBrowser(context, null)
                    }

                }
                "addShopNumber" -> {
                    //修改购物车数量
                    if (param != null && param.isNotEmpty()) {
                        val str: String? =
                            param.firstOrNull { it != null && it.android_key == "num" }?.android_val
                        // num is parsed by Utils.parseInt and stored as the cart count.
                        // refreshData(1) on the RxBus then notifies listeners; RxBusUtil defines
                        // what the 1 selects.
                        SPUserUtil.changeCartCount(Utils.parseInt(str))
                        RxBusUtil.getInstance().refreshData(1)
                        return true
                    } else {
                        ToastUtil.getInstance().showToast("参数不存在")
                        return false
                    }
                }

                "copyToClipboard" -> {
                    //复制到剪切板
                    if (param != null && param.isNotEmpty()) {
                        val str: String? =
                            param.firstOrNull { it != null && it.android_key == "info" }?.android_val
                        // Copies the info value, or null for an empty list. Both branches report
                        // success.
                        Utils.copyToClipboard(str)
                        return true
                    } else {
                        Utils.copyToClipboard(null)
                        return true
                    }
                }
                "login" -> {
                    //去登录页面
                    var loginIntent: Intent? = null
                    // Prefers context when building the login intent and falls back to activity.
                    // The mode guard at the top ensures the one for the current mode is non-null.
                    // All param pairs are then copied onto the intent as extras.
                    if (context != null) {
                        loginIntent = LoginActivity.getLoginIntent(context)
                    } else if (activity != null) {
                        loginIntent = LoginActivity.getLoginIntent(activity)
                    }
                    putIntentAllParam(loginIntent, param)
                    LoginActivity.intentTo(context, loginIntent)
                    return true
                }
                "logoutToMain" -> {
                    //退出登录到首页
                    SPUserUtil.setLogin(false)
                    // The login flag is cleared before goMain runs, so the main screen is entered
                    // in the logged-out state.
                    WyApplication.getInstance().goMain(
                        context, 0
                    )
                    return true
                }
                "confirmOrder" -> {
                    //跳转订单确认页面
                    if (param != null && param.isNotEmpty()) {
                        val info: String? =
                            param.firstOrNull { it != null && it.android_key == "info" }?.android_val
                        // The info JSON is parsed into ConfirmOrderM and wrapped in
                        // ConfirmOrderIntentM. This route was exempt from the size check above.
                        ConfirmOrderActivity.intentTo(
                            context,
                            ConfirmOrderIntentM(
                                FormatUtil.fromJson(
                                    info,
                                    ConfirmOrderM::class.java
                                )
                            )
                        )
                        return true
                    } else {
                        ToastUtil.getInstance().showToast("参数不存在")
                        return false
                    }
                }
                "rabbitConfirmOrder" -> {
                    //跳转兔头订单确认页面
                    if (param != null && param.isNotEmpty()) {
                        val info: String? =
                            param.firstOrNull { it != null && it.android_key == "info" }?.android_val
                        // Unlike confirmOrder, which passes info directly, this route and
                        // winePartyConfirmOrder call info.toString() before parsing.
                        ConfirmOrderRabbitActivity.intentTo(
                            context,
                            ConfirmOrderIntentM(
                                confirmRabbitOrderM = FormatUtil.fromJson(
                                    info.toString(),
                                    ConfirmRabbitOrderM::class.java
                                )
                            )
                        )
                        return true
                    } else {
                        ToastUtil.getInstance().showToast("参数不存在")
                        return false
                    }
                }
                "winePartyConfirmOrder" -> {
                    //跳转酒局确认页面
                    if (param != null && param.isNotEmpty()) {
                        val info: String? =
                            param.firstOrNull { it != null && it.android_key == "info" }?.android_val
                        ConfirmOrderWinePartyActivity.intentTo(
                            context,
                            ConfirmOrderIntentM(
                                confirmWinePartyOrderM = FormatUtil.fromJson(
                                    info.toString(),
                                    ConfirmWinePartyOrderM::class.java
                                )
                            )
                        )
                        return true
                    } else {
                        ToastUtil.getInstance().showToast("参数不存在")
                        return false
                    }
                }
                "showChooseMapDialog" -> {
                    //唤起地图选择弹框
                    if (param != null && param.isNotEmpty()) {
                        // The last address and the last longitude_latitude entries win. toMap
                        // splits the second value on a comma.
                        var longitude_latitude: String? = null
                        var address: String? = null
                        param?.forEach {
                            if (it != null) {
                                if (it.android_key == "address") {
                                    address = it.android_val
                                }
                                if (it.android_key == "longitude_latitude") {
                                    longitude_latitude = it.android_val
                                }
                            }
                        }
                        toMap(
                            context,
                            address,
                            longitude_latitude
                        )
                        return true
                    } else {
                        ToastUtil.getInstance().showToast("参数不存在")
                        return false
                    }
                }

                "log" -> {
                    //打印
                    return false
                }
                "goMain" -> {
                    //跳转首页
                    if (param.isNullOrEmpty()) {
                        // With no param, goMain gets 0. Otherwise type is parsed by Utils.parseInt
                        // and str is passed through, with the last entries winning.
                        WyApplication.getInstance().goMain(context, 0)
                    } else {
                        var type: String? = null
                        var str: String? = null
                        param?.forEach {
                            if (it != null) {
                                if (it.android_key == "type") {
                                    type = it.android_val
                                }
                                if (it.android_key == "str") {
                                    str = it.android_val
                                }
                            }
                        }
                        WyApplication.getInstance().goMain(context, Utils.parseInt(type), str)
                    }
                    return true
                }
                else -> {

                }
            }

            try {
                // Fallback: path must be a fully qualified Activity class name. Class.forName
                // throws for an unknown name, and the catch turns that into a toast and false. For
                // example, "com.pelsalix.rouge.activity.LoginActivity" starts that screen with
                // every param as a String extra.
                val intent = if (requestCode == null) {
                    Intent(context, Class.forName(path))
                } else {
                    Intent(activity, Class.forName(path))
                }
                // Extras are added before the start call, so the target screen receives them with
                // its launch intent.
                putIntentAllParam(intent, param)
                if (requestCode == null) {
                    context?.startActivity(intent)
                } else {
                    activity?.startActivityForResult(intent, requestCode)
                }
                return true
            } catch (e: Exception) {
                Utils.logD("页面打开失败:${e.message}")
                ToastUtil.getInstance().showToast("页面打开失败,请更新到最新版尝试")
                return false
            }
        }
    }

    //把参数放到intent中
    private fun putIntentAllParam(
        intent: Intent?,
        param: List<ClientParamBean>? = null
    ) {
        // Does nothing for a null intent. It skips null entries, null or empty keys, the reserved
        // key NullKey, and null values. Each kept value is sent as a String extra, and a later
        // duplicate key overwrites an earlier one, as putExtra replaces an existing key.
        if (intent == null) {
            return
        }
        if (param != null && param.isNotEmpty()) {
            param?.forEach {
                if (it != null) {
                    if (!it.android_key.isNullOrEmpty() && it.android_key != "NullKey" && it.android_val != null) {
                        intent.putExtra(
                            it.android_key.toString(),
                            it.android_val.toString()
                        )
                    }

                }
            }
        }
    }


    /**
     *检查跳转携带的参数长度
     */
    fun checkIntentParam(ps: String): Boolean {
        // Rejects a JSON string longer than 1048576 characters; exactly 1048576 still passes. Only
        // the character count is measured, not the encoded byte size.
        Utils.logD("length:${ps.length} param:$ps")
        if (ps.length > 1048576) {
            Utils.logD("携带数据过长")
            return false
        }
        return true
    }


    /**
     * 唤起地图
     */
    fun toMap(context: Context?, string: String?, longitude_latitude: String?) {
        // A null context returns silently. longitude_latitude is read as longitude first, then
        // latitude, split on commas. Fewer than two parts leaves both null, and parts after the
        // second are ignored. For example, "12.5,40.1" gives longitude 12.5 and latitude 40.1.
        if (context == null) {
            return
        }
        var longitude: String? = null
        var latitude: String? = null
        if (longitude_latitude != null && longitude_latitude.isNotEmpty()) {
            val split = longitude_latitude.split(",")
            if (split.size > 1) {
                longitude = split[0]
                latitude = split[1]
            }

        }
        toMap(context, string, longitude, latitude)
    }

    /**
     * 唤起地图
     */
    fun toMap(
        context: Context,
        string: String?,
        longitude: String?,
        latitude: String?
    ) {
        // Lists only the installed map apps, in a fixed order. If none is installed, a toast is
        // shown and no dialog opens.
        val list = ArrayList<CommonDialogBean>()
        if (MapUtil.isGdMapInstalled()) {
            list.add(CommonDialogBean("高德地图"))
        }
        if (MapUtil.isBaiduMapInstalled()) {
            list.add(CommonDialogBean("百度地图"))
        }
        if (MapUtil.isTencentMapInstalled()) {
            list.add(CommonDialogBean("腾讯地图"))
        }
        if (list.isEmpty()) {
            ToastUtil.getInstance().showToast("您的手机没有地图应用")
            return
        }
        DialogUtil.showCommon4(null, context, CommonDialogM(list), object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                // Only type 1 from the dialog callback does anything. msg carries the chosen label
                // and is matched against the same strings added above, so the labels must stay
                // identical in both places.
                if (type == 1) {
                    when (msg) {
                        "高德地图" -> {
                            // The origin is passed as 0.0, 0.0 with a null name. The destination
                            // is passed latitude first, then longitude, both parsed by
                            // Utils.parseDouble. A null address becomes an empty string. The other
                            // two branches follow the same argument order.
                            MapUtil.openGaoDeNavi(
                                context,
                                0.0,
                                0.0,
                                null,
                                Utils.parseDouble(latitude),
                                Utils.parseDouble(longitude),
                                string ?: ""
                            )
                        }
                        "百度地图" -> {
                            MapUtil.openBaiDuNavi(
                                context,
                                0.0,
                                0.0,
                                null,
                                Utils.parseDouble(latitude),
                                Utils.parseDouble(longitude),
                                string ?: ""
                            )
                        }
                        "腾讯地图" -> {
                            MapUtil.openTencentMap(
                                context,
                                0.0,
                                0.0,
                                null,
                                Utils.parseDouble(latitude),
                                Utils.parseDouble(longitude),
                                string ?: ""
                            )
                        }
                    }
                }
            }
        })
    }


    /**
     * 使用系统浏览器打开H5地址
     * @param context 传入的activity必须有ActivityContext,否则出现异常
     * @param url    H5地址
     */
    fun toBrowser(context: Context?, url: String?): Boolean {
        // A null context returns false without a toast. An empty url shows a toast and falls
        // through to false. Otherwise a VIEW intent is resolved first, and a chooser starts only
        // when some activity can handle it, returning true. Any exception during the start shows a
        // toast and returns false.
        Utils.logD("WebViewActivity:加载时的地址:$url")
        if (context == null) {
            return false
        }

        if (url.isNullOrEmpty()) {
            ToastUtil.getInstance().showToast("链接不存在")
        } else {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            intent.data = Utils.parseUri(url)
            try {
                val resInfo = intent.resolveActivity(context.packageManager)
                if (resInfo != null) {
                    // createChooser makes the system show the picker each time instead of using a
                    // default handler.
                    context.startActivity(Intent.createChooser(intent, "请选择浏览器"))
                } else {
                    ToastUtil.getInstance().showToast("未找到可用浏览器")
                    return false
                }

                return true
            } catch (e: Exception) {
                ToastUtil.getInstance().showToast("跳转失败")
            }

        }
        return false
    }

    //进入网页模式
    fun intentWebActivity(context: Context?, url: String?) {
        // Passes url straight to WebActivity, with no login check and no URL building.
        WebActivity.intentTo(
            context, url
        )
    }


}
