/*
 * Saves a downloaded response body to the app cache or to shared storage, then reports the result
 * through an optional LiveData as a BaseModel. A saved file gives code 0, and a failed save or a
 * stream error gives code -1. onNext writes the file on whatever thread the observable delivers
 * on, while each LiveData update is launched on the main dispatcher in the view model's scope, and
 * only while that scope is active.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.utils.EasyPhotosUtils
import com.pelsalix.rouge.utils.FileUtil
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import rx.Observer

/**
 * @Description: 下载文件
 */
class DownloadObserver(
    private val viewModel: BaseViewModel,
    private val data: MutableLiveData<BaseModel<Any?>>?,
    private val isSaveCache: Boolean,
    private val url: String,
    private val saveName: String,
    private val useTMP: Boolean
) : Observer<ResponseBody> {

    override fun onCompleted() {
        Utils.logD("下载完成 onCompleted")
    }

    /**
     * The toast is shown only when a network connection exists, but code -1 with the parsed error
     * is posted in both cases, so observers can leave their downloading state even when offline.
     */
    override fun onError(e: Throwable?) {
        if (viewModel.viewModelScope.isActive) {
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                if (Utils.isConnectNetwork()) {
                    ToastUtil.getInstance().showToast(Utils.parseError(e))
                }

                data?.value = BaseModel(code = -1, msg = Utils.parseError(e))
            }
        }
    }

    override fun onNext(t: ResponseBody?) {
        Utils.logD("下载中 onNext")
        // isSaveCache picks the target: true writes through saveFileToCache, false writes through
        // saveFileToStorage and then refreshes the gallery.
        if (isSaveCache) {
            // Only a successful save reports code 0; a failed save reports code -1.
            if (FileUtil.saveFileToCache(url, saveName, t, useTMP)) {
                // 下载完成
                if (viewModel.viewModelScope.isActive) {
                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                        data?.value = BaseModel(code = 0, msg = "下载完成")
                    }
                }
            } else {
                postSaveFailed()
            }
        } else {
            // On success the gallery refresh uses the path saveFileToStorageDir + "/" + saveName,
            // so it matches the written file only if saveFileToStorage writes to that same
            // directory under saveName.
            if (FileUtil.saveFileToStorage(url, saveName, t, useTMP)) {
                // 刷新相册
                EasyPhotosUtils.refresh(FileUtil.saveFileToStorageDir + "/" + saveName)

                // 下载完成
                if (viewModel.viewModelScope.isActive) {
                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                        data?.value = BaseModel(code = 0, msg = "下载完成")
                    }
                }
            } else {
                postSaveFailed()
            }
        }
    }

    /**
     * Shared failure report for both save branches; like the success paths, it posts nothing once
     * the view model scope is inactive.
     */
    private fun postSaveFailed() {
        if (viewModel.viewModelScope.isActive) {
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                data?.value = BaseModel(code = -1, msg = "下载失败")
            }
        }
    }

}
