/*
 * Backs the saved news-article list. getList pages through getMyArticleCollectList into data.
 * delCollection joins the selected ids and sends them to winesmellCollection, with the reply
 * posted to data1.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.AllSearchWinesmellBean
import com.pelsalix.rouge.model.AllSearchWinesmellM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

/**
 * desc：小编酒闻收藏
 */
class WinesmellCollectFragmentVM : BaseViewModel() {
    val data = MutableLiveData<BaseModel<AllSearchWinesmellM>>()
    val data1 = MutableLiveData<BaseModel<Any>>()

    fun delCollection(dialog: LoadingDialog?, list: MutableList<AllSearchWinesmellBean>?) {
        if (list.isNullOrEmpty()) return
        var ids = StringBuilder()
        list?.forEach {
            if (it?.isSelect() == true) {
                ids.append(it.id).append(",")
            }

        }
        // An empty builder means nothing was selected. This is tested before the dialog check, so
        // no loading dialog appears, and the substring below always has a comma to cut.
        if (ids.isEmpty()) return
        if (dialog == null || !dialog.checkAndShowLoading()) return;
        // For example, "12,15," becomes "12,15".
        val params = V3APIUtils.winesmellCollection(ids.substring(0, ids.length - 1))
        requestNetworkData(
            data = data1,
            observable = RetrofitHelper.getInstance().v3Server.winesmellCollection(V3APIUtils.getHeaderMap("酒闻收藏/取消收藏前端", params, true), params)
        )
    }



    fun getList(pageNum: Int) {
        val params = V3APIUtils.getBasePageParameter(pageNum)
        requestNetworkData(
            data = data,
            observable = RetrofitHelper.getInstance().v3Server.getMyArticleCollectList(V3APIUtils.getHeaderMap("酒闻列表前端", params, false), params)
        )

    }
}
