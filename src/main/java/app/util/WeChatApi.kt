/*
 * Wraps the WeChat OpenSDK behind one lazily created IWXAPI, registered with the app id from
 * resources, for mini-program payment, app payment, login, customer-service chat and sharing of
 * images, webpages and mini programs. Each action builds an SDK request object and sends it
 * through the shared api. The share, login and customer-service methods return early unless WeChat
 * is installed and Utils.checkLogin passes. Failures in the payment paths are posted to RxBus as
 * web event 4, while the other paths show a toast. handleIntent passes incoming WeChat intents to
 * a caller's IWXAPIEventHandler.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.os.Build
import app.cache.UserPrefs
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.R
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

/**
 * The private constructor leaves the companion's lazy holder as the only source of an instance.
 */
internal class WeChatApi private constructor() {
  private val api: IWXAPI

  /**
   * The api is created and registered with the same app id before any request is sent, and every
   * method below sends through it.
   */
  init {
    api =
      WXAPIFactory.createWXAPI(WyApplication.instance, Utils.getStringRes(R.string.wy_wechat_appid))
    api.registerApp(Utils.getStringRes(R.string.wy_wechat_appid))
  }

  /**
   * The prefix follows the scene, with the current millis appended: a session share at 12345 ms
   * gives "session12345", and an unknown scene gives "nothing12345".
   */
  private fun makeTransaction(scene: Int): String {
    when (scene) {
      SendMessageToWX.Req.WXSceneTimeline -> return "time_line" + System.currentTimeMillis()
      SendMessageToWX.Req.WXSceneSession -> return "session" + System.currentTimeMillis()
    }
    return "nothing" + System.currentTimeMillis()
  }

  private val isNougatOrLater: Boolean
    private get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

  val isWeChatInstalled: Boolean
    get() = Utils.isAppInstalled("com.tencent.mm")

  /**
   * True when the installed WeChat reports an API level at or above the fixed threshold;
   * shareImage uses it, with the Android version check, to choose a content URI over a raw path.
   */
  private fun isPaySupported(context: Context?): Boolean {
    return api.wxAppSupportAPI >= 654314752
  }

  /**
   * Token and uid stay empty when logged out, and a null orderNo becomes empty. A null config
   * or path gives a null userName or path, so the launch fails and web event 4 is posted.
   */
  fun launchMiniPay(orderNo: String?, isCross: Int, isColl: Int, config: MiniPayConfigM?) {
    var token = ""
    var uid = ""
    if (UserPrefs.isLogin) {
      token = UserPrefs.token
      uid = UserPrefs.uid
    }
    // For config path "pages/pay?a=1", order "A1", isCross 0 and isColl 1, the launched path is
    // "pages/pay?a=1&token=T&uid=U&from=1&main_order_no=A1&payment_method=3&is_cross=0&isColl=1&versionCode="
    // plus the app version code.
    if (!launchMiniProgram(
        config?.mini_pay_gid, config?.mini_pay_path?.plus("&token=" + token + "&uid=" +
        uid + "&from=1&main_order_no=" + (orderNo ?: "") + "&payment_method=3&is_cross=" +
        isCross + "&isColl=" + isColl + "&versionCode=" + Utils.versionCode)
      )
    ) {
      RxBus.instance.postWebEvent(4)
    }
  }

  /**
   * Not installed, unparsable JSON and a false sendReq each post web event 4; only the parse
   * failure also shows a toast. The parsed fields are copied one to one into the PayReq.
   */
  fun pay(json: String?) {
    if (!isWeChatInstalled) {
      RxBus.instance.postWebEvent(4)
      return
    }
    val payInfo = FormatUtils.fromJson(json, WeChatAppPayM::class.java)
    if (payInfo == null) {
      ToastUtil.instance.show("请求参数不存在")
      RxBus.instance.postWebEvent(4)
      return
    }
    val req = PayReq()
    req.appId = payInfo.appid
    req.partnerId = payInfo.partnerid
    req.prepayId = payInfo.prepayid
    req.packageValue = payInfo.`package`
    req.nonceStr = payInfo.noncestr
    req.timeStamp = payInfo.timestamp
    req.sign = payInfo.sign
    if (!api.sendReq(req)) {
      RxBus.instance.postWebEvent(4)
    }
  }

