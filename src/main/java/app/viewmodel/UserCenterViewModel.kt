/*
 * Fetches the user profile, daily task list and personal feature list for the user-center screen,
 * and sends the daily sign-in, pairing each request with its own LiveData. The three loads need no
 * dialog and can be called in any order. signIn goes out only when a loading dialog is present and
 * tryShow() returns true. Reads pass false as wrapRequest's third argument; sign-in passes true.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.PersonItemM
import com.pelsalix.rouge.model.SignDayM
import com.pelsalix.rouge.model.UserInfoM

/**
 * 个人中心页面 VM。
 *
 * 职责：
 * 1) 拉取用户信息、日常任务列表及个人功能区列表；
 * 2) 用户签到。
 */
class UserCenterViewModel : BaseViewModel() {

    val userInfoLiveData          = MutableLiveData<BaseModel<UserInfoM>>()
    val signDayLiveData           = MutableLiveData<BaseModel<SignDayM>>()
    /**
     * Receives the sign-in response. Its payload is typed as Any, so observers get no specific
     * model for it.
     */
    val signResultLiveData        = MutableLiveData<BaseModel<Any>>()
    val personItemLiveData        = MutableLiveData<BaseModel<PersonItemM>>()

    /** 获取个人功能区列表 */
    fun loadPersonItems() {
        // The feature list is requested through getLabelList with a client-channel map, unlike the
        // other loads, which send an empty one.
        val params = RequestParams.buildClientChannelMap()
        requestNetworkData(
            personItemLiveData,
            RetrofitHelper.getLazyInstance().createV3Service()
                .getLabelList(RequestParams.wrapRequest("获取个人功能区列表", params, false), params)
        )
    }

    fun signIn(dialog: LoadingDialog?) {
        if (dialog != null && dialog.tryShow()) {
            val params = RequestParams.newParamMap()
            requestNetworkData(
                signResultLiveData,
                RetrofitHelper.getLazyInstance().createV3Service()
                    .sendSignIn(RequestParams.wrapRequest("用户签到", params, true), params)
            )
        }
    }

    fun loadUserInfo() {
        val params = RequestParams.newParamMap()
        requestNetworkData(
            userInfoLiveData,
            RetrofitHelper.getLazyInstance().createV3Service()
                .getUserData(RequestParams.wrapRequest("获取用户信息", params, false), params)
        )
    }

    fun loadDailyTasks() {
        val params = RequestParams.newParamMap()
        requestNetworkData(
            signDayLiveData,
            RetrofitHelper.getLazyInstance().createV3Service()
                .getDailyTasksList(RequestParams.wrapRequest("日常任务列表", params, false), params)
        )
    }
}
