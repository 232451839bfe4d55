/*
 * Routes an openAppPage JSON message from the page to an action. Log requests are only logged, and
 * a few named android_path values become numbered js.listener callbacks. Any other path is passed
 * with its parameters to IntentToUtil.intentTo. Nothing runs once the activity is destroyed or if
 * the JSON does not parse.
 */
package com.pelsalix.rouge.utils

import android.app.Activity
import com.pelsalix.rouge.model.WebViewJSM

class OpenAppPageRunnable(
    val activity: Activity,
    val js: WebViewJS,
    val msg: String
) : Runnable {

    override fun run() {
        if (activity.isDestroyed) {
            return
        }
        Utils.logD("openAppPage:$msg")
        val jsM: WebViewJSM? = FormatUtil.fromJson(msg, WebViewJSM::class.java)
        if (jsM != null) {
            // Checked before the when, so a log value on either client_path or the top-level path
            // wins, and only the first parameter's value is logged.
            if (jsM.client_path?.android_path == "log" || jsM.path == "log") {
                if (!jsM.ad_path_param.isNullOrEmpty()) {
                    Utils.logD("H5 LOG " + jsM.ad_path_param!![0].android_val)
                }
                return
            }
            when (jsM.client_path?.android_path) {
                "checkUpdate" -> {
                    js.listener?.back(7)
                }
                "goBack" -> {
                    js.listener?.back(-1)
                }
                "finish" -> {
                    js.listener?.back(-2)
                }
                "share" ->
                    if (!jsM.ad_path_param.isNullOrEmpty()) {
                        jsM.ad_path_param!!.forEach {
                            if ("info" == it.android_key) {
                                js.listener?.back(2, it.android_val)
                                // This returns from run, so only the first parameter keyed info is
                                // shared.
                                return
                            }
                        }
                    } else {
                        ToastUtil.instance.showToast("参数不存在")
                    }
                "toPay" -> {
                    js.listener?.back(8, any = jsM)
                }
                "downloadFile" -> {
                    js.listener?.back(9, any = jsM)
                }
                else -> IntentToUtil.intentTo(activity, jsM.client_path?.android_path, jsM.ad_path_param)
            }
        }
    }

}
