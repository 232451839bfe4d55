/*
 * Backs the settings screen: it measures and clears the local cache off the main thread, tracks
 * APK download progress, and sends version, logout and default-page requests. Cache work runs on
 * Dispatchers.IO and then switches to Dispatchers.Main before writing LiveData, because setValue
 * must be called on the main thread. Progress and errors both go to updateDownloadResult and are
 * told apart by the second BaseModel argument, 1 for progress and -1 for failure. cacheSizeResult
 * carries both the measured size and the value posted after a clear.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.ImageUtils
import app.util.Utils
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.UpdateM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import me.jessyan.progressmanager.ProgressListener
import me.jessyan.progressmanager.body.ProgressInfo

/**
 * 设置页 ViewModel
 * 负责缓存大小加载/清理、退出登录、版本信息获取、默认页面设置、APK下载进度管理
 */
class SettingViewModel : BaseViewModel() {

    val cacheSizeResult = MutableLiveData<BaseModel<String>>()
    val logoutResult = MutableLiveData<BaseModel<Any>>()
    val updateDownloadResult = MutableLiveData<BaseModel<Any>>()
    val versionInfo = MutableLiveData<BaseModel<UpdateM>>()
    val defaultPageResult = MutableLiveData<BaseModel<Any>>()

    /**
     * Holds the progress record of the newest download seen so far; it is a ViewModel field, so
     * every listener that createProgressListener returns shares it, including listeners from
     * retries.
     */
    private var downloadProgress: ProgressInfo? = null

    /**
     * 计算缓存大小
     */
    fun loadCacheSize() {
        viewModelScope.launch(Dispatchers.IO) {
            val size = Utils.getCacheSize()
            viewModelScope.launch(Dispatchers.Main) {
                // Once the ViewModel is cleared, viewModelScope is cancelled and the size is
                // dropped instead of being posted.
                if (viewModelScope.isActive) {
                    cacheSizeResult.value = BaseModel(null, null, size)
                }
            }
        }
    }

    /**
     * 创建 APK 下载进度监听器
     */
    fun createProgressListener(): ProgressListener {
        return object : ProgressListener {
            override fun onProgress(progressInfo: ProgressInfo?) {
                if (downloadProgress == null) {
                    downloadProgress = progressInfo
                }
                // 忽略比当前记录更旧的下载任务的进度
                if ((progressInfo?.id ?: 0L) < (downloadProgress?.id ?: 0L)) {
                    return
                } else if ((progressInfo?.id ?: 0L) > (downloadProgress?.id ?: 0L)) {
                    downloadProgress = progressInfo
                }
                if (viewModelScope.isActive) {
                    updateDownloadResult.value = BaseModel(null, 1, "${downloadProgress?.percent}")
                }
            }

            override fun onError(id: Long, e: Exception?) {
                if (viewModelScope.isActive) {
                    updateDownloadResult.value = BaseModel(null, -1, "下载失败,请点击重试")
                }
            }
        }
    }

    /**
     * 下载 APK 更新
     */
    fun downloadUpdate(fileUrl: String?) {
        // Downloads to the fixed file name wy_update.apk; a new listener is built on each call,
        // and it reports into the same updateDownloadResult.
        download(fileUrl, "wy_update.apk", updateDownloadResult, createProgressListener())
    }

    /**
     * 获取版本信息
     */
    fun loadVersionInfo(loadingDialog: LoadingDialog?) {
        if (loadingDialog?.tryShow() != true) return
        val paramsMap = RequestParams.newParamMap()
        requestNetworkData(
            versionInfo,
            RetrofitHelper.getInstance().createV3Service().getVersionInfo(
                RequestParams.signRequest("获取版本信息", paramsMap, false),
                paramsMap
            )
        )
    }

    /**
     * 退出登录
     */
    fun logout(loadingDialog: LoadingDialog?) {
        if (loadingDialog?.tryShow() != true) return
        val paramsMap = RequestParams.buildRegFromOnlyMap()
        requestNetworkData(
            logoutResult,
            RetrofitHelper.getInstance().createV3Service().logout(
                RequestParams.signRequest("退出登录", paramsMap, true),
                paramsMap
            )
        )
    }

    /**
     * 设置启动后的默认页面
     */
    fun setDefaultPage(loadingDialog: LoadingDialog?, currentIndex: Int) {
        if (loadingDialog?.tryShow() != true) return
        // The first argument is fixed at 2, and currentIndex is sent as the second.
        val paramsMap = RequestParams.buildBtnStatusMap(2, currentIndex)
        requestNetworkData(
            defaultPageResult,
            RetrofitHelper.getInstance().createV3Service().setSystemConfig(
                RequestParams.signRequest("设置启动后的默认页面", paramsMap, true),
                paramsMap
            )
        )
    }

    /**
     * 清除缓存
     */
    fun clearCache(loadingDialog: LoadingDialog?) {
        if (loadingDialog?.tryShow() != true) return
        viewModelScope.launch(Dispatchers.IO) {
            // Image loading is paused while the cache is cleared and resumed on the main thread
            // afterwards, even when the scope is no longer active.
            ImageUtils.instance.pauseRequests()
            Utils.clearCache()
            viewModelScope.launch(Dispatchers.Main) {
                ImageUtils.instance.resumeRequests()
                if (viewModelScope.isActive) {
                    // The size is not measured again; the literal 0.00K goes through the same
                    // LiveData that loadCacheSize uses, so one observer updates the display in
                    // both cases.
                    cacheSizeResult.value = BaseModel(null, null, "0.00K")
                }
            }
        }
    }
}
