/*
 * Starts a file download after checking storage permission and showing either a progress dialog or
 * a plain loading dialog, then hands the request to the inherited download helper. With progress
 * shown, results go to data1 through a listener from getDownloadListener, which posts the percent
 * as code 1 or a failure as code -1; otherwise results go to data2. All listeners share
 * lastDownListener, so once a newer download id is seen, progress from older ids is dropped.
 */
package com.pelsalix.rouge.vm

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelsalix.rouge.dialog.DialogUtil
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.dialog.ProgressLoadDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.PermissionUtil
import kotlinx.coroutines.isActive
import me.jessyan.progressmanager.ProgressListener
import me.jessyan.progressmanager.body.ProgressInfo

class DownloadFileVM : BaseViewModel() {

    val data1 = MutableLiveData<BaseModel<Any>>()
    val data2 = MutableLiveData<BaseModel<Any>>()
    /**
     * Newest progress seen so far: set on the first event, replaced only by a larger id and never
     * cleared, so it carries over between downloads.
     */
    private var lastDownListener: ProgressInfo? = null


    private fun getDownloadListener(): ProgressListener {
        return object : ProgressListener {
            override fun onProgress(progressInfo: ProgressInfo?) {
                if (lastDownListener == null) {
                    lastDownListener = progressInfo
                }
                // Ignore progress from older downloads, follow the newest one
                if ((progressInfo?.id ?: 0L) < (lastDownListener?.id ?: 0L))
                    return
                if ((progressInfo?.id
                        ?: 0L) > (lastDownListener?.id ?: 0L)
                ) {
                    lastDownListener = progressInfo
                }
                // msg carries the stored info's percent as text, not the incoming event's.
                if (viewModelScope.isActive) {
                    data1.value = BaseModel(
                        code = 1,
                        msg = lastDownListener?.percent.toString()
                    )
                }
            }

            /**
             * The id is not compared, so an error from any download, older ones included, posts
             * code -1.
             */
            override fun onError(id: Long, e: Exception?) {
                if (viewModelScope.isActive) {
                    data1.value = BaseModel(
                        code = -1,
                        msg = "下载失败,请点击重试"
                    )
                }
            }
        }
    }


    /**
     * Returns false when it stops before starting: permission is missing, or the chosen dialog is
     * null or declines to show. Returns true once the download is requested.
     */
    fun downloadFile(
        activity: Activity,
        url: String?,
        suffix: String,
        loadingDialog: LoadingDialog?,
        downloadProgressDialog: ProgressLoadDialog?,
        showProgressListener: Boolean,
        saveName: String? = null,
        isSaveCache:Boolean = false
    ): Boolean {
        // Saving to cache skips the permission check.
        if (!isSaveCache && !PermissionUtil.checkPermissions(
                activity, "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
        ) {
            // Only a callback type of 1 triggers the permission request. The method has already
            // returned false by then, so the caller must call again after permission is granted.
            DialogUtil.showCommon(
                null,
                activity,
                "下载文件需要获取到读写权限,以便能保存到手机中,请同意接下来申请的权限",
                "取消",
                "申请权限",
                object : OnMyListener {
                    override fun back(type: Int, msg: String?, any: Any?) {
                        if (type == 1) {
                            PermissionUtil.checkAndRequestPermissionsInActivity(
                                activity,
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                            )
                        }
                    }
                })
            return false
        }
        if (showProgressListener) {
            // Only the dialog that matches showProgressListener needs to exist; the progress
            // dialog is reset to 0 before the download starts.
            if (downloadProgressDialog == null || !downloadProgressDialog.checkAndShowLoading())
                return false
            downloadProgressDialog.setHint("下载中")
            downloadProgressDialog.setProgress(0)
        } else if (loadingDialog == null || !loadingDialog.checkAndShowLoading())
            return false

        // Example: with saveName null and suffix "pdf", the name becomes "wy_" plus the current
        // millis plus ".pdf".
        val fName = if (saveName.isNullOrEmpty()) {
            "wy_${System.currentTimeMillis()}.${suffix}"
        } else {
            saveName
        }
        if (showProgressListener)
            download(url, fName, data1, getDownloadListener(),isSaveCache)
        else
            download(url, fName, data2, isSaveCache = isSaveCache)
        return true
    }



}
