/*
 * Shows another user's community profile and lets the current user follow or unfollow them, with
 * each result going to its own LiveData through requestNetworkData. Follow and unfollow use the
 * same operateAttention call and differ only in the status value, "1" or "2". Following first
 * sends logged-out users to login. Unfollowing has no login check but waits for a confirmation
 * dialog, whose instance is kept in followDialog between calls. Both actions need the loading
 * dialog's tryShow() to return true.
 */
package app.viewmodel

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.cache.UserPrefs
import app.util.ResultCallback
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.UserHomeActivityM

/**
 * 用户社交页面 VM。
 *
 * 职责：
 * 1) 拉取用户社区信息；
 * 2) 关注 / 取消关注对方（取消关注带二次确认弹窗）；
 * 3) 关注前的未登录拦截。
 */
class UserSocialViewModel : BaseViewModel() {

    // --------------------------------------------------------------------------
    // LiveData 声明
    // --------------------------------------------------------------------------
    val userSocialLiveData = MutableLiveData<BaseModel<UserHomeActivityM>>()
    val followResultLiveData   = MutableLiveData<BaseModel<Any>>()  // 关注结果
    val unfollowResultLiveData = MutableLiveData<BaseModel<Any>>()  // 取消关注结果

    // --------------------------------------------------------------------------
    // 1. 加载用户社交信息
    // --------------------------------------------------------------------------
    /**
     * 加载用户社区信息。
     *
     * @param operateUid 被操作用户的 ID
     */
    fun loadUserSocialInfo(operateUid: String?) {
        // A null operateUid is sent as an empty string.
        val params = RequestParams.buildOperateUidMap(operateUid ?: "")
        requestNetworkData(
            userSocialLiveData,
            RetrofitHelper.getLazyInstance().createV3Service()
                .getCommunityUserInfo(
                    RequestParams.wrapRequest("用户社区信息", params, false),
                    params
                )
        )
    }

    // --------------------------------------------------------------------------
    // 2. 关注用户（status=1）
    // --------------------------------------------------------------------------
    /**
     * 关注对方用户。
     *
     * 未登录时跳转登录页。
     */
    fun followUser(c: Context, mDialog: LoadingDialog?, operateUid: String?) {
        // Login is checked before the dialog, so a logged-out tap opens LoginActivity without
        // showing any loading UI.
        if (!UserPrefs.instance.isLogin()) { LoginActivity.start(c); return }
        if (mDialog == null || !mDialog.tryShow()) return
        // Status "1" marks a follow; unfollowUser sends "2" to the same endpoint.
        val params = RequestParams.buildOperateStatusMap(operateUid ?: "", "1")
        requestNetworkData(
            followResultLiveData,
            RetrofitHelper.getLazyInstance().createV3Service()
                .operateAttention(
                    RequestParams.wrapRequest("用户关注", params, true),
                    params
                )
        )
    }

    // --------------------------------------------------------------------------
    // 3. 取消关注（status=2）
    // --------------------------------------------------------------------------
    /**
     * 取消关注对方用户，带确认弹窗。
     *
     * - 弹出"确定不再关注TA吗?"确认
     * - 点击"确定"后执行真正的取消关注请求
     * - 点击"取消"关闭弹窗
     */
    private var followDialog: Dialog? = null

    fun unfollowUser(c: Context, mDialog: LoadingDialog?, operateUid: String?) {
        // The current followDialog is passed back in and the returned dialog is stored, so
        // showTitledDialog receives the previous instance on every call.
        followDialog = DialogFactory.showTitledDialog(
            followDialog, c, "确定不再关注TA吗?", "取消", "确定",
            object : ResultCallback {
                override fun onResult(resultCode: Int, createId: String?, data: Any?) {
                    // Only resultCode 1 sends the unfollow; any other code just clears
                    // followDialog.
                    if (resultCode == 1) {
                        // If the loading dialog is null or tryShow() fails, this return leaves
                        // onResult before followDialog is reset below, so the stored dialog is
                        // kept.
                        if (mDialog == null || !mDialog.tryShow()) return
                        val params = RequestParams.buildOperateStatusMap(operateUid ?: "", "2")
                        requestNetworkData(
                            unfollowResultLiveData,
                            RetrofitHelper.getLazyInstance().createV3Service()
                                .operateAttention(
                                    RequestParams.wrapRequest("用户取消关注", params, true),
                                    params
                                )
                        )
                    }
                    // This runs for every result except the early return above, so the next
                    // unfollowUser call starts from a null dialog.
                    followDialog = null
                }
            }
        )
    }
}
