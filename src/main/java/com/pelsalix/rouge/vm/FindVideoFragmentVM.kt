package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.VideoListM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

/**
 * 短视频列表
 */
class FindVideoFragmentVM : BaseViewModel() {

    val data = MutableLiveData<BaseModel<VideoListM>>()

    fun getList(page: Int) {
        // This local shadows the data property, so the request below targets this.data.
        val data = V3APIUtils.getVideoList(page, "1")
        requestNetworkData(
            this.data,
            RetrofitHelper.instance.v3Server.getVideoList(
                V3APIUtils.getHeaderMap("短视频列表", data, false),
                data
            )
        )
    }
}
