/*
 * Shares a link to QQ through the Tencent SDK from a lazily created singleton. Both public share
 * methods first call checkAppExist and return silently when it is false. They then fill a Bundle
 * of share fields and hand it to share, which calls shareToQQ and reacts only to errors.
 */
package com.pelsalix.rouge.utils

import android.app.Activity
import android.os.Bundle
import com.pelsalix.rouge.R
import com.pelsalix.rouge.WyApplication
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

class QQUtil private constructor() {
    companion object {
        /**
         * SYNCHRONIZED lazy init means concurrent first calls to getInstance build only one
         * QQUtil, and so only one Tencent instance.
         */
        private val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            QQUtil()
        }
        fun getInstance(): QQUtil {
            return instance
        }
    }
    /**
     * Created once, when the single QQUtil is built, with the application instance as context.
     */
    private val api: Tencent =
        Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", WyApplication.getInstance())
    /**
     * Checks for the package com.tencent.mm through Utils.checkAppExist; both share methods stop
     * when this is false.
     */
    fun checkAppExist(): Boolean {
        return Utils.checkAppExist("com.tencent.mm")
    }

    /**
     * Puts req_type 1, a single imageUrl string and an appName read from resources into the Bundle
     * passed to share.
     */
    fun showUriToQQFriend( activity: Activity, title: String?, des: String?, linkUrl: String?, img: String?) {
        if (!checkAppExist()) return
        val mShareData = Bundle();
        mShareData.putInt(
            "req_type",
            1
        );
        mShareData.putString(
            "title",
            title
        );
        mShareData.putString(
            "summary",
            des
        );
        mShareData.putString("targetUrl", linkUrl);
        mShareData.putString(
            "imageUrl",
            img);
        mShareData.putString(
            "appName",
            Utils.getStringFromValues(R.string.wy_app_name)
        );
        share(activity, mShareData);
    }
    /**
     * Unlike showUriToQQFriend, this puts imageUrl as a one-element string array, mapping a null
     * img to an empty string, and sets no appName; the Bundle goes to the same shareToQQ call.
     */
    fun showUriToWxCircle(activity: Activity, title: String?, des: String?, linkUrl: String?, img: String?) {
        if (!checkAppExist()) return
        val mShareData = Bundle();
        mShareData.putInt(
            "req_type",
            1
        );
        mShareData.putString(
            "title",
            title
        );
        mShareData.putString(
            "summary",
            des
        );
        mShareData.putString("targetUrl", linkUrl);
        mShareData.putStringArray(
            "imageUrl",
            arrayOf(img?:"")
        );
        share(activity, mShareData);
    }
    private fun share(activity: Activity, mShareData: Bundle) {
        // Only onError has an effect: it toasts and logs the error, which prints as null when the
        // UiError is null. Completion, cancel and warning are ignored.
        api.shareToQQ(activity, mShareData,object :IUiListener{
            override fun onComplete(p0: Any?) {

            }
            override fun onCancel() {

            }

            override fun onError(p0: UiError?) {
                ToastUtil.getInstance().showToast("分享失败:${p0?.errorMessage}")
                Utils.logD("QQ分享失败:${p0?.toString()}")
            }

            override fun onWarning(p0: Int) {

            }


        })
    }
}
