/*
 * Drives a community feed. loadFollowUsers fetches the list into communityData;
 * loadExtraFollowData then sends the id and source of each loaded post to fetch per-post extras
 * into otherData, and updateCommentStates copies those extras (comment count and liked flag) back
 * into matching adapter items within an index window and refreshes their rows. likePost checks
 * login and network, picks an endpoint by sourceType and routes the response to the base class's
 * resultLiveData, while likeResult only receives local placeholder values.
 */
package app.viewmodel

import android.content.Context
import app.adapter.CommunityAdapter2
import app.cache.UserPrefs
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.BbsBean
import com.pelsalix.rouge.model.FindCommunityFragmentM
import com.pelsalix.rouge.model.FindCommunityFragmentOtherBeanBean
import com.pelsalix.rouge.model.FindCommunityFragmentOtherBeanM
import com.pelsalix.rouge.model.FindCommunityFragmentOtherSendM
import androidx.lifecycle.MutableLiveData

class FindCommunityViewModel : BaseViewModel() {

    // 关注用户列表
    val communityData = MutableLiveData<BaseModel<FindCommunityFragmentM>>()

    // 推荐关注的额外数据
    val otherData = MutableLiveData<BaseModel<FindCommunityFragmentOtherBeanM>>()

    // 点赞请求状态
    val likeResult = MutableLiveData<BaseModel<Any>>()

    fun loadFollowUsers(listType: Int) {
        val params = RequestParams.buildListTypeMap(listType)

        val call = RetrofitHelper.getLazyInstance().createV3Service().getAppRecommendList(
            RequestParams.signParams("关注用户列表数据", params, false),
            params,
        )
        requestNetworkData(communityData, call)
    }

    /**
     * ids and sources are converted through parseIntOrZero before being sent.
     */
    fun loadExtraFollowData(list: List<BbsBean>?, startIndex: Int) {
        val postList = ArrayList<FindCommunityFragmentOtherSendM>()
        if (!list.isNullOrEmpty()) {
            for (bean in list) {
                // Null beans are skipped but still count toward requestEnd below.
                if (bean != null) {
                    val id = bean.id
                    val source = bean.source
                    val sendM = FindCommunityFragmentOtherSendM(
                        app.util.Utils.parseIntOrZero(id),
                        app.util.Utils.parseIntOrZero(source)
                    )
                    postList.add(sendM)
                }
            }
        }
        // Nothing is sent when the list is null, empty or holds only nulls.
        if (postList.isEmpty()) return

        // Negative starts clamp to 0, and the end adds the full list size including nulls; for
        // startIndex -3 and five beans with one null, four pairs are sent with range 0 to 5.
        val requestStart = if (startIndex < 0) 0 else startIndex
        val requestEnd = requestStart + (list?.size ?: 0)
        val params = RequestParams.buildPagedDataMap(postList, requestStart, requestEnd)

        val call = RetrofitHelper.getLazyInstance().createV3Service().getCommentOtherData(
            RequestParams.signParams("推荐关注额外数据", params, true),
            params,
        )
        requestNetworkData(otherData, call)
    }

    fun likePost(context: Context, id: String?, sourceType: String?) {
        // A logged-out user is sent to LoginActivity and neither LiveData changes.
        if (!UserPrefs.instance.isLogin()) {
            LoginActivity.start(context)
            return
        }
        if (!app.util.Utils.isNetworkAvailable()) {
            // Offline: likeResult gets a default BaseModel and no request is made.
            likeResult.value = BaseModel<Any>()
            return
        }

        // This placeholder is set before the request is sent; the actual like response goes to
        // resultLiveData, not here.
        val cacheList = BaseModel<Any>(null, 0, null)
        likeResult.value = cacheList

        // "4" selects the short-video endpoint, "6" the wine-evaluation endpoint, and any other
        // value, null included, the post endpoint; each builds its map from the id passed through
        // parseIntOrZero.
        val call = when (sourceType) {
            "4" -> {
                val params = RequestParams.buildVideoIdOnlyMap(app.util.Utils.parseIntOrZero(id))
                RetrofitHelper.getLazyInstance().createV3Service().likeVideoDealInfo(
                    RequestParams.signParams("点赞短视频", params, true),
                    params,
                )
            }
            "6" -> {
                val params = RequestParams.buildIdTypeZeroRawMap(app.util.Utils.parseIntOrZero(id))
                RetrofitHelper.getLazyInstance().createV3Service().likeWineEvaluation(
                    RequestParams.signParams("酒评点赞", params, true),
                    params,
                )
            }
            else -> {
                val params = RequestParams.buildIdTypeZeroMap(app.util.Utils.parseIntOrZero(id))
                RetrofitHelper.getLazyInstance().createV3Service().likePost(
                    RequestParams.signParams("帖子点赞", params, true),
                    params,
                )
            }
        }
        // 结果交给基类的通用结果数据
        requestNetworkData(resultLiveData, call, showError = false)
    }

    /**
     * The index strings default to -1 when they cannot be parsed, which fails the range check and
     * makes the call a no-op.
     */
    fun updateCommentStates(
        adapter: CommunityAdapter2?,
        postList: List<FindCommunityFragmentOtherBeanBean?>?,
        startIndex: String?,
        endIndex: String?,
    ) {
        if (postList.isNullOrEmpty() || adapter == null) return
        val start = app.util.Utils.parseIntOr(startIndex, -1)
        val end = app.util.Utils.parseIntOr(endIndex, -1)
        val data = adapter.data
        // Both bounds may equal data.size; subList accepts that and yields an empty window.
        if (start < 0 || start > data.size || end < 0 || end > data.size) return

        // A reversed range means "from start to the end of the data": with 10 items, start 6 and
        // end 2, items 6 to 9 are searched.
        val lookupList = if (end < start) {
            data.subList(start, data.size)
        } else {
            data.subList(start, end)
        }

        // Only the first post in the window matching both source and id is updated for each extra,
        // because of the break.
        for (other in postList) {
            if (other == null || lookupList.isEmpty()) continue
            for (post in lookupList) {
                if (post == null) continue
                if (post.source == other.source && post.id == other.id) {
                    post.commentnums = other.commentnums
                    post.is_digg = other.is_digg
                    // headerLayoutCount is added to getItemPosition(post) so the notified row
                    // accounts for header rows ahead of the data.
                    adapter.notifyItemChanged(adapter.headerLayoutCount + adapter.getItemPosition(post))
                    break
                }
            }
        }
    }
}
