package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.VideoListM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class SearchVideoFragmentVM: BaseViewModel() {
    val data = MutableLiveData<BaseModel<VideoListM>>()

    fun getList(pageNo: Int, type: Int, content: String?, isLogin: Boolean?, progressDialog: LoadingDialog?) {
        // A dialog is needed only when isLogin is true. If it is null, or checkAndShowLoading
        // returns false, no request is made.
        if (isLogin == true) {
            if (progressDialog == null || !progressDialog.checkAndShowLoading()) {
                return
            }
        }
        // A null content becomes an empty string.
        val map = V3APIUtils.getSearchAll(pageNo, type, "video", content ?: "")
        val headerMap = V3APIUtils.getHeaderMap("聚合全局搜索-视频", map, false)
        requestNetworkData(data, RetrofitHelper.getInstance().v3Server.getSearchAllVideo(headerMap, map))
    }
}
