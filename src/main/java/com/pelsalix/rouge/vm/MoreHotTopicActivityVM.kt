/*
 * Loads the hot topic list page by page into data, with an optional search key.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.HotTopicM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class MoreHotTopicActivityVM : BaseViewModel() {
    val data: MutableLiveData<BaseModel<HotTopicM>> = MutableLiveData()

    fun getList(page:Int,searchKey:String?){
        // A null searchKey is sent as an empty string, and "1" is always passed as the first
        // argument.
        val par = V3APIUtils.getHotTopic("1",searchKey ?: "",page)
        val call = RetrofitHelper.getInstance().v3Server.getTopicList(
            V3APIUtils.getHeaderMap("更多热门话题列表",par,false),par
        )
        requestNetworkData(data,call)
    }

    /**
     * Search entry point: it sends nothing unless checkAndShowLoading returns true, then delegates
     * to getList so both paths fill the same data.
     */
    fun getListFromSearch(loadingDialog: LoadingDialog?,page: Int, searchKey: String?) {
        if (loadingDialog?.checkAndShowLoading() != true) return
        getList(page,searchKey)
    }
}
