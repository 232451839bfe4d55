/*
 * Backs the community feed. It loads recommended posts and home-page community data, fetches extra
 * data for a page of posts, sends likes and swaps in a new batch of topics. The extra data works
 * in two steps. First, loadExtraData sends the id and source of each post together with a start
 * and end range. Then updateCommentCounts takes a returned list and its range strings and patches
 * the matching adapter items in place. Likes need a logged-in user and a network connection.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.adapter.CommunityAdapter2
import app.cache.UserPrefs
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.Utils
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.BbsBean
import com.pelsalix.rouge.model.FindCommunityFragmentM
import com.pelsalix.rouge.model.FindCommunityFragmentOtherBeanBean
import com.pelsalix.rouge.model.FindCommunityFragmentOtherBeanM
import com.pelsalix.rouge.model.FindCommunityFragmentOtherSendM
import com.pelsalix.rouge.model.TopicRefresh

/**
 * Community (Find) page.
 *
 * Handles: recommended posts list, likes, topic refresh (换一批),
 * extra data for recommended posts, and the home page community data.
 */
class CommunityViewModel : BaseViewModel() {

    // ── LiveData ──────────────────────────────────────────────────────────────
    val recommendList  = MutableLiveData<BaseModel<FindCommunityFragmentM>>()
    val likeResult      = MutableLiveData<BaseModel<Any>>()
    val topicRefresh    = MutableLiveData<BaseModel<TopicRefresh>>()
    val homeRecommend   = MutableLiveData<BaseModel<FindCommunityFragmentM>>()
    val extraData       = MutableLiveData<BaseModel<FindCommunityFragmentOtherBeanM>>()

    // ── Load recommended posts ────────────────────────────────────────────────
    /** 前端-内容推荐, page size 5 → recommendList LiveData */
    fun loadRecommend(pageIndex: Int) {
        // The page size is fixed at 5, so pageIndex is the only value that changes between calls.
        val params = RequestParams.contentRecommendParams(pageIndex, 5)
        requestNetworkData(
            recommendList,
            RetrofitHelper.lazyInstance.createV3Service().getAppRecommendList(
                RequestParams.buildHeaders("前端-内容推荐", params, false),
                params
            )
        )
    }

    // ── Load extra receive data ────────────────────────────────────────────────
    /** 推荐关注额外数据 → extraData LiveData */
    fun loadExtraData(dataList: List<BbsBean?>?, pageIndex: Int) {
        // Null beans are skipped, and each id and source is converted with Utils.stringToInt.
        val otherBeanList = mutableListOf<FindCommunityFragmentOtherSendM>()
        dataList?.forEach { bean ->
            bean?.let {
                otherBeanList.add(FindCommunityFragmentOtherSendM(Utils.stringToInt(it.id), Utils.stringToInt(it.source)))
            }
        }
        // If every bean was null there is nothing to ask for, so no request is sent and extraData
        // keeps its old value.
        if (otherBeanList.isEmpty()) return
        // A negative pageIndex is clamped to 0. The end counts every entry of dataList, nulls
        // included. For example, pageIndex 10 with 5 posts, one of them null, gives start 10 and
        // end 15, although only 4 ids are sent.
        val start = if (pageIndex >= 0) pageIndex else 0
        val end = start + (dataList?.size ?: 0)
        val params = RequestParams.recommendExtraParams(otherBeanList, start, end)
        requestNetworkData(
            extraData,
            RetrofitHelper.lazyInstance.createV3Service().getCommentOtherData(
                RequestParams.buildHeaders("推荐关注额外数据", params, true),
                params
            )
        )
    }

