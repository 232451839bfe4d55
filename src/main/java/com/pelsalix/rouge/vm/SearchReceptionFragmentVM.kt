/*
 * Runs the global search tab whose channel value is "wineParty". getList builds the parameters,
 * signs them into headers, then passes the v3Server call and data to requestNetworkData.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.AllSearchReceptionM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class SearchReceptionFragmentVM: BaseViewModel() {
    val data = MutableLiveData<BaseModel<AllSearchReceptionM>>()

    fun getList(pageNo: Int, type: Int, content: String?, isLogin: Boolean?, progressDialog: LoadingDialog?) {
        // With isLogin true, a missing dialog or a false result from checkAndShowLoading ends the
        // call silently. When isLogin is false or null, the request is sent without a dialog.
        if (isLogin == true) {
            if (progressDialog == null || !progressDialog.checkAndShowLoading()) {
                return
            }
        }
        val map = V3APIUtils.getSearchAll(pageNo, type, "wineParty", content ?: "")
        val headerMap = V3APIUtils.getHeaderMap("聚合全局搜索-酒会", map, false)
        requestNetworkData(data, RetrofitHelper.getInstance().v3Server.getSearchAllReception(headerMap, map))
    }
}
