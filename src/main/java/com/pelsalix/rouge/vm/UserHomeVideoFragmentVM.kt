package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.VideoListM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.Utils

class UserHomeVideoFragmentVM : BaseViewModel() {


    val data = MutableLiveData<BaseModel<VideoListM>>()
    val data1 = MutableLiveData<BaseModel<Any>>()
    /**
     * The request is only sent once the loading check passes, and a null dialog stops it. The
     * result goes to data1.
     */
    fun delete(loadingDialog: LoadingDialog?, id: String?) {
        if (loadingDialog?.checkAndShowLoading() != true) {
            return
        }
        val parameter = V3APIUtils.videoDelete(Utils.parseInt(id))
        requestNetworkData(
            data1,
            RetrofitHelper.getInstance().v3Server.videoUpdateStatus(
                V3APIUtils.getHeaderMap(
                    "视频删除",
                    parameter,
                    true
                ), parameter
            )
        )
    }

    fun getList(
        isMyself: Boolean,
        uid: String?,
        page: Int
    ) {
        // isMyself is unused. Both the user's own videos and other users' videos are requested
        // with from "3" and the given uid.
        val parameter = V3APIUtils.getVideoList(page, "3", uid)
        requestNetworkData(
            data, RetrofitHelper.getInstance().v3Server.getVideoList(
                V3APIUtils.getHeaderMap(
                    "短视频列表",
                    parameter,
                    false
                ), parameter
            )
        )
    }
}
