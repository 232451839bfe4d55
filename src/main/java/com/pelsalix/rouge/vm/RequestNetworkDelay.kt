/*
 * Waits a given number of seconds, then reissues a request through the view model on the main
 * thread, but only if the view model's scope is still active.
 */
package com.pelsalix.rouge.vm

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelsalix.rouge.model.BaseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import rx.Observable

class RequestNetworkDelay(private var model: BaseViewModel, private var seepTime: Int, private var data: MutableLiveData<BaseModel<Any>>, private var observable: Observable<BaseModel<Any>>, private var checkLoginOutTime: Boolean, private var showError: Boolean, private var checkErrorString: String?) {

    fun run() {
        // This blocks the calling thread. seepTime is in seconds, so 3 becomes 3000 ms, and 0
        // returns at once.
        SystemClock.sleep((seepTime * 1000).toLong())
        model.viewModelScope.launch(Dispatchers.Main) {
            if (model.viewModelScope.isActive) {
                model.requestNetworkData(data, observable, checkLoginOutTime, showError, checkErrorString, 0)
            }
        }
    }

}
