/*
 * Edits the user's profile. updateUserInfo sends four profile values through updateProfile, and
 * uploadAvatar uploads a chosen picture with the inherited uploadImgToOSS. Each action reports to
 * its own LiveData and proceeds only when the LoadingDialog's tryShow returns true.
 */
package app.viewmodel

import android.content.Context
import app.cache.UserPrefs
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.OssUploader
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import androidx.lifecycle.MutableLiveData

/**
 * 个人中心 - 资料编辑 ViewModel
 */
class UserProfileViewModel : BaseViewModel() {

    private val _userInfoResult = MutableLiveData<BaseModel<Any>>()
    val userInfoResult: MutableLiveData<BaseModel<Any>> = _userInfoResult

    private val _avatarResult = MutableLiveData<BaseModel<Any>>()
    val avatarResult: MutableLiveData<BaseModel<Any>> = _avatarResult

    fun updateUserInfo(loadingDialog: LoadingDialog?, nickName: String?, picture: String?, proId: String?, cityId: String?) {
        if (loadingDialog?.tryShow() != true) return
        // All four values may be null and are passed to buildProfileMap as given.
        val params = RequestParams.buildProfileMap(nickName, picture, proId, cityId)
        requestNetworkData(
            _userInfoResult,
            RetrofitHelper.getLazyInstance().createV3Service().updateProfile(
                RequestParams.withTitle("更新用户数据", params, true), params
            )
        )
    }

    fun uploadAvatar(context: Context?, loadingDialog: LoadingDialog?, bean: ChoosePictureInfoBean?) {
        // Only uploadAvatar checks login, and it does so before showing the dialog.
        if (!UserPrefs.instance.isLogin) {
            LoginActivity.navigateToLogin(context)
            return
        }
        if (loadingDialog?.tryShow() != true) return
        // The upload directory comes from OssUploader.getUploadDir(0), the file name is the
        // current uid, and usePng is set to true. The outcome lands in avatarResult.
        uploadImgToOSS(OssUploader.getUploadDir(0), bean, _avatarResult, customName = UserPrefs.instance.uid, usePng = true)
    }
}
