/*
 * Connects an Android WebView to native app features: it configures the view, exposes itself to
 * page scripts, and carries requests and results both ways. Page calls arrive on the WebView's
 * script thread through the @JavascriptInterface methods. Those methods parse JSON and post an
 * integer code to `callback` on the UI thread; the default callback built in setCallback maps each
 * code to reload, share, picture choice, payment, download or update handling. ViewModel results
 * and RxBus events go back to the page through sendMessageToWeb, whose reply is fed into
 * `callback` again as code 3. init must run before anything else because every owner and activity
 * lookup reads what it stores, and release undoes it.
 */
package app.util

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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.cache.AppPrefs
import app.cache.UserPrefs
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.dialog.LoadingDialog2
import app.dialog.ShareDialog
import app.dialog.UpdateVersionDialog
import app.ui.fragment.BaseFragment
import app.ui.widget.StateView
import app.viewmodel.CashierVM
import app.viewmodel.DownloadViewModel
import app.viewmodel.SettingViewModel
import app.viewmodel.VerifyCodeViewModel
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.BaseActivity
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.model.ChoosePictureBean
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.model.CommonDialogBean
import com.pelsalix.rouge.model.CommonDialogM
import com.pelsalix.rouge.model.InformationNumsM
import com.pelsalix.rouge.model.PayInfoM
import com.pelsalix.rouge.model.RxLoginSuccessModel
import com.pelsalix.rouge.model.RxWebModel
import com.pelsalix.rouge.model.SendPostImgM
import com.pelsalix.rouge.model.ShanGoLocationM
import com.pelsalix.rouge.model.ShareM
import com.pelsalix.rouge.model.TickKitModel
import com.pelsalix.rouge.model.UserInfoM
import com.pelsalix.rouge.model.WebViewJSBackM
import com.pelsalix.rouge.model.WebViewJSChangeStatusM
import com.pelsalix.rouge.model.WebViewJSChooseFileM
import com.pelsalix.rouge.model.WebViewJSM
import com.pelsalix.rouge.model.WebViewJSSendM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import rx.Subscription
import rx.functions.Action1

/**
 * Works for either a BaseActivity or a BaseFragment host; whenever `activity` is null, the
 * fragment supplies the lifecycle owner, the ViewModel store, the loading helper and the host
 * activity.
 */
class WebController {

    /**
     * Group tag the page sets through setDataFromApp type "9"; release removes the activity from
     * the "Web" group under this same tag.
     */
    private var tag:String?=null
    private var activity:BaseActivity?=null
    private var fragment:BaseFragment?=null
    private var url:String?=null
    /**
     * Set when the received title is the browser's unreachable-page title or when the page asks
     * for a reload (code 3 type "0" or "1"); at progress 100 it chooses the error view over
     * dismissing the helper, and in reload it triggers a cache wipe.
     */
    private var needReload = false
    var webView : WebView?=null
    var jsInterfaceName:String?=null
    var cacheMode:String?=null
    /**
     * Receives every integer result code from the script bridge and from sendMessageToWeb;
     * setCallback fills it with the caller's callback or the built-in dispatcher.
     */
    var callback:ResultCallback?=null
    var pageCallback:ResultCallback?=null
    var progressBar:ProgressBar?=null
    /**
     * "1" makes URLs carry a third of the status bar height and makes the page's status-bar colour
     * requests (code 6) be ignored.
     */
    var statusBarFlag:String?=null
    /**
     * Progress dialog for downloads started with action "1"; the downloadResult observer advances
     * and dismisses it.
     */
    var loadingDialog:LoadingDialog2?=null
    var updateTitle = true
    var imageViewModel:VerifyCodeViewModel?=null
    var payViewModel:CashierVM?=null
    var fileViewModel:DownloadViewModel?=null
    var updateViewModel: SettingViewModel?=null
    /**
     * Shown while chosen pictures upload; it is dismissed when an upload fails or when the final
     * list is sent to the page.
     */
    var uploadDialog:LoadingDialog2?=null
    var payInfo:PayInfoM?=null
    var loginSubscription: Subscription?=null
    var webSubscription:Subscription?=null

    /**
     * Maps each picture's full path (prefixed when pathFrom is 1) to its info; an entry with an
     * empty uploadPath still needs uploading, and a LinkedHashMap keeps the upload order equal to
     * the insertion order.
     */
    var pictureMap:MutableMap<String,ChoosePictureInfoBean>?=null
    /**
     * Key of the picture currently uploading, so the upload observer can write the returned path
     * into the matching pictureMap entry.
     */
    var uploadKey:String?=null
    var uploadDir:String?=null

    /**
     * Cached picture-chooser dialog handed back to DialogFactory for reuse; it is set to null when
     * the limit changes or after a selection returns, so the next request builds a new one.
     */
    private var dialog: Dialog? = null
    private var chosenPictures: ChoosePictureBean? = null
    /**
     * Selection limit for the chooser, replaced by the page's `max` value in code 4 (invalid
     * values fall back to 9).
     */
    private var maxPictures: Int = 9

    /**
     * Plain loading dialog shared by progress-less file downloads, the version check and the
     * appPay result, each of which dismisses it.
     */
    private var chooserDialog:LoadingDialog?=null
    private var updateDialog:UpdateVersionDialog?=null

