/*
 * Runs a search whose reply fills searchData. getList builds page, text and the isGoods flag into
 * parameters, signs them into headers, then passes the v3Server call to requestNetworkData.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.HomeSecondsM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class SearchSecondsFragmentVM: BaseViewModel() {
    val searchData = MutableLiveData<BaseModel<HomeSecondsM>>()

    fun getList(pageNo: Int, isGoods: Int, content: String?, isLogin: Boolean?, progressDialog: LoadingDialog?) {
        // Only a true isLogin requires a dialog that checkAndShowLoading accepts. Otherwise the
        // request goes out without one.
        if (isLogin == true) {
            if (progressDialog == null || !progressDialog.checkAndShowLoading()) {
                return
            }
        }
        // The isGoods value is forwarded unchanged, and a null content becomes an empty string.
        val map = V3APIUtils.searchSecond(pageNo, content ?: "", isGoods)
        val headerMap = V3APIUtils.getHeaderMap("秒发搜索", map, false)
        requestNetworkData(searchData, RetrofitHelper.getInstance().v3Server.getSearchSeconds(headerMap, map))
    }
}
