/*
 * Runs the goods tab of the global search: getList builds the parameters with channel "goods",
 * signs them into headers, then passes the v3Server call and data to requestNetworkData.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.AllSearchGoodM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class SearchGoodsFragmentVM : BaseViewModel() {
    val data = MutableLiveData<BaseModel<AllSearchGoodM>>()

    fun getList(pageNo: Int, type: Int, content: String?, isLogin: Boolean?, progressDialog: LoadingDialog?) {
        // A logged-in search needs a dialog whose checkAndShowLoading returns true, or the call
        // returns without a request. When isLogin is false or null, no dialog is needed.
        if (isLogin == true) {
            if (progressDialog == null || !progressDialog.checkAndShowLoading()) {
                return
            }
        }
        val map = V3APIUtils.getSearchAll(pageNo, type, "goods", content ?: "")
        val headerMap = V3APIUtils.getHeaderMap("聚合全局搜索-商品", map, false)
        requestNetworkData(data, RetrofitHelper.getInstance().v3Server.getSearchAllGood(headerMap, map))
    }
}