    /**
     * Starts a download with one of two dialog styles: action "1" uses the progress dialog that
     * downloadResult updates, any other action (null included) uses the plain dialog that
     * fileDownloadResult dismisses; a missing extension becomes an empty string, and nothing
     * happens without a live host activity.
     */
    fun showChoiceDialog(url:String?, fileExtension:String?, action:String?){
        val dialogHelper = getActivity() ?: return
        if(action=="1"){
            loadingDialog = LoadingDialog2.create(loadingDialog, dialogHelper)
            fileViewModel?.downloadFile(dialogHelper,url,fileExtension ?: "",null,loadingDialog,true)
        }else{
            chooserDialog = LoadingDialog.create(chooserDialog, dialogHelper)
            fileViewModel?.downloadFile(dialogHelper,url,fileExtension ?: "",chooserDialog,null,false)
        }
    }
    /**
     * Returns the host only while it is not destroyed, preferring the activity; callers treat null
     * as "skip this action", so after release or destruction most native actions silently stop.
     */
    fun getActivity():android.app.Activity?{
        if(activity!=null && !activity!!.isDestroyed) return activity
        if(fragment!=null && fragment?.activity!=null && !fragment?.activity!!.isDestroyed) return fragment?.activity!!
        return null
    }
    /**
     * Takes the fragment's helper only when no activity was given, matching the precedence used by
     * the two owner getters below.
     */
    fun getDialogHelper():StateView?{
        return if(activity==null)fragment?.loadingHelper else activity?.loadingHelper
    }
    private fun getLifecycleOwner(): LifecycleOwner? {
        return if(activity==null)fragment else activity
    }
    private fun getViewModelStoreOwner(): ViewModelStoreOwner? {
        return if(activity==null)fragment else activity
    }
    /**
     * @param view webView对象
     * @param activity 页面所属Activity，与fragment二选一
     * @param fragment 页面所属Fragment，与activity二选一
     * @param url 页面加载地址
     * @param type 页面类型，决定绑定哪些ViewModel
     */
    fun init(
        view:WebView?,
        activity: BaseActivity?,
        fragment: BaseFragment?,
        url:String?,
        webCallback:ResultCallback?=null,
        statusBarFlag:String?=null,
        jsInterfaceName:String?=null,
        cache:String?=null,
        type:String?=null,
        reload:String?=null,
        progressBar:ProgressBar?=null,
        pageCallback:ResultCallback?=null,
        updateTitle:Boolean=true) {
        // The fields must be assigned before the setup calls, because initWebViewSetting reads
        // cacheMode and statusBarFlag from them and the bind methods look up owners through
        // activity and fragment.
        this.webView = view
        this.activity = activity
        this.fragment = fragment
        this.url = url
        this.statusBarFlag=statusBarFlag
        this.jsInterfaceName=jsInterfaceName
        this.cacheMode=cache
        this.progressBar = progressBar
        this.pageCallback=pageCallback
        this.updateTitle=updateTitle

        initWebViewSetting()
        bindViewModels(type,webCallback)
        // JavaScript is only switched on when an interface name is given; the page then reaches
        // getDataFromApp, setDataFromApp, getTickit and openAppPage under that name.
        if(!jsInterfaceName.isNullOrEmpty()) {
            view?.settings?.javaScriptEnabled = true
            view?.addJavascriptInterface(this, jsInterfaceName)
            Utils.logDebug("js添加:$jsInterfaceName")
        }
        // The countdown needs imageViewModel, which exists only if bindViewModels above found a
        // ViewModel store owner.
        if(reload=="1"){
            imageViewModel?.startCountdown()
        }
    }

