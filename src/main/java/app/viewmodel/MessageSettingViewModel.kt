/*
 * Turns one news-push setting on or off. btnType picks the setting and the Boolean becomes 1 or 0;
 * setNewsPush is then sent, and its reply is routed to messageSettingResult.
 */
package app.viewmodel

import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import androidx.lifecycle.MutableLiveData

/**
 * 消息设置 ViewModel
 */
class MessageSettingViewModel : BaseViewModel() {

    private val _messageSettingResult = MutableLiveData<BaseModel<Any>>()
    val messageSettingResult: MutableLiveData<BaseModel<Any>> = _messageSettingResult

    fun setPushEnabled(loadingDialog: LoadingDialog?, btnType: Int, isOn: Boolean) {
        // No request is made unless tryShow returns true, so a null dialog silently skips the
        // call.
        if (loadingDialog?.tryShow() != true) return
        val params = RequestParams.buildBtnMap(btnType, if (isOn) 1 else 0)
        requestNetworkData(
            _messageSettingResult,
            RetrofitHelper.getLazyInstance().createV3Service().setNewsPush(
                RequestParams.withTitle("设置消息推送", params, true), params
            )
        )
    }
}
