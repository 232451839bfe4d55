/*
 * Backs a settings screen: each public method starts one job and reports its outcome through its
 * own LiveData field, which the screen observes. Cache work runs on the IO dispatcher and moves
 * back to Main before writing LiveData. The logout, version and push-setting calls are handed to
 * requestNetworkData together with their target field. Those three, and clearCache, need a
 * non-null LoadingDialog whose checkAndShowLoading returns true; otherwise they return without
 * doing anything.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.UpdateM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import me.jessyan.progressmanager.ProgressListener
import me.jessyan.progressmanager.body.ProgressInfo

class SettingActivityVM : BaseViewModel() {

    /**
     * Carries the cache size as text in totalCacheSize, written by both getCache and clearCache.
     */
    val data: MutableLiveData<BaseModel<String>> = MutableLiveData()
    val data1: MutableLiveData<BaseModel<Any>> = MutableLiveData()
    val data2: MutableLiveData<BaseModel<Any>> = MutableLiveData()
    val data3: MutableLiveData<BaseModel<UpdateM>> = MutableLiveData()
    val data4: MutableLiveData<BaseModel<Any>> = MutableLiveData()
    /**
     * Progress of the newest download id seen so far; its percent is what data2 reports.
     */
    private var lastDownListener: ProgressInfo? = null
    fun downloadApk(url: String?) {
        //启动下载
        download(url, "wy_update.apk", data2, getDownloadListener())
    }

    private fun getDownloadListener(): ProgressListener {
        return object : ProgressListener {
            override fun onError(id: Long, e: Exception?) {
                if (viewModelScope.isActive) {
                    // Code -1 marks failure in data2, while progress updates use code 1 with the
                    // percent as the message; the isActive check keeps a cleared ViewModel from
                    // posting.
                    data2.value = BaseModel(null, -1, "下载失败,请点击重试", 1, null)
                }
            }

            override fun onProgress(progressInfo: ProgressInfo?) {
                // The first report seeds the tracker; a null report counts as id 0 in the
                // comparisons below.
                if (lastDownListener == null) {
                    lastDownListener = progressInfo
                }
                // Ignore progress from older download ids
                if (progressInfo?.id ?: 0 < (lastDownListener?.id ?: 0.toLong())) {
                    return
                }
                // A newer id replaces the tracker: after ids 5 then 7, any later report for id 5
                // is dropped by the check above.
                if ((progressInfo?.id ?: 0) > (lastDownListener?.id ?: 0.toLong())) {
                    lastDownListener = progressInfo
                }
                if (viewModelScope.isActive) {
                    data2.value = BaseModel(null, 1, "${(lastDownListener?.percent)}", 1, null)
                }
            }
        }
    }

    fun clearCache(loadingDialog: LoadingDialog?) {
        if (loadingDialog == null) {
            return
        }
        if (!loadingDialog.checkAndShowLoading()) {
            return
        }
        // Disk and file caches are cleared off the main thread; memory clearing and the LiveData
        // write run in a nested Main launch that starts only after both finish.
        viewModelScope.launch(Dispatchers.IO) {
            PictureUtil.clearDiskCache()
            Utils.clearAllCache()
            viewModelScope.launch(Dispatchers.Main) {
                PictureUtil.clearMemory()
                if (viewModelScope.isActive) {
                    // The size is reported as a fixed string rather than measured again.
                    data.value =
                        BaseModel(totalCacheSize = "0.00K")
                }
            }
        }
    }

    fun getCache() {
        viewModelScope.launch(Dispatchers.IO) {
            // Measured on IO, then posted from Main, because LiveData.value may only be set on the
            // main thread.
            val totalCacheSize: String = Utils.getTotalCacheSize()
            viewModelScope.launch(Dispatchers.Main) {
                if (viewModelScope.isActive) {
                    data.value = BaseModel(totalCacheSize = totalCacheSize)
                }
            }
        }
    }

    fun quit(loadingDialog: LoadingDialog?) {
        if (loadingDialog == null) {
            return
        }
        if (!loadingDialog.checkAndShowLoading()) {
            return
        }
        val quit = V3APIUtils.userLoginQuit()
        requestNetworkData(
            data1,
            RetrofitHelper.getInstance().v3Server.userLoginQuit(
                V3APIUtils.getHeaderMap("退出登录", quit, true), quit
            )
        )
    }

    fun getVersionInfo(loadingDialog: LoadingDialog?) {
        if (loadingDialog == null) {
            return
        }
        if (!loadingDialog.checkAndShowLoading()) {
            return
        }
        val baseParameter = V3APIUtils.getBaseParameter()
        requestNetworkData(
            data3,
            RetrofitHelper.getInstance().v3Server.getVersionInfo(
                V3APIUtils.getHeaderMap("获取版本信息", baseParameter, false),
                baseParameter
            )
        )
    }

    fun setRecommendationPush(
        loadingDialog: LoadingDialog?,
        status: Int
    ) {
        if (loadingDialog == null) {
            return
        }
        if (!loadingDialog.checkAndShowLoading()) {
            return
        }
        val setSystemConfig = V3APIUtils.setSystemConfig(2, status)
        requestNetworkData(
            data4,
            RetrofitHelper.getInstance().v3Server.setSystemConfig(
                V3APIUtils.getHeaderMap("设置启动后的默认页面", setSystemConfig, true),
                setSystemConfig
            )
        )
    }

}
