package com.pelsalix.rouge.activity.wxapi

import com.pelsalix.rouge.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX

/**
 * The WeChat SDK sends login and share results to this class name.
 */
class WXEntryActivity : BaseWXEntryActivity() {
    companion object {
        /** The WeChat app id, read by the older Java share screens; they run under their own Application, not WyApplication. */
        @JvmField
        val APP_ID: String = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
            .invoke(null) as android.content.Context).getString(R.string.wy_wechat_appid)

        /** Tags a request with its scene and the current millis, e.g. "session1700000000000". */
        @JvmStatic
        fun buildTransaction(scene: Int): String = when (scene) {
            SendMessageToWX.Req.WXSceneSession -> "session" + System.currentTimeMillis()
            SendMessageToWX.Req.WXSceneTimeline -> "time_line" + System.currentTimeMillis()
            else -> "nothing" + System.currentTimeMillis()
        }
    }
}
