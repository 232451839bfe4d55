/*
 * Closes the loading dialog held by webViewJS whenever a download result arrives. A zero code also
 * shows a toast naming the save directory.
 */
package com.pelsalix.rouge.utils

import androidx.lifecycle.Observer

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.vm.DownloadFileVM

// 用于 JS 与 native 交互时，观察者
class WebViewJSUserTypeDownloadLoadingObserver(
    val vm: DownloadFileVM,
    val webViewJS: WebViewJS
): Observer<BaseModel<Any>> {

    override fun onChanged(t: BaseModel<Any>) {
        when(t.error_code){
            0 ->{
                webViewJS.loadingDialog?.dismiss()
                // Code 0 is the only success case; the toast reads FileUtil.saveFileToStorageDir
                // when it is shown.
                ToastUtil.getInstance().showToast("文件已保存在${FileUtil.saveFileToStorageDir}中")
            }
            else ->{
                webViewJS.loadingDialog?.dismiss()
            }
        }
    }

}
