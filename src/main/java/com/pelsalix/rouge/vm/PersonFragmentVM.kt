/*
 * Runs four separate requests for a personal screen, each feeding its own LiveData: user info into
 * data, the daily task list into data1, the sign-in result into data2 and the function-area items
 * into data3. Only sendSignIn depends on a loading dialog. The other three have no precondition,
 * so callers can issue them in any order and each observer updates on its own.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.PersonItemM
import com.pelsalix.rouge.model.SignDayM
import com.pelsalix.rouge.model.UserInfoM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class PersonFragmentVM : BaseViewModel() {
    val data = MutableLiveData<BaseModel<UserInfoM>>()
    /**
     * Filled by getDailyTasksList, not by sendSignIn, despite its SignDayM type.
     */
    val data1 = MutableLiveData<BaseModel<SignDayM>>()
    val data2 = MutableLiveData<BaseModel<Any>>()
    val data3 = MutableLiveData<BaseModel<PersonItemM>>()

    /**
     * Sends only the base parameters and shows no dialog.
     */
    fun getDailyTasksList() {
        val baseParameter = V3APIUtils.getBaseParameter()
        requestNetworkData(
            data1,
            RetrofitHelper.getInstance().v3Server.getDailyTasksList(
                V3APIUtils.getHeaderMap("日常任务列表", baseParameter, false), baseParameter
            )
        )
    }

    fun getPersonItem() {
        val baseParameter = V3APIUtils.getPersonItem()
        requestNetworkData(
            data3,
            RetrofitHelper.getInstance().v3Server.getPerItemJson(
                V3APIUtils.getHeaderMap("获取个人功能区列表", baseParameter, false), baseParameter
            )
        )
    }

    fun sendSignIn(loadingDialog: LoadingDialog?) {
        // Without a dialog that passes checkAndShowLoading, no sign-in request is sent.
        if (loadingDialog == null || !loadingDialog.checkAndShowLoading()) return
        val baseParameter = V3APIUtils.getBaseParameter()
        requestNetworkData(
            data2,
            RetrofitHelper.getInstance().v3Server.sendSignIn(
                V3APIUtils.getHeaderMap("用户签到", baseParameter, true), baseParameter
            )
        )
    }

    fun userGetUserInfo() {
        val baseParameter = V3APIUtils.getBaseParameter()
        requestNetworkData(
            data,
            RetrofitHelper.getInstance().v3Server.getUserInfo(V3APIUtils.getHeaderMap("获取用户信息", baseParameter, false), baseParameter)
        )
    }

}
