/*
 * Starts a one-second wait through the inherited sleepThenPost, targeting delayedResultLiveData,
 * which observers read through its getter.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.pelsalix.rouge.model.BaseModel

class CountdownViewModel : BaseViewModel() {

    private val delayedResultLiveData: MutableLiveData<BaseModel<Any>> = MutableLiveData()

    fun getDelayedResultLiveData(): MutableLiveData<BaseModel<Any>> = delayedResultLiveData

    fun startCountdown() {
        sleepThenPost(delayedResultLiveData, 1000L)
    }
}
