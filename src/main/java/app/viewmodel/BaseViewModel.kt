/*
 * Shared base for view models that run Rx network requests, file downloads and OSS uploads, and
 * hand each result back on the main thread through LiveData or a ResultCallback. Every Rx
 * subscription is added to one CompositeSubscription, which is cancelled when the view model is
 * cleared. Work runs on Schedulers.io() or Dispatchers.IO; results are then relaunched in
 * viewModelScope on Dispatchers.Main, and an isActive check guards every post. A request first
 * checks connectivity, then subscribes, then maps success, server errors, 401 responses and thrown
 * errors to error codes, toasts and the login screen.
 */
package app.viewmodel

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.RetrofitHelper
import app.util.CacheFiles
import app.util.ImageUtils
import app.util.MediaUtil
import app.util.OssUploader
import app.util.ResultCallback
import app.util.RxBus
import app.util.ToastUtil
import app.util.Utils
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.model.RxChangeStatusModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import me.jessyan.progressmanager.ProgressListener
import me.jessyan.progressmanager.ProgressManager
import okhttp3.ResponseBody
import rx.Observable
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * Open base class; subclasses inherit the request helpers and the subscription cleanup in
 * onCleared.
 */
open class BaseViewModel : ViewModel() {
    @JvmField
    val resultLiveData: MutableLiveData<BaseModel<Any>> = MutableLiveData()

    fun getResultLiveData() = resultLiveData

    /**
     * Holds every Rx subscription started here; it is nullable so that, once onCleared sets it to
     * null, later add calls are skipped by the safe call and no new request subscribes.
     */
    private var compositeSubscription: CompositeSubscription? = CompositeSubscription()

    /**
     * Unsubscribing cancels all in-flight requests, downloads included, before the view model is
     * torn down.
     */
    open override fun onCleared() {
        compositeSubscription?.unsubscribe()
        compositeSubscription = null
        super.onCleared()
    }

    /**
     * Private route for server error messages, so they share the RxBus path and empty-message
     * fallback of showToast.
     */
    private fun showToastMessage(errorMsg: String) {
        showToast(errorMsg)
    }

