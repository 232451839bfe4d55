/*
 * Drives the short-video screen's network work: paging video lists, liking and deleting videos,
 * counting plays and fetching the per-user like and follow state. It also publishes, lists and
 * likes comments. Each action writes to its own LiveData field, data through data8, so an observer
 * knows which request a result belongs to. Video likes, comment publishing and comment likes
 * require a login, opening LoginActivity and returning when there is none, and then require the
 * loading dialog to show. Delete checks only the dialog, and the remaining calls show no dialog.
 */
package com.pelsalix.rouge.vm

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.VideoListCommentM
import com.pelsalix.rouge.model.VideoListDynamicBean
import com.pelsalix.rouge.model.VideoListM
import com.pelsalix.rouge.model.videoLikeDealM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.Utils

class VideoListActivityVM : BaseViewModel() {
    /**
     * Video list pages from both endpoints in getList.
     */
    val data =
        MutableLiveData<BaseModel<VideoListM>>()
    /**
     * Result of videoLikeDeal.
     */
    val data1 =
        MutableLiveData<BaseModel<videoLikeDealM>>()
    /**
     * Like and follow state from getListDynamicData.
     */
    val data2 =
        MutableLiveData<BaseModel<List<VideoListDynamicBean>>>()
    /**
     * Result of commentPublish.
     */
    val data3 =
        MutableLiveData<BaseModel<Any>>()
    /**
     * Comment list from getCommentList.
     */
    val data4 =
        MutableLiveData<BaseModel<VideoListCommentM>>()
    /**
     * Result of addPlayNum.
     */
    val data5 =
        MutableLiveData<BaseModel<Any>>()
    val data6 =
        MutableLiveData<BaseModel<Any>>()
    val data7 =
        MutableLiveData<BaseModel<Any>>()
    /**
     * Result of delete.
     */
    val data8 =
        MutableLiveData<BaseModel<Any>>()
    // from "4" requests the recommended list, anything else the plain list
    fun getList(page: Int, from: String, uid: String?, title: String?, id: String? = null) {
        // Both branches share one parameter map built from all five arguments; id defaults to null
        // for callers that leave it out.
        val parameter = V3APIUtils.getVideoList(page, from, uid, title, id)
        if (from == "4") {
            requestNetworkData(
                data, RetrofitHelper.getInstance().v3Server.getVideoBlendList(
                    V3APIUtils.getHeaderMap(
                        "推荐短视频列表",
                        parameter,
                        false
                    ), parameter
                )
            )
        } else {
            requestNetworkData(
                data, RetrofitHelper.getInstance().v3Server.getVideoList(
                    V3APIUtils.getHeaderMap(
                        "短视频列表",
                        parameter,
                        false
                    ), parameter
                )
            )
        }
    }

    fun videoLikeDeal(context: Context, loadingDialog: LoadingDialog?, video_id: String?) {
        // The login check comes before the dialog, so a logged-out user is sent to LoginActivity
        // without a loading dialog being shown.
        if (!SPUserUtil.isLogin()) {
            LoginActivity.intentTo(context)
            return
        }
        if (loadingDialog?.checkAndShowLoading() != true) {
            return
        }
        val parameter = V3APIUtils.videoLikeDeal(Utils.parseInt(video_id))
        requestNetworkData(
            data1,
            RetrofitHelper.getInstance().v3Server.videoLikeDeal(
                V3APIUtils.getHeaderMap(
                    "点赞/取消点赞短视频",
                    parameter,
                    true
                ), parameter
            )
        )
    }

    /**
     * 获取当前用户是否点赞了此短视频，是否关注了此短视频的发布人
     */
    fun getListDynamicData(
        video_id: String?
    ) {
        // Without a login this returns silently instead of opening LoginActivity, and data2 gets
        // no new request.
        if (!SPUserUtil.isLogin()) {
            return
        }
        // video_id is passed here as a string, with null replaced by an empty one, while the
        // comment calls parse it to an int.
        val parameter = V3APIUtils.getListDynamicData(
            video_id ?: ""
        )
        requestNetworkData(
            data2, RetrofitHelper.getInstance().v3Server.getListDynamicData(
                V3APIUtils.getHeaderMap(
                    "获取短视频是否点赞，是否关注发布用户",
                    parameter,
                    false
                ), parameter
            )
        )

    }

