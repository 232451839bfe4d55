/*
 * Shares a web page to Weibo through the Weibo SDK from a singleton. initSdk installs the SDK and
 * registers one WbShareHandler, and later calls reuse that handler, whichever Activity they pass.
 * shareWebpage does nothing when the Weibo app is absent. Otherwise it builds a TextObject and a
 * WebpageObject with a compressed thumbnail and sends both as one WeiboMultiMessage.
 */
package app.util

import android.app.Activity
import com.sina.weibo.sdk.WbSdk
import com.sina.weibo.sdk.api.BaseMediaObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.share.WbShareHandler

// 微博分享
class WeiboShare {
    companion object {
        // 首次引用时创建实例(线程同步)
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WeiboShare() }
        fun getInstance(): WeiboShare { return lazyInstance.value }
    }

    private var shareHandler: WbShareHandler? = null

    fun isWeiboInstalled(): Boolean { return AppUtils.isAppInstalled("com.sina.weibo") }

    // 压缩缩略图
    fun compressThumb(thumb0: ByteArray?): ByteArray? {
        return AppUtils.limitBytes(thumb0, 128)
    }

    fun initSdk(activity: Activity?) {
        // Once a handler exists this returns at once, so the handler stays tied to the Activity
        // from the first call.
        if (shareHandler != null) {
            return
        }

        // 初始化SDK
        WbSdk.install(activity, AuthInfo(activity, "YOUR_WEIBO_APP_KEY",
            ServerConfig.h5BaseUrl,
            "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"))

        // 创建分享类实例
        val sh = WbShareHandler(activity)
        sh.registerApp()
        shareHandler = sh
    }

    // 分享网页
    fun shareWebpage(activity: Activity, title: String?, text: String?, shareUrl: String?, thumb: ByteArray?) {
        // Without the Weibo app, the method returns before initialising the SDK and without any
        // message to the user.
        if (!isWeiboInstalled()) {
            return
        }
        initSdk(activity)

        val textObj = TextObject()
        textObj.text = text

        val mediaObj: BaseMediaObject = WebpageObject()
        mediaObj.actionUrl = shareUrl
        mediaObj.title = title
        mediaObj.description = text
        // The id is the current time in milliseconds followed by "identify", so it changes between
        // shares made in different milliseconds.
        mediaObj.identify = System.currentTimeMillis().toString() + "identify"
        mediaObj.thumbData = compressThumb(thumb)

        // 合成消息
        val multiMessage = WeiboMultiMessage()
        multiMessage.textObject = textObj
        multiMessage.mediaObject = mediaObj
        // shareHandler was set by initSdk above. If the SDK set-up threw an exception, this line
        // is never reached.
        shareHandler?.shareMessage(multiMessage, false)
    }
}
