/*
 * Passes countdownData and 1 * 1000 = 1000 to seep when countdown is called.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.model.BaseModel

class SendAuctionRealNameActivityOneVM : BaseViewModel() {
    val countdownData = MutableLiveData<BaseModel<Any>>()

    fun countdown() {
        seep(countdownData, 1 * 1000)
    }
}