    /**
     * Streams url to a file named saveName, in the cache when toCache is true or in the public
     * download directory otherwise; overwrite is passed through to the save helpers, and the
     * outcome is posted to data as error_code 0 or -1.
     */
    fun download(
        url: String?, saveName: String, data: MutableLiveData<BaseModel<Any>>?,
        listener: ProgressListener? = null,
        toCache: Boolean = true, overwrite: Boolean = false
    ) {
        // A null url fails at once with -1 and a message, with no network call and no listener
        // registration.
        if (url == null) {
            if (viewModelScope.isActive) {
                viewModelScope.launch(Dispatchers.Main) {
                    data?.setValue(BaseModel(error_code = -1, error_msg = "下载地址不存在"))
                }
            }
            return
        }
        // When offline, only error_code -1 is posted, with no message.
        if (!Utils.isNetworkConnected()) {
            if (viewModelScope.isActive) {
                viewModelScope.launch(Dispatchers.Main) {
                    data?.setValue(BaseModel(error_code = -1))
                }
            }
            return
        }
        //监听下载进度
        listener?.let {
            // ProgressManager matches progress events to the response by url, so the same url
            // string must be used for the request below.
            ProgressManager.getInstance().addResponseListener(url, listener)
        }
        // The save runs inside onNext on the io scheduler, so writing the file does not block the
        // main thread.
        compositeSubscription?.add(
            RetrofitHelper.lazyInstance.createOtherService().downloadFile(url)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(object : rx.Observer<ResponseBody?> {
                    override fun onNext(body: ResponseBody?) {
                        Utils.logDebug("下载中 onNext")
                        // data gets 0 when saving returns true. If saving fails, -1 is posted
                        // from onNext.
                        if (toCache) {
                            //下载到缓存目录
                            //存到本地
                            if (CacheFiles
                                    .saveResponseToCache(url, saveName, body, overwrite)
                            ) {
                                // Here isActive is checked on the io thread before launching,
                                // whereas most other paths in this class check it inside the
                                // main-thread coroutine.
                                if (viewModelScope.isActive) {
                                    viewModelScope.launch(Dispatchers.Main) {
                                        data?.setValue(BaseModel(error_code = 0, error_msg = "下载完成"))
                                    }
                                }
                            } else if (viewModelScope.isActive) {
                                viewModelScope.launch(Dispatchers.Main) {
                                    data?.setValue(BaseModel(error_code = -1, error_msg = "下载失败"))
                                }
                            }
                        } else {
                            //下载到外置公共目录
                            if (CacheFiles
                                    .saveResponseToDownload(url, saveName, body, overwrite)
                            ) {
                                //保存成功通知mediastore更新
                                MediaUtil.scanPaths(CacheFiles.downloadDirPath + "/" + saveName)
                                // Reached only after the public save succeeded and the media scan
                                // was requested for downloadDirPath + "/" + saveName.
                                if (viewModelScope.isActive) {
                                    viewModelScope.launch(Dispatchers.Main) {
                                        data?.setValue(BaseModel(error_code = 0, error_msg = "下载完成"))
                                    }
                                }
                            } else if (viewModelScope.isActive) {
                                viewModelScope.launch(Dispatchers.Main) {
                                    data?.setValue(BaseModel(error_code = -1, error_msg = "下载失败"))
                                }
                            }
                        }
                    }

                    override fun onCompleted() {
                        Utils.logDebug("下载完成 onCompleted")
                    }

                    // Thrown errors always post -1 with the error text, but the toast appears only
                    // when the device is online, so offline failures stay silent.
                    override fun onError(e: Throwable?) {
                        if (viewModelScope.isActive) {
                            viewModelScope.launch(Dispatchers.Main) {
                                if (Utils.isNetworkConnected()) {
                                    ToastUtil.getInstance().showToast(Utils.errorMessage(e))
                                }
                                data?.setValue(BaseModel(error_code = -1, error_msg = Utils.errorMessage(e)))
                            }
                        }
                    }
                })
        )
    }

    //showError控制是否弹出errmsg的toast
    fun <T> requestNetworkData(
        data: MutableLiveData<BaseModel<T>>,
        observable: Observable<BaseModel<T>>,
        checkLoginOutTime: Boolean = true,
        showError: Boolean = true,
        checkErrorString: String? = null, //null则每一次出错都提示,否则只有和checkErrorString不相同时提示
        seepTime: Int = 0//延迟多长时间后再执行观察者传入的接口提供者(观察者建立前传入)
    ) {
        // seepTime is in seconds; for example seepTime = 2 sleeps 2000 ms on an IO thread, then
        // re-enters with seepTime 0, so the delay happens once and the normal path runs on the
        // main thread.
        if (seepTime > 0) {
            viewModelScope.launch(Dispatchers.IO) {
                SystemClock.sleep((seepTime * 1000).toLong())
                viewModelScope.launch(Dispatchers.Main) {
                    if (viewModelScope.isActive) {
                        requestNetworkData(
                            data,
                            observable,
                            checkLoginOutTime,
                            showError,
                            checkErrorString,
                            0
                        )
                    }
                }
            }
            return
        }
        // Offline requests post a default BaseModel to data, so observers still receive a value,
        // and no subscription is made.
        if (!Utils.isNetworkConnected(showError)) {
            viewModelScope.launch(Dispatchers.Main) {
                if (viewModelScope.isActive) {
                    data.value = BaseModel()
                }
            }
            return
        }
        // The observable is subscribed only here, after the delay and connectivity checks, and the
        // result is delivered on io and then switched to Main for LiveData.
        compositeSubscription?.add(
            observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(object : rx.Observer<BaseModel<T>> {
                    override fun onCompleted() {
                    }

                    // Each emission is handled in this order: a 401 code opens login, any other
                    // non-zero or null code may toast, and data always receives t, even for 401
                    // and errors.
                    override fun onNext(t: BaseModel<T>) {
                        viewModelScope.launch(Dispatchers.Main) {
                            if (viewModelScope.isActive) {
                                //token失效
                                if (t.error_code != null && t.error_code == 401) {
                                    LoginActivity.startLogin(checkLoginOutTime)
                                } else if (t.error_code == null
                                    || t.error_code != 0
                                ) {//成功无需提示
                                    if (showError) {//默认开启
                                        // Example: with checkErrorString = "X", a server message
                                        // "X" shows no toast while "Y" does; a null or empty
                                        // checkErrorString shows every error message.
                                        if (checkErrorString.isNullOrEmpty()) {//固定检测字符串为空直接提示
                                            showToastMessage(t.error_msg.toString())
                                        } else {//固定字符串不为空,且本次服务器返回的信息和固定字符串不相同才提示
                                            if (checkErrorString != t.error_msg) {
                                                showToastMessage(t.error_msg.toString())
                                            }
                                        }
                                    }
                                }
                                data.value = t
                            }
                        }
                    }

                    // data is set to a default BaseModel first, so observers are notified before
                    // the login or toast handling below.
                    override fun onError(e1: Throwable?) {
                        viewModelScope.launch(Dispatchers.Main) {
                            if (viewModelScope.isActive) {
                                data.value = BaseModel()
                                //token失效
                                if ("HTTP 401 Unauthorized" == e1?.message.toString()) {
                                    LoginActivity.startLogin(checkLoginOutTime)
                                    //其他情况才判断无网提示
                                } else if (Utils.isNetworkConnected() && showError) {
                                    ToastUtil.getInstance().showToast(Utils.errorMessage(e1))
                                }
                            }
                        }
                    }
                })
        )
    }

