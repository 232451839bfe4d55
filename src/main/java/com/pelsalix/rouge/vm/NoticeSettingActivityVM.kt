/*
 * Sends two notification settings to the server: a push toggle for a given button type and a
 * personalized recommendation switch. Each method converts its isClose flag to 1 for true and 0
 * for false. Neither sends anything unless the dialog is non-null and checkAndShowLoading returns
 * true. Each has its own LiveData, data1 or data2.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class NoticeSettingActivityVM : BaseViewModel() {
    val data1 = MutableLiveData<BaseModel<Any>>()
    val data2 = MutableLiveData<BaseModel<Any>>()

    //设置消息推送
    fun setNewsPush(loadingDialog: LoadingDialog?, btntype: Int, isClose: Boolean) {
        if (loadingDialog?.checkAndShowLoading() == true) {
            // btntype passes through unchanged; for example, isClose = false with btntype 3 sends
            // 3 and 0.
            val params = V3APIUtils.userSetNewsPush(
                btntype,
                if (isClose) 1 else 0
            )
            requestNetworkData(
                data1,
                RetrofitHelper.getInstance().v3Server.userSetNewsPush(
                    V3APIUtils.getHeaderMap(
                        "设置消息推送",
                        params, true
                    ),
                    params
                )
            )
        }
    }

    //设置个性化推荐
    fun setRecommendationPush(loadingDialog: LoadingDialog?, isClose: Boolean) {
        if (loadingDialog?.checkAndShowLoading() == true) {
            // The first argument is fixed at 1, so this method only ever changes that one setting;
            // isClose = true sends 1 as the second argument.
            val params = V3APIUtils.setSystemConfig(1, if (isClose) 1 else 0)
            requestNetworkData(
                data2,
                RetrofitHelper.getInstance().v3Server.setSystemConfig(
                    V3APIUtils.getHeaderMap(
                        "设置个性化推荐", params,
                        requestType = true
                    ),
                    params
                )
            )
        }
    }
}
