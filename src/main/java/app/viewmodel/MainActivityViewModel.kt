/*
 * Collects the main screen's network work: start and popup ads, version info, unread count, the
 * user's data, the default start page, push read marks and event reports. Each reply is posted to
 * its own LiveData through requestNetworkData. Screens read these through getter functions, and
 * textInfo and checkResult both return the same userInfo instance. Start-ad caching needs an order
 * of calls: setOpenScreen stores the list, then onStartAdLoaded saves it to StartAdCache, starts
 * downloads for images missing from CacheFiles and clears the stored list. downloadApk turns
 * progress callbacks into background posts on downloadState.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cache.StartAdCache
import app.cache.UserPrefs
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.CacheFiles
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.GTPushM
import com.pelsalix.rouge.model.InformationNumsM
import com.pelsalix.rouge.model.MainBuriedPointModel
import com.pelsalix.rouge.model.ShanGoAdListBean
import com.pelsalix.rouge.model.StartAdM
import com.pelsalix.rouge.model.StartAdSaveBean
import com.pelsalix.rouge.model.StartAdSaveM
import com.pelsalix.rouge.model.UpdateM
import com.pelsalix.rouge.model.UserInfoM
import kotlinx.coroutines.isActive
import me.jessyan.progressmanager.ProgressListener
import me.jessyan.progressmanager.body.ProgressInfo

/**
 * 主页 ViewModel
 * 启动页/弹窗广告、未读消息数、用户信息、版本更新与下载、首页选择提交、推送已读、埋点上报
 */
class MainActivityViewModel : BaseViewModel() {

    /**
     * Carries both download progress (error_code 1) and failure (error_code -1 with a retry
     * message), so observers must branch on error_code.
     */
    private val downloadState = MutableLiveData<BaseModel<Any>>()
    private val updateInfo = MutableLiveData<BaseModel<UpdateM>>()
    private val messageNums = MutableLiveData<BaseModel<InformationNumsM>>()
    /** The user's data: textInfo and checkResult both read this one request. */
    private val userInfo = MutableLiveData<BaseModel<UserInfoM>>()
    private val startAd = MutableLiveData<BaseModel<StartAdM>>()
    private val homeSelectResult = MutableLiveData<BaseModel<Any>>()
    private val clearCacheResult = MutableLiveData<BaseModel<Any>>()
    private val pushReadResult = MutableLiveData<BaseModel<Any>>()
    private val adImageResult = MutableLiveData<BaseModel<Any>>()

    /**
     * Open-screen ads of the last start-ad response, cached for the next launch once
     * onStartAdLoaded runs.
     */
    private var openScreen: List<ShanGoAdListBean>? = null

    /** The newest download task seen; progress of older tasks is dropped. */
    private var downloadProgress: ProgressInfo? = null

    fun downloadState() = downloadState

    fun updateInfo() = updateInfo

    fun messageNums() = messageNums

    fun textInfo() = userInfo

    fun startAd() = startAd

    fun homeSelectResult() = homeSelectResult

    fun checkResult() = userInfo

    fun getClearCacheResult() = clearCacheResult

    /**
     * 启动页与首页弹窗广告
     */
    fun loadStartAd() {
        val params = RequestParams.newParamMap()
        params["client"] = 1
        requestNetworkData(
            startAd,
            RetrofitHelper.getLazyInstance().createV3Service()
                .getAdMergeList(RequestParams.buildSignedHeaders("启动页广告", params, false), params),
            false,
            false
        )
    }

    /**
     * 版本信息; 登录后还有未读消息数
     */
    fun loadInitData() {
        val params = RequestParams.newParamMap()
        requestNetworkData(
            updateInfo,
            RetrofitHelper.getLazyInstance().createV3Service()
                .getVersionInfo(RequestParams.buildSignedHeaders("初始化时获取版本更新信息", params, false), params),
            false,
            false
        )
        // Logged-out users get no unread-count request, so messageNums keeps whatever value it
        // had, possibly none.
        if (UserPrefs.isLogin()) {
            val numParams = RequestParams.newParamMap()
            requestNetworkData(
                messageNums,
                RetrofitHelper.getLazyInstance().createV3Service()
                    .getUnReadNum(RequestParams.buildSignedHeaders("消息通知未读数量", numParams, false), numParams),
                false,
                false
            )
        }
    }

    /**
     * Checks the saved login against the server by fetching the user's data. Logged-out users get
     * a failed check at once.
     */
    fun loadConfig() {
        if (!UserPrefs.isLogin()) {
            // This uses value rather than postValue, so loadConfig must be called on the main
            // thread, as LiveData requires for setValue.
            userInfo.value = BaseModel(error_code = -1)
            return
        }
        val params = RequestParams.newParamMap()
        requestNetworkData(
            userInfo,
            RetrofitHelper.getLazyInstance().createV3Service()
                .getUserData(RequestParams.buildSignedHeaders("获取用户信息", params, false), params),
            false,
            false
        )
    }

    fun setOpenScreen(list: List<ShanGoAdListBean>?) {
        openScreen = list
    }

