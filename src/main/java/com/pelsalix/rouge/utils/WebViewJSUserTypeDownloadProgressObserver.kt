/*
 * Drives the download progress dialog of webViewJS from download results. Code 0 closes it and
 * toasts the save directory, and code 1 updates the progress. Any other code closes it with no
 * message.
 */
package com.pelsalix.rouge.utils

import androidx.lifecycle.Observer

import com.pelsalix.rouge.dialog.ProgressLoadDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.vm.DownloadFileVM

// 用于 JS 与 native 交互时，观察者
class WebViewJSUserTypeDownloadProgressObserver(
    val vm: DownloadFileVM,
    val webViewJS: WebViewJS
): Observer<BaseModel<Any>> {

    override fun onChanged(t: BaseModel<Any>) {
        when(t.error_code){
            0 ->{
                webViewJS.downloadProgressDialog?.dismiss()
                ToastUtil.getInstance().showToast("文件已保存在${FileUtil.saveFileToStorageDir}中")
            }
            1 ->{
                // Code 1 carries the progress as text in error_msg, so it is parsed to an int
                // before it is passed on.
                webViewJS.downloadProgressDialog?.setProgress(Utils.parseInt("${t.error_msg}"))
            }
            else ->{
                webViewJS.downloadProgressDialog?.dismiss()
            }
        }
    }

}
