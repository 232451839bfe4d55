/*
 * Loads a topic's detail and its aggregated post list, and sends likes, each through
 * requestNetworkData into one of three LiveData fields the screen observes. Every request builds a
 * parameter map with RequestParams, wraps it with a label and passes both to a V3 service call.
 * Reads pass false as wrapRequest's third argument and likes pass true. A like checks login first,
 * then needs a loading dialog whose tryShow() succeeds, and only then picks an endpoint by like
 * type.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.cache.UserPrefs
import app.util.Utils
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.CommunityAllM
import com.pelsalix.rouge.model.TopicInfoM

/**
 * 社区话题聚合 VM。
 *
 * 职责：
 * 1) 话题详情加载；
 * 2) 话题聚合列表加载；
 * 3) 点赞。
 */
class CommunityTopicViewModel : BaseViewModel() {

    val topicDetailLiveData = MutableLiveData<BaseModel<TopicInfoM>>()
    val communityListLiveData = MutableLiveData<BaseModel<CommunityAllM>>()
    val likeLiveData = MutableLiveData<BaseModel<Any>>()

    fun loadTopicDetail(topicId: String?) {
        val params = RequestParams.buildIdOnlyIntMap(Utils.toInt(topicId))
        requestNetworkData(
            topicDetailLiveData,
            RetrofitHelper.getLazyInstance().createV3Service()
                .getTopicDetail(RequestParams.wrapRequest("话题详情数据", params, false), params)
        )
    }

    /** 点赞（liketype 6=酒评, 4=短视频, 默认=帖子） */
    fun likeTopic(c: Context?, mDialog: LoadingDialog?, topicId: String?, liketype: String?) {
        // When the user is not logged in, the login screen opens and the method stops before any
        // dialog is shown, so no request goes out.
        if (!UserPrefs.instance.isLogin()) {
            LoginActivity.start(c)
            return
        }
        // The like is sent only when a dialog exists and tryShow() returns true; otherwise it is
        // dropped without feedback.
        if (mDialog == null || !mDialog.tryShow()) return
        // Any liketype other than "6" or "4", null included, falls to the post branch. All
        // branches post into likeLiveData, so its observer gets the same type whichever kind was
        // liked.
        when (liketype) {
            "6" -> {
                val params = RequestParams.buildIdTypeZeroRawMap(Utils.toInt(topicId))
                requestNetworkData(likeLiveData,
                    RetrofitHelper.getLazyInstance().createV3Service().likeWineEvaluation(RequestParams.wrapRequest("酒评点赞", params, true), params))
            }
            "4" -> {
                val params = RequestParams.buildVideoIdOnlyMap(Utils.toInt(topicId))
                requestNetworkData(likeLiveData,
                    RetrofitHelper.getLazyInstance().createV3Service().likeVideoDealInfo(RequestParams.wrapRequest("点赞短视频", params, true), params))
            }
            else -> {
                val params = RequestParams.buildIdTypeZeroMap(Utils.toInt(topicId))
                requestNetworkData(likeLiveData,
                    RetrofitHelper.getLazyInstance().createV3Service().likePost(RequestParams.wrapRequest("帖子点赞", params, true), params))
            }
        }
    }

    /** 加载话题聚合列表 */
    fun loadCommunityList(topicId: String?, pageSize: Int) {
        val params = RequestParams.buildTopicMap(Utils.toInt(topicId), pageSize)
        requestNetworkData(
            communityListLiveData,
            RetrofitHelper.getLazyInstance().createV3Service().getTopicList(
                RequestParams.wrapRequest("话题聚合列表", params, false), params)
        )
    }
}
