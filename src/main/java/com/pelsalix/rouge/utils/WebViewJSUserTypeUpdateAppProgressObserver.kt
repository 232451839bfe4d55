/*
 * Forwards APK download progress to the update dialog held by webViewJS. Code 0 marks success,
 * code 1 passes the value parsed from error_msg, and other codes mark failure. Nothing happens if
 * no dialog is stored.
 */
package com.pelsalix.rouge.utils

import androidx.lifecycle.Observer

import com.pelsalix.rouge.dialog.UpdateVersionDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.vm.SettingActivityVM

// 用于 JS 与 native 交互时，观察者
class WebViewJSUserTypeUpdateAppProgressObserver(
    val vm: SettingActivityVM,
    val webViewJS: WebViewJS
): Observer<BaseModel<Any>> {

    override fun onChanged(t: BaseModel<Any>) {
        when(t.error_code){
            0 ->{
                webViewJS.updateVersionDialog?.downloadSuccess()
            }
            1 ->{
                webViewJS.updateVersionDialog?.updateProgress(Utils.parseInt("${t.error_msg}"))
            }
            else ->{
                webViewJS.updateVersionDialog?.downloadFail()
            }
        }
    }

}
