/*
 * Runs the user tab of the global search: getList builds parameters with channel "user", signs
 * them into headers, then gives the v3Server call and data to requestNetworkData.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.MyFansM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class SearchUserFragmentVM: BaseViewModel() {
    val data = MutableLiveData<BaseModel<MyFansM>>()

    fun getList(pageNo: Int, type: Int, content: String?, isLogin: Boolean?, progressDialog: LoadingDialog?) {
        // When logged in, nothing is requested unless a dialog exists and checkAndShowLoading
        // returns true. When isLogin is false or null, no dialog is shown.
        if (isLogin == true) {
            if (progressDialog == null || !progressDialog.checkAndShowLoading()) {
                return
            }
        }
        val map = V3APIUtils.getSearchAll(pageNo, type, "user", content ?: "")
        val headerMap = V3APIUtils.getHeaderMap("聚合全局搜索-用户", map, false)
        requestNetworkData(data, RetrofitHelper.getInstance().v3Server.getSearchAllUser(headerMap, map))
    }
}