    /**
     * Shortcut with no delay and no checkErrorString filter.
     */
    fun <T> sendRequest(
        data: MutableLiveData<BaseModel<T>>,
        observable: Observable<BaseModel<T>>,
        checkLoginOutTime: Boolean = true,
        showError: Boolean = true
    ) = requestNetworkData(data, observable, checkLoginOutTime, showError)

    /**
     * Uses all defaults: login check on, errors toasted, no delay.
     */
    fun <T> request(data: MutableLiveData<BaseModel<T>>, observable: Observable<BaseModel<T>>) =
        requestNetworkData(data, observable)

    /**
     * Callback variant of requestNetworkData: results go to onMyListener instead of LiveData, with
     * -2 marking offline or thrown failures; there is no delay and no checkErrorString filter.
     */
    fun <T> requestNetworkDataWithListener(
        onMyListener: ResultCallback,
        observable: Observable<BaseModel<T>>,
        checkLoginOutTime: Boolean = true,
        showError: Boolean = true
    ) {
        // Offline is reported as -2, which callers can tell apart from server codes and from the
        // -1 used when error_code is null.
        if (!Utils.isNetworkConnected(showError)) {
            viewModelScope.launch(Dispatchers.Main) {
                if (viewModelScope.isActive) {
                    onMyListener.onResult(-2)
                }
            }
            return
        }
        compositeSubscription?.add(
            observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(object : rx.Observer<BaseModel<T>> {
                    override fun onCompleted() {

                    }

                    // The callback fires for every emission, including 401 and error codes, after
                    // login or toast handling; a null error_code is passed as -1 along with
                    // t.data.
                    override fun onNext(t: BaseModel<T>) {
                        viewModelScope.launch(Dispatchers.Main) {
                            if (viewModelScope.isActive) {
                                //token失效
                                if (t.error_code != null && t.error_code == 401) {
                                    LoginActivity.startLogin(checkLoginOutTime)
                                } else if (t.error_code == null
                                    || t.error_code != 0
                                ) {//成功无需提示
                                    if (showError) {//默认开启
                                        showToastMessage(t.error_msg.toString())
                                    }
                                }
                                //回调
                                onMyListener.onResult(t.error_code ?: -1, null, t.data)
                            }
                        }
                    }

                    // The callback receives -2 before login or toast handling; msg is computed
                    // first but only used by the toast.
                    override fun onError(e1: Throwable?) {
                        viewModelScope.launch(Dispatchers.Main) {
                            if (viewModelScope.isActive) {
                                //回调
                                onMyListener.onResult(-2)
                                var msg = Utils.errorMessage(e1)
                                //token失效
                                if ("HTTP 401 Unauthorized" == e1?.message.toString()) {
                                    LoginActivity.startLogin(checkLoginOutTime)
                                    //其他情况才判断无网提示
                                } else if (Utils.isNetworkConnected() && showError) {
                                    ToastUtil.getInstance().showToast(msg)
                                }
                            }
                        }
                    }
                })
        )
    }