    /**
     * Binds the mode-dependent ViewModels first, then installs the result callback, the
     * verify-code observers, the download listener and the chrome client; calling it again adds
     * further observers to the same owner-scoped ViewModels.
     */
    fun bindViewModels(mode: String?,result:ResultCallback?){
        initByType(mode)
        setCallback(result)
        getViewModelStoreOwner()?.let {
            // ViewModelProvider returns one instance per owner and class, so these observers share
            // the VerifyCodeViewModel with any other user of the same owner.
            val emailViewModel = ViewModelProvider(it)[VerifyCodeViewModel::class.java]
            val lifecycleOwner= getLifecycleOwner()
            lifecycleOwner?.let {lifecycleOwner->
                emailViewModel.sendCodeResult.observe(lifecycleOwner){
                    sendMessageToWeb(webView,WebViewJSSendM(1))
                }
                emailViewModel.uploadResult.observe(lifecycleOwner){
                    // Code 0 means one picture finished and error_msg carries its server path,
                    // which is stored under uploadKey before the next upload starts; code -1 only
                    // closes the dialog, leaving the selection in place; any other code is
                    // ignored.
                    when(it.error_code){
                        0-> {
                            Utils.logDebug("图片上传完成")
                            val uploadPath = it.error_msg.toString()
                            uploadKey?.let { key ->
                                pictureMap?.get(key)?.uploadPath=uploadPath
                            }
                            uploadNextImage()
                        }
                        -1-> {//上传失败
                            uploadDialog?.dismiss()
                        }
                    }
                }
            }
            imageViewModel=emailViewModel
        }
        // Downloads are never handled inside the WebView; the user confirms in a two-button dialog
        // and result 1 opens the URL in an external browser.
        webView?.setDownloadListener { downloadUrl, userAgent, contentDisposition, mimetype, contentLength ->
            getActivity()?.runOnUiThread {
                DialogFactory.showTwoButtonDialog(null,getActivity(),"是否打开浏览器进行下载","取消","打开",object:ResultCallback{
                    override fun onResult(resultCode: Int, msg: String?, obj: Any?) {
                        if(resultCode==1){
                            SchemeRouter.openInBrowser(getActivity(),downloadUrl)
                        }
                    }
                })
            }
        }
        webView?.webChromeClient=object : WebChromeClient(){
            // Every title notifies pageCallback with 1 and clears needReload, so the flag ends up
            // true only when this title is the browser's unreachable-page title.
            override fun onReceivedTitle(view: WebView, title: String) {
                pageCallback?.onResult(1)
                needReload=false
                Utils.logDebug("WebActivity:WebTitle:$title")
                if(updateTitle && !Utils.isBlank(title)){
                    this@WebController.activity?.setTitleText(title)
                }
                if(title=="网页无法打开"){
                    needReload=true
                    ToastUtil.getLazyInstance().showToast(title)
                }
            }

            // Below 100 the bar is made visible and advanced; at 100 the bar hides and the state
            // helper either shows the request error or is dismissed, depending on needReload from
            // onReceivedTitle.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if(newProgress < 100){
                    progressBar?.apply {
                        if(visibility!= View.VISIBLE) visibility = View.VISIBLE
                        progress=newProgress
                    }
                }else{
                    if(needReload){
                        getDialogHelper()?.showRequestError()
                    }else{
                        getDialogHelper()?.dismiss()
                    }
                    progressBar?.visibility=View.GONE
                }
            }
            override fun onShowFileChooser(
                webView: WebView?,
                valueCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                Utils.logDebug("title:${fileChooserParams?.title} mode:${fileChooserParams?.mode}")
                return true
            }
        }
    }

    /**
     * The download ViewModel and Rx subscriptions are bound for every mode, null included. The
     * rest depends on mode: "0", "102" and "1001" add pay and app ViewModels, "1" and "101" add
     * pay only, "3" and "103" add app only, and any other string adds nothing. For example, mode
     * "101" leaves updateViewModel null, so code 7 (check update) shows the loading dialog but
     * loads nothing.
     */
    fun initByType(mode: String?){
        bindLoginViewModel()
        bindRxSubscriptions()
        when(mode){
            null->return
            "0"-> {
                bindPayViewModel()
                bindAppViewModel()
            }
            "1"-> {
                bindPayViewModel()
            }
            "3"-> {
                bindAppViewModel()
            }
            "101"-> {
                bindPayViewModel()
            }
            "102"-> {
                bindPayViewModel()
                bindAppViewModel()
            }
            "103"-> {
                bindAppViewModel()
            }
            "1001"-> {//所有模式
                bindPayViewModel()
                bindAppViewModel()
            }
        }
    }
    /**
     * Applies the fixed settings and installs the WebViewClient that keeps own-host navigation
     * inside the view.
     */
    private fun initWebViewSetting() {
        webView?.apply {
            settings.apply {
                useWideViewPort=true
                loadWithOverviewMode = true
                setSupportZoom(false)
                textZoom = 100
                builtInZoomControls = false
                displayZoomControls = true
                // "1" maps to LOAD_DEFAULT, "2" to LOAD_CACHE_ELSE_NETWORK, and anything else,
                // null included, to LOAD_NO_CACHE.
                cacheMode =
                    when (this@WebController.cacheMode) {
                        "1" -> {
                            Utils.logDebug("开启缓存 LOAD_DEFAULT")
                            WebSettings.LOAD_DEFAULT
                        }
                        "2" -> {
                            Utils.logDebug("开启缓存 LOAD_CACHE_ELSE_NETWORK")
                            WebSettings.LOAD_CACHE_ELSE_NETWORK
                        }
                        else -> {
                            Utils.logDebug("关闭缓存")
                            WebSettings.LOAD_NO_CACHE
                        }
                    }
                domStorageEnabled = true
                allowFileAccess = true
                // Pages loaded from file URLs may not read other file URLs or other origins, even
                // though allowFileAccess is on.
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
                savePassword = false
                javaScriptCanOpenWindowsAutomatically = true
                loadsImagesAutomatically = true
                defaultTextEncodingName = "utf-8"
                mixedContentMode= WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                // Network images stay blocked while the page loads; onPageFinished lifts the block
                // so images load afterwards.
                blockNetworkImage=true
            }
            isHorizontalScrollBarEnabled=false
            isVerticalScrollBarEnabled=false
            webViewClient=object : WebViewClient(){

                override fun onPageFinished(view: WebView, url: String) {
                    Utils.logDebug("WebActivity:加载完成后的地址:$url")
                    webView?.settings?.blockNetworkImage=false
                }

                @RequiresApi(Build.VERSION_CODES.M)
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    Utils.logDebug("onReceivedError:${error?.errorCode}")
                }

                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
                ) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    Utils.logDebug("onReceivedHttpError:${errorResponse?.statusCode}")
                }

                override fun onReceivedSslError(
                    view: WebView,
                    handler: SslErrorHandler,
                    error: SslError
                ) {
                    super.onReceivedSslError(view, handler, error)
                    Utils.logDebug("onReceivedSslError")
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ):Boolean {
                    // Links to another scheme or to a host outside the two H5 base URLs go to the
                    // system as ACTION_VIEW intents; own-host links are reloaded through buildUrl.
                    // Both branches return true, so the WebView never follows a link by itself.
                    // For example, "tel:123" opens the dialer, while a link to the h5BaseUrl host
                    // is reloaded with from, version and statusBarHeight added.
                    val uri = request?.url
                    val url = uri.toString()
                    Utils.logDebug("shouldOverrideUrlLoading:$url")
                    // Hosts are compared exactly, so a subdomain of a base URL counts as foreign.
                    val ownHosts = listOf(ServerConfig.h5BaseUrl, ServerConfig.h5ActivityBaseUrl).map { Uri.parse(it).host }
                    // The scheme test binds first: the link leaves the view if its scheme is
                    // neither http nor https, or if its host is foreign.
                    if(uri!=null && (uri.scheme!="http" && uri.scheme!="https" || uri.host !in ownHosts)){
                        try {
                            getActivity()?.startActivity(Intent(Intent.ACTION_VIEW, uri))
                        } catch (e: ActivityNotFoundException) {
                            Utils.logDebug("shouldOverrideUrlLoading no handler:$url")
                        }
                        return true
                    }
                    // Query parameters already present are kept, so repeated navigation does not
                    // add from, version or statusBarHeight twice.
                    view?.loadUrl(buildUrl(url,statusBarFlag=="1"))
                    return true
                }
            }
        }
    }

    /**
     * Discards the script result; EMPTY is one shared instance reused for fire-and-forget calls.
     */
    class EmptyValueCallback : ValueCallback<String> {
        override fun onReceiveValue(value: String?) {}
        companion object {
            val EMPTY = EmptyValueCallback()
        }
    }
    /**
     * Calls the page's interceptBack function and ignores what it returns.
     */
    fun interceptBack2(view: WebView?){
       view?.evaluateJavascript("javascript:interceptBack()",EmptyValueCallback.EMPTY)
    }
    /**
     * The cache is wiped only after a failed load or an explicit reload request; needReload is
     * cleared before loading so the new page starts with a clean flag.
     */
    fun reload(){
        if(needReload){//页面无法打开，则清除缓存
            CacheFiles.clearWebViewCache(webView)
        }
        needReload =false
        // History is cleared before loading, so going back cannot return to the failed page.
        webView?.clearHistory()
        webView?.loadUrl(buildUrl(url,statusBarFlag=="1"))
    }
    /**
     * Call once when the host goes away; after it, any method that needs getActivity does nothing.
     */
    fun release(){
        // Unsubscribing first stops login and web events from reaching a view that is about to be
        // destroyed.
        RxBus.getInstance().unsubscribe(loginSubscription)
        RxBus.getInstance().unsubscribe(webSubscription)
        // The interface is removed and a blank page loaded before the view is detached from its
        // parent and destroyed.
        webView?.apply {
            jsInterfaceName?.let { removeJavascriptInterface(it) }
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            val parent = parent
            if(parent is ViewGroup){
                parent.removeView(this)
            }
            destroy()
        }
        // Both application calls run before the references are nulled below, so they still receive
        // the real activity and view.
        WyApplication.getInstance().removeActivityFromGroup(activity,tag,"Web")
        WyApplication.getInstance().removeWebView(webView)
        webView=null
        activity=null
        fragment=null
        callback=null
        pageCallback=null
        progressBar=null
    }

    //上传图片
    fun onPicturesChosen(requestCode:Int,resultCode:Int,data:Intent?){
        // Request code 1 is the code passed to showChoosePictureDialog for code 4, so only that
        // chooser's results are handled here.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            val list = data?.getSerializableExtra("chooseImg") as ChoosePictureBean?
            if (!list?.images.isNullOrEmpty() && list != null) {
                val fkList = ArrayList<SendPostImgM>()
                // A first selection is adopted unchanged. Later selections rebuild chosenPictures
                // and pictureMap: pictures already uploaded keep their uploadPath and are put into
                // pictureMap under their full path, so uploadNextImage skips them, while new
                // pictures get an empty uploadPath.
                if(chosenPictures?.images.isNullOrEmpty()){
                    chosenPictures = list
                    for(info in list.images){
                        fkList.add(SendPostImgM(0, info.path, choosePictureInfoBean = info))
                    }
                }else{
                    chosenPictures?.images?.clear()
                    pictureMap?.clear()
                    for(info in list.images){
                        if(!info.uploadPath.isNullOrEmpty()){
                            // pathFrom 1 marks a relative path that needs the base URL prefix; a
                            // path that ends up empty drops the picture.
                            val path = if(info.pathFrom==1) Utils.prefixBaseUrl(info.path) else info.path
                            if(path.isNotEmpty()){
                                val oldInfo = ChoosePictureInfoBean(path = path, uploadPath = info.uploadPath, width = info.width, height = info.height, isVideo = info.isVideo, pathFrom = info.pathFrom)
                                chosenPictures?.images?.add(oldInfo)
                                fkList.add(SendPostImgM(0, path, choosePictureInfoBean = oldInfo))
                                pictureMap?.put(path,oldInfo)
                            }
                        }else{
                            val info = ChoosePictureInfoBean(path = info.path, uploadPath = "", width = info.width, height = info.height, isVideo = info.isVideo)
                            fkList.add(SendPostImgM(0, info.path, choosePictureInfoBean = info))
                            chosenPictures?.images?.add(info)
                        }
                    }
                }
                // Dropping the cached chooser makes the next chooser request build a dialog from
                // the new selection.
                dialog = null
            }
            // Runs for any RESULT_OK return, so even an empty result uploads or re-sends whatever
            // chosenPictures already holds.
            refreshLoadingDialog()
        }
    }
    /**
     * After this the next selection takes the first-selection branch of onPicturesChosen.
     */
    fun clearPictures(){
        chosenPictures=null
        pictureMap=null
    }
    /**
     * Each call uploads one pending picture; the upload observer stores its path and calls back
     * in, so the loop ends when no entry has an empty uploadPath. For example, with pictures A, B
     * and C where B was uploaded earlier, the calls upload A, then C, then send all three with
     * their paths to the page.
     */
    fun uploadNextImage(){
        if(chosenPictures?.images.isNullOrEmpty()){
            sendPicturesToWeb()
            return
        }
        if(pictureMap==null){
            pictureMap = LinkedHashMap()
        }
        // Syncs both ways on each call: pictures whose map entry has a path get that path copied
        // in, and the rest are (re)entered with an empty upload path.
        for(image in chosenPictures!!.images){
            val url = if(image.pathFrom==1) Utils.prefixBaseUrl(image.path) else image.path
            val uploadPath = pictureMap?.get(url)?.uploadPath
            if(uploadPath.isNullOrEmpty()){
                pictureMap?.put(url,ChoosePictureInfoBean(image.isChoose,
                        image.isAll,image.folderName,image.path,
                        width = image.width,height = image.height,isVideo = image.isVideo,duration = image.duration))
            }else{
                image.uploadPath=uploadPath
            }
        }
        if(pictureMap.isNullOrEmpty()){
            sendPicturesToWeb()
        }else{
            var uploadImage:ChoosePictureInfoBean?=null
            var key:String?=null
            // Picks the first entry still lacking a path, in the map's insertion order.
            for(map in pictureMap!!){
                if(map.value.uploadPath.isEmpty()){
                    uploadImage=map.value
                    key=map.key
                    break
                }
            }
            if(uploadImage!=null){//没有检测到上传路径，上传图片
                uploadKey=key
                imageViewModel?.uploadFile(uploadImage,uploadDir)
            }else{
                sendPicturesToWeb()
            }
        }
    }
    /**
     * Sends message type 4 with the selection as JSON, then clears it so a later selection starts
     * fresh.
     */
    fun sendPicturesToWeb(){
        uploadDialog?.dismiss()
        sendMessageToWeb(webView,WebViewJSSendM(4,FormatUtils.toJson2(chosenPictures)))
        clearPictures()
    }
    /**
     * The JvmName keeps this method's JVM signature apart from the setter generated for the public
     * `callback` property.
     */
    @JvmName("setCallbackOrDefault") fun setCallback(result:ResultCallback?){
        callback = result?:object:ResultCallback{
            override fun onResult(resultCode: Int, msg: String?, obj: Any?) {
                // Every code is dropped when no live host activity exists.
                val activity = getActivity()?:return
                when(resultCode){
                    3->{
                        (obj as? WebViewJSBackM)?.apply{
                            // Type "0" reloads, taking the page-supplied URL if one is given, with
                            // a forced cache wipe; "1" shows the error state; "9" wipes the cache
                            // only. Other types do nothing.
                            when(type){
                                "0"->{//重新加载
                                    if(!data.isNullOrEmpty()) url=data
                                    needReload=true
                                    reload()
                                }
                                "1"->{
                                    needReload=true
                                    getDialogHelper()?.showRequestError(true)
                                }
                                "9"->{//清除缓存
                                    CacheFiles.clearWebViewCache(webView)
                                }
                            }
                        }
                    }
                    2->{//分享
                        ShareDialog.show(null,activity,FormatUtils.fromJson2(msg,ShareM::class.java))
                    }
                    -1->{
                        // Code -1 steps back in the page history, finishing the activity only when
                        // there is nothing to go back to.
                        if(webView?.canGoBack()==true) webView?.goBack() else activity.finish()
                    }
                    -2->{//关闭activity
                        activity.finish()
                    }
                    4->{//选择图片
                        if(obj is WebViewJSChooseFileM){
                            // A changed limit discards the cached chooser; for example, max "3"
                            // while maxPictures is 9 sets the limit to 3 and builds a new dialog.
                            val max = Utils.toIntOrDefault(obj.max,9)
                            if(maxPictures!=max){
                                maxPictures = max
                                dialog=null
                            }
                            uploadDir = obj.uploadDir
                        }
                        // The current selection is passed in so a reopened chooser shows it;
                        // request code 1 routes the result to onPicturesChosen.
                        dialog = DialogFactory.showChoosePictureDialog(dialog,activity,1,chosenPictures,maxPictures)
                    }
                    6->{//改变状态栏
                        // Pages hosted with statusBarFlag "1" cannot change the colour; otherwise
                        // the hex colour is applied, with isWhite "1" selecting the white variant.
                        if(statusBarFlag!="1"){
                            (obj as? WebViewJSChangeStatusM)?.apply {
                                Utils.setStatusBarColorHex(activity,color.toString(),isWhite=="1")
                            }
                        }
                    }
                    7->{//检查更新
                        // The loading dialog is dismissed by the versionInfo observer in
                        // bindAppViewModel.
                        chooserDialog = LoadingDialog.create(chooserDialog, activity)
                        updateViewModel?.loadVersionInfo(chooserDialog)
                    }
                    8->{//支付交互
                        (obj as? WebViewJSM)?.apply {
                            // An empty parameter list shows a toast and leaves the whole callback.
                            // Recognised keys are copied into payInfo (for example payment "2"
                            // sets payWay 2); payInfo exists only after bindPayViewModel,
                            // otherwise these writes are skipped.
                            if(ad_path_param.isNullOrEmpty()){
                                ToastUtil.getLazyInstance().showToast("参数不存在")
                                return
                            }
                            ad_path_param?.forEach {
                                when(it?.android_key){
                                    "from"->payInfo?.from=it.android_val?:""
                                    "payment"->payInfo?.payWay= Utils.parseIntOr(it.android_val)
                                    "main_order_no"->payInfo?.main_order_no=it.android_val?:""
                                }
                            }
                            payViewModel?.dispatchPay(payInfo,null,false)
                        }
                    }
                    9->{//下载文件
                        (obj as? WebViewJSM)?.apply {
                            if(ad_path_param.isNullOrEmpty()){
                                ToastUtil.getLazyInstance().showToast("参数不存在")
                                return
                            }
                            var url:String?=null
                            // The extension defaults to "jpg", both when no suffix key is given
                            // and when its value is null.
                            var fileExt:String?="jpg"
                            var progressListener:String?=null
                            var showDialog:String?=null
                            ad_path_param?.forEach {
                                when(it?.android_key){
                                    "url"->url=it.android_val
                                    "suffix"->fileExt=it.android_val?:"jpg"
                                    "showProgressListener"->progressListener=it.android_val
                                    "showDialog"->showDialog=it.android_val
                                }
                            }
                            // With showDialog "1" the user first picks a one-item list ("save
                            // image" for jpg, gif or png, "save file" otherwise); choosing it
                            // (result 1) starts the same download as the direct branch.
                            if(showDialog=="1"){
                                val list = ArrayList<CommonDialogBean>()
                                when(fileExt){
                                    "jpg","gif","png"->list.add(CommonDialogBean("保存图片"))
                                    else->  list.add(CommonDialogBean("保存文件"))
                                }
                                DialogFactory.showBottomListDialog(null,activity,CommonDialogM(list),object :ResultCallback{
                                    override fun onResult(resultCode: Int, msg: String?, obj: Any?) {
                                        // progressListener is passed as the action, so "1" selects
                                        // the progress dialog in showChoiceDialog.
                                        if(resultCode==1) showChoiceDialog(url,fileExt,progressListener)
                                    }
                                })
                            }else{
                                showChoiceDialog(url,fileExt,progressListener)
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Message type 10 asks the page to refresh; its reply is handled as code 3 like any other
     * message.
     */
    fun sendRefreshToWeb(webView: WebView?){
        sendMessageToWeb(webView,WebViewJSSendM(10))
    }
    /**
     * The upload loop only starts when show() reports true.
     */
    fun refreshLoadingDialog(){
        uploadDialog = LoadingDialog2.create(uploadDialog, getActivity())
        if(uploadDialog?.show()==true){
            uploadNextImage()
        }
    }
    /**
     * Obtains the owner's DownloadViewModel, stores it as fileViewModel, and routes its two result
     * streams to the two dialogs used by showChoiceDialog.
     */
    fun bindLoginViewModel(){
        getViewModelStoreOwner()?.let {
            val loginViewModel = ViewModelProvider(it)[DownloadViewModel::class.java]
            val lifecycleOwner= getLifecycleOwner()
            lifecycleOwner?.let {lifecycleOwner->
                loginViewModel.downloadResult.observe(lifecycleOwner
                ) {
                    // Code 0 closes the progress dialog and toasts the download folder, code 1
                    // parses error_msg as the progress value, and any other code just closes the
                    // dialog.
                    when(it.error_code){
                        0->{//下载完成
                            loadingDialog?.dismiss()
                            ToastUtil.getLazyInstance().showToast("文件已保存在"+CacheFiles.getDownloadDirPath()+"中")
                        }
                        1->{//更新进度
                            loadingDialog?.setProgress(Utils.parseIntOr(it.error_msg.toString()))
                        }
                        else->{//下载失败
                            loadingDialog?.dismiss()
                        }
                    }
                }
                // Result for downloads without progress: any code closes the plain dialog, and
                // only 0 adds the saved-location toast.
                loginViewModel.fileDownloadResult.observe(lifecycleOwner){
                    when(it.error_code){
                        0->{//下载完成
                            chooserDialog?.dismiss()
                            ToastUtil.getLazyInstance().showToast("文件已保存在"+CacheFiles.getDownloadDirPath()+"中")
                        }
                        else->{//下载失败
                            chooserDialog?.dismiss()
                        }
                    }
                }
            }
            fileViewModel = loginViewModel
        }
    }

    /**
     * Each bind creates a fresh PayInfoM, so payment fields filled by code 8 start empty.
     */
    fun bindPayViewModel(){
        getViewModelStoreOwner()?.let {
            payInfo=PayInfoM()
            val loginViewModel = ViewModelProvider(it)[CashierVM::class.java]
            val lifecycleOwner= getLifecycleOwner()
            lifecycleOwner?.let {lifecycleOwner->
                loginViewModel.unifyPay.observe(lifecycleOwner) {
                    // Code 0 with payWay 2 hands the returned app info to the payment helper; any
                    // non-zero code posts web event 4, which bindRxSubscriptions forwards to the
                    // page as message type 8.
                    when(it.error_code) {
                        0->{
                            if(payInfo?.payWay==2) AlipayAuth.payWithAlipay(getActivity(),it.data?.alipay_app_info)
                        }
                        else->{
                            RxBus.getInstance().postWebEvent(4)
                        }
                    }
                }
                // The loading dialog closes on every result; code 0 routes pay_info by payWay (2
                // and 1 each go to their own payment helper, other values do nothing), and
                // failures post web event 4.
                loginViewModel.appPay.observe(lifecycleOwner
                ) {
                    chooserDialog?.dismiss()
                    when(it.error_code) {
                        0->{
                            when(payInfo?.payWay){
                                2->{
                                    payViewModel?.payByAlipay(getActivity(),it.data?.pay_info)
                                }
                                1->{
                                    WeChatApi.getInstanceLazy().pay(it.data?.pay_info)
                                }
                            }
                        }
                        else->{
                            RxBus.getInstance().postWebEvent(4)
                        }
                    }
                }
            }
            payViewModel = loginViewModel
        }
    }
    /**
     * Subscribes only when a live host activity exists; the two subscriptions are kept so release
     * can drop them.
     */
    fun bindRxSubscriptions(){
        getActivity()?: return
        RxBus.getInstance().apply {
            // Login events push message type 2 (logged in) or 3 (logged out) to the page, each
            // carrying the same user JSON that getDataFromApp("1") returns.
            loginSubscription=subscribe(RxLoginSuccessModel::class.java, Action1 {
                if(it.isLogin){
                    sendMessageToWeb(webView,WebViewJSSendM(2,getDataFromApp("1")))
                }else{
                    sendMessageToWeb(webView,WebViewJSSendM(3,getDataFromApp("1")))
                }
            })
            // Web event types 1 to 4 map to page message types 5 to 8; other types are ignored.
            webSubscription=subscribe(RxWebModel::class.java, Action1 {
                when(it.type){
                    1-> sendMessageToWeb(webView,WebViewJSSendM(5))
                    2-> sendMessageToWeb(webView,WebViewJSSendM(6))
                    3-> sendMessageToWeb(webView,WebViewJSSendM(7))
                    4-> sendMessageToWeb(webView,WebViewJSSendM(8))
                }
            })
        }
    }
    /**
     * Obtains the owner's SettingViewModel, stores it as updateViewModel, and drives the update
     * dialog from its results.
     */
    fun bindAppViewModel(){
        getViewModelStoreOwner()?.let {
            val loginViewModel = ViewModelProvider(it)[SettingViewModel::class.java]
            val lifecycleOwner= getLifecycleOwner()
            lifecycleOwner?.let {lifecycleOwner->
                loginViewModel.updateDownloadResult.observe(lifecycleOwner
                    ) {
                    // Code 0 marks the update ready to install, code 1 parses error_msg as
                    // progress, and any other code returns the dialog to idle.
                    when(it.error_code){
                        0->{//下载完成
                            updateDialog?.markInstallReady()
                        }
                        1->{//更新进度
                            updateDialog?.updateProgress(Utils.parseIntOr(it.error_msg.toString()))
                        }
                        else->{//下载失败
                            updateDialog?.showIdle()
                        }
                    }
                }
                loginViewModel.versionInfo.observe(lifecycleOwner
                ) {
                    chooserDialog?.dismiss()
                    when(it.error_code){
                        0->{
                            val data = it.data
                            // Versions are compared as parsed integers; for example, a server code
                            // "120" against a local code of 118 opens the update dialog, while
                            // equal codes show the up-to-date toast. A non-zero error_code only
                            // closes the loading dialog.
                            if(Utils.parseIntOr(data?.code)> Utils.parseIntOr(Utils.getVersionCode())) {
                                updateDialog= UpdateVersionDialog.create(getActivity(),data?.title,data?.codedesc,data?.isupmust=="1",object :ResultCallback{
                                    override fun onResult(resultCode: Int, msg: String?, obj: Any?) {
                                        when(resultCode){
                                            0->{
                                                // Dialog result 0 starts downloading the update;
                                                // progress returns through updateDownloadResult
                                                // above.
                                                updateViewModel?.downloadUpdate(it.data?.url)
                                            }
                                        }
                                    }
                                })
                            }
                            else ToastUtil.getLazyInstance().showToast("当前已经是最新版本")
                        }
                        else->{
                        }
                    }
                }
            }
            updateViewModel = loginViewModel
        }
    }

    /**
     * Calls the page's vhAppSendMessage with the message serialised as JSON; the page's return
     * value comes back in the evaluateJavascript callback on the UI thread and is parsed into a
     * WebViewJSBackM.
     */
    fun sendMessageToWeb(webView: WebView?,message:WebViewJSSendM){
        val param = "javascript:vhAppSendMessage(${FormatUtils.toJson2(message)})"
        Utils.logDebug("vhAppSendMessage type:${message.type}")
        webView?.evaluateJavascript(param) {
            Utils.logDebug("vhAppSendMessage V:$it")
            val backData = FormatUtils.fromJson2(it,WebViewJSBackM::class.java)
            // For type 1 only a reply of type "1" counts as success; anything else, a null reply
            // included, is turned into code 3 type "1", which shows the error state. Every other
            // type forwards the reply as code 3, so a page answering type "0" reloads and type "9"
            // wipes the cache.
            if(message.type==1){
                if(backData?.type!="1"){
                    callback?.onResult(3, data = WebViewJSBackM("1"))
                }
            }else{
                callback?.onResult(3, data = backData)
            }
        }
    }
    /**
     * Runs on the WebView's script thread, not the UI thread, so UI work is posted with
     * runOnUiThread.
     */
    @JavascriptInterface
    fun getDataFromApp(type:String?):String{
        var data = ""
        // Types "1", "2" and "4" return data: user JSON, location JSON, or "1"/"0" for
        // notification permission. The other handled types only trigger an action, and those, like
        // unknown types, return "".
        when(type){
            "1"->{//获取用户信息
                val userM = UserInfoM()
                // Logged-in users get their uid, token, creation date and protocol; otherwise only
                // the device id is sent as uid.
                if(UserPrefs.isLogin()) {
                    userM.uid = UserPrefs.getUid()
                    userM.token = UserPrefs.getToken()
                    userM.created_time = UserPrefs.getCreatedDate()
                    userM.protocol = UserPrefs.getProtocol()
                }else{
                    userM.uid=DeviceIdentity.getDeviceUuid()
                }
                data = FormatUtils.toJson2(userM)
            }
            "2"->{//获取位置
                val location = ShanGoLocationM(AppPrefs.getLocation(),AppPrefs.getLocationAddress())
                data=FormatUtils.toJson2(location)
            }
            "3"->{
                RxBus.getInstance().postRefresh(3)
            }
            "4"->{//获取系统推送授权开关
                data = if(PushUtils.checkNotificationPermission(getActivity(),false)) "1" else "0"
            }
            "5"->{
                PushUtils.checkNotificationPermission(getActivity())
            }
            "6"->{
                PushUtils.checkNotificationPermission(getActivity(), prompt = false)
            }
            "7"->{
                // Type "7" becomes code 3 type "9", which wipes the WebView cache on the UI
                // thread.
                getActivity()?.runOnUiThread { callback?.onResult(3, data = WebViewJSBackM("9")) }
            }
            "8"->{
                RxBus.getInstance().postRefresh(4)
            }
            "9"->{
                RxBus.getInstance().postRefresh(2)
            }
        }
        // 用户信息含登录凭证，不写入日志
        Utils.logDebug("getDataFromApp type:$type data:${if(type=="1") "***" else data}")
        return data
    }
    /**
     * Dispatches on the fromAppType field of the JSON argument and always returns "".
     */
    @JavascriptInterface
    fun setDataFromApp(other:String?):String{
        val jsonObject =  FormatUtils.parseJsonObject(other)
        val type = Utils.optJsonString(jsonObject,"fromAppType")
        when(type){
            "1"->{
                val statusBarM = FormatUtils.fromJson2(other,WebViewJSChangeStatusM::class.java)
                getActivity()?.runOnUiThread { callback?.onResult(6, data = statusBarM) }
            }
            "3"->{
                // Picture choice requires login; otherwise the login screen opens and the request
                // is dropped.
                if(UserPrefs.isLogin()) getActivity()?.runOnUiThread { callback?.onResult(4, data = FormatUtils.fromJson2(other,WebViewJSChooseFileM::class.java)) }
                else LoginActivity.start(getActivity())
            }
            "5"->{
                // Type "5" becomes code 3 type "0", a reload with cache wipe that switches to the
                // given url when it is not empty.
                getActivity()?.runOnUiThread { callback?.onResult(3, data = WebViewJSBackM("0", Utils.optJsonString(jsonObject,"url"))) }
            }
            "6"->{
                val data = Utils.optJsonString(jsonObject,"data")
                val model = FormatUtils.fromJson2(data,InformationNumsM::class.java)
                UserPrefs.saveInformationNums(model)
            }
            "7"-> {
                RxBus.getInstance().postEmptyStatus()
            }
            "8"->{
                val count = Utils.optJsonString(jsonObject,"count")
                UserPrefs.setCartCount(count)
            }
            "9"->{
                val tag = Utils.optJsonString(jsonObject,"tag")
                // Registration happens only when the tag changes, so repeated calls with the same
                // tag do not add the activity twice.
                if(tag!=this.tag){
                    this.tag=tag
                    WyApplication.getInstance().addActivityToGroup(activity,this.tag,"Web")
                }
            }
            "10"->{
                // Type "10" finishes every activity grouped under the given tag in the "Web"
                // group.
                WyApplication.getInstance().finishProcess(Utils.optJsonString(jsonObject,"tag"),"Web")
            }
        }
        Utils.logDebug("setDataFromApp type:$type data:  other:$other")
        return ""
    }
    /**
     * Status "close" sends code 1 and "success" sends code 0 with the parsed model; any other
     * status is only logged.
     */
    @JavascriptInterface
    fun getTickit(data:String?){
        getActivity()?.apply {
            runOnUiThread {
                if(!this.isDestroyed){
                    val tickM = FormatUtils.fromJson2(data,TickKitModel::class.java)
                    CoroutineScope(Dispatchers.Main).launch {
                        if(tickM?.status=="close"){
                            callback?.onResult(1)
                        }
                        if(tickM?.status=="success"){
                            callback?.onResult(0, data = tickM)
                        }
                    }
                    Utils.logDebug(data)
                }
            }
        }
    }
    /**
     * Parses a route model and dispatches it on the UI thread while the host activity is alive.
     */
    @JavascriptInterface
    fun openAppPage(data: String?){
        getActivity()?.let { activity ->
            activity.runOnUiThread {
                if(!activity.isDestroyed){
                    Utils.logDebug("openAppPage:$data")
                    val model = FormatUtils.fromJson2(data,WebViewJSM::class.java)
                    model?.apply {
                        // A "log" route, in either client_path.android_path or path, only logs the
                        // first parameter's value.
                        if(client_path?.android_path=="log"||path=="log"){//打印日志
                            if(!ad_path_param.isNullOrEmpty()) Utils.logDebug("H5 LOG ${ad_path_param!![0]?.android_val}")
                        }else{
                            // Named routes map to callback codes: checkUpdate 7, goBack -1, finish
                            // -2, share 2, toPay 8 and downloadFile 9. Any other path goes to
                            // SchemeRouter with its parameters.
                            when(model.client_path?.android_path){
                                "checkUpdate"->{
                                    callback?.onResult(7)
                                }
                                "goBack"->{
                                    callback?.onResult(-1)
                                }
                                "finish"->{//直接关闭页面
                                    callback?.onResult(-2)
                                }
                                "share"->{//原生打开分享弹窗,参数：info:String 分享信息的json串
                                    if(ad_path_param.isNullOrEmpty()){
                                        ToastUtil.getLazyInstance().showToast("参数不存在")
                                    }else{
                                        // The value of the first "info" parameter becomes the msg
                                        // of code 2, which the callback parses as ShareM; without
                                        // such a parameter nothing happens.
                                        val url = ad_path_param?.firstOrNull { it?.android_key=="info"}
                                        url?.apply { callback?.onResult(2,android_val) }
                                    }
                                }
                                "toPay"->{//支付接口
                                    callback?.onResult(8, data = model)
                                }
                                "downloadFile"->{//下载文件接口
                                    callback?.onResult(9, data = model)
                                }
                                else->{//其他路由接口
                                    SchemeRouter.openScheme(activity,model.client_path?.android_path, model.ad_path_param)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Named companion holding the URL helpers; urlBuilder returns the companion itself.
     */
    companion object UrlBuilder{
        val urlBuilder: UrlBuilder
            get() = this

        /** A page address for the chat card; with no url it is the placeholder page. */
        fun getSourceTag(url: String?): String = appendCtm(url)

        /**
         * Same as buildUrl without the status-bar height, so statusBarHeight is 0 when it has to
         * be added.
         */
        fun format(url: String?): String = buildUrl(url)

        fun buildUrl(url:String?,excludeHeight:Boolean=false):String{
            if(url.isNullOrEmpty()) return ""
            // With excludeHeight the added value is a third of the status bar height, for example
            // 72 gives 24; otherwise it is 0.
            val statusHeight = if(excludeHeight) Utils.getStatusBarHeight() /3 else 0
            var outUrl:String="$url"
            if(outUrl.contains("?")){
                val param = StringBuilder()
                val uri = Utils.buildUriFromQuery(outUrl)
                if(Utils.getQueryParam(uri,"from").isEmpty()) param.append("from=1")
                if(Utils.getQueryParam(uri,"version").isEmpty()) param.append("&version=${Utils.getVersionName()}")
                if(Utils.getQueryParam(uri,"statusBarHeight").isEmpty()) param.append("&statusBarHeight=${statusHeight}")
                if(AppPrefs.isBaseModel()) param.append("&basicFun=1")
                // When every parameter already exists and base mode is off, the URL only passes
                // through prefixImageUrl.
                outUrl = if(param.isEmpty()) Utils.prefixImageUrl(outUrl) else "${Utils.prefixImageUrl(outUrl)}&$param"
            }else{
                val param = StringBuilder()
                // Without a query all parameters are added unconditionally, since none can already
                // be present.
                param.append("from=1&version=${Utils.getVersionName()}&statusBarHeight=${statusHeight}")
                if(AppPrefs.isBaseModel()) param.append("&basicFun=1")
                outUrl = "${Utils.prefixImageUrl(outUrl)}?$param"
            }
            return outUrl
        }
        /**
         * Appends a wyAndroidCTM timestamp unless the query already has one, so calls made at
         * different milliseconds give different addresses; a null or empty URL is replaced by a
         * fixed default address first.
         */
        fun appendCtm(url: String?):String{
            var outUrl:String= if(url.isNullOrEmpty()) "http://baidu.com" else url
            return if(outUrl.contains("?")){
                val param = StringBuilder()
                // The timestamp is the current time in milliseconds, taken once per call.
                if(Utils.getQueryParam(Utils.buildUriFromQuery(outUrl),"wyAndroidCTM").isEmpty()) param.append("wyAndroidCTM=${System.currentTimeMillis()}")
                if(param.isEmpty()){
                    outUrl = Utils.prefixImageUrl(outUrl)
                }else{
                    outUrl = "${Utils.prefixImageUrl(outUrl)}&$param"
                }
                outUrl
            }else{
                val param = StringBuilder()
                param.append("wyAndroidCTM=${System.currentTimeMillis()}")
                outUrl = Utils.prefixImageUrl(outUrl)
                "$outUrl?$param"
            }

        }
    }
}
