/*
 * Serves a phone binding screen with three signed requests and a resend countdown for the
 * verification code. The send code, WeChat bind and rebind methods only send when a non-null
 * loading dialog's tryShow succeeds. Their nullable arguments are replaced with empty strings
 * before the map is built. The countdown writes text and a state code into countdownText, one
 * second at a time. A first step is posted on Main, then recountdown calls itself with a smaller
 * count.
 */
package app.viewmodel

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.LoginM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class BindPhoneViewModel : BaseViewModel() {
    val countdownText = MutableLiveData<BaseModel<String>>()
    val bindPhoneResult = MutableLiveData<BaseModel<LoginM>>()
    val changeBindResult = MutableLiveData<BaseModel<Any>>()
    val sendCodeResult = MutableLiveData<BaseModel<Any>>()

    fun sendVerifyCode(loadingDialog: LoadingDialog?, accessToken: String?, telephone: String?, telephoneCode: String?) {
        loadingDialog?.let {
            if (!it.tryShow()) return
            val params = RequestParams.buildTicketLoginMap(accessToken ?: "", telephone ?: "", telephoneCode ?: "")
            val sign = RequestParams.sign("发送验证码", params, true)
            requestNetworkData(sendCodeResult, RetrofitHelper.getLazyInstance().createV3Service().sendSmsCode(sign, params))
        }
    }

    fun bindWechatPhone(loadingDialog: LoadingDialog?, telephone: String?, telephoneCode: String?, accessToken: String?, accessTokenData: String?) {
        loadingDialog?.let {
            if (!it.tryShow()) return
            val params = RequestParams.buildUnionRegisterMap(telephone ?: "", telephoneCode ?: "", accessToken ?: "", accessTokenData ?: "")
            val sign = RequestParams.sign("微信登录 首次绑定手机号", params, true)
            requestNetworkData(bindPhoneResult, RetrofitHelper.getLazyInstance().createV3Service().bindWechatPhone(sign, params))
        }
    }

    fun changePhoneBind(loadingDialog: LoadingDialog?, telephone: String?, telephoneCode: String?) {
        loadingDialog?.let {
            if (!it.tryShow()) return
            val params = RequestParams.buildTelephoneCodeMap(telephone ?: "", telephoneCode ?: "")
            val sign = RequestParams.sign("手机换绑", params, true)
            requestNetworkData(changeBindResult, RetrofitHelper.getLazyInstance().createV3Service().changeLoginAccount(sign, params))
        }
    }

    // Starts a 60 second countdown, updating the text once per second
    fun runCountdown() {
        // Each call starts its own chain of steps. All of them write to the same countdownText.
        viewModelScope.launch(Dispatchers.Main) {
            if (isActive) {
                // Code 0 marks the start, 2 marks a running tick and 1 marks the end.
                countdownText.value = BaseModel("60s", 0)
                recountdown(59)
            }
        }
    }

    fun recountdown(count: Int) {
        // The one second sleep blocks an IO thread rather than Main. Only the LiveData write
        // switches back to Main.
        viewModelScope.launch(Dispatchers.IO) {
            SystemClock.sleep(1000)
            viewModelScope.launch(Dispatchers.Main) {
                // Steps stop posting once viewModelScope is cancelled.
                if (isActive) {
                    // Trace: 60s is posted at once, recountdown(59) posts 59s a second later, and
                    // so on down to 1s. recountdown(0) posts the retry text with code 1 about 60
                    // seconds after the start.
                    if (count == 0) {
                        countdownText.value = BaseModel("重新获取", 1)
                    } else {
                        countdownText.value = BaseModel("${count}s", 2)
                        recountdown(count - 1)
                    }
                }
            }
        }
    }
}
