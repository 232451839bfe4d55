/*
 * Holds one Tencent SDK client per process through a lazy companion singleton and sends QQ shares
 * through it. shareToQQ and shareToQQImages fill a Bundle with the title, summary, target URL,
 * image and related keys. doShare then passes the Bundle to the client's shareToQQ with a listener
 * that acts only on errors. share opens ShareDialog for a ShareM instead.
 */
package app.util

import android.app.Activity
import android.os.Bundle
import app.dialog.ShareDialog
import com.pelsalix.rouge.model.ShareM
import com.pelsalix.rouge.WyApplication
import com.pelsalix.rouge.activity.R
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

class ShareHelper private constructor() {

    /**
     * Built once, with the application context, when the singleton is first created.
     */
    private val tencent = Tencent.createInstance("YOUR_QQ_APP_ID", WyApplication.getInstance())


    /**
     * Only errors are acted on: they show a toast with the SDK message and are logged. Completion,
     * cancel and warning do nothing.
     */
    private class ShareListener : IUiListener {
        /**
         * 接口回调
         */
        override fun onComplete(response: Any?) {}

        override fun onError(error: UiError?) {
            ToastUtils.getInstance().showToast("分享失败:${error?.errorMessage}")
            AppUtils.logDebug("QQ分享失败:${error?.toString()}")
        }

        override fun onCancel() {}

        override fun onWarning(code: Int) {}
    }

    /** The share panel for the data. */
    fun share(dialog: ShareDialog?, activity: Activity?, shareData: ShareM?) = ShareDialog.show(dialog, activity, shareData)

    /**
     * A new listener is created for each share, and activity and data are passed through as given.
     */
    fun doShare(activity: Activity?, data: Bundle?) {
        tencent.shareToQQ(
            activity,
            data,
            ShareListener()
        )
    }

    /**
     * 判断是否安装微信
     */
    fun isWeChatInstalled(): Boolean {
        return AppUtils.isAppInstalled("com.tencent.mm")
    }

    /**
     * 转发到qq 图文信息
     */
    fun shareToQQ(
        activity: Activity,
        title: String?,
        description: String?,
        url: String?,
        imageUrl: String?
    ) {
        if (!isWeChatInstalled()) return
        val shareParams = Bundle()
        shareParams.putInt("req_type", 1)
        shareParams.putString("title", title)
        shareParams.putString("summary", description)
        shareParams.putString("targetUrl", url)
        shareParams.putString("imageUrl", imageUrl)
        shareParams.putString("appName", AppUtils.getStringRes(R.string.wy_app_name))
        doShare(activity, shareParams)
    }

    fun shareToQQImages(
        activity: Activity,
        title: String?,
        description: String?,
        url: String?,
        imageUrl: String?
    ) {
        if (!isWeChatInstalled()) return
        val shareParams = Bundle()
        shareParams.putInt("req_type", 1)
        shareParams.putString("title", title)
        shareParams.putString("summary", description)
        shareParams.putString("targetUrl", url)
        val imageArrayList = arrayOfNulls<String>(1)
        // A null imageUrl becomes an empty string, so the array always holds exactly one entry.
        imageArrayList[0] = imageUrl ?: ""
        shareParams.putStringArray("imageUrl", imageArrayList)
        doShare(activity, shareParams)
    }

    companion object {
        /**
         * The SYNCHRONIZED lazy builds the helper, and with it the Tencent client, only on first
         * access, even when first calls arrive concurrently.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ShareHelper() }

        val instance: ShareHelper by lazyInstance

        /**
         * JvmName gives Java callers ShareHelper.Companion.get() in place of getInstance().
         */
        @JvmName("get")
        fun getInstance(): ShareHelper = instance
    }
}
