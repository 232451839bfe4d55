package app.util

import android.app.Activity
import android.content.Context
import com.alipay.sdk.app.PayTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Alipay: app check, app payment through the SDK's PayTask, and the account authorisation the
 * auction sign-up asks for.
 */
object AlipayAuth {
    private const val ALIPAY_PACKAGE = "com.eg.android.AlipayGphone"

    fun canOpenAlipay(): Boolean = Utils.isAppInstalled(ALIPAY_PACKAGE, false)

    /**
     * Starts the payment for the server's order string. Without Alipay or an order string, web
     * event 4 (payment failed) is posted. PayTask blocks until Alipay returns, so it runs off the
     * main thread; the outcome is read back from the server.
     */
    fun payWithAlipay(activity: Activity?, orderInfo: String?) {
        activity ?: return
        if (!canOpenAlipay()) {
            RxBus.getLazyInstance().postWebEvent(4)
            return
        }
        if (orderInfo.isNullOrEmpty()) {
            ToastUtil.getLazyInstance().showToast("支付信息不存在")
            RxBus.getLazyInstance().postWebEvent(4)
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            PayTask(activity).payV2(orderInfo, true)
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
