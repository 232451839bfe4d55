/*
 * Checks an update response and shows the update dialog when the server's version code is higher
 * than the installed one; otherwise it reports that the app is current. The dialog is stored on
 * webViewJS, where the progress observer reaches it.
 */
package com.pelsalix.rouge.utils

import androidx.lifecycle.Observer

import com.pelsalix.rouge.dialog.UpdateVersionDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.UpdateM
import com.pelsalix.rouge.vm.SettingActivityVM

// 用于 JS 与 native 交互时，观察者
class WebViewJSUserTypeUpdateAppCheckObserver(
    val vm: SettingActivityVM,
    val webViewJS: WebViewJS
): Observer<BaseModel<UpdateM>> {

    override fun onChanged(t: BaseModel<UpdateM>) {
        webViewJS.loadingDialog?.dismiss()
        when(t.error_code){
            0 ->{
                // Both sides go through Utils.parseInt, so the comparison is numeric. A server
                // code of 12 against an installed 11 shows the dialog, while 11 against 11 shows
                // the toast.
                if (Utils.parseInt(t.data?.code) > Utils.parseInt(Utils.getVersionCode())){
                    // The update is forced only when isupmust is exactly the string "1".
                    val isQz = t.data?.isupmust == "1"
                    webViewJS.updateVersionDialog = UpdateVersionDialog
                        .show(
                            webViewJS.activity,
                            t.data?.title,
                            t.data?.codedesc,
                            isQz,
                            object : OnMyListener{
                                override fun back(type: Int, msg: String?, obj: Any?) {
                                    when(type){
                                        // Type 0 from the dialog starts the APK download from the
                                        // returned url; other types are ignored.
                                        0 -> {
                                            webViewJS.settingActivityVM?.downloadApk(t.data?.url)
                                        }
                                    }
                                }
                            }
                        )
                }else{
                    ToastUtil.getInstance().showToast("当前已经是最新版本")
                }
            }
            else ->{

            }
        }

    }

}
