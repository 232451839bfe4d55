/*
 * Loads a topic's details and its paged aggregated list, and sends likes for items shown in it.
 * String ids are turned into ints with Utils.parseInt before the parameters are built. Details go
 * to data, list pages to data1, and every like response goes to data2 whichever endpoint produced
 * it.
 */
package com.pelsalix.rouge.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.CommunityAllM
import com.pelsalix.rouge.model.TopicInfoM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.Utils

class TopicInfoActivityVM : BaseViewModel() {
    val data = MutableLiveData<BaseModel<TopicInfoM>>()
    val data1 = MutableLiveData<BaseModel<CommunityAllM>>()

    val data2 = MutableLiveData<BaseModel<Any>>()

    fun getTopicDetail(id: String?) {
        val params = V3APIUtils.getTopicDetail(Utils.parseInt(id))
        requestNetworkData(
            data, RetrofitHelper.getInstance().v3Server.getTopicDetail(
                V3APIUtils.getHeaderMap("话题详情数据", params, false), params
            )
        )
    }

    /**
     * page is passed as given; only topicid is parsed.
     */
    fun getList(topicid: String?, page: Int) {
        val params = V3APIUtils.getAllTopicList(Utils.parseInt(topicid), page)
        requestNetworkData(
            data1, RetrofitHelper.getInstance().v3Server.getAllTopicList(
                V3APIUtils.getHeaderMap("话题聚合列表", params, false), params
            )
        )
    }

    /**
     * Likes need a logged-in user; otherwise LoginActivity is opened and the method returns.
     */
    fun praise(context: Context?, loadingDialog: LoadingDialog?, id: String?, source: String?) {
        if (!SPUserUtil.isLogin()) {
            LoginActivity.intentTo(context)
            return
        }
        // The request is sent only when a dialog is given and checkAndShowLoading returns true.
        if (loadingDialog != null && loadingDialog.checkAndShowLoading()) {
            // source picks the endpoint: "4" likes a short video, "6" likes a wine comment, and
            // any other value, null included, likes a post; so source "5" with id "12" goes to
            // getPostsPostsLike.
            when (source) {
                "4" -> {
                    val params: HashMap<String, Any> = V3APIUtils.videoLikeDeal(Utils.parseInt(id))
                    requestNetworkData(
                        data2, RetrofitHelper.getInstance().v3Server.videoLikeDeal1(
                            V3APIUtils.getHeaderMap("点赞短视频", params, true), params
                        )
                    )
                }

                "6" -> {
                    val params: HashMap<String, Any> = V3APIUtils.getWineCommentLike(Utils.parseInt(id))
                    requestNetworkData(
                        data2, RetrofitHelper.getInstance().v3Server.wineCommentLike(
                            V3APIUtils.getHeaderMap("酒评点赞", params, true), params
                        )
                    )
                }

                else -> {
                    val params = V3APIUtils.getPostsPostsLike(Utils.parseInt(id))
                    requestNetworkData(
                        data2, RetrofitHelper.getInstance().v3Server.getPostsPostsLike(
                            V3APIUtils.getHeaderMap("帖子点赞", params, true), params
                        )
                    )
                }
            }
        }
    }
}
