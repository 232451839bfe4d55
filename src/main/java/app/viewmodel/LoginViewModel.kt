/*
 * Drives the login screen: sending SMS codes, code, one-tap and WeChat login, plus user info, the
 * unread message count and the cart count. Most requests build a map with RequestParams, wrap it
 * with common params, and pass the service call and a target LiveData to requestNetworkData.
 * Methods that take a dialog send nothing unless dialog.tryShow() returns true. The resend
 * countdown and the 500 ms delay are coroutine chains that block an IO thread, then switch to the
 * main dispatcher to post, and they stop when viewModelScope is cancelled.
 */
package app.viewmodel

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cache.UserPrefs
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.network.WechatAuthParams
import app.util.ResultCallback
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.InformationNumsM
import com.pelsalix.rouge.model.LoginM
import com.pelsalix.rouge.model.UserInfoM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 登录页 ViewModel。
 *
 * "重新获取"验证码倒计时由 VM 内协程驱动。
 */
class LoginViewModel : BaseViewModel() {

    /** 发送验证码结果。 */
    val sendCodeResult = MutableLiveData<BaseModel<Any>>()

    /** 倒计时按钮文案，code：0 开始、2 计时中、1 可重新获取。 */
    val countdownText = MutableLiveData<BaseModel<String>>()

    /** 登录结果（验证码登录 / 一键登录）。 */
    val loginResult = MutableLiveData<BaseModel<LoginM>>()

    /** 用户信息拉取结果。 */
    val userInfo = MutableLiveData<BaseModel<UserInfoM>>()

    /** 消息通知未读数。 */
    val unreadCount = MutableLiveData<BaseModel<InformationNumsM>>()

    /** 微信授权 code 校验结果，成功时 code 为 0。 */
    val wechatLoginResult = MutableLiveData<BaseModel<Any?>>()

    /** 微信登录结果。 */
    val wechatLogin = MutableLiveData<BaseModel<LoginM>>()

    /** 购物车商品计数。 */
    val cartCount = MutableLiveData<BaseModel<String>>()

    /** 延时 500ms 结束事件。 */
    val sleepDone = MutableLiveData<BaseModel<Any?>>()

    /**
     * 发送验证码。
     */
    fun sendVerificationCode(dialog: LoadingDialog?, appId: String?, ticket: String?, telephone: String?) {
        // A null dialog or a false tryShow() ends the call with no request; a null phone, appId or
        // ticket is sent as an empty string.
        if (dialog == null || !dialog.tryShow()) return
        val params = RequestParams.buildTicketLoginMap(telephone ?: "", appId ?: "", ticket ?: "")
        val observable = RetrofitHelper.getLazyInstance().createV3Service()
            .sendSmsCode(RequestParams.withCommonParams("发送验证码", params, true), params)
        requestNetworkData(sendCodeResult, observable, false)
    }

    /**
     * 开始 60s 倒计时。
     */
    fun startCountdown() {
        viewModelScope.launch(Dispatchers.Main) {
            if (isActive) {
                // Posts the first value with code 0 at once; each later second is handled by
                // startRecountdown, starting from 59.
                countdownText.value = BaseModel("60s", 0)
                startRecountdown(59)
            }
        }
    }

    /**
     * 在 IO 线程等 1 秒后回主线程更新文案，未到 0 时继续下一秒。
     */
    fun startRecountdown(i: Int) {
        // Each step blocks an IO thread for one second, then posts on Main. Traced from
        // startCountdown: 60s (code 0) at the start, 59s (code 2) after one second, and so on down
        // to 1s after 59 seconds, then the resend text (code 1) after 60. Calling startCountdown
        // again while a chain runs starts a second chain that writes to the same LiveData.
        viewModelScope.launch(Dispatchers.IO) {
            SystemClock.sleep(1000L)
            viewModelScope.launch(Dispatchers.Main) {
                // isActive is the inner coroutine's own, so once viewModelScope is cancelled
                // nothing more is posted and the recursion stops.
                if (isActive) {
                    if (i == 0) countdownText.value = BaseModel("重新获取", 1)
                    else {
                        countdownText.value = BaseModel("${i}s", 2)
                        startRecountdown(i - 1)
                    }
                }
            }
        }
    }

