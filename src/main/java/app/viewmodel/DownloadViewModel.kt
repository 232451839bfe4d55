/*
 * Starts file downloads after a storage permission check and a loading dialog, and reports
 * progress and failure through LiveData. downloadFile is the entry point: it checks permission,
 * shows one of two dialogs, builds a file name, then hands off to a download call that posts into
 * downloadResult (with progress) or fileDownloadResult (without). Every listener from
 * createProgressListener shares the one progressInfo field, so updates from separate downloads are
 * filtered against each other.
 */
package app.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.dialog.LoadingDialog2
import app.util.PermissionUtils
import app.util.ResultCallback
import com.pelsalix.rouge.model.BaseModel
import kotlinx.coroutines.isActive
import me.jessyan.progressmanager.ProgressListener
import me.jessyan.progressmanager.body.ProgressInfo

/**
 * 文件下载的业务逻辑。
 */
class DownloadViewModel : BaseViewModel() {
    val downloadResult = MutableLiveData<BaseModel<Any>>()
    val fileDownloadResult = MutableLiveData<BaseModel<Any>>()

    // The names the video detail screen calls the progress download by.
    fun downloadResult() = downloadResult
    /**
     * Same call as downloadFile with pathName null and debug false, so a generated name is always
     * used and the permission check always runs.
     */
    fun download(activity: Activity, fileUrl: String?, suffix: String, size: LoadingDialog?, newSize: LoadingDialog2?, withProgress: Boolean) =
        downloadFile(activity, fileUrl, suffix, size, newSize, withProgress)

    /** 当前跟踪的下载进度，只接受 id 不小于它的进度更新 */
    private var progressInfo: ProgressInfo? = null

    /**
     * Updates whose id is below the tracked one are ignored, a higher id replaces the tracked
     * object, and an equal id keeps it. Example: with tracked id 5, an update with id 3 returns,
     * while id 7 becomes tracked and its percent is posted. Nothing is posted once viewModelScope
     * is cancelled.
     */
    fun createProgressListener(): ProgressListener = object : ProgressListener {
        override fun onProgress(progressInfo: ProgressInfo?) {
            if (this@DownloadViewModel.progressInfo == null) this@DownloadViewModel.progressInfo = progressInfo
            val currentId = progressInfo?.id ?: 0L
            if (currentId < (this@DownloadViewModel.progressInfo?.id ?: 0L)) return
            val id = progressInfo?.id ?: 0L
            if (id > (this@DownloadViewModel.progressInfo?.id ?: 0L)) this@DownloadViewModel.progressInfo = progressInfo
            if (this@DownloadViewModel.viewModelScope.isActive) {
                downloadResult.value = BaseModel(null, 1, this@DownloadViewModel.progressInfo?.percent.toString())
            }
        }

        // The id and exception are ignored, so any error posts status -1 with the fixed retry
        // message.
        override fun onError(id: Long, e: Exception?) {
            if (this@DownloadViewModel.viewModelScope.isActive) {
                downloadResult.value = BaseModel(null, -1, "下载失败,请点击重试")
            }
        }
    }

    /**
     * 下载网络文件。权限未授予时弹出申请对话框并直接返回。
     *
     * @param withProgress 是否使用带进度条的加载弹窗（用于显示下载进度数字）。
     */
    fun downloadFile(
        activity: Activity, fileUrl: String?, suffix: String, size: LoadingDialog?, newSize: LoadingDialog2?,
        withProgress: Boolean, pathName: String? = null, debug: Boolean = false
    ): Boolean {
        // A debug call skips the permission check. Without permission, the dialog is shown and
        // false is returned, and the permission request itself happens only in
        // PermissionRequestCallback.
        if (!debug && !PermissionUtils.hasPermissions(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            DialogFactory.showPermissionDialog(
                null, activity, "下载文件需要获取到读写权限,以便能保存到手机中,请同意接下来申请的权限", "取消", "申请权限",
                PermissionRequestCallback(activity)
            )
            return false
        }
        // Returns false without downloading if the chosen dialog is null or cannot be shown. The
        // progress dialog is reset to 0 before each run.
        if (withProgress) {
            if (newSize == null || !newSize.show()) return false
            newSize.setHint("下载中")
            newSize.setProgress(0)
        } else {
            if (size?.tryShow() != true) return false
        }
        // The generated name is wy_, the current millis, a dot and the suffix; for example, suffix
        // mp4 at time 123 gives wy_123.mp4.
        val resultName = if (pathName.isNullOrEmpty()) {
            val sb = StringBuilder()
            sb.append("wy_")
            sb.append(System.currentTimeMillis())
            sb.append(".")
            sb.append(suffix)
            sb.toString()
        } else pathName!!
        if (withProgress) download(fileUrl, resultName, downloadResult, createProgressListener(), debug)
        else download(fileUrl, resultName, fileDownloadResult, toCache = debug)
        return true
    }

    /** 在对话框中点击"申请权限"后请求存储权限 */
    private class PermissionRequestCallback(private val activity: Activity) : ResultCallback {
        override fun onResult(resultCode: Int, msg: String?, data: Any?) {
            if (resultCode == 1) {
                PermissionUtils.requestPermissions(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }
}
