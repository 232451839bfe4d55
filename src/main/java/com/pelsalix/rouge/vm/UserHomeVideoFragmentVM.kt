/*
 * Loads a user's short-video list and deletes a video. Each method builds a RequestParams map,
 * signs it into headers with a label and passes the v3Server call and a target LiveData to
 * requestNetworkData.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import app.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.VideoListM
import app.network.RetrofitHelper
import app.network.RequestParams
import app.util.Utils
import app.viewmodel.BaseViewModel

class UserHomeVideoFragmentVM : BaseViewModel() {


    val data = MutableLiveData<BaseModel<VideoListM>>()
    val data1 = MutableLiveData<BaseModel<Any>>()
    fun delete(loadingDialog: LoadingDialog?, id: String?) {
        // A null dialog or a false tryShow means no delete request is sent.
        if (loadingDialog?.tryShow() != true) {
            return
        }
        val parameter = RequestParams.buildVideoTypeStatusMap(Utils.parseInt(id))
        requestNetworkData(
            data1,
            RetrofitHelper.getInstance().v3Server.dealVideo(
                RequestParams.buildSignedHeaders(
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
        // The page, the fixed type "3" and the uid string go into one map, which is both signed
        // into the headers and passed again as the request parameters.
        val parameter = RequestParams.buildFromTypeMap(page, "3", uid)
        requestNetworkData(
            data, RetrofitHelper.getInstance().v3Server.getVideoList(
                RequestParams.buildSignedHeaders(
                    "短视频列表",
                    parameter,
                    false
                ), parameter
            )
        )
    }
}