  /**
   * Returns null for a null or missing file; otherwise it grants the WeChat package read access to
   * the file's content URI and returns that URI as a string.
   */
  private fun grantFileUri(file: File?): String? {
    if (file == null || !file.exists()) {
      return null
    }
    val contentUri = CacheFiles.getFileUri(file)
    WyApplication.instance.grantUriPermission(
      "com.tencent.mm",
      contentUri,
      Intent.FLAG_GRANT_READ_URI_PERMISSION
    )
    return contentUri.toString()
  }

  /**
   * Images go through Utils.limitBytes with 10240 and thumbnails with 32 before they are attached
   * to a message.
   */
  private fun compressImage(data: ByteArray?): ByteArray {
    return Utils.limitBytes(data, 10240)
  }

  private fun compressThumb(thumb: ByteArray?): ByteArray {
    return Utils.limitBytes(thumb, 32)
  }

  fun handleIntent(intent: Intent?, handler: IWXAPIEventHandler) {
    api.handleIntent(intent, handler)
  }

  /**
   * Missing parameters show a toast and return false before the install check, while a missing
   * WeChat returns false with no toast. The result is sendReq's return value.
   */
  fun launchMiniProgram(userName: String?, path: String?): Boolean {
    if (userName.isNullOrEmpty() || path.isNullOrEmpty()) {
      ToastUtil.instance.show("微信小程序参数不存在")
      return false
    }
    // The token value is masked in the log, so "token=abc&uid=7" is logged as "token=***&uid=7".
    Utils.logDebug("拉起微信小程序: userName:" + userName + " path:" + path.replace(Regex("token=[^&]*"), "token=***"))
    if (!isWeChatInstalled) {
      return false
    }
    val req = WXLaunchMiniProgram.Req()
    req.userName = userName
    req.path = path
    req.miniprogramType = Utils.miniProgramTypeOf(ServerConfig.Companion.miniProgramType)
    val ret = api.sendReq(req)
    if (!ret) {
      ToastUtil.instance.show("微信小程序启动失败")
    }
    return ret
  }

  /**
   * The state is the package name, "_" and the current millis, e.g. "pkg_12345"; the result comes
   * back through handleIntent, not from this call.
   */
  fun login() {
    if (!isWeChatInstalled) {
      return
    }
    if (!Utils.checkLogin()) {
      return
    }
    val req = SendAuth.Req()
    req.scope = "snsapi_userinfo"
    req.state = Utils.getPackageName() + "_" + System.currentTimeMillis()
    if (!api.sendReq(req)) {
      ToastUtil.instance.show("微信登录启动失败")
    }
  }

  /**
   * Returns true only when sendReq succeeds. A WeChat below the API threshold gets a toast and
   * false, and an empty corpId or url is replaced by the fixed values set here.
   */
  fun openCustomerService(corpId: String?, url: String?): Boolean {
    if (!isWeChatInstalled) {
      return false
    }
    if (!Utils.checkLogin()) {
      return false
    }
    if (api.wxAppSupportAPI >= 671090490) {
      val req = WXOpenCustomerServiceChat.Req()
      if (corpId.isNullOrEmpty() || url.isNullOrEmpty()) {
        req.corpId = "YOUR_CORP_ID"
        req.url =
          "https://work.weixin.qq.com/kfid/YOUR_KFID?enc_scene=YOUR_ENC_SCENE"
      }else{
        req.corpId = corpId
        req.url = url
      }

      val ret = api.sendReq(req)
      if (!ret) {
        ToastUtil.instance.show("微信客服启动失败")
      }
      return ret
    } else {
      ToastUtil.instance.show("微信版本不支持,请先更新微信到最新版")
    }
    return false
  }

  fun shareImage(path: String?, scene: Int) {
    if (path == null || path.length == 0) {
      ToastUtil.instance.show("图片地址不存在")
      return
    }
    if (!isWeChatInstalled) {
      return
    }
    if (!Utils.checkLogin()) {
      return
    }
    var imagePath = path
    // When this branch runs and the file does not exist, grantFileUri returns null, so the image
    // object gets a null path.
    if (isPaySupported(WyApplication.instance) && isNougatOrLater) {
      imagePath = grantFileUri(File(path))
    }
    val imageObject = WXImageObject()
    imageObject.imagePath = imagePath
    val msg = WXMediaMessage()
    msg.mediaObject = imageObject
    val req = SendMessageToWX.Req()
    req.transaction = makeTransaction(scene)
    req.message = msg
    req.scene = scene
    if (!api.sendReq(req)) {
      ToastUtil.instance.show("分享失败")
    }
  }

