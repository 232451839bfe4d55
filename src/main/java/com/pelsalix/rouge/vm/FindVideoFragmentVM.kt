/*
 * Requests one page of the short-video list and publishes the response through data.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.VideoListM
import app.network.RetrofitHelper
import app.network.RequestParams
import app.viewmodel.BaseViewModel

/**
 * 短视频列表
 */
class FindVideoFragmentVM : BaseViewModel() {

    val data = MutableLiveData<BaseModel<VideoListM>>()

    fun getList(page: Int) {
        // This local data holds the request parameters and shadows the field, which is why the
        // call below names this.data as the target.
        val data = RequestParams.buildFromTypeMap(page, "1")
        requestNetworkData(
            this.data,
            RetrofitHelper.instance.v3Server.getVideoList(
                RequestParams.buildSignedHeaders("短视频列表", data, false),
                data
            )
        )
    }
}
