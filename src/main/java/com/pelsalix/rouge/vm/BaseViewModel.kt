/*
 * Runs network requests, file downloads and OSS uploads for subclasses and hands each result back
 * through a MutableLiveData or an OnMyListener. Every public entry except the path-based image
 * upload first checks connectivity and some inputs; on failure it sends a fallback value on the
 * main dispatcher instead of starting work. RxJava requests are subscribed and observed on IO
 * threads and kept in one CompositeSubscription that onCleared clears and drops. Uploads and
 * delayed requests run as viewModelScope coroutines on Dispatchers.IO, so they end with the scope.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.model.RxChangeStatusModel
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.RxBusUtil
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import me.jessyan.progressmanager.ProgressListener
import me.jessyan.progressmanager.ProgressManager

import okhttp3.ResponseBody

import rx.Observable
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

open class BaseViewModel : ViewModel() {

    /**
     * 空返回的数据 也需要监听
     */
    val dataNull = MutableLiveData<BaseModel<Any>>()

    /**
     * Nullable so onCleared can drop it; afterwards every compositeSubscription?.add call skips
     * its whole argument, so requests started after clearing are never subscribed.
     */
    private var compositeSubscription: CompositeSubscription? = CompositeSubscription()

    /**
     * 显示错误信息
     *
     * @param message 错误信息
     */
    protected fun requestSuccessShowError(message: String?) {
        // Both branches post status 10, and a null or empty message is replaced by a fixed text,
        // so listeners never receive blank text.
        if (message == null || message.isEmpty()) {
            RxBusUtil.getInstance().post(RxChangeStatusModel(10, "无错误信息~"))
        } else {
            RxBusUtil.getInstance().post(RxChangeStatusModel(10, message))
        }
    }

    /**
     * 下载
     */
    fun download(
        url: String?,
        saveName: String,
        data: MutableLiveData<BaseModel<Any>>?,
        progressListener: ProgressListener? = null,
        isSaveCache: Boolean = true,
        useTMP: Boolean = false,
    ) {
        if (url == null) {
            // The scope is checked before launching, and the null-url result is delivered through
            // onDownloadUrlNull on the main thread.
            if (viewModelScope.isActive) {
                viewModelScope.launch(Dispatchers.Main) {
                    onDownloadUrlNull(data)
                }
            }
            return
        }
        if (!Utils.isConnectNetwork()) {
            if (viewModelScope.isActive) {
                viewModelScope.launch(Dispatchers.Main) {
                    onDownloadNoNetwork(data)
                }
            }

            return
        }
        //如果有的话则添加下载进度监听
        progressListener?.let {
            // The listener is registered under the same url before the request is made, so
            // progress for that response is reported to it.
            ProgressManager.getInstance().addResponseListener(url, it)
        }
        // Subscribing and observing both use Schedulers.io, so downloadSubscriber gets its
        // callbacks off the main thread together with the cache, file-name and temp-file options.
        compositeSubscription?.add(
            RetrofitHelper.getInstance().vOtherServer.download(url).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(downloadSubscriber(this, data, isSaveCache, url, saveName, useTMP))
        )
    }

    override fun onCleared() {
        // Clearing first unsubscribes requests still in flight; nulling afterwards turns later add
        // calls into no-ops.
        compositeSubscription?.clear()
        compositeSubscription = null
        super.onCleared()
    }

    /**
     * 请求网络数据,使用接口回调
     */
    fun requestNetworkData(
        observable: Observable<ResponseBody>, onMyListener: OnMyListener?,
    ) {
        //如果没有网络则直接回调
        if (!Utils.isConnectNetwork()) {
            // No network reaches the listener as -1 without any request being made.
            viewModelScope.launch(Dispatchers.Main) {
                if (viewModelScope.isActive) {
                    onMyListener?.back(-1)
                }
            }
            return
        }
        compositeSubscription?.add(
            observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(requestSubscriber(this, onMyListener))
        )
    }

    /**
     * 手动发送一条数据到 liveData
     * @param data liveData
     * @param seepTime 延迟时间
     */
    fun <T> seep(
        data: MutableLiveData<BaseModel<T>>, seepTime: Long, any: T? = null,
    ) {
        // Waiting and posting are left to seepAndPost, run on IO so the delay does not block the
        // main thread.
        viewModelScope.launch(Dispatchers.IO) {
            seepAndPost(seepTime, data, any)
        }
    }

    /**
     * 上传一张图片到oss
     * @param directory 上传目录
     * @param bean 需要上传的图片信息
     * @param data 数据有变化时会通过次参数返回，请监听此对象
     * @param customName 自定义需要上传图片的名称
     */
    fun uploadImgToOSS(
        directory: String, bean: ChoosePictureInfoBean?,
        data: MutableLiveData<BaseModel<Any>>, watermark: String? = null, customName: String? = null, usePng: Boolean = false,
    ) {
        // A null bean shows a toast and sends code -1; the value is set on Dispatchers.Main
        // because LiveData.setValue must run on the main thread.
        if (bean == null) {
            viewModelScope.launch(Dispatchers.Main) {
                if (viewModelScope.isActive) {
                    ToastUtil.getInstance().showToast("图片数据不存在")
                    data.value = BaseModel(code = -1)
                }
            }
            return
        }
        // With no network the caller gets code -1 without a toast.
        if (!Utils.isConnectNetwork()) {
            viewModelScope.launch(Dispatchers.Main) {
                if (viewModelScope.isActive) {
                    data.value = BaseModel(code = -1)
                }
            }
            return
        }
        // The upload runs on IO with all options passed through unchanged.
        viewModelScope.launch(Dispatchers.IO) {
            uploadImgToOssWithBean(
                bean = bean,
                directory = directory,
                data = data,
                watermark = watermark,
                customName = customName,
                usePng = usePng,
            )

        }
    }

    /**
     * 上传一个视频到oss
     * @param directory 上传目录
     * @param data 数据有变化时会通过次参数返回，请监听此对象
     */
    fun uploadVideoToOSS(
        directory: String, bean: ChoosePictureInfoBean,
        data: MutableLiveData<BaseModel<Any>>,
    ) {
        // This overload takes a non-null bean, so only connectivity is checked before uploading.
        if (!Utils.isConnectNetwork()) {
            viewModelScope.launch(Dispatchers.Main) {
                if (viewModelScope.isActive) {
                    data.value = BaseModel(code = -1)
                }
            }
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            uploadVideoToOss(bean, directory, data)
        }
    }

    /**
     * 上传一张图片到oss
     * @param directory 上传目录
     * @param path 需要上传的图片的本地路径
     * @param data 数据有变化时会通过次参数返回，请监听此对象
     * @param customName 自定义需要上传图片的名称
     */
    fun uploadImgToOSS(
        directory: String, path: String?,
        data: MutableLiveData<BaseModel<Any>>, watermark: String? = null, customName: String? = null,
    ) {
        // Neither a null path nor connectivity is checked here; everything is passed to
        // uploadImgToOssByPath.
        viewModelScope.launch(Dispatchers.IO) {
            uploadImgToOssByPath(
                path = path,
                data = data,
                directory = directory,
                watermark = watermark,
                customName = customName,
            )
        }
    }

    /**
     * 自动检查登录状态和网络状态
     */
    fun <T> requestNetworkData(
        data: MutableLiveData<BaseModel<T>>,
        observable: Observable<BaseModel<T>>,
        checkLoginOutTime: Boolean = true, showError: Boolean = true, checkErrorString: String? = null, seepTime: Int = 0,
    ) {
        // A positive delay defers the whole request, including its network check, to
        // requestNetworkDataAfterSeep; a delay of 0 or below runs it at once.
        if (seepTime > 0) {
            viewModelScope.launch(Dispatchers.IO) {
                requestNetworkDataAfterSeep(
                    seepTime,
                    data, observable, checkLoginOutTime, showError, checkErrorString
                )
            }
        } else {
            //如果没有网络则直接发送空的 data 给监听
            if (!Utils.isConnectNetwork(showError)) {
                viewModelScope.launch(Dispatchers.Main) {
                    if (viewModelScope.isActive) {
                        data.value = BaseModel()
                    }
                }
                return
            }
            // requestSubscriberWithData receives the login-timeout, error-display and
            // checkErrorString options to handle the response.
            compositeSubscription?.add(
                observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(requestSubscriberWithData(this, data, checkLoginOutTime, showError, checkErrorString))
            )
        }
    }

    /**
     * 自动检查登录状态和网络状态  使用接口回调
     */
    fun <T> requestNetworkData(
        onMyListener: OnMyListener, observable: Observable<BaseModel<T>>, checkLoginOutTime: Boolean = true, showError: Boolean = true,
    ) {
        //如果没有网络则直接回调
        if (!Utils.isConnectNetwork(showError)) {
            // Offline is reported as -2 here, while the ResponseBody overload reports -1.
            viewModelScope.launch(Dispatchers.Main) {
                if (viewModelScope.isActive) {
                    onMyListener.back(-2)
                }
            }
            return
        }
        // Same scheduling as the LiveData overload, but results go to the listener through
        // requestSubscriberWithListener.
        compositeSubscription?.add(
            observable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(requestSubscriberWithListener(this, onMyListener, checkLoginOutTime, showError))
        )
    }
}
