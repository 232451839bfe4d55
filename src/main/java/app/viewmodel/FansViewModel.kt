/*
 * Fetches fan and follow lists and follows or unfollows a user through the V3 service, and each
 * call goes to requestNetworkData with one of the LiveData fields as its target. Both list loaders
 * use buildOperateTypeMap and differ only in its second argument, "2" or "1". Follow and unfollow
 * both call operateAttention, with operate status "1" or "2". Each of them runs only after the
 * LoadingDialog's tryShow returns true.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.dialog.DialogFactory
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.ResultCallback
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.MyFansM

class FansViewModel : BaseViewModel() {

    private val fansLiveData: MutableLiveData<BaseModel<MyFansM>> = MutableLiveData()
    private val followLiveData: MutableLiveData<BaseModel<Any>> = MutableLiveData()
    private val cancelFollowLiveData: MutableLiveData<BaseModel<Any>> = MutableLiveData()

    fun getFansLiveData(): MutableLiveData<BaseModel<MyFansM>> = fansLiveData

    fun getFollowLiveData(): MutableLiveData<BaseModel<Any>> = followLiveData

    fun getCancelFollowLiveData(): MutableLiveData<BaseModel<Any>> = cancelFollowLiveData

    fun loadFans(page: Int, dou_id: String?) {
        // A null dou_id is sent as an empty string, and the same holds in every method of this
        // class.
        val params = RequestParams.buildOperateTypeMap(dou_id ?: "", "2", page)
        requestNetworkData(fansLiveData, RetrofitHelper.lazyInstance.createV3Service().getFanList(RequestParams.wrapParams("获取粉丝列表", params, false), params))
    }

    fun loadFollows(page: Int, dou_id: String?) {
        val params = RequestParams.buildOperateTypeMap(dou_id ?: "", "1", page)
        requestNetworkData(fansLiveData, RetrofitHelper.lazyInstance.createV3Service().getFanList(RequestParams.wrapParams("获取关注列表", params, false), params))
    }

    fun followUser(dialog: LoadingDialog?, dou_id: String?) {
        // Without a dialog nothing is sent, and tryShow returning false also skips the request.
        dialog ?: return
        if (dialog.tryShow()) {
            val params = RequestParams.buildOperateStatusMap(dou_id ?: "", "1")
            requestNetworkData(followLiveData, RetrofitHelper.lazyInstance.createV3Service().operateAttention(RequestParams.wrapParams("用户关注", params, true), params))
        }
    }

    fun showUnfollowDialog(context: Context?, dialog: LoadingDialog?, dou_id: String?) {
        // The request is sent from the callback only when resultCode is 1. Any other code, or a
        // null dialog, leaves cancelFollowLiveData untouched.
        DialogFactory.showConfirmDialog(null, context, "确定不再关注TA吗?", "取消", "确定", object : ResultCallback {
            override fun onResult(resultCode: Int, message: String?, data: Any?) {
                if (resultCode == 1) {
                    if (dialog != null && dialog.tryShow()) {
                        val params = RequestParams.buildOperateStatusMap(dou_id ?: "", "2")
                        requestNetworkData(cancelFollowLiveData, RetrofitHelper.lazyInstance.createV3Service().operateAttention(RequestParams.wrapParams("用户取消关注", params, true), params))
                    }
                }
            }
        })
    }
}
