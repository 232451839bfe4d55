/*
 * Wraps the WeChat Open SDK in one lazily created singleton. It registers the app id once, then
 * sends every request through the shared api: login authorization, web page, mini program and
 * image shares, customer service chat, mini program launch and app payment. Most public actions
 * first check that the WeChat package is installed and that the network is up, and return without
 * sending if not. They then fill an SDK request and show a toast, or post RxBus event 4, when
 * sendReq returns false. handleIntent passes incoming intents to the same api so its responses
 * reach the given handler.
 */
package com.pelsalix.rouge.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.model.MiniPayConfigM
import com.pelsalix.rouge.model.WeChatAppPayM
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File

class WechatUtil private constructor() {
    private val api: IWXAPI

    companion object {
        /**
         * Built on first access under a lock, so the SDK api is created and registered only once
         * per process.
         */
        val instance: WechatUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WechatUtil() }
    }

    /**
     * Creation and registerApp use the same app id string resource, and registration runs right
     * after creation, so every later sendReq goes through a registered api.
     */
    init {
        api = WXAPIFactory.createWXAPI(
            WyApplication.getInstance(),
            Utils.getStringFromValues(R.string.wy_wechat_appid)
        )
        api.registerApp(Utils.getStringFromValues(R.string.wy_wechat_appid))
    }

    fun login() {
        if (!checkAppExist()) {
            return
        }
        if (!Utils.isConnectNetwork()) {
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // The state is the application id, an underscore and the current time in milliseconds, so
        // each login attempt carries a different value.
        req.state = Utils.appLicationId + "_" + System.currentTimeMillis()
        if (!api.sendReq(req)) {
            ToastUtil.instance.showToast("微信登录启动失败")
        }
    }

    fun shareUriToWxFriend(
        url: String?,
        cover: ByteArray?,
        title: String?,
        desc: String?
    ) {
        // Chat (session) scene; all checks and request building happen in shareUrlToWx.
        shareUrlToWx(SendMessageToWX.Req.WXSceneSession, url, cover, title, desc)
    }

    fun shareUriToWxCircle(
        url: String?,
        cover: ByteArray?,
        title: String?,
        desc: String?
    ) {
        // Same as the friend share but with the timeline scene.
        shareUrlToWx(SendMessageToWX.Req.WXSceneTimeline, url, cover, title, desc)
    }

    fun shareMiniToWxFriend(
        userName: String?,
        path: String?,
        title: String?,
        desc: String?,
        cover: ByteArray?
    ) {
        // The scene is fixed to chat, so mini program cards are only sent to friends from here.
        val type = SendMessageToWX.Req.WXSceneSession
        if (!checkAppExist()) {
            return
        }
        if (!Utils.isConnectNetwork()) {
            return
        }
        val miniProgramObj = WXMiniProgramObject()
        miniProgramObj.webpageUrl = "http://www.qq.com" // 兼容低版本的网页链接
        miniProgramObj.userName = userName // 小程序原始id
        //微信测试版或体验版小程序 type为WXMiniProgramObject.MINIPROGRAM_TYPE_TEST
        miniProgramObj.miniprogramType = Utils.parseInt(Constant.WYWechatTestMiniProgramType)
        miniProgramObj.path = path //小程序页面路径；, 对于小游戏，可以只传入 query 部分，来实现传参效果

        val msg = WXMediaMessage(miniProgramObj)
        msg.title = title
        msg.description = desc
        // The cover goes through the same size limit as URL-share thumbnails.
        msg.thumbData = getShareThumbData(cover)
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction(type)
        req.message = msg
        req.scene = type
        if (!api.sendReq(req)) {
            ToastUtil.instance.showToast("分享失败")
        }
    }

    /**
     * The String overloads share an image by file path, and the ByteArray overloads share raw
     * bytes trimmed by getShareImageData.
     */
    fun shareImageToWxFriend(img: String?) {
        shareImageToWx(img, SendMessageToWX.Req.WXSceneSession)
    }

    fun shareImageToWxFriend(img: ByteArray?) {
        shareImageToWx(img, SendMessageToWX.Req.WXSceneSession)
    }

    fun shareImageToWxCircle(img: String?) {
        shareImageToWx(img, SendMessageToWX.Req.WXSceneTimeline)
    }

    fun shareImageToWxCircle(img: ByteArray?) {
        shareImageToWx(img, SendMessageToWX.Req.WXSceneTimeline)
    }

    /**
     * Takes the scene first, unlike the public wrappers; a null url, title or description is
     * passed to the SDK as is.
     */
    private fun shareUrlToWx(
        shareType: Int,
        webUrl: String?,
        thumbData: ByteArray?,
        title: String?,
        desc: String?
    ) {
        if (!checkAppExist()) {
            return
        }
        if (!Utils.isConnectNetwork()) {
            return
        }
        val webpageObject = WXWebpageObject()
        webpageObject.webpageUrl = webUrl
        val msg = WXMediaMessage(webpageObject)
        msg.title = title
        msg.description = desc
        msg.thumbData = getShareThumbData(thumbData)
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction(shareType)
        req.message = msg
        req.scene = shareType
        if (!api.sendReq(req)) {
            ToastUtil.instance.showToast("分享失败")
        }
    }

    fun openServer(corpId: String?, url: String?): Boolean {
        if (!checkAppExist()) {
            return false
        }
        if (!Utils.isConnectNetwork()) {
            return false
        }
        val sSupportedAPI = api.wxAppSupportAPI
        // Compares the installed client's supported API level with a fixed minimum; older clients
        // get an update toast and false, and no request is sent.
        val flag = sSupportedAPI >= 671090490
        if (!flag) {
            ToastUtil.instance.showToast("微信版本不支持,请先更新微信到最新版")
            return false
        }
        val req = WXOpenCustomerServiceChat.Req()
        // If either argument is null or empty, both fields take the fixed values below, so a
        // caller value is never mixed with a default.
        if (corpId.isNullOrEmpty() || url.isNullOrEmpty()) {
            req.corpId = "YOUR_CORP_ID"
            req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
        } else {
            req.corpId = corpId
            req.url = url
        }
        val success = api.sendReq(req)
        if (!success) {
            ToastUtil.instance.showToast("微信客服启动失败")
        }
        // False covers a missing app, no network, an old client and a failed send alike.
        return success
    }

    /**
     * Description:拉起微信离线支付
     */
    fun doMiniPay(
        main_order_no: String?,
        is_cross: Int,
        isColl: Int,
        miniPayConfigM: MiniPayConfigM?
    ) {
        // 用户登录的token
        var token = ""
        // 用户登录的uid
        var uid = ""
        // When not logged in, token and uid stay empty and are still appended as empty query
        // values.
        if (SPUserUtil.isLogin()) {
            token = SPUserUtil.getToken()
            uid = SPUserUtil.getUID()
        }
        //离线支付的小程序，所用的微信小程序appId 这里必须传呀
        if (!intoMini(miniPayConfigM?.mini_pay_gid, miniPayConfigM?.mini_pay_path?.run {
                "${miniPayConfigM?.mini_pay_path}" +
                        "&token=${token}" +
                        "&uid=${uid}" +
                        "&from=1" +
                        "&main_order_no=${main_order_no ?: ""}" +
                        "&payment_method=3" +    //不可删除！！！拼接成功后，中间件解析出来的值
                        "&is_cross=${is_cross}" + //是否是跨平台 1-跨平台 0-不跨平台
                        "&isColl=${isColl}" +//是否是跨采购 1-跨 0-不跨
                        "&versionCode=${Utils.getVersionCode()}"
            }
            )
        ) {
            // Any launch failure, including missing config, posts event 4, the same event doPay
            // posts on failure; a successful launch returns with nothing more done here.
            RxBusUtil.instance.sendWeb(4)
            return
        }


    }

    fun intoMini(userName: String?, path: String?): Boolean {
        // Checked before the install check, so missing parameters show this toast even when WeChat
        // is absent.
        if (userName.isNullOrEmpty() || path.isNullOrEmpty()) {
            ToastUtil.instance.showToast("微信小程序参数不存在")
            return false
        }
        Utils.logD("拉起微信小程序: userName:" + userName + " path:" + path)
        // Unlike the share methods, there is no network check before launching.
        if (!checkAppExist()) {
            return false
        }

        val req = WXLaunchMiniProgram.Req()
        req.userName = userName // 填小程序原始id
        req.path = path             ////拉起小程序页面的路径，不填默认拉起小程序首页，对于小游戏，不支持传参数。
        //微信测试版或体验版小程序 type为WXMiniProgramObject.MINIPROGRAM_TYPE_TEST
        req.miniprogramType = Utils.parseInt(Constant.WYWechatTestMiniProgramType)// 可选打开 开发版，体验版和正式版
        var success = api.sendReq(req)
        if (!success) {
            ToastUtil.instance.showToast("微信小程序启动失败")
        }
        return success
    }

    /**
     * 拉起微信支付页面
     */
    fun doPay(info: String?) {
        // Without WeChat installed, no toast is shown here; only event 4 is posted.
        if (checkAppExist()) {
            val appPayRequestMain = FormatUtil.fromJson(info, WeChatAppPayM::class.java)
            // A null parse result from FormatUtil toasts and posts event 4 without building a
            // request.
            if (appPayRequestMain == null) {
                ToastUtil.instance.showToast("请求参数不存在")
                RxBusUtil.instance.sendWeb(4)
                return
            }
            val req = PayReq()
            req.appId = appPayRequestMain.appid
            req.partnerId = appPayRequestMain.partnerid
            req.prepayId = appPayRequestMain.prepayid
            // Backticks are needed because package is a Kotlin keyword.
            req.packageValue = appPayRequestMain.`package`
            req.nonceStr = appPayRequestMain.noncestr
            req.timeStamp = appPayRequestMain.timestamp
            req.sign = appPayRequestMain.sign
            //启动微信支付页面
            val result = api.sendReq(req)
            // A true result only means sendReq accepted the request; nothing else is posted from
            // here.
            if (!result) {
                RxBusUtil.instance.sendWeb(4)
            }
        } else {
            RxBusUtil.instance.sendWeb(4)
        }
    }

    /***
     * 获取分享图片的字节数组
     */
    private fun getShareImageData(data: ByteArray?): ByteArray? {
        // The full image limit passed is 10240, against 32 for thumbnails; how the limit is
        // applied lies in Utils.getShareMaxByteArray.
        return Utils.getShareMaxByteArray(data, 10240)
    }

    /***
     * 获取分享缩略图的字节数组,最大32k
     */
    private fun getShareThumbData(coverImg: ByteArray?): ByteArray? {
        return Utils.getShareMaxByteArray(coverImg, 32)
    }

    private fun shareImageToWx(filePath: String?, shareType: Int) {
        // Tested before the install check, so an empty path always shows this toast.
        if (filePath.isNullOrEmpty()) {
            ToastUtil.instance.showToast("图片地址不存在")
            return
        }
        if (!checkAppExist()) {
            return
        }
        if (!Utils.isConnectNetwork()) {
            return
        }
        val imgObj = WXImageObject()
        imgObj.setImagePath(
            if (checkVersionValid(WyApplication.getInstance()) && checkAndroidNotBelowN()) getFileUri(
                File(filePath)
            ) else filePath
        )
        val msg = WXMediaMessage(imgObj)
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction(shareType)
        req.message = msg
        //SendMessageToWX.Req.WXSceneSession是聊天界面 发送到好友,SendMessageToWX.Req.WXSceneTimelin是朋友圈,SendMessageToWX.Req.WXSceneFavorite是收藏,
        req.scene = shareType
        if (!api.sendReq(req)) {
            ToastUtil.instance.showToast("分享失败")
        }
    }

    // 微信版本是否支持通过 FileProvider 分享文件
    private fun checkVersionValid(context: Context): Boolean {
        // The result depends only on the client's supported API level compared with a fixed
        // minimum.
        return api.wxAppSupportAPI >= 654314752
    }

    private fun checkAndroidNotBelowN(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }

    private fun getFileUri(imgFile: File?): String? {
        if (imgFile != null && imgFile.exists()) {
            val uri: Uri = FileUtil.getFileUri(imgFile)
            WyApplication.getInstance()
                .grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            return uri.toString()
        }
        return null
    }

    private fun shareImageToWx(data: ByteArray?, shareType: Int) {
        if (!checkAppExist()) {
            return
        }
        if (!Utils.isConnectNetwork()) {
            return
        }
        val imgObj = WXImageObject()
        // There is no null check on data here; how null bytes are handled rests on
        // getShareImageData.
        imgObj.imageData = getShareImageData(data)
        with(WXMediaMessage(imgObj)) {
            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction(shareType)
            req.message = this
            //SendMessageToWX.Req.WXSceneSession是聊天界面 发送到好友,SendMessageToWX.Req.WXSceneTimelin是朋友圈,SendMessageToWX.Req.WXSceneFavorite是收藏,
            req.scene = shareType
            if (!api.sendReq(req)) {
                ToastUtil.instance.showToast("分享失败")
            }
        }

    }

    /**
     * The prefix names the scene and the suffix is the current milliseconds, so the session scene
     * at time 5000 gives session5000; any other scene gets the nothing prefix.
     */
    private fun buildTransaction(type: Int): String {
        return when (type) {
            SendMessageToWX.Req.WXSceneSession -> "session" + System.currentTimeMillis()
            SendMessageToWX.Req.WXSceneTimeline -> "time_line" + System.currentTimeMillis()
            else -> "nothing" + System.currentTimeMillis()
        }
    }

    fun checkAppExist(): Boolean {
        // Looks for WeChat's package name; most send paths call this before building a request.
        return Utils.checkAppExist("com.tencent.mm")
    }

    fun handleIntent(intent: Intent?, handler: IWXAPIEventHandler) {
        // Forwards to the shared api, which parses a WeChat response intent and calls the handler.
        api.handleIntent(intent, handler)
    }
}
