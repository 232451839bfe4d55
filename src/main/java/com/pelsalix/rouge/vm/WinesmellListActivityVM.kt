/*
 * Loads one page of the news-article list from getArticleList into data. Each page's BaseModel
 * reaches whoever observes data.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import com.pelsalix.rouge.model.AllSearchWinesmellM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

/**
 * desc：酒闻资讯
 */
class WinesmellListActivityVM : BaseViewModel() {
    val data = MutableLiveData<BaseModel<AllSearchWinesmellM>>()

    /**
     * No page counter is kept here, so the caller picks pageNum for every load.
     */
    fun getList(pageNum: Int) {
        val params = V3APIUtils.getBasePageParameter(pageNum)
        requestNetworkData(
            data = data,
            observable = RetrofitHelper.getInstance().v3Server.getArticleList(V3APIUtils.getHeaderMap("酒闻资讯列表", params, false), params)
        )
    }
}
