/*
 * Loads a user's community profile and follows or unfollows that user. Following and unfollowing
 * call the same userAttentionOperate endpoint with operate "1" or "2" and report into data2 and
 * data3 respectively, so the screen can tell them apart. Unfollowing first asks for confirmation
 * through a dialog kept in commonDialog, and only the confirm path shows the loading dialog and
 * sends the request.
 */
package com.pelsalix.rouge.vm

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.dialog.DialogUtil
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.UserHomeActivityM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.OnMyListener

class UserHomeActivityVM : BaseViewModel() {
    /**
     * Handed back to DialogUtil.showCommon on each unfollow and replaced by what it returns, then
     * reset to null when the dialog's callback runs.
     */
    private var commonDialog: Dialog? = null
    val data = MutableLiveData<BaseModel<UserHomeActivityM>>()

    val data2 = MutableLiveData<BaseModel<Any>>()
    val data3 = MutableLiveData<BaseModel<Any>>()

    fun getUserInfo(uid: String?) {
        // A null uid is sent as an empty string; the same applies to operate_uid below.
        val params = V3APIUtils.communityGetUserInfo(uid ?: "")
        requestNetworkData(
            data, RetrofitHelper.getInstance().v3Server.communityGetUserInfo(
                V3APIUtils.getHeaderMap("用户社区信息", params, false), params
            )
        )
    }

    fun attention(context: Context?, loadingDialog: LoadingDialog?, operate_uid: String?) {
        if (!SPUserUtil.isLogin()) {
            LoginActivity.intentTo(context)
            return
        }
        if (loadingDialog != null && loadingDialog.checkAndShowLoading()) {
            val params = V3APIUtils.userAttentionOperate(operate_uid ?: "", "1")
            requestNetworkData(
                data2, RetrofitHelper.getInstance().v3Server.userAttentionOperate(
                    V3APIUtils.getHeaderMap("用户关注", params, true), params
                )
            )
        }
    }

    /**
     * Unlike attention, this method does not check the login.
     */
    fun cancelAttention(context: Context?, loadingDialog: LoadingDialog?, operate_uid: String?) {
        commonDialog =
            DialogUtil.showCommon(
                commonDialog,
                context,
                "确定不再关注TA吗?",
                "取消",
                "确定",
                object : OnMyListener {
                    override fun back(type: Int, msg: String?, any: Any?) {
                        // Only type 1 sends the unfollow; any other type just clears commonDialog.
                        if (type == 1) {
                            // This return leaves back early, so commonDialog is not set to null
                            // when the loading check fails.
                            if (loadingDialog == null || !loadingDialog.checkAndShowLoading()) return
                            val params = V3APIUtils.userAttentionOperate(operate_uid ?: "", "2")
                            requestNetworkData(
                                data3, RetrofitHelper.getInstance().v3Server.userAttentionOperate(
                                    V3APIUtils.getHeaderMap("用户取消关注", params, true), params
                                )
                            )
                        }
                        commonDialog = null
                    }
                })
    }
}
