/*
 * Drives a phone binding screen with a countdown published through data, plus three requests:
 * binding a phone after WeChat login, changing the login phone and sending an SMS code. Each
 * request builds params via V3APIUtils and passes the V3 server call and its own LiveData to
 * requestNetworkData. Every request method needs a non-null loading dialog whose
 * checkAndShowLoading returns true, and it turns null strings into empty ones first.
 */
package com.pelsalix.rouge.vm

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.LoginM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class BindPhoneActivityVM : BaseViewModel() {
    val data: MutableLiveData<BaseModel<String>> = MutableLiveData()
    /**
     * Sleeps one second on an IO thread, then switches to Main because LiveData.value may only be
     * set on the main thread. When i is 0, it posts the retry text with status 1 and stops; any
     * other i posts "is" with status 2 and schedules i-1. Each step runs in viewModelScope, so
     * clearing the ViewModel cancels the chain.
     */
    private fun recountdown(i: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            SystemClock.sleep(1000)
            viewModelScope.launch(Dispatchers.Main) {
                if (isActive) {
                    if (i == 0) {
                        data.value = BaseModel("重新获取", 1)
                    } else {
                        data.value = BaseModel("${i}s", 2)
                        recountdown(i - 1)
                    }
                }
            }
        }
    }

    /**
     * Posts "60s" with status 0 at once, then recountdown(59) emits 59s down to 1s one second
     * apart. The retry text follows one second after 1s, sixty seconds after the start.
     */
    fun countdown() {
        viewModelScope.launch(Dispatchers.Main) {
            if (isActive) {
                data.value = BaseModel("60s", 0)
                recountdown(59)
            }
        }
    }

    val data1: MutableLiveData<BaseModel<LoginM>> = MutableLiveData()
    fun wechatBindPhone(loadingDialog: LoadingDialog?,unionid: String?,openid: String?,telephone: String?,code: String?){
        if (loadingDialog!=null&&loadingDialog.checkAndShowLoading()){
            // Null arguments become empty strings, so the request is still sent with blank fields
            // rather than skipped.
            val params=V3APIUtils.wechatBindPhone(unionid = unionid ?: "",openid = openid ?: "",telephone = telephone ?: "",code = code ?: "")
            requestNetworkData(data1,RetrofitHelper.getInstance().getV3Server().wechatBindPhone(
                V3APIUtils.getHeaderMap("微信登录 首次绑定手机号",params,true),params))
        }
    }

    val data2: MutableLiveData<BaseModel<Any>> = MutableLiveData()
    fun changeLoginAccount(loadingDialog: LoadingDialog?,telephone: String?,code: String?){
        if (loadingDialog!=null&&loadingDialog.checkAndShowLoading()){
            val params=V3APIUtils.changeLoginAccount(telephone = telephone ?: "",code = code ?: "")
            requestNetworkData(data2,RetrofitHelper.getInstance().getV3Server().changeLoginAccount(
                V3APIUtils.getHeaderMap("手机换绑",params,true),params))
        }
    }

    val data3: MutableLiveData<BaseModel<Any>> = MutableLiveData()
    /**
     * The phone number, randstr and ticket all go into the params. As with the other requests,
     * nothing is sent unless a loading dialog agrees to show.
     */
    fun userSendSmsCode(loadingDialog: LoadingDialog?,telephone: String?,randstr: String?,ticket: String?){
        if (loadingDialog!=null&&loadingDialog.checkAndShowLoading()){
            val params=V3APIUtils.userSendSmsCode(telephone = telephone ?: "",randstr = randstr ?: "",ticket = ticket ?: "")
            requestNetworkData(data3,RetrofitHelper.getInstance().getV3Server().userSendSmsCode(
                V3APIUtils.getHeaderMap("发送验证码",params,true),params))
        }
    }
}
