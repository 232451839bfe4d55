/*
 * Shares a web link to Weibo. The share method first checks that the Weibo app is installed. It
 * then sets up the SDK once and builds a message made of a text object plus a web-page object with
 * a thumbnail. The share handler is created on the first share and reused on every later share
 * through the single instance.
 */
package com.pelsalix.rouge.utils

import android.app.Activity
import com.sina.weibo.sdk.WbSdk
import com.sina.weibo.sdk.api.BaseMediaObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.share.WbShareHandler

class SinaWeiboUtil private constructor() {

    private var api: WbShareHandler? = null

    /**
     * The cover bytes are passed to Utils.getShareMaxByteArray with a limit of 128, and the result
     * becomes the thumbnail data.
     */
    private fun getShareThumbData(cover: ByteArray?): ByteArray? {
        return Utils.getShareMaxByteArray(cover, 128)
    }

    private fun initApi(context: Activity) {
        // Setup runs only on the first call. The handler stays bound to the first activity passed
        // in, even when later shares come from other activities.
        if (api == null) {
            val mAuthInfo = AuthInfo(
                context
                , "YOUR_WEIBO_APP_KEY"
                , Constant.WYV3H5BaseUrl
                , "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"
            )
            WbSdk.install(context, mAuthInfo)
            val handler = WbShareHandler(context)
            handler.registerApp()
            api = handler
        }
    }

    fun checkAppExist(): Boolean {
        return Utils.checkAppExist("com.sina.weibo")
    }

    /**
     * When the Weibo app is missing, the method returns silently and no SDK setup takes place.
     */
    fun showUriToQQFriend(activity: Activity, title: String?, des: String?, linkUrl: String?, cover: ByteArray?) {
        if (!checkAppExist()) {
            return
        }
        initApi(activity)
        val textObject = TextObject()
        textObject.text = des
        val imageObject: BaseMediaObject = WebpageObject()
        imageObject.actionUrl = linkUrl
        imageObject.title = title
        imageObject.description = des
        // The identify value is made unique per share by putting the current time in milliseconds
        // before a fixed suffix.
        imageObject.identify = "${System.currentTimeMillis()}identify"
        imageObject.thumbData = getShareThumbData(cover)
        val weiboMessage = WeiboMultiMessage()
        weiboMessage.textObject = textObject
        weiboMessage.mediaObject = imageObject
        // The safe call does nothing if api was never set. Here it has just been set by initApi.
        api?.shareMessage(weiboMessage, false)
    }

    companion object {
        val instance: SinaWeiboUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SinaWeiboUtil()
        }
    }
}
