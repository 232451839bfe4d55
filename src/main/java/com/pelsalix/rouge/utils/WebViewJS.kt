/*
 * Binds one WebView to a host activity or fragment. init applies settings, creates view models and
 * bus subscriptions according to useType, and exposes this object to page script under jsName;
 * loadData then loads the decorated url. Page script calls the @JavascriptInterface methods on a
 * WebView background thread, so several of them move to the UI thread before touching the listener
 * or views. The app talks back through vhAppSendMessage, which runs a page function with a JSON
 * payload and routes its return value to the listener. Image picks flow from onActivityResult
 * through upload into checkUpload, which uploads one pending file per view-model round trip and
 * posts all paths to the page when none remain.
 */
package com.pelsalix.rouge.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.annotation.RequiresApi
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.BaseActivity
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.db.SPSystemUtil
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.dialog.ProgressLoadDialog
import com.pelsalix.rouge.dialog.UpdateVersionDialog
import com.pelsalix.rouge.fragment.BaseFragment
import com.pelsalix.rouge.model.ChoosePictureBean
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.model.InformationNumsM
import com.pelsalix.rouge.model.PayInfoM
import com.pelsalix.rouge.model.RxLoginSuccessModel
import com.pelsalix.rouge.model.RxWebModel
import com.pelsalix.rouge.model.SendPostImgM
import com.pelsalix.rouge.model.ShanGoLocationM
import com.pelsalix.rouge.model.UserInfoM
import com.pelsalix.rouge.model.WebViewJSBackM
import com.pelsalix.rouge.model.WebViewJSChangeStatusM
import com.pelsalix.rouge.model.WebViewJSChooseFileM
import com.pelsalix.rouge.model.WebViewJSSendM
import com.pelsalix.rouge.view.FirstLoadView
import com.pelsalix.rouge.vm.BaseWebActivityVM
import com.pelsalix.rouge.vm.CashierActivityVM
import com.pelsalix.rouge.vm.DownloadFileVM
import com.pelsalix.rouge.vm.SettingActivityVM

import rx.Subscription
import rx.functions.Action1

class WebViewJS {
    /**
     * Only the value "1" counts; it makes getCompleteUrl send a nonzero statusBarHeight.
     */
    private var isFullActivity: String? = null
    /**
     * Set only by setDataFromApp type "9". It keys this host in the application's tag map and is
     * removed from it in destroy.
     */
    private var activityTag: String? = null

    /**
     * Selection currently being uploaded. When it is null or has no images, the next
     * onActivityResult treats the pick as a first selection. resetChooseImg clears it once results
     * are sent.
     */
    private var chooseImg: ChoosePictureBean? = null//选择好的图片
    /**
     * Keyed by local path, converted through Utils.getV3ImgPath when pathFrom is 1. A file picked
     * again maps to the same entry and keeps its uploadPath across rounds. checkUpload creates it
     * on first use.
     */
    private var upFilePathMap: MutableMap<String, ChoosePictureInfoBean>? = null //需要上传的集合 key:Path
    /**
     * Key of the one upload in flight. The baseWebVM type 2 observer writes the returned
     * uploadPath under this key before looking for the next file.
     */
    private var upFilePathMapKey: String? = null //当前上传key

    private var maxNum = 9//需要上传的图片数量

    private var progressLoadDialog: ProgressLoadDialog? = null
    private var downloadProgressDialog: ProgressLoadDialog? = null
    private var loadingDialog: LoadingDialog? = null//加载
    private var imgDialog: Dialog? = null//选择图片
    private var updateVersionDialog: UpdateVersionDialog? = null

    private var uploadDir: String? = null//上传的目标文件夹

    private var baseWebVM: BaseWebActivityVM? = null
    private var cashierActivityVM: CashierActivityVM? = null
    private var downloadFileVM: DownloadFileVM? = null
    private var settingActivityVM: SettingActivityVM? = null

    private var activity: BaseActivity? = null
    private var fragment: BaseFragment? = null

    /**
     * Read only by initSetting: "1" and "2" pick cache modes, and any other value, null included,
     * turns caching off.
     */
    private var useCache: String? = null

    /**
     * Name under which the page reaches this object. When null or empty, nothing is registered and
     * init leaves JavaScript as it was.
     */
    private var jsName: String? = null

    private var webView: WebView? = null

    /**
     * Set when onReceivedTitle sees the error title and cleared by any other title or by loadData.
     * At 100% progress it chooses loadFail or loadSuccess, and it makes the next loadData wipe the
     * cache first.
     */
    private var loadError = false

    /**
     * Optional bar: shown and advanced below 100% progress, hidden at 100%.
     */
    private var bar: ProgressBar? = null

    /**
     * After init this holds either the given listener or a no-op one, so back calls need no null
     * check until destroy clears it.
     */
    private var listener: OnMyListener? = null
    /**
     * Receives only back(1), once for every page title.
     */
    private var otherListener: OnMyListener? = null

    /**
     * When false, page titles are never copied to the activity title.
     */
    private var autoChangeTitle = true

