/*
 * Feeds an RxJava request's outcome into a MutableLiveData, switching to the main thread through
 * the view model's scope and doing nothing once that scope is inactive. A failed request posts an
 * empty BaseModel and a response is posted as it is. Along the way, a 401 triggers login-invalid
 * handling and other errors may be shown.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import rx.Observer

class RequestNetworkSimpleObserver(private var model: BaseViewModel, private var data: MutableLiveData<BaseModel<Any>>, private var checkLoginOutTime: Boolean, private var showError: Boolean, private var checkErrorString: String?) : Observer<BaseModel<Any>> {
    override fun onError(e: Throwable?) {
        model.viewModelScope.launch(Dispatchers.Main) {
            if (model.viewModelScope.isActive) {
                // Observers get a value on every failure, 401 included. LiveData's value setter
                // must run on the main thread, which the Main dispatcher provides.
                data.value = BaseModel()
                // A transport error counts as an expired login only when its message equals this
                // exact text.
                if ("HTTP 401 Unauthorized" == e?.message.toString()) {
                    LoginActivity.loadInvalid(checkLoginOutTime)
                } else {
                    if (Utils.isConnectNetwork()) {
                        if (showError)
                            ToastUtil.getInstance().showToast(Utils.parseError(e))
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
                        if (checkErrorString.isNullOrEmpty()) {
                            model.requestSuccessShowError(t.error_msg.toString())
                        } else {
                            // A non-empty checkErrorString suppresses only the message equal to
                            // it. If error_msg matches it, nothing is shown, but data is still
                            // posted below.
                            if (!checkErrorString.equals(t.error_msg)) {
                                model.requestSuccessShowError(t.error_msg.toString())
                            }
                        }

                    }
                }
                // This is posted for every response, including 401s and non-zero error codes, so
                // error_code is left for observers to inspect.
                data.value = t
            }
        }
    }

    override fun onCompleted() {
    }

}
