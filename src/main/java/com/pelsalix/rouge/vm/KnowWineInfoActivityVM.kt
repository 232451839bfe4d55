/*
 * Fetches detail data for one wine id and posts a comment on it. Each method builds a JSON body
 * with V3APIUtils, wraps it in a header map, and hands the Retrofit call to requestNetworkData
 * together with the LiveData that should receive the result. Every endpoint has its own LiveData,
 * so the screen tells responses apart by which field fires. The methods share no other state and
 * may be called in any order.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.WineInfoCommentM
import com.pelsalix.rouge.model.WineInfoCountM
import com.pelsalix.rouge.model.WineInfoM
import com.pelsalix.rouge.model.WineInfoPeriodM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.Utils

class KnowWineInfoActivityVM : BaseViewModel() {
    /**
     * Each field below is filled by one method only, so an observer must watch the field that
     * belongs to the call it made.
     */
    val data = MutableLiveData<BaseModel<WineInfoM>>()
    val data1 = MutableLiveData<BaseModel<WineInfoCountM>>()
    val data2 = MutableLiveData<BaseModel<WineInfoCommentM>>()
    val data3 = MutableLiveData<BaseModel<WineInfoCommentM>>()
    val data4 = MutableLiveData<BaseModel<WineInfoPeriodM>>()
    val data5 = MutableLiveData<BaseModel<Any>>()
    val data6 = MutableLiveData<BaseModel<WineInfoCommentM>>()

    fun knowWineInfo(id: String) {
        val requestJson = V3APIUtils.knowWineInfo(id)

        requestNetworkData(data, RetrofitHelper.instance.v3Server.knowWineInfo(V3APIUtils.getHeaderMap("酒款详情客户端", requestJson, false), requestJson))
    }

    fun countdata(id: String) {
        val requestJson = V3APIUtils.knowWineInfoCountdata(id)

        requestNetworkData(data1, RetrofitHelper.instance.v3Server.knowWineInfoCountdata(V3APIUtils.getHeaderMap("评分统计", requestJson, false), requestJson))
    }

    /**
     * 酒款评价列表客户端
     */
    fun clientlist(id: String) {
        // Always requests page 1 into data2, which keeps the first page apart from later pages;
        // those arrive in data3 or data6.
        val requestJson = V3APIUtils.knowWineInfoCommentList(1, id)
        requestNetworkData(data2, RetrofitHelper.instance.v3Server.knowWineInfoCommentdata(V3APIUtils.getHeaderMap("酒款评价列表客户端", requestJson, false), requestJson))
    }

    /**
     * 酒款评价列表客户端
     */
    fun moreClientlist(loadingDialog: LoadingDialog?, page: Int, id: String) {
        // With a null dialog, or when checkAndShowLoading returns false, no request is sent and
        // data3 never changes, so a caller waiting for the next page gets no response.
        if (loadingDialog != null) {
            if (loadingDialog.checkAndShowLoading()) {
                val requestJson = V3APIUtils.knowWineInfoCommentList(page, id)
                requestNetworkData(data3, RetrofitHelper.instance.v3Server.knowWineInfoCommentdata(V3APIUtils.getHeaderMap("酒款评价列表客户端", requestJson, false), requestJson))
            }
        }
    }

    /**
     * 预检查酒款评价列表客户端
     */
    fun moreClientlist1(page: Int, id: String) {
        // Sends the same request as moreClientlist, but without the loading-dialog gate, and the
        // results land in data6 instead of data3.
        val requestJson = V3APIUtils.knowWineInfoCommentList(page, id)
        requestNetworkData(data6, RetrofitHelper.instance.v3Server.knowWineInfoCommentdata(V3APIUtils.getHeaderMap("预检查酒款评价列表客户端", requestJson, false), requestJson))
    }

    /**
     * 酒款评价
     */
    fun addComment(loadingDialog: LoadingDialog?, id: String, content: String?, score: String?) {
        if (loadingDialog != null) {
            if (loadingDialog.checkAndShowLoading()) {
                // A null content is sent as an empty string, and score goes through Utils.parseInt
                // with 100 as its second argument.
                val requestJson = V3APIUtils.knowWineInfoAddComment(id, content
                        ?: "", Utils.parseInt(score, 100))
                // Passes true to getHeaderMap, while the read calls in this class pass false.
                requestNetworkData(data5, RetrofitHelper.instance.v3Server.knowWineInfoAddComment(V3APIUtils.getHeaderMap("酒款评价列表客户端", requestJson, true), requestJson))
            }
        }
    }

    /**
     * 同款年份
     */
    fun wincsimilarperiods(id: String) {
        // The body comes from knowWineInfoCountdata, the same builder countdata uses, but the call
        // goes to knowWineInfoPeriod and fills data4.
        val requestJson = V3APIUtils.knowWineInfoCountdata(id)

        requestNetworkData(data4, RetrofitHelper.instance.v3Server.knowWineInfoPeriod(V3APIUtils.getHeaderMap("关联商品", requestJson, false), requestJson))
    }

}
