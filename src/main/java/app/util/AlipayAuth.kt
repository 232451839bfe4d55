package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pelsalix.rouge.model.AlipayH5PayInfoBean

/**
 * Alipay: app check, payment through the link the server prepares, and the account
 * authorisation the auction sign-up asks for.
 */
object AlipayAuth {
    private const val ALIPAY_PACKAGE = "com.eg.android.AlipayGphone"

    fun canOpenAlipay(): Boolean = Utils.isAppInstalled(ALIPAY_PACKAGE, false)

    /**
     * Opens Alipay on the payment the server prepared (its appScheme link). Without Alipay or a
     * link, web event 4 (payment failed) is posted. The outcome is read back from the server.
     */
    fun payWithAlipay(activity: Activity?, payInfo: AlipayH5PayInfoBean?) {
        activity ?: return
        if (!canOpenAlipay()) {
            RxBus.getLazyInstance().postWebEvent(4)
            return
        }
        val scheme = payInfo?.appScheme
        if (scheme.isNullOrEmpty()) {
            ToastUtil.getLazyInstance().showToast("支付信息不存在")
            RxBus.getLazyInstance().postWebEvent(4)
            return
        }
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(scheme)))
        } catch (e: Exception) {
            Utils.logDebug("支付宝打开失败:" + e.message)
            RxBus.getLazyInstance().postWebEvent(4)
        }
    }

    /**
     * Account authorisation: the callback gets 1 with the auth code when Alipay grants it. This
     * build carries no Alipay authorisation SDK, so it answers -1.
     */
    fun launchAlipayAuth(context: Context?, callback: ResultCallback?) {
        if (!canOpenAlipay()) {
            ToastUtil.getLazyInstance().showToast("请先安装支付宝")
        } else {
            ToastUtil.getLazyInstance().showToast("支付宝授权暂不可用")
        }
        callback?.onResult(-1)
    }
}