    //用于返回非BaseModel的网络请求
    fun requestRawData(observable: Observable<ResponseBody>, n1: ResultCallback?) {
        if (!Utils.isNetworkConnected()) {
            viewModelScope.launch(Dispatchers.Main) {
                if (viewModelScope.isActive) {
                    n1?.onResult(-1)
                }
            }
            return
        }
        compositeSubscription?.add(
            observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(object : rx.Observer<ResponseBody> {
                    override fun onNext(t: ResponseBody) {
                        viewModelScope.launch(Dispatchers.Main) {
                            if (viewModelScope.isActive) {
                                // The body is read into a String here; a ResponseBody can be read
                                // only once, so this call consumes it.
                                n1?.onResult(0, t.string())
                            }
                        }
                    }

                    override fun onCompleted() {}

                    override fun onError(e1: Throwable?) {
                        viewModelScope.launch(Dispatchers.Main) {
                            if (viewModelScope.isActive) {
                                // Errors are toasted only when online, but the callback always
                                // receives -1.
                                if (Utils.isNetworkConnected()) {
                                    ToastUtil.getInstance().showToast(Utils.errorMessage(e1))
                                }
                                n1?.onResult(-1)
                            }
                        }
                    }
                })
        )
    }

    //弹出错误信息
    fun showToast(message: String?) {
        message.let {
            if (message.isNullOrEmpty()) {
                RxBus.getInstance().post(RxChangeStatusModel(10, "未知错误,请稍后再试"))
            } else {
                RxBus.getInstance().post(RxChangeStatusModel(10, message))
            }
        }
    }

