/*
 * Handles the unified payment response for the web page. On success it starts Alipay with the
 * returned app info; on any non-zero code it posts event 4 through RxBusUtil.
 */
package com.pelsalix.rouge.utils

import androidx.lifecycle.Observer

import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.UnifyPayM
import com.pelsalix.rouge.vm.CashierActivityVM

// 用于 JS 与 native 交互时，观察者
class WebViewJSUserTypePayAliPayObserver(
    val vm: CashierActivityVM,
    val webViewJS: WebViewJS
): Observer<BaseModel<UnifyPayM>> {

    override fun onChanged(t: BaseModel<UnifyPayM>) {
        when(t.error_code){
            0 -> {
                // Only payWay 2 starts Alipay, so a success with any other or null payWay does
                // nothing.
                if (webViewJS.payInfo?.payWay == 2){
                    UnifyPayUtil.doAlipay(
                        webViewJS.activity,
                        t.data?.alipay_app_info)
                }
            }
            else ->{
                RxBusUtil.getInstance().sendWeb(4)
            }
        }

    }

}
