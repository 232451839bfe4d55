/*
 * Searches the wine knowledge list by text: getList builds page and content parameters, signs them
 * into headers, then gives the v3Server call and data to requestNetworkData.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.KnowWineM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class SearchKnowWineFragmentVM : BaseViewModel() {
    val data = MutableLiveData<BaseModel<KnowWineM>>()

    fun getList(page: Int, content: String?, isLogin: Boolean?, progressDialog: LoadingDialog?) {
        // Only a true isLogin requires the loading dialog. A null dialog or a refused show ends
        // the call early, and no request is sent.
        if (isLogin == true) {
            if (progressDialog == null || !progressDialog.checkAndShowLoading()) {
                return
            }
        }
        // Unlike the tab searches, no type or channel is sent here. A null content becomes an
        // empty string.
        val map = V3APIUtils.searchKnowWine(page, content ?: "")
        val headerMap = V3APIUtils.getHeaderMap("酒款文字搜索客户端", map, false)
        requestNetworkData(data, RetrofitHelper.getInstance().v3Server.searchKnowWineList(headerMap, map))
    }
}
