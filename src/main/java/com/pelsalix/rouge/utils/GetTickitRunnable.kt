/*
 * Parses a ticket JSON message and, unless the activity is destroyed, reports it to js.listener on
 * the main dispatcher: status close becomes back(1), success becomes back(0) with the model.
 */
package com.pelsalix.rouge.utils

import android.app.Activity
import com.pelsalix.rouge.model.TickKitModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetTickitRunnable(
    val activity: Activity,
    val js: WebViewJS,
    val msg: String
) : Runnable {

    override fun run() {
        if (activity.isDestroyed) {
            return
        }
        // A null parse result matches neither status, so nothing is reported.
        val model: TickKitModel? = FormatUtil.fromJson(msg, TickKitModel::class.java)
        GlobalScope.launch(Dispatchers.Main) {
            if (model?.status == "close") {
                js.listener?.back(1)
            }
            if (model?.status == "success") {
                js.listener?.back(0, any = model)
            }
        }
        Utils.logD(msg)
    }

}