  /**
   * Unlike shareImage, there is no empty-input check; the bytes go straight through compressImage.
   */
  fun shareImageData(data: ByteArray?, scene: Int) {
    if (!isWeChatInstalled) {
      return
    }
    if (!Utils.checkLogin()) {
      return
    }
    val imageObject = WXImageObject(compressImage(data))
    val msg = WXMediaMessage()
    msg.mediaObject = imageObject
    val req = SendMessageToWX.Req()
    req.transaction = makeTransaction(scene)
    req.message = msg
    req.scene = scene
    if (!api.sendReq(req)) {
      ToastUtil.instance.show("分享失败")
    }
  }

  /**
   * The four wrappers below only fix the scene, either timeline or session, for the path and
   * byte-array variants.
   */
  fun shareImageToTimeline(path: String?) {
    shareImage(path, SendMessageToWX.Req.WXSceneTimeline)
  }

  fun shareImageDataToTimeline(data: ByteArray?) {
    shareImageData(data, SendMessageToWX.Req.WXSceneTimeline)
  }

  fun shareImageToSession(path: String?) {
    shareImage(path, SendMessageToWX.Req.WXSceneSession)
  }

  fun shareImageDataToSession(data: ByteArray?) {
    shareImageData(data, SendMessageToWX.Req.WXSceneSession)
  }

  /**
   * Always shares to a chat session, never to the timeline; the mini-program type comes from
   * ServerConfig, as in launchMiniProgram.
   */
  fun shareMiniProgram(userName: String?, path: String?, title: String?, description: String?, thumb: ByteArray?) {
    if (!isWeChatInstalled) {
      return
    }
    if (!Utils.checkLogin()) {
      return
    }
    val miniProgramObj = WXMiniProgramObject()
    miniProgramObj.webpageUrl = "http://www.qq.com" // 兼容低版本的网页链接
    miniProgramObj.userName = userName
    miniProgramObj.miniprogramType =
      Utils.miniProgramTypeOf(ServerConfig.Companion.miniProgramType)
    miniProgramObj.path = path
    val msg = WXMediaMessage()
    msg.mediaObject = miniProgramObj
    msg.title = title
    msg.description = description
    msg.thumbData = compressThumb(thumb)
    val req = SendMessageToWX.Req()
    req.transaction = makeTransaction(SendMessageToWX.Req.WXSceneSession)
    req.message = msg
    req.scene = SendMessageToWX.Req.WXSceneSession
    if (!api.sendReq(req)) {
      ToastUtil.instance.show("分享失败")
    }
  }

  fun shareWebpageToTimeline(
    url: String?,
    thumb: ByteArray?,
    title: String?,
    description: String?
  ) {
    shareWebpage(SendMessageToWX.Req.WXSceneTimeline, url, thumb, title, description)
  }

  fun shareWebpageToSession(
    url: String?,
    thumb: ByteArray?,
    title: String?,
    description: String?
  ) {
    shareWebpage(SendMessageToWX.Req.WXSceneSession, url, thumb, title, description)
  }

  /**
   * The webpage URL is passed unchecked, and the thumbnail is passed through compressThumb before
   * the request is sent.
   */
  fun shareWebpage(
    scene: Int,
    webpageUrl: String?,
    thumb: ByteArray?, title: String?,
    description: String?
  ) {
    if (!isWeChatInstalled) {
      return
    }
    if (!Utils.checkLogin()) {
      return
    }
    val webpage = WXWebpageObject()
    webpage.webpageUrl = webpageUrl
    val msg = WXMediaMessage()
    msg.mediaObject = webpage
    msg.title = title
    msg.description = description
    msg.thumbData = compressThumb(thumb)
    val req = SendMessageToWX.Req()
    req.transaction = makeTransaction(scene)
    req.message = msg
    req.scene = scene
    if (!api.sendReq(req)) {
      ToastUtil.instance.show("分享失败")
    }
  }

  companion object {
    /**
     * SYNCHRONIZED lazy creates one WeChatApi on first access from any thread, and all four
     * accessors below return that same instance.
     */
    private val lazyInstance = LazyThreadSafetyMode.SYNCHRONIZED.let { lazy(it) { WeChatApi() } }
    val instance: WeChatApi
      get() = lazyInstance.value

    val instanceLazy: WeChatApi
      get() = lazyInstance.value

    @JvmName("lazy")
    fun getInstanceLazy(): WeChatApi = lazyInstance.value

    @JvmName("get")
    fun getInstance(): WeChatApi = lazyInstance.value
  }
}
