/*
 * Updates a user's profile fields and uploads a chosen picture. update sends avatar, nickname, sex
 * and birthday and reports into data1. uploadImg first checks the login state and opens the login
 * screen when the user is logged out. Otherwise it hands the picture to uploadImgToOSS, which
 * reports into data2.
 */
package com.pelsalix.rouge.vm

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.AliyunOSSUtil

class PersonInfoActivityVM : BaseViewModel() {
    val data1 = MutableLiveData<BaseModel<Any>>()
    val data2 = MutableLiveData<BaseModel<Any>>()
    /**
     * All four profile fields are passed through as given, nulls included, to
     * V3APIUtils.userUpdate.
     */
    fun update(
        loadingDialog: LoadingDialog?,
        avatar_image: String?,
        nickname: String?,
        sex: String?,
        birthday: String?
    ) {
        if (loadingDialog == null || !loadingDialog.checkAndShowLoading()) return

        val baseParameter = V3APIUtils.userUpdate(avatar_image, nickname, sex, birthday)
        requestNetworkData(
            data1,
            RetrofitHelper.getInstance().v3Server.userUpdate(
                V3APIUtils.getHeaderMap("更新用户数据", baseParameter, true),
                baseParameter
            )
        )
    }

    fun uploadImg(context: Context?, loadingDialog: LoadingDialog?, bean: ChoosePictureInfoBean?) {
        val instance = SPUserUtil
        // A logged-out user is sent to LoginActivity and the dialog is never shown, so no upload
        // starts.
        if (!instance.isLogin) {
            LoginActivity.intentTo(context)
            return
        }
        // The dialog is checked only after the login check.
        if (loadingDialog == null || !loadingDialog.checkAndShowLoading()) return

        // The upload uses the directory from AliyunOSSUtil.getDirectory(0) and the stored user id,
        // and posts its result into data2.
        uploadImgToOSS(
            AliyunOSSUtil.getDirectory(0),
            bean,
            data2,
            uid = instance.getUID(),
            subServerLocation = true
        )
    }

}
