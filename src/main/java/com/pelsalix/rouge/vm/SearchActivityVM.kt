/*
 * Fetches search hints and records search feedback. getSearchHot and getDefKey turn the from code
 * into a frequency number and send identical parameters to two different endpoints, paired with
 * data and data1. getShowFeedback reads into feedbackData. submitFeedback sends keywords and a
 * satisfaction flag, and pairs with getDataNull() rather than a field of this class.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.SearchFeedbackM
import com.pelsalix.rouge.model.SearchHotBean
import com.pelsalix.rouge.model.SearchHotM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

/**
 * web 搜索页面相关
 */
class SearchActivityVM : BaseViewModel() {
    //搜索
    val data = MutableLiveData<BaseModel<SearchHotM?>>()

    //关键字
    val data1 = MutableLiveData<BaseModel<SearchHotBean?>>()

    //搜索反馈
    val feedbackData = MutableLiveData<BaseModel<SearchFeedbackM?>>()


    fun getSearchHot(from: String) {
        // from "5", "11" or "12" gives 2, "4" gives 3, "2" gives 1, and anything else 0. For
        // example, from "11" sends frequency 2. getDefKey repeats this table, so a change must be
        // made in both.
        val frequency = when (from) {
            "5", "11", "12" -> 2
            "4" -> 3
            "2" -> 1
            else -> 0
        }
        val params = V3APIUtils.getSearchHot(frequency)

        requestNetworkData(
            data,
            RetrofitHelper.getInstance().v3Server.getSearchHot(
                V3APIUtils.getHeaderMap("搜索热门推荐列表", params, false),
                params
            )
        )
    }

    /**
     * 根据频道获取默认搜索关键字
     */
    fun getDefKey(from: String) {
        val frequency = when (from) {
            "5", "11", "12" -> 2
            "4" -> 3
            "2" -> 1
            else -> 0
        }
        val params = V3APIUtils.getSearchHot(frequency)

        requestNetworkData(
            data1,
            RetrofitHelper.getInstance().v3Server.getSearchDefKey(
                V3APIUtils.getHeaderMap("根据频道获取默认搜索关键词", params, false),
                params
            )
        )
    }

    /**
     * 提交反馈
     *
     * @param keywords 关键词
     * @param satisfaction 是否满意 0不满意 1满意
     */
    fun submitFeedback(keywords: String?, satisfaction: Int) {
        // Null or empty keywords return before any request is built.
        if (keywords.isNullOrEmpty()) {
            return
        }
        val params = V3APIUtils.submitShowFeedback(keywords, satisfaction)
        requestNetworkData(
            getDataNull(),
            RetrofitHelper.getInstance().v3Server.submitFeedback(
                V3APIUtils.getHeaderMap("搜索反馈记录新增", params, true),
                params
            )
        )
    }

    /**
     * 获取搜索反馈提示
     */
    fun getShowFeedback() {
        val params = V3APIUtils.getShowFeedback()
        // This is the only call in this class that sets errorType, here to 2.
        requestNetworkData(
            feedbackData,
            RetrofitHelper.getInstance().v3Server.getShowFeedback(
                V3APIUtils.getHeaderMap("用户搜索反馈记录次数", params, false),
                params
            ), errorType = 2
        )
    }
}
