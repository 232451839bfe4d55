/*
 * Routes the app payment response to a payment call chosen by the payWay stored on webViewJS,
 * after closing the loading dialog.
 */
package com.pelsalix.rouge.utils

import androidx.lifecycle.Observer

import com.pelsalix.rouge.model.AppPayM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.vm.CashierActivityVM

// 用于 JS 与 native 交互时，观察者
class WebViewJSUserTypePayAppPayObserver(
    val vm: CashierActivityVM,
    val webViewJS: WebViewJS
): Observer<BaseModel<AppPayM>> {

    override fun onChanged(t: BaseModel<AppPayM>) {
        // The dialog is dismissed before the code is checked, so it closes on both success and
        // failure.
        webViewJS.loadingDialog?.dismiss()
        when(t.error_code){
            0 ->{
                // A payWay of 1 goes to WechatUtil and 2 goes to the cashier view model's aliPay.
                // A null or other value falls to the empty branch.
                when(webViewJS.payInfo?.payWay){
                    1 -> {
                        // 调微信支付
                        WechatUtil.instance.doPay(t.data?.pay_info)
                    }

                    2 -> {
                        // 调支付宝支付
                        webViewJS.cashierActivityVM?.aliPay(
                            webViewJS.activity,
                            t.data?.pay_info)
                    }

                    else -> {}
                }
            }
            else ->{
                // A failure posts event 4, the same value the Alipay observer sends when it fails.
                RxBusUtil.getInstance().sendWeb(4)
            }
        }

    }

}