    /**
     * Unlike requestNetworkData, seepTime here is in milliseconds; after sleeping on an IO thread
     * it posts a BaseModel holding only t as data, leaving error fields at their defaults.
     */
    fun <T> sleepThenPost(data: MutableLiveData<BaseModel<T>>, seepTime: Long, t: T? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            SystemClock.sleep(seepTime)
            viewModelScope.launch(Dispatchers.Main) {
                if (viewModelScope.isActive) {
                    data.value = BaseModel(data = t)
                }
            }
        }
    }

    //异步耗时放IO 压缩/上传到oss这类需要返回主线程
    fun uploadImgToOSS(
        directory: String,
        bean: ChoosePictureInfoBean?,
        data: MutableLiveData<BaseModel<Any>>,
        watermark: String? = null,
        customName: String? = null,
        usePng: Boolean = false
    ) {
        // A null bean shows a toast and posts -1 before any connectivity check.
        if (bean == null) {
            viewModelScope.launch(Dispatchers.Main) {
                if (viewModelScope.isActive) {
                    ToastUtil.getInstance().showToast("图片数据不存在")
                    data.value = BaseModel(error_code = -1)
                }
            }
            return
        }
        if (!Utils.isNetworkConnected()) {
            viewModelScope.launch(Dispatchers.Main) {
                if (viewModelScope.isActive) {
                    data.value = BaseModel(error_code = -1)
                }
            }
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Built from the original bean size, not the compressed file; for example width 1080
            // and height 1920 give "?w=1080&h=1920", which is appended to the uploader's msg in
            // the success result.
            val resize = "?w=" + bean.width + "&h=" + bean.height
            ImageUtils.compressImage(bean.path, object : ResultCallback {
                override fun onResult(type: Int, path: String?, o: Any?) {
                    // Upload starts only when compression reports type 0 with a non-null path;
                    // otherwise the callback's path argument is posted as error_msg with -1.
                    if (type == 0 && path != null) {
                        viewModelScope.launch(Dispatchers.IO) {
                            //上传图片
                            OssUploader.uploadImage(
                                directory,
                                path,
                                object : ResultCallback {
                                    override fun onResult(type: Int, msg: String?, o: Any?) {
                                        viewModelScope.launch(Dispatchers.Main) {
                                            if (viewModelScope.isActive) {
                                                when (type) {
                                                    0 -> {//上传成功
                                                        Utils.logDebug("oss:图片上传完成:$msg$resize")
                                                        data.value =
                                                            BaseModel(error_code = 0, error_msg = msg + resize)
                                                    }
                                                    // Image progress is ignored, so data changes only on
                                                    // final success or failure, unlike uploadVideoToOSS.
                                                    1 -> {//进度
                                                    }
                                                    else -> {
                                                        data.value = BaseModel(error_code = -1)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                },
                                watermark,
                                customName,
                                usePng
                            )
                        }
                    } else {
                        viewModelScope.launch(Dispatchers.Main) {
                            if (viewModelScope.isActive) {
                                data.value = BaseModel(error_code = -1, error_msg = path)
                            }
                        }
                    }
                }
            })
        }
    }

    //用于从路径自动判断图片信息并上传
    fun uploadImgFromPath(
        directory: String,
        path: String?,
        data: MutableLiveData<BaseModel<Any>>,
        watermark: String? = null,
        customName: String? = null
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val info = Utils.checkImageFile(path)
            // A zero first entry from checkImageFile is treated as failure; otherwise entries 1
            // and 2 become width and height.
            if (info[0] == 0) {
                viewModelScope.launch(Dispatchers.Main) {
                    if (viewModelScope.isActive) {
                        data.value = BaseModel(error_code = -1)
                    }
                }
                return@launch
            }
            val bean = ChoosePictureInfoBean(
                path = path ?: "",
                width = info[1],
                height = info[2],
                isVideo = false
            )
            // Called from inside an IO coroutine; uploadImgToOSS starts its own coroutines, so
            // this one ends right after the call.
            uploadImgToOSS(directory, bean, data, watermark, customName)
        }
    }

    /**
     * Uploads the file at bean.path without compression and appends the same ?w=&h= size suffix as
     * images on success.
     */
    fun uploadVideoToOSS(
        directory: String,
        bean: ChoosePictureInfoBean,
        data: MutableLiveData<BaseModel<Any>>
    ) {
        if (!Utils.isNetworkConnected()) {
            viewModelScope.launch(Dispatchers.Main) {
                if (viewModelScope.isActive) {
                    data.value = BaseModel(error_code = -1)
                }
            }
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val resize = "?w=" + bean.width + "&h=" + bean.height
            //上传视频
            OssUploader.uploadVideo(directory, bean.path, object : ResultCallback {
                override fun onResult(type: Int, msg: String?, o: Any?) {
                    viewModelScope.launch(Dispatchers.Main) {
                        if (viewModelScope.isActive) {
                            when (type) {
                                0 -> {//上传成功
                                    Utils.logDebug("oss:视频上传完成:" + msg + resize)
                                    data.value = BaseModel(error_code = 0, error_msg = msg + resize)
                                }
                                // Unlike the image path, progress is posted as error_code 1 with
                                // the uploader's msg, so observers must treat 1 as in-progress and
                                // wait for 0 or -1 as the final result.
                                1 -> {//进度
                                    data.value = BaseModel(error_code = 1, error_msg = msg)
                                }
                                else -> {
                                    data.value = BaseModel(error_code = -1)
                                }
                            }
                        }
                    }
                }
            })
        }
    }


}