    /**
     * 在 IO 线程等 500ms 后回主线程发出 [sleepDone]。
     */
    fun startSleep() {
        viewModelScope.launch(Dispatchers.IO) {
            // Blocks an IO thread for 500 ms, then posts an empty BaseModel to sleepDone on Main
            // unless the scope was cancelled.
            SystemClock.sleep(500L)
            viewModelScope.launch(Dispatchers.Main) {
                if (isActive) sleepDone.value = BaseModel()
            }
        }
    }

    /**
     * 拉取用户信息。
     */
    fun fetchUserInfo() {
        // Sends only the common parameters; the result goes to userInfo.
        val params = RequestParams.newParamMap()
        val observable = RetrofitHelper.getLazyInstance().createV3Service()
            .getUserData(RequestParams.withCommonParams("获取用户信息", params, false), params)
        requestNetworkData(userInfo, observable, false)
    }

    /**
     * 验证码登录。
     */
    fun loginWithCode(dialog: LoadingDialog?, telephone: String?, code: String?) {
        if (dialog == null || !dialog.tryShow()) return
        val params = RequestParams.buildRegisterSmsMap(telephone ?: "", code ?: "")
        val observable = RetrofitHelper.getLazyInstance().createV3Service()
            .loginByCode(RequestParams.withCommonParams("登录（验证码方式）", params, true), params)
        requestNetworkData(loginResult, observable, false)
    }

    /**
     * 一键登录。
     */
    fun quickLogin(token: String?) {
        // Has no dialog guard, and its result goes to the same loginResult as code login, so
        // observers cannot tell the two paths apart from that LiveData alone.
        val params = RequestParams.buildTokenMap(token ?: "")
        val observable = RetrofitHelper.getLazyInstance().createV3Service()
            .oneClickLogin(RequestParams.withCommonParams("创蓝一键登录", params, true), params)
        requestNetworkData(loginResult, observable, false)
    }

    /**
     * 查询消息通知未读数，未登录时不请求。
     */
    fun fetchUnreadCount() {
        // When not logged in, the method returns without touching unreadCount, so observers keep
        // the previous value or get nothing.
        if (!UserPrefs.getInstance().isLogin()) return
        val params = RequestParams.newParamMap()
        val observable = RetrofitHelper.getLazyInstance().createV3Service()
            .getUnReadNum(RequestParams.withCommonParams("消息通知未读数量", params, false), params)
        requestNetworkData(unreadCount, observable)
    }

    /**
     * 微信登录。
     */
    fun loginWithWechat(unionid: String?, openid: String?) {
        // A null unionid or openid is sent as an empty string; the result goes to wechatLogin,
        // which is separate from loginResult.
        val params = RequestParams.buildUnionOpenMap(unionid ?: "", openid ?: "")
        val observable = RetrofitHelper.getLazyInstance().createV3Service()
            .wechatLogin(RequestParams.withCommonParams("微信登录", params, true), params)
        requestNetworkData(wechatLogin, observable, false)
    }

    /**
     * 用微信授权 code 请求登录凭证。
     */
    fun wechatLoginWithCode(dialog: LoadingDialog?, code: String) {
        if (dialog == null || !dialog.tryShow()) return
        // Uses the other service instead of V3, and requestRawData with a callback, so the
        // LiveData value is built by hand here rather than by requestNetworkData.
        val v3 = RetrofitHelper.getLazyInstance().createOtherService()
        val observable = v3.getAccessToken(WechatAuthParams.buildAuthParams(code))
        requestRawData(observable, object : ResultCallback {
            override fun onResult(resultCode: Int, msg: String?, data: Any?) {
                // Both branches post a BaseModel with null data, the result code and the message;
                // 0 marks success, and any other code passes through unchanged.
                if (resultCode == 0) {
                    wechatLoginResult.value = BaseModel(null, 0, msg)
                } else {
                    wechatLoginResult.value = BaseModel(null, resultCode, msg)
                }
            }
        })
    }

    /**
     * 查询购物车商品数量，未登录时不请求。
     */
    fun fetchCartCount() {
        // Same login guard as fetchUnreadCount: a logged-out user gets no request and no update to
        // cartCount.
        if (!UserPrefs.getInstance().isLogin()) return
        val params = RequestParams.newParamMap()
        val observable = RetrofitHelper.getLazyInstance().createV3Service()
            .getCartCount(RequestParams.withCommonParams("购物车商品计数", params, false), params)
        requestNetworkData(cartCount, observable)
    }
}
