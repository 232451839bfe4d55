/*
 * Drives the login screen: each public method builds a request body with the API helpers and sends
 * it through requestNetworkData, and each result lands in one of the numbered LiveData fields that
 * the screen observes. Code login and one-click login both post to data1. The countdown and sleep
 * methods make no network call: they wait on an IO thread, then post a timed value on the main
 * thread. Every coroutine runs in viewModelScope, so it stops when the view model is cleared.
 */
package com.pelsalix.rouge.vm

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.InformationNumsM
import com.pelsalix.rouge.model.LoginM
import com.pelsalix.rouge.model.UserInfoM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.network.VOtherAPIUtils
import com.pelsalix.rouge.utils.OnMyListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class LoginActivityVM : BaseViewModel() {

    val data = MutableLiveData<BaseModel<String>>()
    val data1 = MutableLiveData<BaseModel<LoginM>>()
    val data2 = MutableLiveData<BaseModel<UserInfoM>>()
    val data3 = MutableLiveData<BaseModel<Any>>()
    val data4 = MutableLiveData<BaseModel<Any>>()
    val data5 = MutableLiveData<BaseModel<LoginM>>()
    val data6 = MutableLiveData<BaseModel<InformationNumsM>>()
    val data7 = MutableLiveData<BaseModel<String>>()
    val data8 = MutableLiveData<BaseModel<Any>>()


    fun userSendSmsCode(loadingDialog: LoadingDialog?, telephone: String?, randstr: String?, ticket: String?) {
        // A null dialog makes this comparison false, so the request is sent only when
        // checkAndShowLoading returns true. A null phone, randstr or ticket is sent as an empty
        // string.
        if (loadingDialog?.checkAndShowLoading() == true) {
            val baseParameter = V3APIUtils.userSendSmsCode(telephone ?: "", randstr ?: "", ticket ?: "")
            requestNetworkData(data3,
                RetrofitHelper.instance.v3Server.userSendSmsCode(V3APIUtils.getHeaderMap("发送验证码", baseParameter, true),
                    baseParameter), false)
        }
    }

    fun userLoginByCode(loadingDialog: LoadingDialog?, telephone: String?, code: String?) {
        // Uses the same loading gate as userSendSmsCode, and posts its result to data1, which it
        // shares with userOneClick.
        if (loadingDialog?.checkAndShowLoading() == true) {
            val baseParameter = V3APIUtils.userLoginByCode(telephone ?: "", code ?: "")
            requestNetworkData(data1,
                RetrofitHelper.instance.v3Server.userLoginByCode(V3APIUtils.getHeaderMap("登录（验证码方式）", baseParameter, true),
                    baseParameter), false)
        }
    }

    /**
     * No loading dialog gates this call, so it always sends. A null token becomes an empty string.
     */
    fun userOneClick(token: String?) {
        val baseParameter = V3APIUtils.userOneClick(token ?: "")
        requestNetworkData(data1,
            RetrofitHelper.instance.v3Server.oneClick(V3APIUtils.getHeaderMap("创蓝一键登录", baseParameter, true),
                baseParameter), false)
    }

    // Ticks once per second on the main thread until the countdown reaches zero.
    private fun recountdown(index: Int) {
        // The one-second wait blocks an IO thread. The value is then set from a Main coroutine,
        // because MutableLiveData.value must be assigned on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            SystemClock.sleep(1000)
            viewModelScope.launch(Dispatchers.Main) {
                // This isActive belongs to the inner Main coroutine, so clearing the view model
                // ends the chain before another tick is posted.
                if (isActive) {
                    if (index == 0) {
                        data.value = BaseModel("重新获取", 1)
                    } else {
                        data.value = BaseModel("${index}s", 2)
                        recountdown(index - 1)
                    }
                }
            }
        }
    }

    /**
     * Trace: "60s" with code 0 is posted at once. Then "59s" through "1s" follow one second apart
     * with code 2. At 60 s the retry label arrives with code 1, which marks the end of the
     * countdown.
     */
    fun countdown() {
        viewModelScope.launch(Dispatchers.Main) {
            if (isActive) {
                data.value = BaseModel("60s", 0)
                recountdown(59)
            }
        }
    }

    fun getAccessToken(loadingDialog: LoadingDialog?, code: String) {
        if (loadingDialog?.checkAndShowLoading() == true) {
            val baseParameter = VOtherAPIUtils.getWechatAccessToken(code)
            // No LiveData is passed to this call. Instead, the listener writes the outcome into
            // data4 as a BaseModel with no body, carrying only the type and the message.
            requestNetworkData(RetrofitHelper.instance.vOtherServer.getWechatAccessToken(baseParameter),
                object : OnMyListener {
                    override fun back(type: Int, msg: String?, any: Any?) {
                        if (type == 0) {
                            data4.value = BaseModel(null, 0, msg)
                        } else {
                            data4.value = BaseModel(null, type, msg)
                        }
                    }
                })
        }
    }

    fun userGetUserInfo() {
        val baseParameter = V3APIUtils.getBaseParameter()
        requestNetworkData(data2,
            RetrofitHelper.instance.v3Server.getUserInfo(V3APIUtils.getHeaderMap("获取用户信息", baseParameter, false),
                baseParameter), false)
    }

    fun loginByWechat(unionid: String?, openid: String?) {
        val baseParameter = V3APIUtils.wechatLogin(unionid ?: "", openid ?: "")
        requestNetworkData(data5,
            RetrofitHelper.instance.v3Server.wchatLogin(V3APIUtils.getHeaderMap("微信登录", baseParameter, true), baseParameter), false)
    }

    fun getInformationNum() {
        // When the user is not logged in, this returns without a request, and data6 keeps its
        // previous value.
        if (!SPUserUtil.isLogin()) {
            return
        }
        val baseParameter = V3APIUtils.getBaseParameter()
        requestNetworkData(data6,
            RetrofitHelper.instance.v3Server.getInformationNum(V3APIUtils.getHeaderMap("消息通知未读数量", baseParameter, false),
                baseParameter))
    }

    fun getCartCount() {
        if (!SPUserUtil.isLogin()) {
            return
        }
        val baseParameter = V3APIUtils.getBaseParameter()
        requestNetworkData(data7,
            RetrofitHelper.instance.v3Server.getCartCount(V3APIUtils.getHeaderMap("购物车商品计数", baseParameter, false),
                baseParameter))
    }

    /**
     * About 500 ms after the call, this posts an empty BaseModel to data8 on the main thread, but
     * only while the view model is alive.
     */
    fun sleep() {
        viewModelScope.launch(Dispatchers.IO) {
            SystemClock.sleep(500)
            viewModelScope.launch(Dispatchers.Main) {
                if (isActive) {
                    data8.value = BaseModel()
                }
            }
        }
    }
}
