/*
 * Runs the video tab of the global search: getList builds parameters with channel "video" via
 * RequestParams, signs them into headers, then passes the v3Server call and data to
 * requestNetworkData.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import app.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.VideoListM
import app.network.RetrofitHelper
import app.network.RequestParams
import app.viewmodel.BaseViewModel

class SearchVideoFragmentVM: BaseViewModel() {
    val data = MutableLiveData<BaseModel<VideoListM>>()

    fun getList(pageNo: Int, type: Int, content: String?, isLogin: Boolean?, progressDialog: LoadingDialog?) {
        // With isLogin true, the request needs a dialog whose tryShow returns true, or getList
        // returns early. When isLogin is false or null, no dialog is shown.
        if (isLogin == true) {
            if (progressDialog == null || !progressDialog.tryShow()) {
                return
            }
        }
        val map = RequestParams.buildSearchChannelMap(pageNo, type, "video", content ?: "")
        val headerMap = RequestParams.buildSignedHeaders("聚合全局搜索-视频", map, false)
        requestNetworkData(data, RetrofitHelper.getInstance().v3Server.getSearchAllVideo(headerMap, map))
    }
}
