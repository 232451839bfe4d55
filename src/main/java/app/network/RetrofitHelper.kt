/*
 * Holds one shared Retrofit and the helpers that subscribe to its Observables and report results.
 * The singleton builds an OkHttp client with 30-second timeouts, BaseUrlInterceptor, an optional
 * logging interceptor and progress tracking. Retrofit is then built on a placeholder base URL,
 * which the interceptor rewrites per request. Service getters create proxies from that Retrofit.
 * requestRaw and requestV3 subscribe on the IO scheduler and pass a result code to a
 * ResultCallback. requestV3 also handles re-login and shows error messages through showMessage.
 */
package app.network

import app.cache.AppPrefs
import app.util.ResultCallback
import app.util.RxBus
import app.util.ToastUtil
import app.util.Utils
import com.google.gson.Gson
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.RxChangeStatusModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.jessyan.progressmanager.ProgressManager
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import rx.Observable
import rx.Observer
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * rx response net work
 */
class RetrofitHelper private constructor() {

    /**
     * Kept as a builder so init can add the logging interceptor and progress hooks before build()
     * is called.
     */
    private val clientBuilder = OkHttpClient.Builder().apply {
        readTimeout(30, TimeUnit.SECONDS)
        writeTimeout(30, TimeUnit.SECONDS)
        connectTimeout(30, TimeUnit.SECONDS)
        // Added before the logging interceptor from init, so later interceptors see the rewritten
        // URL rather than the placeholder host.
        addInterceptor(BaseUrlInterceptor())
    }

    companion object {
        /**
         * All four companion accessors return this one instance, created on first use under a
         * lock.
         */
        val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {//同步锁的懒汉式
            RetrofitHelper()
        }

        @JvmName("lazy")
        fun getLazyInstance(): RetrofitHelper = lazyInstance

        @get:JvmName("instance")
        val instance: RetrofitHelper
            get() = lazyInstance

        fun getInstance(): RetrofitHelper = lazyInstance
    }

    private val retrofit: Retrofit

    init {
        // AppPrefs.isOpenLog is read only once, when the singleton is created.
        if (AppPrefs.isOpenLog) clientBuilder.addInterceptor(LoggingInterceptor())
        ProgressManager.getInstance().with(clientBuilder)
        // The base URL is a placeholder; requests tagged with a "baseUrl" header get their real
        // host from BaseUrlInterceptor.
        retrofit = Retrofit.Builder()
            .baseUrl("https://base")
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(clientBuilder.build())
            .build()
    }

    /**
     * Each call creates a new proxy from the shared Retrofit; getService and v3Server also go
     * through here.
     */
    fun createV3Service(): ApiService = retrofit.create(ApiService::class.java)

    fun getService(): ApiService = createV3Service()

    val v3Server: ApiService get() = createV3Service()

    fun createOtherService(): WechatService = retrofit.create(WechatService::class.java)

    fun requestRaw(observable: Observable<ResponseBody>, onMyListener: ResultCallback) {
        if (Utils.isNetworkConnected()) {
            // Subscription and callbacks both run on the IO scheduler, so onMyListener is called
            // off the main thread here, unlike in requestV3.
            observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        onMyListener.onResult(-1)
                        // The toast appears only if the network is still up, so a failure while
                        // offline reports just -1.
                        if (Utils.isNetworkConnected()) {
                            ToastUtil.lazyInstance.showOn(Utils.errorMessage(e))
                        }
                    }

                    override fun onNext(t: ResponseBody) {
                        onMyListener.onResult(0, t.toString(), t)
                    }

                })
        } else {
            onMyListener.onResult(-1)
        }
    }

    /**
     * If isPostRxBus is true, the text is posted to RxBus as RxChangeStatusModel with status 10;
     * otherwise it is toasted. A null or empty msg is replaced by a fixed fallback text on both
     * paths.
     */
    fun showMessage(msg: String?, isPostRxBus: Boolean) {
        when {
            msg.isNullOrEmpty() -> {
                if (isPostRxBus) {
                    RxBus.lazyInstance.post(
                        RxChangeStatusModel(
                            10,
                            "无错误信息~"
                        )
                    )
                } else {
                    ToastUtil.lazyInstance.showOn("无错误信息~")
                }

            }
            isPostRxBus -> {
                RxBus.lazyInstance.post(
                    RxChangeStatusModel(
                        10,
                        msg
                    )
                )
            }
            else -> {
                ToastUtil.lazyInstance.showOn(msg)
            }
        }
    }

    /**
     * @param observable rxjava observable
     * @param onMyListener data callback
     * @param redirectToLogin 如果Token过期重新跳转到登录界面
     * @param showErrorToast 是否弹出Toast错误消息,true显示
     * @param lastErrorMessage 上次弹出的错误消息
     * @param isPostRxBus 发送RxBus显示错误消息
     *
     * The callback gets -1 on no network or network error.
     */
    fun <T> requestV3(
        observable: Observable<BaseModel<T>>,
        onMyListener: ResultCallback,
        redirectToLogin: Boolean = true,
        showErrorToast: Boolean = true,
        lastErrorMessage: String? = null,
        isPostRxBus: Boolean = false
    ) {
        if (Utils.isNetworkConnected()) {
            observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(object : Observer<BaseModel<T>> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        // Results are switched to Dispatchers.Main, so the callback, toasts and
                        // re-login all run on the main thread.
                        CoroutineScope(Dispatchers.Main).launch {
                            onMyListener.onResult(-1)
                            // A 401 is recognised here only by an exact match on the exception
                            // message; the callback has already received -1 by then.
                            if ("HTTP 401 Unauthorized" == "${e.message}") {
                                LoginActivity.reLogin(redirectToLogin)
                            } else if (Utils.isNetworkConnected()) {
                                if (showErrorToast) {
                                    ToastUtil.lazyInstance.showOn(Utils.errorMessage(e))
                                }
                            }
                        }

                    }

                    override fun onNext(t: BaseModel<T>) {
                        CoroutineScope(Dispatchers.Main).launch {
                            // A body-level error_code of 401 triggers re-login and skips the error
                            // message.
                            if (t.error_code == 401) {//重新登录
                                LoginActivity.reLogin(redirectToLogin)
                            } else {
                                // Example: if lastErrorMessage is "x" and error_msg is "x",
                                // nothing is shown; if error_msg is "y", it is shown. A null or
                                // empty lastErrorMessage always shows.
                                if (t.error_code != 0 && showErrorToast) {
                                    when {
                                        lastErrorMessage.isNullOrEmpty() -> {
                                            showMessage(t.error_msg?.toString(), isPostRxBus)
                                        }
                                        lastErrorMessage != t.error_msg -> {
                                            showMessage(t.error_msg?.toString(), isPostRxBus)
                                        }
                                    }
                                }
                            }
                            // Runs after every onNext branch, including re-login, passing
                            // error_code (or -1 when it is null), a null message and the data.
                            onMyListener.onResult(t.error_code ?: -1, null, t.data)

                        }

                    }

                })
        } else {
            onMyListener.onResult(-1)
        }
    }
}