    private var payInfo: PayInfoM? = null

    private var url: String? = null

    /**
     * Created by userTypeRx only when a live activity exists; destroy releases both.
     */
    private var rxLoginSuccess: Subscription? = null
    private var rxOtherWeb: Subscription? = null

    //  checkLoad 平板无法检测加载是否成功  0:不检测 1:检测是否加载成功
    //  useCache 是否使用缓存  0:不开启 1:开启
    fun init(
            webView: WebView?,
            activity: BaseActivity?,
            fragment: BaseFragment?,
            url: String?,
            listener: OnMyListener? = null,
            isFullActivity: String? = null,
            jsName: String? = null,
            useCache: String? = null,
            useType: String? = null,
            checkLoad: String? = null,
            bar: ProgressBar? = null,
            otherListener: OnMyListener? = null,
            autoChangeTitle: Boolean = true
    ) {
        this.webView = webView
        this.activity = activity
        this.fragment = fragment
        this.url = url
        this.isFullActivity = isFullActivity
        this.jsName = jsName
        this.useCache = useCache
        this.bar = bar
        this.otherListener = otherListener
        this.autoChangeTitle = autoChangeTitle
        // Settings and the WebViewClient come first. initOther then builds view models from the
        // activity or fragment stored just above, so baseWebVM exists before checkLoad is handled
        // below.
        initSetting()
        initOther(useType, listener)
        // initSetting never enables JavaScript, so the bridge and script are switched on together
        // only here.
        if (!jsName.isNullOrEmpty()) {//js
            webView?.settings?.javaScriptEnabled = true
            webView?.addJavascriptInterface(this, jsName)
            Utils.logD("js添加:$jsName")
        }
        // Starts baseWebVM's load check. Its result arrives through the data observer set up in
        // initOther.
        if (checkLoad == "1") {//检测是否加载成功
            baseWebVM?.checkIsLoadOk()
        }
    }

    /**
     * 清除js字段
     */
    fun destroy() {
        // Bus subscriptions are released first because their callbacks post into webView.
        RxBusUtil.getInstance().unsubscribe(rxLoginSuccess)
        RxBusUtil.getInstance().unsubscribe(rxOtherWeb)
        webView?.run {
            // Unregistering the bridge drops the page's handle to this object before the view is
            // destroyed.
            jsName?.let {
                removeJavascriptInterface(it)
            }
            // Loading an empty document stops the current page before the view is detached.
            this.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            (this.parent as? ViewGroup)?.run {
                removeView(webView)
            }
            webView?.destroy()
        }
        // These calls still need activity, activityTag and webView, which are only nulled below.
        WyApplication.getInstance().removeTagMapActivity(activity, activityTag, "Web")
        WyApplication.getInstance().removeWebView(webView)
        // After this, getActivity, getViewModelStoreOwner and getLifecycleOwner all return null,
        // so bridge calls that need a host do nothing.
        webView = null
        activity = null
        fragment = null
        listener = null
        otherListener = null
        bar = null
    }

    /**
     * 第一次进来 需要外部调用，加载url
     */
    fun loadData() {
        // A load that ended on the error title may have left that page cached, so the cache is
        // wiped before reloading.
        if (loadError) {//解决错误缓存
            FileUtil.clearWebViewCache(webView)
        }
        loadError = false
        // Drops back history of earlier pages before the new load.
        webView?.clearHistory()
        // The stored url is decorated on every load; a null or empty url becomes "".
        webView?.loadUrl(getCompleteUrl(url, isFullActivity == "1"))
    }

