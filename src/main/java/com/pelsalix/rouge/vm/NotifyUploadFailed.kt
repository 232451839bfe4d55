/*
 * Sets a code -1 failure on the LiveData while viewModelScope is active, using setValue, so it
 * must run on the main thread.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelsalix.rouge.model.BaseModel
import kotlinx.coroutines.isActive

fun BaseViewModel.notifyUploadFailed(data: MutableLiveData<BaseModel<Any>>){
    if (viewModelScope.isActive) {
        data.value =  BaseModel(code = -1)
    }
}
