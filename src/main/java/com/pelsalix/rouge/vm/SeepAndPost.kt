/*
 * Blocks the calling thread for seepTime milliseconds without suspending, then, on the main thread
 * and only while viewModelScope is active, sets body as the BaseModel result.
 */
package com.pelsalix.rouge.vm

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelsalix.rouge.model.BaseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

fun BaseViewModel.seepAndPost(seepTime:Long,data: MutableLiveData<BaseModel<Any>>,body:Any?){
    SystemClock.sleep(seepTime)
    viewModelScope.launch(Dispatchers.Main) {
        if (viewModelScope.isActive) {
            data.value = BaseModel(result =  body,)
        }
    }
}
