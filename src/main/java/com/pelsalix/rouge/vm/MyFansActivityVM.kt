/*
 * Drives a follow and fan list screen. Both list loaders call one endpoint and post to one
 * LiveData, while follow and unfollow share another endpoint but report into the separate fields
 * data2 and data3. The write actions send nothing unless checkAndShowLoading returns true, and
 * unfollowing first waits for confirmation in a dialog. Because getAttentionList and getFansList
 * both fill data, the caller must track which list it last requested.
 */
package com.pelsalix.rouge.vm

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.DialogUtil
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.MyFansM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.OnMyListener

class MyFansActivityVM : BaseViewModel() {
    val data: MutableLiveData<BaseModel<MyFansM>> = MutableLiveData()
    val data2 : MutableLiveData<BaseModel<Any>> = MutableLiveData()
    val data3 : MutableLiveData<BaseModel<Any>> = MutableLiveData()

    /**
     * 获取关注列表
     */
    fun getAttentionList(page:Int,operate_uid:String?){
        // "1" selects the attention list, and getFansList sends "2" to the same endpoint. A null
        // uid becomes an empty string.
        val par = V3APIUtils.getAttentionList(operate_uid ?: "","1",page)
        val call = RetrofitHelper.getInstance().v3Server.getAttentionList(
            V3APIUtils.getHeaderMap("获取关注列表",par,false),par
        )
        requestNetworkData(data,call)
    }

    /**
     * 获取粉丝列表
     */
    fun getFansList(page:Int,operate_uid:String?){
        val par = V3APIUtils.getAttentionList(operate_uid ?: "","2",page)
        val call = RetrofitHelper.getInstance().v3Server.getAttentionList(
            V3APIUtils.getHeaderMap("获取粉丝列表",par,false),par
        )
        requestNetworkData(data,call)
    }

    fun attention(loadingDialog: LoadingDialog?,operate_uid:String?){
        if (loadingDialog?.checkAndShowLoading() != true) return
        // "1" follows operate_uid, and cancelAttention sends "2" to the same endpoint to undo it.
        val par = V3APIUtils.userAttentionOperate(operate_uid ?: "","1")
        val call = RetrofitHelper.getInstance().v3Server.userAttentionOperate(
            V3APIUtils.getHeaderMap("用户关注",par,true),par
        )
        requestNetworkData(data2,call)
    }

    //取消关注，先弹窗确认
    fun cancelAttention(context: Context?, loadingDialog: LoadingDialog?, operate_uid: String?) {
        DialogUtil.showCommon(null,context,"确定不再关注TA吗?","取消","确定",object : OnMyListener {
            override fun back(type: Int, msg: String?, any: Any?) {
                // Only a callback type of 1 goes on; any other type ends without a loading dialog
                // or a request.
                if (type == 1){
                    // The loading check runs after confirmation, so the loading dialog appears
                    // only once the user has accepted.
                    if (loadingDialog?.checkAndShowLoading() == true) {
                        val par = V3APIUtils.userAttentionOperate(operate_uid ?: "","2")
                        val call = RetrofitHelper.getInstance().v3Server.userAttentionOperate(
                            V3APIUtils.getHeaderMap("用户取消关注",par,true),par
                        )
                        requestNetworkData(data3,call)
                    }
                }
            }
        })
    }
}
