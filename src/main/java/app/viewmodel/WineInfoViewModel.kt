/*
 * Backs a wine detail page: the wine itself, its score statistics, comment lists, linked goods and
 * comment submission. Each loader builds a parameter map and a request description, then passes a
 * V3 service call and its own LiveData to requestNetworkData. Three loaders call
 * getWineCommentList but write to separate LiveData (commentList, commentListLive,
 * precheckCommentList). Observers of one therefore never receive another's results.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.Utils
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.WineInfoCommentM
import com.pelsalix.rouge.model.WineInfoCountM
import com.pelsalix.rouge.model.WineInfoM
import com.pelsalix.rouge.model.WineInfoPeriodM

class WineInfoViewModel : BaseViewModel() {
    val wineInfo = MutableLiveData<BaseModel<WineInfoM>>()
    fun loadWineInfo(id: String) {
        val param = RequestParams.buildIdOnlyStrMap(id)
        val requestDesc = RequestParams.buildRequestDesc("酒款详情客户端", param, false)
        requestNetworkData(
            wineInfo,
            RetrofitHelper.lazyInstance.createV3Service()
                .getWineDetail(requestDesc, param)
        )
    }

    val scoreCount = MutableLiveData<BaseModel<WineInfoCountM>>()
    fun loadScoreCount(id: String) {
        val param = RequestParams.buildWineIdOnlyMap(id)
        val service = RetrofitHelper.lazyInstance.createV3Service()
        val desc = RequestParams.buildRequestDesc("评分统计", param, false)
        requestNetworkData(scoreCount, service.getWineCommentCount(desc, param))
    }


    val commentList = MutableLiveData<BaseModel<WineInfoCommentM>>()

    fun loadCommentList(id: String) {
        // Always asks for type 1. Callers that need another type use the two loaders below.
        val param = RequestParams.buildWineIdTypeMap(1, id)
        val service = RetrofitHelper.lazyInstance.createV3Service()
        val desc = RequestParams.buildRequestDesc("酒款评价列表客户端", param, false)
        requestNetworkData(
            commentList,
            service.getWineCommentList(desc, param)
        )
    }

    val commentListLive = MutableLiveData<BaseModel<WineInfoCommentM>>()
    /**
     * Runs only if the dialog exists and tryShow returns true; otherwise nothing is posted to
     * commentListLive.
     */
    fun loadCommentListIfLogin(dialog: LoadingDialog?, type: Int, id: String) {
        if (dialog?.tryShow() == true) {
            val param = RequestParams.buildWineIdTypeMap(type, id)
            val service = RetrofitHelper.lazyInstance.createV3Service()
            val desc = RequestParams.buildRequestDesc("酒款评价列表客户端", param, false)
            requestNetworkData(
                commentListLive,
                service.getWineCommentList(desc, param)
            )
        }
    }

    val precheckCommentList = MutableLiveData<BaseModel<WineInfoCommentM>>()
    /**
     * Sends the same request as the other comment loaders, but with no dialog gate and its own
     * description. Its result never overwrites commentList or commentListLive.
     */
    fun loadPrecheckCommentList(type: Int, id: String) {
        val param = RequestParams.buildWineIdTypeMap(type, id)
        val service = RetrofitHelper.lazyInstance.createV3Service()
        val desc = RequestParams.buildRequestDesc("预检查酒款评价列表客户端", param, false)
        requestNetworkData(
            precheckCommentList,
            service.getWineCommentList(desc, param)
        )
    }

    /**
     * Filled by loadLinkedGoods below, from getSimilarWinePeriods.
     */
    val periodList = MutableLiveData<BaseModel<WineInfoPeriodM>>()

    fun loadLinkedGoods(id: String) {
        val param = RequestParams.buildWineIdOnlyMap(id)
        val service = RetrofitHelper.lazyInstance.createV3Service()
        val desc = RequestParams.buildRequestDesc("关联商品", param, false)
        requestNetworkData(
            periodList,
            service.getSimilarWinePeriods(desc, param)
        )
    }

    val commentSubmitResult = MutableLiveData<BaseModel<Any>>()
    fun submitComment(dialog: LoadingDialog?, wineId: String, content: String?, score: String?) {
        if (dialog?.tryShow() == true) {
            // A null content is sent as an empty string. The score string goes through
            // Utils.parseIntOr with 100 as its second argument.
            val param = RequestParams.buildWineScoreMap(wineId, content ?: "", Utils.parseIntOr(score, 100))
            val service = RetrofitHelper.lazyInstance.createV3Service()
            // Unlike the loaders above, this passes true as the description's third argument, as
            // cancelCollect also does for its write request.
            val desc = RequestParams.buildRequestDesc("酒款评价列表客户端", param, true)
            requestNetworkData(
                commentSubmitResult,
                service.createWineComment(desc, param)
            )
        }
    }
}
