/*
 * Loads hot-search and default-keyword data for a channel derived from the page entry value, reads
 * the user's feedback count and submits new feedback. Each call builds a parameter map and passes
 * it to requestNetworkData together with the target LiveData. Submitted feedback lands in the
 * shared resultLiveData from BaseViewModel.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.SearchFeedbackM
import com.pelsalix.rouge.model.SearchHotBean
import com.pelsalix.rouge.model.SearchHotM

/**
 * 统一搜索页面的业务逻辑。
 */
class SearchViewModel : BaseViewModel() {
    val hotSearch = MutableLiveData<BaseModel<SearchHotM>>()
    val hotSearchBeans = MutableLiveData<BaseModel<SearchHotBean>>()
    val feedbackResult = MutableLiveData<BaseModel<SearchFeedbackM>>()

    /**
     * 加载热门搜索列表，[from] 使用页面入口值（"2"/"3"/"4"/"5"/"11"/"12"），映射为接口所需的频道类型。
     */
    fun loadHotRecommend(from: String) {
        // Example: from "4" gives 3, "11" gives 2, and any value not listed, such as "3", gives 0.
        val typeShow = when (from) {
            "2" -> 1
            "4" -> 3
            "5", "11", "12" -> 2
            else -> 0
        }
        val map = RequestParams.buildTypeShowMap(typeShow)
        requestNetworkData(hotSearch, RetrofitHelper.getLazyInstance().createV3Service().getHotKeywordList(RequestParams.buildRequestParams("搜索热门推荐列表", map, false), map))
    }

    /** 用户搜索反馈记录次数 */
    fun loadFeedbackCount() {
        val map = RequestParams.buildUniqueCodeMap()
        requestNetworkData(feedbackResult, RetrofitHelper.getLazyInstance().createV3Service().getUserQueryLogList(RequestParams.buildRequestParams("用户搜索反馈记录次数", map, false), map), seepTime = 2)
    }

    /** 新增搜索反馈记录，[content] 为空时不提交 */
    fun addSearchFeedback(content: String?, type: Int) {
        // Null or empty content returns without a request. Unlike the reads, this call passes true
        // to buildRequestParams.
        if (content.isNullOrEmpty()) return
        val map = RequestParams.buildSatisfactionMap(content, type)
        requestNetworkData(resultLiveData, RetrofitHelper.getLazyInstance().createV3Service().addUserQueryLog(RequestParams.buildRequestParams("搜索反馈记录新增", map, true), map))
    }

    /** 根据频道获取默认搜索关键词 */
    fun loadDefaultKeyword(from: String) {
        // This is the same from-to-type mapping as in loadHotRecommend; change both together, or
        // the hot list and the default keyword will use different channels.
        val typeShow = when (from) {
            "2" -> 1
            "4" -> 3
            "5", "11", "12" -> 2
            else -> 0
        }
        val map = RequestParams.buildTypeShowMap(typeShow)
        requestNetworkData(hotSearchBeans, RetrofitHelper.getLazyInstance().createV3Service().getDefaultKeyword(RequestParams.buildRequestParams("根据频道获取默认搜索关键词", map, false), map))
    }
}