    /**
     * 增加播放量
     */
    fun addPlayNum(
        video_id: String?
    ) {
        // Reuses the getListDynamicData builder for the same video id, but posts to
        // videoAddPlayNum with the true header flag and checks neither the login nor the dialog.
        val parameter = V3APIUtils.getListDynamicData(
            video_id ?: ""
        )
        requestNetworkData(
            data5, RetrofitHelper.getInstance().v3Server.videoAddPlayNum(
                V3APIUtils.getHeaderMap(
                    "增加短视频播放量",
                    parameter,
                    true
                ), parameter
            )
        )

    }

    fun commentPublish(
        context: Context,
        loadingDialog: LoadingDialog?,
        video_id: String?,
        content: String?,
        type_data: String?,
        pid: String?,
        refuse_pid: String?,
        record_id: String?
    ) {
        if (!SPUserUtil.isLogin()) {
            LoginActivity.intentTo(context)
            return
        }
        if (loadingDialog?.checkAndShowLoading() != true) {
            return
        }
        // A missing pid becomes "0"; video_id is parsed with -1 as the second argument to
        // parseInt, and the other ids go through unchanged.
        val parameter = V3APIUtils.videoCommentPublish(
            Utils.parseInt(video_id, -1),
            content,
            type_data,
            pid ?: "0",
            refuse_pid,
            record_id
        )
        requestNetworkData(
            data3, RetrofitHelper.getInstance().v3Server.videoCommentPublish(
                V3APIUtils.getHeaderMap(
                    "短视频发布评论",
                    parameter,
                    true
                ), parameter
            )
        )
    }

    fun getCommentList(
        video_id: String?
    ) {
        // Comment lists need no login, so this runs even for users who cannot post or like
        // comments.
        val parameter = V3APIUtils.getVideoCommentList(
            Utils.parseInt(video_id, -1)
        )
        requestNetworkData(
            data4, RetrofitHelper.getInstance().v3Server.getVideoCommentList(
                V3APIUtils.getHeaderMap(
                    "短视频评论列表",
                    parameter,
                    false
                ), parameter
            )
        )
    }

    fun commentLikeDeal(context: Context, loadingDialog: LoadingDialog?, isReply: Boolean, comment_id: String?) {
        if (!SPUserUtil.isLogin()) {
            LoginActivity.intentTo(context)
            return
        }
        if (loadingDialog?.checkAndShowLoading() != true) {
            return
        }
        // Reply likes and top-level likes share this parameter map and the videoCommentLikeDeal
        // endpoint; only the header label and the receiving LiveData differ, data7 for replies and
        // data6 otherwise.
        val parameter = V3APIUtils.videoCommentLikeDeal(Utils.parseInt(comment_id))
        if (isReply) {
            requestNetworkData(
                data7,
                RetrofitHelper.getInstance().v3Server.videoCommentLikeDeal(
                    V3APIUtils.getHeaderMap(
                        "短视频回复评论点赞/取消点赞",
                        parameter,
                        true
                    ), parameter
                )
            )
        } else {
            requestNetworkData(
                data6,
                RetrofitHelper.getInstance().v3Server.videoCommentLikeDeal(
                    V3APIUtils.getHeaderMap(
                        "短视频评论点赞/取消点赞",
                        parameter,
                        true
                    ), parameter
                )
            )
        }
    }

    fun delete(loadingDialog: LoadingDialog?, id: String?) {
        if (loadingDialog?.checkAndShowLoading() != true) {
            return
        }
        // Deletion goes through videoUpdateStatus with the videoDelete parameters and, unlike the
        // like and comment calls, skips the login check.
        val parameter = V3APIUtils.videoDelete(Utils.parseInt(id))
        requestNetworkData(
            data8,
            RetrofitHelper.getInstance().v3Server.videoUpdateStatus(
                V3APIUtils.getHeaderMap(
                    "视频删除",
                    parameter,
                    true
                ), parameter
            )
        )
    }
}
