/*
 * Sends a message-push setting change and posts the reply to data1, only when the loading dialog's
 * check passes.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class CouponListActivityVM: BaseViewModel() {
    val data1 = MutableLiveData<BaseModel<Any?>?>()

    /**
     * 设置消息推送
     */
    fun setNewsPush(loadingDialog: LoadingDialog?, btntype: Int, isClose: Boolean){
        if(loadingDialog?.checkAndShowLoading() == true){
            // isClose true is sent as 1 and false as 0, together with the given btntype.
            val userSetNewsPush = V3APIUtils.userSetNewsPush(btntype, if(isClose) 1 else 0)
            requestNetworkData(
                data1,
                RetrofitHelper.getInstance().v3Server.userSetNewsPush(
                    V3APIUtils.getHeaderMap("设置消息推送", userSetNewsPush, true),
                    userSetNewsPush
                )
            )
        }
    }
}