    // ── Like posts ────────────────────────────────────────────────────────────
    /**
     * Likes a post, by source:
     * - source=6 → 酒评点赞
     * - source=4 → 点赞短视频
     * - other    → 帖子点赞
     */
    fun likePost(context: Context?, bbsId: String?, source: String?) {
        // A logged-out user is sent to LoginActivity and nothing else changes.
        if (!UserPrefs.instance.isLogin()) {
            LoginActivity.start(context)
            return
        }
        // With no network, likeResult gets a default BaseModel and no request is made.
        if (!Utils.isNetworkConnected()) {
            likeResult.value = BaseModel()
            return
        }
        // This placeholder is set before the request starts. The request's own response goes to
        // the inherited resultLiveData, not to likeResult, so likeResult only ever holds this
        // value or the offline one.
        likeResult.value = BaseModel(null, 0)
        // A null or unrecognized source falls through to the post-like endpoint.
        when (source) {
            "6" -> {
                val params = RequestParams.wineReviewLikeParams(Utils.stringToInt(bbsId))
                requestNetworkData(
                    resultLiveData,
                    RetrofitHelper.lazyInstance.createV3Service().likeWineEvaluation(
                        RequestParams.buildHeaders("酒评点赞", params, true),
                        params
                    ),
                    showError = false
                )
            }
            "4" -> {
                val params = RequestParams.shortVideoLikeParams(Utils.stringToInt(bbsId))
                requestNetworkData(
                    resultLiveData,
                    RetrofitHelper.lazyInstance.createV3Service().likeVideoDealInfo(
                        RequestParams.buildHeaders("点赞短视频", params, true),
                        params
                    ),
                    showError = false
                )
            }
            else -> {
                val params = RequestParams.postLikeParams(Utils.stringToInt(bbsId))
                requestNetworkData(
                    resultLiveData,
                    RetrofitHelper.lazyInstance.createV3Service().likePost(
                        RequestParams.buildHeaders("帖子点赞", params, true),
                        params
                    ),
                    showError = false
                )
            }
        }
    }

    // ── Topic refresh (换一批) ────────────────────────────────────────────────
    /** 话题 换一批 → topicRefresh LiveData */
    fun changeTopicBatch(loadingDialog: LoadingDialog?) {
        // A null dialog or a failed tryShow skips the request, and topicRefresh stays unchanged.
        if (loadingDialog != null && loadingDialog.tryShow()) {
            val params = RequestParams.topicRefreshParams()
            requestNetworkData(
                topicRefresh,
                RetrofitHelper.lazyInstance.createV3Service().getTopicIndex(
                    RequestParams.buildHeaders("话题 换一批", params, false),
                    params
                )
            )
        }
    }

    // ── Update items with extra data ──────────────────────────────────────────
    /**
     * Copies comment counts and like state from the extra data into the matching
     * adapter items in the range [strStart, strEnd) and refreshes those items.
     */
    fun updateCommentCounts(adapter: CommunityAdapter2?, list: List<FindCommunityFragmentOtherBeanBean?>?, strStart: String?, strEnd: String?) {
        // Nothing happens for a null adapter or a null or empty list. A range string that cannot
        // be parsed becomes -1 and makes the method return, and so does any bound above the
        // adapter's data size.
        if (list.isNullOrEmpty() || adapter == null) return
        val nStart = Utils.parseIntOr(strStart, -1)
        val nEnd   = Utils.parseIntOr(strEnd, -1)
        val adapterData = adapter.data
        if (nStart < 0 || nStart > adapterData.size) return
        if (nEnd < 0 || nEnd > adapterData.size) return
        // An end below the start means the window runs to the end of the data: start 5 and end 2
        // on 12 items scans items 5 to 11. subList is a view, so changing its beans changes
        // adapter.data directly.
        val subList = when {
            nEnd < nStart -> adapterData.subList(nStart, adapterData.size)
            else -> adapterData.subList(nStart, nEnd)
        }
        for (otherItem in list) {
            otherItem ?: continue
            // An empty window, where start equals end, has nothing to match, so the loop stops.
            if (subList.isNullOrEmpty()) break
            for (bbsBean in subList.orEmpty()) {
                // A match needs equal source and equal id. For each extra item, only the first
                // matching bean in the window is updated.
                if (bbsBean != null && bbsBean.source == otherItem.source &&
                    bbsBean.id == otherItem.id) {
                    bbsBean.commentnums = otherItem.commentnums
                    bbsBean.is_digg = otherItem.is_digg
                    // getItemPosition gives the index within the data list, so the header count is
                    // added to get the adapter position that notifyItemChanged expects.
                    val position = adapter.headerLayoutCount + adapter.getItemPosition(bbsBean)
                    adapter.notifyItemChanged(position)
                    break
                }
            }
        }
    }

    // ── Home page community recommendations ──────────────────────────────────
    /** 前端-首页列表-社区推荐数据 → homeRecommend LiveData */
    fun loadHomeCommunity() {
        // Writes to homeRecommend, not recommendList, so the home page and the feed keep separate
        // results.
        val params = RequestParams.emptyParams()
        requestNetworkData(
            homeRecommend,
            RetrofitHelper.lazyInstance.createV3Service().findRecommendBattleData(
                RequestParams.buildHeaders("前端-首页列表-社区推荐数据", params, false),
                params
            )
        )
    }
}
