/*
 * Loads the daily task list into signDays and sends a sign-in whose result goes to signResult.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.SignDayM

/**
 * 签到与任务的业务逻辑。
 */
class SignViewModel : BaseViewModel() {
    val signDays = MutableLiveData<BaseModel<SignDayM>>()
    val signResult = MutableLiveData<BaseModel<Any>>()

    /** 日常任务列表 */
    fun loadDailyTasks() {
        // The task list request carries only the base map, with no extra parameters.
        val map = RequestParams.newParamMap()
        requestNetworkData(signDays, RetrofitHelper.getLazyInstance().createV3Service().getDailyTasksList(RequestParams.buildRequestParams("日常任务列表", map, false), map))
    }

    /** 用户签到 */
    fun signIn(dialog: LoadingDialog?) {
        // Sign-in needs a dialog that shows; a null dialog or a failed show means no request is
        // sent.
        if (dialog?.tryShow() != true) return
        val map = RequestParams.newParamMap()
        requestNetworkData(signResult, RetrofitHelper.getLazyInstance().createV3Service().sendSignIn(RequestParams.buildRequestParams("用户签到", map, true), map))
    }
}
