/*
 * Backs the account-cancellation screen. It sends an SMS code, runs a 60-second resend countdown,
 * and submits the phone and code to cancel authorization. Each request is sent only when the
 * loading dialog is non-null and checkAndShowLoading returns true. Results reach the matching
 * LiveData through requestNetworkData. The countdown posts BaseModel values whose second argument
 * is 0 at the start, 2 while ticking and 1 at the end, so observers can switch on it.
 */
package com.pelsalix.rouge.vm

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.AccountCancellationM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AccountCancellationActivityVM : BaseViewModel() {
    val countDownData = MutableLiveData<BaseModel<String>>()
    val closeAuthorizeData = MutableLiveData<BaseModel<AccountCancellationM>>()
    val userSendSmsCodeData = MutableLiveData<BaseModel<Any>>()
    // Waits one second off the main thread, then posts the next countdown step
    private fun recountdown(count: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            SystemClock.sleep(1000)
            // LiveData.value may only be set on the main thread, so the update moves back to Main
            // after sleeping on IO.
            viewModelScope.launch(Dispatchers.Main) {
                // This checks the inner coroutine. Clearing viewModelScope cancels it, which stops
                // both the post and the next recursive step.
                if (isActive) {
                    when (count) {
                        0 -> {
                            countDownData.value = BaseModel("重新获取", 1)
                        }
                        else -> {
                            countDownData.value =
                                BaseModel("${count}s", 2)
                            // Each step schedules the next one. After countdown() posts "60s", the
                            // labels run "59s" down to "1s" over 59 seconds. At count 0, one
                            // second later, the final label is posted with 1.
                            recountdown(count-1)
                        }
                    }
                }
            }
        }
    }
    /**
     * A null telephone or code is sent as an empty string, not rejected.
     */
    fun closeAuthorize(loadingDialog: LoadingDialog?,telephone:String?, code :String?){

        if(loadingDialog != null && loadingDialog.checkAndShowLoading()){

            val json= V3APIUtils.closeAuthorize(telephone ?:"",code?:"")
            requestNetworkData(
                closeAuthorizeData,
                RetrofitHelper.getInstance().getV3Server().closeAuthorize(V3APIUtils.getHeaderMap("用户注销授权",json,true),json)
            )

        }
    }
    fun countdown() {
        viewModelScope.launch(Dispatchers.Main) {
            if (isActive) {
                countDownData.value =
                    BaseModel("60s", 0)
                recountdown(59)
            }
        }
    }

    /**
     * Nulls among telephone, randstr and ticket are sent as empty strings. Calling countdown() is
     * a separate step that this method does not start.
     */
    fun userSendSmsCode(loadingDialog: LoadingDialog?,telephone:String?, randstr:String?, ticket:String?){

        if(loadingDialog != null && loadingDialog.checkAndShowLoading()){

            val json= V3APIUtils.userSendSmsCode(telephone ?:"",randstr?:"",ticket?:"")
            requestNetworkData(
                userSendSmsCodeData,
                RetrofitHelper.getInstance().getV3Server().userSendSmsCode(V3APIUtils.getHeaderMap("发送验证码",json,true),json)
            )

        }
    }
}
