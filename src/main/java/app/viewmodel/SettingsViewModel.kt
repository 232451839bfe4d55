/*
 * Sends two preference toggles to the server, each with its own signing label and endpoint. Each
 * toggle shows a loading dialog first and gives up when the dialog is null or tryShow fails. Its
 * outcome goes to its own LiveData field.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel

class SettingsViewModel : BaseViewModel() {
    val pushResult = MutableLiveData<BaseModel<Any>>()
    val recommendResult = MutableLiveData<BaseModel<Any>>()

    fun updatePushSetting(loadingDialog: LoadingDialog?, btnType: Int, isOpen: Boolean) {
        loadingDialog?.let {
            if (!it.tryShow()) return
            // isOpen becomes 1 when true and 0 when false. btnType is passed through unchanged.
            val params = RequestParams.buildBtnMap(btnType, if (isOpen) 1 else 0)
            val sign = RequestParams.sign("设置消息推送", params, true)
            requestNetworkData(pushResult, RetrofitHelper.getLazyInstance().createV3Service().setNewsPush(sign, params))
        }
    }

    fun updateRecommendSetting(loadingDialog: LoadingDialog?, isOpen: Boolean) {
        loadingDialog?.let {
            if (!it.tryShow()) return
            val status = if (isOpen) 1 else 0
            // The first value is always 1, so only the status changes between calls.
            val params = RequestParams.buildBtnStatusMap(1, status)
            val sign = RequestParams.sign("设置个性化推荐", params, true)
            requestNetworkData(recommendResult, RetrofitHelper.getLazyInstance().createV3Service().setSystemConfig(sign, params))
        }
    }
}