    //处理选择图片回调
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1 is handled. A cancelled pick changes nothing, but RESULT_OK always
        // reaches upload, even when the extra is missing or has no images.
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    (data?.getSerializableExtra("chooseImg") as ChoosePictureBean?)?.run {
                        if (images.isNotEmpty()) {
                            val sendImgMList = mutableListOf<SendPostImgM>()
                            // First pick: the returned bean becomes chooseImg as it is, and every
                            // image is queued with picState 0.
                            if (chooseImg?.images.isNullOrEmpty()) {//第一次
                                chooseImg = this
                                for (bean in this@run.images) {
                                    sendImgMList.add(SendPostImgM(picPath = bean.path, picState = 0, pictureInfo = bean))
                                }
                            } else {//之后 只可能追加图片 需要重新组装数据
                                // A later pick returns the full list again. chooseImg and the path
                                // map are rebuilt from it, so images left out drop away. Already
                                // uploaded entries are seeded into upFilePathMap with their
                                // uploadPath so checkUpload skips them.
                                chooseImg?.images?.clear()
                                upFilePathMap?.clear()
                                for (bean in this@run.images) {
                                    if (bean.uploadPath.isNotEmpty()) {//说明之前上传过 需要重新比对
                                        val path = if (bean.pathFrom == 1) Utils.getV3ImgPath(bean.path) else bean.path
                                        // An uploaded entry whose converted path is empty is left
                                        // out of the rebuilt list.
                                        if (path.isNotEmpty()) {
                                            val pictureInfo = ChoosePictureInfoBean(uploadPath = bean.uploadPath, path = path,
                                                    isVideo = bean.isVideo, pathFrom = bean.pathFrom, width = bean.width, height = bean.height)
                                            chooseImg?.images?.add(pictureInfo)
                                            sendImgMList.add(SendPostImgM(picPath = path, picState = 0, pictureInfo = pictureInfo))
                                            upFilePathMap?.put(path, pictureInfo)
                                        }
                                    } else {
                                        // A new entry carries only path, size and the video flag.
                                        // Without pathFrom, checkUpload keys it by the raw path.
                                        val pictureInfo = ChoosePictureInfoBean(path = bean.path, uploadPath = "", isVideo = bean.isVideo, width = bean.width, height = bean.height)
                                        sendImgMList.add(SendPostImgM(picPath = bean.path, picState = 0, pictureInfo = pictureInfo))
                                        chooseImg?.images?.add(pictureInfo)
                                    }
                                }
                            }
                            imgDialog = null
                        }
                    }
                    // When no images came back, checkUpload finds nothing to upload and goes
                    // straight to sendUploadMessage.
                    upload()
                }
            }
        }
    }

    @JavascriptInterface
    fun getDataFromApp(type: String?): String {
        // Only types "1", "2" and "4" return data; every other type, unknown ones included,
        // returns "" after any side effect.
        var data = ""
        when (type) {
            "1" -> {
                // Logged-in users get uid, token, created time and protocol. Otherwise only uid is
                // filled, with the device UUID.
                data = FormatUtil.toJson(UserInfoM().apply {
                    if (SPUserUtil.isLogin()) {
                        this.uid = SPUserUtil.getUID()
                        this.token = SPUserUtil.getToken()
                        this.created_time = SPUserUtil.getCreatedDate()
                        this.protocol = SPUserUtil.getProtocol()
                    } else {
                        this.uid = DeviceInfoUtil.getUUID()
                    }
                })
            }
            "2" -> {
                data = FormatUtil.toJson(ShanGoLocationM(SPSystemUtil.getLocationM(), SPSystemUtil.getLocationAddressM()))
            }
            "3" -> {//刷新趣享宝
                RxBusUtil.getInstance().refreshData(3)
            }
            "4" -> {//判断是否开启推送
                data = if (GeTuiUtil.checkAndToSet(getActivity(), false)) "1" else "0"
            }
            "5" -> {//开启设置界面
                GeTuiUtil.checkAndToSet(getActivity())
            }
            "6" -> {//开启系统推送设置界面
                GeTuiUtil.checkAndToSet(getActivity(), true, false)
            }
            "7" -> {//获取请求头
                // The host gets the request on the UI thread; the page still receives "" here.
                getActivity()?.runOnUiThread { listener?.back(3, null, WebViewJSBackM("9")) }
            }
            "8" -> {//更新消息
                RxBusUtil.getInstance().refreshData(4)
            }
            "9" -> {//更新首页
                RxBusUtil.getInstance().refreshData(2)
            }
        }
        //用户数据含token，不写入日志
        Utils.logD("getDataFromApp type:$type data:${if (type == "1") "***" else data}")
        return data
    }

    //前端调用，通过app请求某些参数
    @JavascriptInterface
    fun setDataFromApp(other: String?): String {
        // The argument is JSON whose fromAppType picks the action. Other fields are read per type,
        // and types "1" and "3" parse the whole string into typed models.
        val jsonObject = FormatUtil.getJsonObj(other)
        val type = Utils.getJsonObjParameter(jsonObject, "fromAppType")
        when (type) {
            "1" -> {
                getActivity()?.runOnUiThread { listener?.back(6, null, FormatUtil.fromJson(other, WebViewJSChangeStatusM::class.java)) }
            }
            "3" -> {
                // Choosing files needs a session; without one the login screen opens and the
                // request is not passed on.
                if (SPUserUtil.isLogin()) {
                    getActivity()?.runOnUiThread { listener?.back(4, null, FormatUtil.fromJson(other, WebViewJSChooseFileM::class.java)) }
                } else {
                    LoginActivity.intentTo(getActivity())
                }
            }
            "5" -> {
                // Hands the page's url field to the host as a WebViewJSBackM with type "0".
                getActivity()?.runOnUiThread { listener?.back(3, null, WebViewJSBackM("0", Utils.getJsonObjParameter(jsonObject, "url"))) }//url
            }
            "6" -> {//用户信息
                SPUserUtil.setInformationNum(FormatUtil.fromJson(Utils.getJsonObjParameter(jsonObject, "data"), InformationNumsM::class.java))
            }
            "7" -> {
                RxBusUtil.getInstance().sendNewPersonReceive()
            }
            "8" -> {//修改购物车数量
                SPUserUtil.setCartCount(Utils.getJsonObjParameter(jsonObject, "count"))
            }
            "9" -> {//开启新的Web页面(需要携带参数)
                // A repeated tag is not added again; a different tag replaces activityTag and
                // registers this activity under it.
                val tag = Utils.getJsonObjParameter(jsonObject, "tag")
                if (tag != activityTag) {
                    activityTag = tag
                    WyApplication.getInstance().addTagMapActivity(activity, activityTag, "Web")
                }
            }
            "10" -> {//前端传回需要关闭的tag
                // Finishes every Web activity registered under the given tag, and this host may be
                // one of them.
                WyApplication.getInstance().finishAllTagMapActivity(Utils.getJsonObjParameter(jsonObject, "tag"), "Web")
            }
        }
        Utils.logD("setDataFromApp type:$type data:" + "" + "  other:$other")
        // Always returns ""; results reach the page only through vhAppSendMessage.
        return ""
    }

    //app调用前端方法，通知页面产生的动作
    private fun vhAppSendMessage(webView: WebView?, data: WebViewJSSendM) {
        // The payload is inlined as a JSON literal argument, so the page must define a global
        // vhAppSendMessage. evaluateJavascript has to be called on the UI thread.
        val url = "javascript:vhAppSendMessage(${FormatUtil.toJson(data)})"
        //消息内容可能含用户token，只记录类型
        Utils.logD("vhAppSendMessage type:${data.type}")
        // The callback gets the function's return value as JSON text, parsed into WebViewJSBackM;
        // m is only used through safe calls.
        webView?.evaluateJavascript(url, { value ->
            Utils.logD("vhAppSendMessage V:$value")
            val m = FormatUtil.fromJson(value, WebViewJSBackM::class.java)
            // For back-key messages (type 1), a reply of type "1" means the page consumed the key.
            // Any other reply, or none, sends back(3) with WebViewJSBackM("1") so the host handles
            // back itself.
            if (data.type == 1) {//返回键
                if (m?.type != "1") {
                    listener?.back(3, null, WebViewJSBackM("1"))
                }
            } else {
                // Every other message type forwards whatever the reply parsed to.
                listener?.back(3, null, m)
            }
        })
    }

    /**
     * 刷新并回到顶部
     */
    fun toTopAndRefresh(webView: WebView?) {
        // Message type 10 is also sent by userTypeUpdateApp when a newer version is reported.
        vhAppSendMessage(webView, WebViewJSSendM(10))
    }

    /**
     * 第一次检测是否上传了照片或其他文件
     */
    private fun checkUpload() {
        // Runs once per upload round: from upload after the dialog shows, then again from the
        // baseWebVM type 2 observer after each file finishes. Each call starts at most one upload
        // and returns; when none are pending it sends the results.
        chooseImg?.images?.run {
            if (this.isNotEmpty()) {//是否需要上传
                if (upFilePathMap == null) {
                    upFilePathMap = mutableMapOf<String, ChoosePictureInfoBean>()
                }
                for (bean in this) {
                    // Uses the same key conversion as onActivityResult, so entries seeded there
                    // match here.
                    val path = if (bean.pathFrom == 1) Utils.getV3ImgPath(bean.path) else bean.path
                    // An absent or not-yet-uploaded path gets a fresh entry with an empty
                    // uploadPath. Example: paths a and b both start empty; after a uploads, the
                    // next pass copies a's uploadPath onto its chooseImg bean and starts b.
                    if (upFilePathMap?.get(path)?.uploadPath.isNullOrEmpty()) {
                        upFilePathMap?.put(path, ChoosePictureInfoBean(isChoose = bean.isChoose, isAll = bean.isAll,
                                folderName = bean.folderName, path = bean.path, width = bean.width, height = bean.height,
                                isVideo = bean.isVideo, duration = bean.duration))
                    } else {//这次没有上传过，但是之前有上传过
                        upFilePathMap?.get(path)?.uploadPath?.let { bean.uploadPath = it }
                    }
                }
                upFilePathMap?.run {
                    if (this.isNotEmpty()) {
                        // The map's iteration order decides which pending file goes next. Its key
                        // is saved so the result is written back to the same entry.
                        for (it in this) {
                            if (it.value.uploadPath.isEmpty()) {
                                upFilePathMapKey = it.key
                                baseWebVM?.upload(it.value, uploadDir)
                                // Returns without sending; the observer re-enters checkUpload when
                                // this upload completes.
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached when chooseImg is null or empty, or when every entry already has an uploadPath.
        sendUploadMessage()
    }

    /**
     * 上传完成后的反馈处理
     */
    private fun sendUploadMessage() {
        progressLoadDialog?.dismiss()
        // Message type 4 carries chooseImg as JSON. By now each bean holds the uploadPath copied
        // during checkUpload's last pass.
        vhAppSendMessage(webView, WebViewJSSendM(4, FormatUtil.toJson(chooseImg)))//返回图片路径
        // Clearing both means the next pick is treated as a first selection.
        resetChooseImg()
    }

    /**
     * WebView 基础设置
     */
    private fun initSetting() {
        webView?.run {
            val webSettings = this.settings
            // Wide viewport plus overview mode fits pages to the screen width. Zoom stays off and
            // text scaling is fixed at 100 percent.
            webSettings.useWideViewPort = true
            webSettings.loadWithOverviewMode = true
            webSettings.setSupportZoom(false)
            webSettings.textZoom = 100
            webSettings.builtInZoomControls = false
            webSettings.displayZoomControls = true
            //解决缓存的问题
            webSettings.cacheMode = when (useCache) {
                "1" -> {
                    Utils.logD("开启缓存 LOAD_DEFAULT")
                    WebSettings.LOAD_DEFAULT
                }
                "2" -> {
                    Utils.logD("开启缓存 LOAD_CACHE_ELSE_NETWORK")
                    WebSettings.LOAD_CACHE_ELSE_NETWORK
                }
                else -> {
                    // Any other useType value, null included, lands here.
                    Utils.logD("关闭缓存")
                    //不使用缓存，只从网络获取数据.
                    WebSettings.LOAD_NO_CACHE
                }
            }
            webSettings.domStorageEnabled = true
            //设置可访问文件
            webSettings.allowFileAccess = true
            // Pages loaded from file: urls may not read other files or other origins through
            // script.
            webSettings.allowFileAccessFromFileURLs = false
            webSettings.allowUniversalAccessFromFileURLs = false
            //不保存密码
            webSettings.savePassword = false
            //允许js自动打开窗口
            webSettings.javaScriptCanOpenWindowsAutomatically = true
            //图片自动加载
            webSettings.loadsImagesAutomatically = true
            //页面编码
            webSettings.defaultTextEncodingName = "utf-8"
            //加载混合网络
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // Images stay blocked until onPageFinished unblocks them. Later pages in the same view
            // are not blocked again.
            webSettings.blockNetworkImage = true//先不加载图片
            webView?.isHorizontalScrollBarEnabled = false//滚动条
            webView?.isVerticalScrollBarEnabled = false
            webView?.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    Utils.logD("WebActivity:加载完成后的地址:${url}")
                    webView?.settings?.blockNetworkImage = false
                }

                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    val uri = request?.url
                    val url = uri.toString()
                    Utils.logD("shouldOverrideUrlLoading:$url")
                    // Hosts of the two configured H5 base urls form the list of hosts allowed to
                    // load inside this view.
                    val ownHosts = listOf(Constant.getWYV3H5BaseUrl(), Constant.getWYV3H5ActivityBaseUrl()).map { Uri.parse(it).host }
                    // A non-http(s) scheme, or an http(s) url on any other host, goes to the
                    // system through ACTION_VIEW and never loads here. Example: a tel: link opens
                    // the dialer, while https on an own host falls through below.
                    if (uri != null && (uri.scheme != "http" && uri.scheme != "https" || uri.host !in ownHosts)) {
                        try {
                            getActivity()?.startActivity(Intent(Intent.ACTION_VIEW, uri))
                        } catch (e: ActivityNotFoundException) {
                            Utils.logD("shouldOverrideUrlLoading no handler:$url")
                        }
                        return true
                    }
                    // Own-host links are decorated with getCompleteUrl and loaded here. Returning
                    // true stops the WebView from also loading the bare url. Query parameters
                    // already present are not appended again.
                    view?.loadUrl(getCompleteUrl(url, isFullActivity == "1"))
                    return true
                }

                // super keeps the default handling for certificate errors; this override only
                // logs.
                override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                    //默认实现会取消加载
                    super.onReceivedSslError(view, handler, error)
                    Utils.logD("onReceivedSslError")
                }

                // HTTP and network errors are only logged; a failed load is detected through the
                // page title in onReceivedTitle.
                override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
                    super.onReceivedHttpError(view, request, response)
                    Utils.logD("onReceivedHttpError:${response?.statusCode}")
                }

                // This overload of onReceivedError exists only from API 23, hence the annotation.
                @RequiresApi(Build.VERSION_CODES.M)
                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)
                    Utils.logD("onReceivedError:${error?.errorCode}")
                }
            }
        }
    }

    /**
     * 其他初始化
     */
    private fun initOther(useType: String?, listener: OnMyListener?) {
        initOtherType(useType)
        setOnMyListener(listener)
        // ViewModelProvider scopes view models to the host, so two WebViewJS on one host share one
        // BaseWebActivityVM and both observe its data.
        getViewModelStoreOwner()?.let { it1 ->
            baseWebVM = ViewModelProvider(it1).get(BaseWebActivityVM::class.java).apply {
                getLifecycleOwner()?.let {
                    // Inside the Observer lambda, type is read from the view model, while the
                    // payload is the emitted value it.
                    this.data.observe(it, Observer {
                        // Both cases need a non-empty current url; without one the event has no
                        // effect.
                        if (webView?.url?.isNotEmpty() == true) {//url有异常 编码有问题无法设置
                            when (this.type) {
                                1 -> {//检测成功后 加载
                                    loadData()
                                }
                                2 -> {//图片上传成功
                                    // Stores the remote path under the key saved before this
                                    // upload began, then continues with the next pending file.
                                    upFilePathMap?.get(upFilePathMapKey)?.uploadPath = it.info
                                    checkUpload()
                                }
                            }
                        }
                    })
                    // Type 1 opens the login screen; type 2 forwards the message text to the page
                    // as message type 0.
                    this.getData1().observe(it, Observer {
                        when (this.type) {
                            1 -> {
                                activity?.let { activity ->
                                    LoginActivity.intentTo(activity, null, false)
                                }
                            }
                            2 -> {
                                vhAppSendMessage(webView, WebViewJSSendM(type = 0, info = it.msg))
                            }
                        }
                    })
                }
            }
        }
        // Any download the page starts goes through downloadFileVM with a progress dialog. Only
        // the url is used, so the suffix passed is null.
        webView?.setDownloadListener { url, _, _, _, _ ->
            getActivity()?.let { activity ->
                downloadProgressDialog = ProgressLoadDialog.getLoading(downloadProgressDialog, activity).apply {
                    this@WebViewJS.downloadFileVM?.downloadFile(activity, url, null, null, this, true)
                }
            }
        }
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                // Fires for every title, before the error check below.
                otherListener?.back(1)
                // Each title resets the flag, so only the latest title decides whether the load
                // counts as failed.
                loadError = false
                Utils.logD("WebActivity:WebTitle:$title")
                if (autoChangeTitle && !Utils.checkNullString(title)) {
                    activity?.changeTitle(title)
                }
                // Failure is recognized only by this exact title text.
                if (title == "网页无法打开") {
                    loadError = true
                    ToastUtil.getInstance().showToast(title)
                }
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Below 100 the bar is shown and advanced. At 100 the first-load view gets
                // loadFail or loadSuccess from the latest title's loadError, and the bar is
                // hidden.
                if (newProgress < 100) {
                    bar?.let {
                        if (it.visibility != View.VISIBLE) {
                            it.visibility = View.VISIBLE
                        }
                        it.progress = newProgress
                    }
                } else {
                    if (loadError) {
                        getFirstLoadView()?.loadFail()
                    } else {
                        getFirstLoadView()?.loadSuccess()
                    }
                    bar?.let {
                        it.visibility = View.GONE
                    }
                }
            }

            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
                Utils.logD("title:${fileChooserParams?.title} mode:${fileChooserParams?.mode}")
                return true
            }
        }
    }

    /**
     * Prefers the activity's view, falls back to the fragment's, and returns null when neither is
     * set, as after destroy.
     */
    private fun getFirstLoadView(): FirstLoadView? {
        activity?.let {
            return it.getFirstLoadView()
        }
        return fragment?.getFirstLoadView()
    }

    /**
     * Download and bus handling are set up for every useType; pay and update handling are added
     * per code. Unknown or null codes get neither. Example: "3" and "103" add update only, "1" and
     * "101" pay only, "0", "1001" and "102" both.
     */
    private fun initOtherType(useType: String?) {
        userTypeDownload()
        userTypeRx()
        when (useType) {
            "0" -> {
                userTypePay()
                userTypeUpdateApp()
            }
            "1" -> {
                userTypePay()
            }
            "1001" -> {
                userTypePay()
                userTypeUpdateApp()
            }
            "3" -> {//从app外面打开的h5
                userTypeUpdateApp()
            }
            "101" -> {
                userTypePay()
            }
            "102" -> {
                userTypePay()
                userTypeUpdateApp()
            }
            "103" -> {
                userTypeUpdateApp()
            }
        }
    }

    /**
     * 更新版本
     */
    private fun userTypeUpdateApp() {
        // getData2 shows the update dialog with the emitted value. getData3 compares a version
        // with the app's and sends message type 10 when versionCompare returns 1.
        getViewModelStoreOwner()?.let { it1 ->
            settingActivityVM = ViewModelProvider(it1).get(SettingActivityVM::class.java).apply {
                getLifecycleOwner()?.let {
                    this.getData2().observe(it, Observer {
                        activity?.run {
                            updateVersionDialog = UpdateVersionDialog.showDialog(updateVersionDialog, it, supportFragmentManager)
                        }
                    })
                    this.getData3().observe(it, Observer {
                        if (Utils.versionCompare(it, Utils.getVersionCode()) == 1) {
                            vhAppSendMessage(webView, WebViewJSSendM(10))
                        }
                    })
                }
            }
        }
    }

    /**
     * 支付
     */
    private fun userTypePay() {
        getViewModelStoreOwner()?.let { it1 ->
            payInfo = PayInfoM()
            cashierActivityVM = ViewModelProvider(it1).get(CashierActivityVM::class.java).apply {
                getLifecycleOwner()?.let {
                    // getData1 closes the loading dialog, sends message type 4 with the string
                    // "50001" to the page, and calls back(2) on the host listener.
                    this.getData1().observe(it, Observer {
                        LoadingDialog.dismissDialog(loadingDialog)
                        vhAppSendMessage(webView, WebViewJSSendM(4, 50001.toString()))
                        listener?.back(2, null, "")
                    })
                    this.getData8().observe(it, Observer {
                        // Only a type 50001 response that carries payment info starts the payment
                        // call.
                        if (it.type == 50001 && it.wx_pay_info != null) {
                            WxPayUtil.pay(it.wx_pay_info)//微信支付
                        }
                    })
                }
            }
        }
    }

    /**
     * 下载
     */
    private fun userTypeDownload() {
        getViewModelStoreOwner()?.let { it1 ->
            downloadFileVM = ViewModelProvider(it1).get(DownloadFileVM::class.java).apply {
                getLifecycleOwner()?.let {
                    // getData1 carries a failure flag: true shows a toast, and the progress dialog
                    // closes either way.
                    this.getData1().observe(it, Observer {
                        if (it) {
                            ToastUtil.getInstance().showToast("下载失败")
                        }
                        ProgressLoadDialog.dismissDialog(downloadProgressDialog)
                    })
                    // getData2 carries a local file path; a non-empty one is opened with the
                    // activity.
                    this.getData2().observe(it, Observer {
                        ProgressLoadDialog.dismissDialog(downloadProgressDialog)
                        if (!Utils.checkNullString(it)) {
                            activity?.run {
                                FileUtil.openFile(it, this)
                            }
                        }
                    })
                }
            }
        }
    }

    private fun userTypeRx() {
        // Subscriptions exist only when a live activity is found at init. Without one, login and
        // web bus events never reach the page.
        if (getActivity() != null) {
            rxLoginSuccess = RxBusUtil.getInstance().subscribeOnUi(RxLoginSuccessModel::class.java, Action1 {
                if (it.isLogin) {//登录
                    // Login and logout both push fresh user data from getDataFromApp("1"), as
                    // message 2 or 3.
                    vhAppSendMessage(webView, WebViewJSSendM(2, getDataFromApp("1")))
                } else {//退出
                    vhAppSendMessage(webView, WebViewJSSendM(3, getDataFromApp("1")))
                }
            })
            rxOtherWeb = RxBusUtil.getInstance().subscribeOnUi(RxWebModel::class.java, Action1 {
                // Bus types 1 to 4 map to page message types 5 to 8; any other type is ignored.
                when (it.type) {
                    1 -> {
                        vhAppSendMessage(webView, WebViewJSSendM(5))
                    }
                    2 -> {
                        vhAppSendMessage(webView, WebViewJSSendM(6))
                    }
                    3 -> {
                        vhAppSendMessage(webView, WebViewJSSendM(7))
                    }
                    4 -> {
                        vhAppSendMessage(webView, WebViewJSSendM(8))
                    }
                }
            })
        }
    }

    /**
     * Called on the bridge thread. Work moves to the UI thread because view models and LiveData
     * observers are set up there.
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    fun getTickit(msg: String?) {
        getActivity()?.run {
            runOnUiThread(
                    Runnable {
                        // The factory, built from the activity and msg, is used only when this
                        // host has no TickitViewModel yet.
                        getViewModelStoreOwner()?.let { it1 ->
                            ViewModelProvider(it1, TickitViewModelFactory(this@run, msg)).get(TickitViewModel::class.java).apply {
                                getLifecycleOwner()?.let {
                                    this.data.observe(it, Observer {
                                        // Only code 50001 closes the loading dialog and loads the
                                        // returned url into this view.
                                        if (it.code == 50001) {
                                            LoadingDialog.dismissDialog(loadingDialog)
                                            this@WebViewJS.webView?.loadUrl(it.url)
                                        }
                                    })
                                    // getData1 hands the original msg to the login-ticket screen.
                                    this.getData1().observe(it, Observer {
                                        SkipUtil.startLoginTicketActivity(msg, this@WebViewJS.activity)
                                    })
                                }
                            }
                        }
                    })
        }
    }

    /**
     * Same UI-thread hop as getTickit. OpenAppPageViewModel is built from the activity and msg
     * when this host has none yet.
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    fun openAppPage(msg: String?) {
        getActivity()?.run {
            runOnUiThread(
                    Runnable {
                        getViewModelStoreOwner()?.let { it1 ->
                            ViewModelProvider(it1, OpenAppPageViewModelFactory(this@run, msg)).get(OpenAppPageViewModel::class.java).apply {
                                getLifecycleOwner()?.let {
                                    this.data.observe(it, Observer {
                                    })
                                    this.getData1().observe(it, Observer {
                                    })
                                }
                            }
                        }
                    })
        }
    }

    /**
     * 上传文件
     */
    private fun upload() {
        // checkUpload runs only when checkAndShowLoading returns true; otherwise nothing is
        // uploaded or sent.
        progressLoadDialog = ProgressLoadDialog.getLoading(progressLoadDialog, getActivity())?.apply {
            if (this.checkAndShowLoading()) {
                checkUpload()
            }
        }
    }

    private fun resetChooseImg() {
        this.chooseImg = null
        this.upFilePathMap = null
    }

    /**
     * 重新处理获取获取activity逻辑
     */
    private fun getActivity(): Activity? {
        // Uses the activity field while it is alive. Otherwise it falls back to the fragment's
        // activity, and returns null when neither gives a live one.
        return if (activity == null || activity?.isDestroyed == true) {
            if (fragment == null || fragment?.activity == null || fragment?.activity?.isDestroyed == true) {
                null
            } else fragment?.activity
        } else activity
    }

    /**
     * The activity wins when both are set, so view models and observers are scoped to it rather
     * than the fragment.
     */
    private fun getViewModelStoreOwner(): ViewModelStoreOwner? {
        return activity ?: fragment
    }

    private fun getLifecycleOwner(): LifecycleOwner? {
        return activity ?: fragment
    }

    /**
     * 拦截返回
     */
    fun interceptBack(webView: WebView?) {
        // Calls the page's interceptBack function; the result is only logged, so the host receives
        // no decision.
        webView?.evaluateJavascript("javascript:interceptBack()", { value ->
            Utils.logD("interceptBack V:$value")
        })
    }

    /**
     * 设置监听
     */
    private fun setOnMyListener(listener: OnMyListener?) {
        // A no-op listener lets every caller invoke back without checking for null.
        if (listener == null) {//默认监听
            this.listener = object : OnMyListener {
                override fun back(type: Int, msg: String?, any: Any?) {
                }
            }
        } else {
            this.listener = listener
        }
    }

    /**
     * 下载文件
     */
    private fun downloadFile(url: String, suffix: String, showProgressListener: String?) {
        // "1" passes a progress dialog and true to downloadFile; any other value passes the
        // loading dialog and false.
        getActivity()?.run {
            if (showProgressListener == "1") {//显示上传下载进度
                downloadProgressDialog = ProgressLoadDialog.getLoading(downloadProgressDialog, this).apply {
                    downloadFileVM?.downloadFile(this@run, url, suffix, null, this, true)
                }
            } else {//加载弹出框
                loadingDialog = LoadingDialog.getLoading(loadingDialog, this).apply {
                    downloadFileVM?.downloadFile(this@run, url, suffix, this, null, false)
                }
            }
        }
    }

    companion object {
        /**
         * 给url追加时间戳参数 wyAndroidCTM
         */
        fun appendCurrentTimeMillis(str: String?): String {
            var url = str
            val result = StringBuilder()
            if (url.isNullOrEmpty()) {
                // Null or empty input is replaced with a fixed default url.
                url = "http://baidu.com"
            }
            return if (url.contains("?")) {
                Utils.parseUriToGetParameter(url).let {
                    if (Utils.getQueryParameter(it, "wyAndroidCTM").isEmpty()) {
                        result.append("wyAndroidCTM=${System.currentTimeMillis()}")
                    }
                }
                if (result.isEmpty()) {
                    Utils.getV3UrlPath(url)
                } else {
                    "${Utils.getV3UrlPath(url)}&$result"
                }
            } else {
                result.append("wyAndroidCTM=${System.currentTimeMillis()}")
                "${Utils.getV3UrlPath(url)}?$result"
            }
        }

        /**
         * 加载webView时需要特殊处理
         */
        fun getCompleteUrl(url: String?, isFullActivity: Boolean = false): String {
            // A null or empty url yields "" with no parameters.
            if (url.isNullOrEmpty()) {
                return ""
            }
            var statusBarHeight = 0
            if (isFullActivity) {
                // Example: a status-bar height of 75 becomes 25. When not full-screen it stays 0.
                statusBarHeight = Utils.getStatusBarHeight()
                statusBarHeight /= 3
            }
            val result = StringBuilder()
            return if (url.contains("?")) {
                // Only parameters missing from the query are appended. basicFun is added whenever
                // isBaseModel is true, even if the url already has it.
                Utils.parseUriToGetParameter(url).let { uri ->
                    if (Utils.getQueryParameter(uri, "from").isEmpty()) {
                        result.append("from=1")
                    }
                    if (Utils.getQueryParameter(uri, "version").isEmpty()) {
                        result.append("&version=${Utils.getVersionName()}")
                    }
                    if (Utils.getQueryParameter(uri, "statusBarHeight").isEmpty()) {
                        result.append("&statusBarHeight=$statusBarHeight")
                    }
                    if (SPSystemUtil.isBaseModel()) {
                        result.append("&basicFun=1")
                    }
                    if (result.isEmpty()) {
                        Utils.getV3UrlPath(url)
                    } else {
                        "${Utils.getV3UrlPath(url)}&$result"
                    }
                }
            } else {
                // Without a query all three parameters are added. Example: version 2.1 with
                // full-screen height 75 gives path?from=1&version=2.1&statusBarHeight=25.
                result.append("from=1&version=${Utils.getVersionName()}&statusBarHeight=$statusBarHeight")
                if (SPSystemUtil.isBaseModel()) {
                    result.append("&basicFun=1")
                }
                "${Utils.getV3UrlPath(url)}?$result"
            }
        }
    }
}
