/*
 * Whenever the view model emits a result, whatever its content, sends a WebViewJSSendM of 1 to the
 * page through js.vhAppSendMessage.
 */
package com.pelsalix.rouge.utils

import androidx.lifecycle.Observer
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.WebViewJSSendM
import com.pelsalix.rouge.vm.BaseWebActivityVM

class VmSendObserver(
    val vm: BaseWebActivityVM,
    val js: WebViewJS
) : Observer<BaseModel<Any>> {
    override fun onChanged(model: BaseModel<Any>) {
        js.vhAppSendMessage(js.webView, WebViewJSSendM(1))
    }
}
