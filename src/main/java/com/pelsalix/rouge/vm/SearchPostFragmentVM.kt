/*
 * Runs the post tab of the global search: getList builds parameters with channel "post", signs
 * them into headers, then passes the v3Server call and data to requestNetworkData.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.AllSearchPostM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class SearchPostFragmentVM: BaseViewModel() {
    val data = MutableLiveData<BaseModel<AllSearchPostM>>()

    fun getList(pageNo: Int, type: Int, content: String?, isLogin: Boolean?, progressDialog: LoadingDialog?) {
        // For a logged-in user, the request goes out only if a dialog exists and
        // checkAndShowLoading returns true. When isLogin is false or null, the dialog is skipped.
        if (isLogin == true) {
            if (progressDialog == null || !progressDialog.checkAndShowLoading()) {
                return
            }
        }
        val map = V3APIUtils.getSearchAll(pageNo, type, "post", content ?: "")
        val headerMap = V3APIUtils.getHeaderMap("聚合全局搜索-帖子", map, false)
        requestNetworkData(data, RetrofitHelper.getInstance().v3Server.getSearchAllPost(headerMap, map))
    }
}
