/*
 * Turns RxJava callbacks into one OnMyListener callback, run on the main thread through the view
 * model's scope and skipped once that scope is inactive. Transport errors report -2. Responses
 * report error_code, or -1 if it is null, together with their data, after 401 handling or an
 * optional error message.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.viewModelScope
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import rx.Observer

class RequestNetworkListenerObserver(private var model: BaseViewModel, private var onMyListener: OnMyListener, private var checkLoginOutTime: Boolean, private var showError: Boolean) : Observer<BaseModel<Any>> {
    override fun onError(e: Throwable?) {
        model.viewModelScope.launch(Dispatchers.Main) {
            if (model.viewModelScope.isActive) {
                // The listener gets -2 before the 401 check, so it hears about every transport
                // error.
                onMyListener.back(-2)
                val s = Utils.parseError(e)
                // Only an exception whose message is exactly this text is treated as an expired
                // login.
                if ("HTTP 401 Unauthorized" == e?.message.toString()) {
                    LoginActivity.loadInvalid(checkLoginOutTime)
                } else {
                    // No toast is shown while offline, even when showError is set.
                    if (Utils.isConnectNetwork()) {
                        if (showError) {
                            ToastUtil.getInstance().showToast(s)
                        }
                    }
                }
            }
        }
    }

    override fun onNext(t: BaseModel<Any>) {
        model.viewModelScope.launch(Dispatchers.Main) {
            if (model.viewModelScope.isActive) {
                if (t.error_code == 401) {
                    //token过期
                    LoginActivity.loadInvalid(checkLoginOutTime)
                } else if (t.error_code != 0) {
                    if (showError) {
                        model.requestSuccessShowError(t.error_msg.toString())
                    }
                }
                // This is also reached after a 401 or a shown error, so the listener sees those
                // codes too.
                onMyListener.back(t.error_code ?: -1, data = t.data)
            }
        }
    }

    override fun onCompleted() {

    }

}
