/*
 * Loads three paged push-message lists and clears two of them. The three list methods differ only
 * in the type number (0, 1 or 2) and header label, and all write into the same data field, so an
 * observer gets each response with no type marker of its own. The clear methods write into data1,
 * and both require a logged-in user and a usable loading dialog before sending.
 */
package com.pelsalix.rouge.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.PushNoticeM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class SystemNoticeFragmentVM : BaseViewModel() {
    val data = MutableLiveData<BaseModel<PushNoticeM>>()
    val data1 = MutableLiveData<BaseModel<Any>>()

    /**
     * Type 0 has a list method but no matching clear method here.
     */
    fun getList0(page: Int) {
        val params = V3APIUtils.getPushMessageList(0, page)
        requestNetworkData(
            data, RetrofitHelper.getInstance().v3Server.getPushMessageList(
                V3APIUtils.getHeaderMap("推送消息记录-系统通知", params, false), params
            )
        )
    }

    fun getList1(page: Int) {
        val params = V3APIUtils.getPushMessageList(1, page)
        requestNetworkData(
            data, RetrofitHelper.getInstance().v3Server.getPushMessageList(
                V3APIUtils.getHeaderMap("推送消息记录-用户通知", params, false), params
            )
        )
    }

    fun getList2(page: Int) {
        val params = V3APIUtils.getPushMessageList(2, page)
        requestNetworkData(
            data, RetrofitHelper.getInstance().v3Server.getPushMessageList(
                V3APIUtils.getHeaderMap("推送消息记录-物流通知", params, false), params
            )
        )
    }

    fun clear1(context: Context?, loadingDialog: LoadingDialog?) {
        // Without a login the user is sent to LoginActivity and nothing is cleared.
        if (!SPUserUtil.isLogin()) {
            LoginActivity.intentTo(context)
            return
        }
        // A null dialog or a false result from checkAndShowLoading skips the request without any
        // message; clear2 follows the same steps with type 2.
        if (loadingDialog != null && loadingDialog.checkAndShowLoading()) {
            val params: HashMap<String, Any> = V3APIUtils.clearPushMessage(1)
            requestNetworkData(
                data1, RetrofitHelper.getInstance().v3Server.clearPushMessage(
                    V3APIUtils.getHeaderMap("清空用户通知推送消息记录", params, true), params
                )
            )
        }
    }

    fun clear2(context: Context?, loadingDialog: LoadingDialog?) {
        if (!SPUserUtil.isLogin()) {
            LoginActivity.intentTo(context)
            return
        }
        if (loadingDialog != null && loadingDialog.checkAndShowLoading()) {
            val params: HashMap<String, Any> = V3APIUtils.clearPushMessage(2)
            requestNetworkData(
                data1, RetrofitHelper.getInstance().v3Server.clearPushMessage(
                    V3APIUtils.getHeaderMap("清空物流通知推送消息记录", params, true), params
                )
            )
        }
    }
}