    /**
     * Saves the open-screen ads for the next launch and fetches the images not yet cached. An
     * empty list clears the saved ads.
     */
    fun onStartAdLoaded() {
        // Null entries are dropped before mapping, so a list holding only nulls is treated like an
        // empty one and clears the cache.
        val list = openScreen?.filterNotNull()
        // The list is consumed here, so a second call without a new setOpenScreen returns at the
        // null check and leaves the cache untouched.
        openScreen = null
        if (list == null) {
            return
        }
        if (list.isEmpty()) {
            StartAdCache.saveStartAd(null)
            return
        }
        // Each ad gets a cache file name built from its id, for example id 7 becomes
        // "wy_start_ad_7". localImage keeps the ad's image value, which later serves as the
        // download source.
        val saved = list.map {
            StartAdSaveBean(
                id = it.id,
                localImage = it.image,
                localLoadImage = "wy_start_ad_${it.id}",
                start_time = it.start_time,
                end_time = it.end_time,
                client_path = it.client_path,
                ad_path_param = it.ad_path_param,
                imageFileMd5 = it.image_md5
            )
        }
        // The ads are saved before any image is fetched, so the cache can list an ad whose image
        // file does not exist yet.
        StartAdCache.saveStartAd(StartAdSaveM(saved))
        saved.forEach {
            // Only ads whose file is not already cached are downloaded, so an image kept from an
            // earlier launch is reused.
            if (CacheFiles.getCacheFile(it.localLoadImage) == null) {
                download(it.localImage, it.localLoadImage ?: "", adImageResult, null, true, true)
            }
        }
    }

    /**
     * 下载安装包, progress goes to downloadState as error_code 1 with the percent as text
     */
    fun downloadApk(url: String?) {
        // The installer is always written under the same name, "wy_update.apk", so each new
        // download targets that one file name.
        download(url, "wy_update.apk", downloadState, object : ProgressListener {
            override fun onProgress(progressInfo: ProgressInfo?) {
                // The first callback seeds the tracked task, so the comparisons below always have
                // a reference.
                if (downloadProgress == null) {
                    downloadProgress = progressInfo
                }
                // Progress from a task with a smaller id than the newest seen is dropped, and a
                // larger id becomes the new reference. For example, ids 5, 8 and then 5 again post
                // for the first two and ignore the third. A null progressInfo counts as id 0.
                if ((progressInfo?.id ?: 0L) < (downloadProgress?.id ?: 0L)) {
                    return
                } else if ((progressInfo?.id ?: 0L) > (downloadProgress?.id ?: 0L)) {
                    downloadProgress = progressInfo
                }
                // postValue is used because these callbacks may arrive off the main thread.
                // Nothing is posted once viewModelScope is no longer active, which stops updates
                // after the ViewModel is cleared.
                if (viewModelScope.isActive) {
                    downloadState.postValue(BaseModel(null, 1, "${downloadProgress?.percent}"))
                }
            }

            override fun onError(id: Long, e: Exception?) {
                if (viewModelScope.isActive) {
                    // The failing task's id is ignored, so an error from any task reports a failed
                    // download.
                    downloadState.postValue(BaseModel(null, -1, "下载失败,请点击重试"))
                }
            }
        })
    }

    /**
     * 设置启动后的默认页面; the caller shows the loading dialog
     */
    fun submitHomeSelect(dialog: LoadingDialog?, homeSelect: Int) {
        val params = RequestParams.newParamMap()
        params["btntype"] = 2
        params["btnstatus"] = homeSelect
        requestNetworkData(
            homeSelectResult,
            RetrofitHelper.getLazyInstance().createV3Service()
                .setSystemConfig(RequestParams.buildSignedHeaders("设置启动后的默认页面", params, true), params)
        )
    }

    /**
     * 消息通知按通知类型已读
     */
    fun readPush(pushData: GTPushM) {
        // Logged-out users send no read mark and get no reply on pushReadResult.
        if (!UserPrefs.isLogin()) {
            return
        }
        val params = RequestParams.newParamMap()
        // Each notice field that is null or not a whole number is sent as 0, so "12" becomes 12
        // and "12a" becomes 0.
        params["notice_id"] = pushData.notice_id?.toIntOrNull() ?: 0
        params["notice_type"] = pushData.notice_type?.toIntOrNull() ?: 0
        requestNetworkData(
            pushReadResult,
            RetrofitHelper.getLazyInstance().createV3Service()
                .markReadByNoticeType(RequestParams.buildSignedHeaders("消息通知按通知类型已读", params, true), params),
            false,
            false
        )
    }

    /**
     * 埋点上报: one event, sent as a one-element list under "data"
     */
    fun trackVisit(model: MainBuriedPointModel?) {
        if (model == null) {
            return
        }
        // is_login is raised to 1 only for logged-in users; otherwise it keeps whatever value the
        // model already had.
        if (model.appIsLogin) {
            model.is_login = 1
        }
        val params = RequestParams.newParamMap()
        // The server takes a list under "data", so the single event is wrapped in a one-element
        // list.
        params["data"] = arrayListOf(model)
        // The reply goes to BaseViewModel's shared resultLiveData, since this class has no
        // LiveData of its own for it.
        requestNetworkData(
            resultLiveData,
            RetrofitHelper.getLazyInstance().createV3Service()
                .reportEvent(RequestParams.buildSignedHeaders("埋点上报", params, true), params),
            false,
            false
        )
    }
}
