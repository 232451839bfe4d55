/*
 * Drives the first account-cancellation screen, which has a resend countdown, a request for an SMS
 * code, and a request for cancellation authorization. The two request methods follow the same
 * steps: show the loading dialog, build and sign a map, then pass the call and its LiveData to
 * requestNetworkData. The countdown writes only to tokenLiveData.
 */
package app.viewmodel

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.AccountCancellationM
import com.pelsalix.rouge.model.BaseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AccountCancellationViewModel : BaseViewModel() {
    val tokenLiveData = MutableLiveData<BaseModel<String>>()
    val cancelLiveData = MutableLiveData<BaseModel<AccountCancellationM>>()
    val verifyCodeLiveData = MutableLiveData<BaseModel<Any>>()

    /**
     * Posts "60s" with code 0 at once, then starts the one-second chain at 59. A full run posts
     * 60s, 59s … 1s and then the retry text about 60 seconds later.
     */
    fun countdown() {
        viewModelScope.launch(Dispatchers.Main) {
            if (!isActive) return@launch
            tokenLiveData.value = BaseModel("60s", 0)
            recountdown(59)
        }
    }

    /**
     * 重置倒计时，每秒递减一次
     * [i] 剩余秒数
     */
    fun recountdown(i: Int) {
        // Each step waits on a Default thread with SystemClock.sleep, which blocks that thread,
        // and then switches to Main to update the LiveData.
        viewModelScope.launch(Dispatchers.Default) {
            SystemClock.sleep(1000)
            viewModelScope.launch(Dispatchers.Main) {
                // Stops the chain once viewModelScope has been cancelled.
                if (!isActive) return@launch
                // Code 1 marks the end and carries the retry label. Each tick in between uses code
                // 2. For example, recountdown(1) posts "1s" and calls recountdown(0), which posts
                // the retry label one second later.
                if (i == 0) tokenLiveData.value = BaseModel("重新获取", 1)
                else {
                    tokenLiveData.value = BaseModel("${i}s", 2)
                    recountdown(i - 1)
                }
            }
        }
    }

    /**
     * Returns early when the dialog is null or tryShow fails. Null phone, area code and ticket are
     * sent as empty strings.
     */
    fun sendVerifyCode(dialog: LoadingDialog?, phone: String?, areaCode: String?, mobileTicket: String?) {
        //判断dialog是否有效
        dialog?.let { d ->
            if (!d.tryShow()) return
        } ?: return
        val map = RequestParams.buildTicketLoginMap(phone.orEmpty(), areaCode.orEmpty(), mobileTicket.orEmpty())
        requestNetworkData(
            verifyCodeLiveData,
            RetrofitHelper.instance.createV3Service().sendSmsCode(
                RequestParams.buildSignedHeaders("发送验证码", map, true), map
            )
        )
    }

    /**
     * Uses the same dialog check as above. The phone and the SMS code become the map for
     * closeAuthorize.
     */
    fun cancelAuthorization(dialog: LoadingDialog?, phone: String?, code: String?) {
        //判断dialog是否有效
        dialog?.let { d ->
            if (!d.tryShow()) return
        } ?: return
        val map = RequestParams.buildPhoneCodeMap(mobile = phone.orEmpty(), code = code.orEmpty())
        requestNetworkData(
            cancelLiveData,
            RetrofitHelper.instance.createV3Service().closeAuthorize(
                RequestParams.buildSignedHeaders("用户注销授权", map, true), map
            )
        )
    }
}
