/*
 * Sends two task-center requests through requestNetworkData: the daily task list into data1 and a
 * sign-in into data2. Each builds base params and a header map from those same params. Only the
 * sign-in needs a loading dialog.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.SignDayM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class EveryTaskCenterActivityVM : BaseViewModel() {
    val data1 = MutableLiveData<BaseModel<SignDayM>>()
    val data2 = MutableLiveData<BaseModel<Any>>()

    fun getDailyTasksList() {
        val op = V3APIUtils.getBaseParameter()
        requestNetworkData(
            data1,
            RetrofitHelper.getInstance().getV3Server().getDailyTasksList(
                V3APIUtils.getHeaderMap("日常任务列表", op, false),
                op
            )
        )
    }

    fun sendSignIn(loadingDialog: LoadingDialog?) {
        // If the dialog is null or declines to show, nothing is sent and data2 stays unchanged.
        if (loadingDialog != null && loadingDialog.checkAndShowLoading()) {
            val op = V3APIUtils.getBaseParameter()
            requestNetworkData(
                data2,
                RetrofitHelper.getInstance().getV3Server().sendSignIn(
                    V3APIUtils.getHeaderMap("用户签到", op, true),
                    op
                )
            )
        }
    }
}
