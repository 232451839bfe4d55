/*
 * Manages the WeChat link. loadOpenId asks the server for the user's openid to tell whether WeChat
 * is bound. loginByCode exchanges an authorization code through the other service. bindWechat
 * sends the openid and unionid to bind or rebind. getCodeLoginResult returns bindResult, which
 * loginByCode fills, and getBindWechatResult returns unbindResult, which bindWechat fills.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.network.WechatAuthParams
import app.util.ResultCallback
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.OpenIdM

/**
 * 微信绑定相关ViewModel - 查询绑定状态、绑定/换绑微信、微信授权code请求
 */
class WechatBindViewModel : BaseViewModel() {

    val openIdData = MutableLiveData<BaseModel<OpenIdM>>()
    val bindResult = MutableLiveData<BaseModel<Any>>()
    val unbindResult = MutableLiveData<BaseModel<Any>>()

    fun getOpenId() = openIdData

    fun getCodeLoginResult() = bindResult

    fun getBindWechatResult() = unbindResult

    /**
     * 获取用户openid 用来判断是否绑定微信
     */
    fun loadOpenId() {
        val params = RequestParams.buildRegFromMap()
        requestNetworkData(
            openIdData,
            RetrofitHelper.lazyInstance.createV3Service().getUserOpenId(
                RequestParams.withRequestTitle("获取用户openid 用来判断是否绑定微信", params, false), params
            )
        )
    }

    /**
     * 微信绑定或换绑
     */
    fun bindWechat(openId: String?, unionId: String?) {
        // Null ids become empty strings, and the request is sent without any dialog gate.
        val params = RequestParams.buildWechatBindMap(openId ?: "", unionId ?: "")
        requestNetworkData(
            unbindResult,
            RetrofitHelper.lazyInstance.createV3Service().bindWechat(
                RequestParams.withRequestTitle("微信绑定或换绑", params, true), params
            )
        )
    }

    /**
     * 微信登录 - 通过授权code请求
     */
    fun loginByCode(dialog: LoadingDialog?, code: String) {
        // Unlike the other gated calls, a null dialog still lets the request run. Only a dialog
        // whose tryShow fails blocks it.
        if (dialog == null || dialog.tryShow()) {
            // requestRawData reports through a ResultCallback instead of a LiveData, so the result
            // is turned into a BaseModel here by hand.
            requestRawData(
                RetrofitHelper.lazyInstance.createOtherService().getAccessToken(
                    WechatAuthParams.buildAuthParams(code)
                ),
                object : ResultCallback {
                    override fun onResult(resultCode: Int, message: String?, data: Any?) {
                        // Only the result code and message reach bindResult, and the callback's
                        // data is not forwarded. Code 0 becomes error_code 0, and any other code
                        // is copied as is.
                        if (resultCode == 0) {
                            bindResult.postValue(BaseModel(error_code = 0, error_msg = message))
                        } else {
                            bindResult.postValue(BaseModel(error_code = resultCode, error_msg = message))
                        }
                    }
                }
            )
        }
    }
}
