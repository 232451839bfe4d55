/*
 * Runs the auction tab of the global search: getList builds query parameters, signs them into
 * headers under a fixed label, then hands the Retrofit call and data to requestNetworkData from
 * BaseViewModel.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import app.dialog.LoadingDialog
import com.pelsalix.rouge.model.AuctionListM
import com.pelsalix.rouge.model.BaseModel
import app.network.RetrofitHelper
import app.network.RequestParams
import app.viewmodel.BaseViewModel

class SearchAuctionFragmentVM: BaseViewModel() {
    val data = MutableLiveData<BaseModel<AuctionListM>>()

    fun getList(pageNo: Int, type: Int, content: String?, isLogin: Boolean?, progressDialog: LoadingDialog?) {
        // With isLogin true, nothing is sent unless a dialog exists and tryShow returns true. When
        // isLogin is false or null, the dialog is skipped.
        if (isLogin == true) {
            if (progressDialog == null || !progressDialog.tryShow()) {
                return
            }
        }
        val map = RequestParams.buildSearchChannelMap(pageNo, type, "auction", content ?: "")
        val headerMap = RequestParams.buildSignedHeaders("聚合全局搜索-拍卖", map, false)
        requestNetworkData(data, RetrofitHelper.getInstance().v3Server.getSearchAllAuction(headerMap, map))
    }
}
