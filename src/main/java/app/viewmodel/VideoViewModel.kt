/*
 * Drives the short video screens: lists, search, one video's detail, like and follow state, play
 * counts, comments and their likes, and deletion. Every request method builds a parameter map with
 * RequestParams and logs it under a label. It then hands the V3 service observable to
 * requestNetworkData, together with the LiveData field that takes that response. Liking and
 * commenting check UserPrefs.isLogin first and open LoginActivity when signed out, then send only
 * if the given LoadingDialog shows. Several public methods are aliases that forward to other
 * methods here, so both names reach the same request.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.cache.UserPrefs
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.Utils
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.VideoListBean
import com.pelsalix.rouge.model.VideoListCommentM
import com.pelsalix.rouge.model.VideoListDynamicBean
import com.pelsalix.rouge.model.VideoListM
import com.pelsalix.rouge.model.videoLikeDealM

class VideoViewModel : BaseViewModel() {
    /**
     * Both loadVideoList overloads, requestVideoList and requestCategoryVideoList write here.
     * search writes to searchResult instead, so a search does not land in this field.
     */
    val videoList = MutableLiveData<BaseModel<VideoListM>>()
    val videoLikeDeal = MutableLiveData<BaseModel<videoLikeDealM>>()
    val dynamicList = MutableLiveData<BaseModel<List<VideoListDynamicBean>>>()
    val publishCommentResult = MutableLiveData<BaseModel<Any>>()
    val commentList = MutableLiveData<BaseModel<VideoListCommentM>>()
    val playCount = MutableLiveData<BaseModel<Any>>()
    /**
     * Comment likes and reply likes call the same endpoint with the same map. They land in
     * separate fields so a screen can tell which kind of like finished.
     */
    val commentLikeState = MutableLiveData<BaseModel<Any>>()
    val replyLikeState = MutableLiveData<BaseModel<Any>>()
    val deleteResult = MutableLiveData<BaseModel<Any>>()
    val searchResult = MutableLiveData<BaseModel<VideoListM>>()
    val videoDetail = MutableLiveData<BaseModel<VideoListBean>>()

    // The names the video screens read the results by.
    fun getVideoListLiveData() = videoList
    /**
     * videoListResult and getVideoListLiveData return the very same LiveData as videoList, so
     * observers of any of these names see the same values.
     */
    fun videoListResult() = videoList
    fun videoDetailResult() = videoDetail
    fun videoLikeResult() = videoLikeDeal
    fun videoDynamicResult() = dynamicList
    fun commentListResult() = commentList
    fun postCommentResult() = publishCommentResult
    fun commentLikeResult() = commentLikeState
    fun replyLikeResult() = replyLikeState

    fun loadCommentList(id: String?) {
        // The id is parsed with -1 as the fallback given to Utils.parseIntOr. No page or limit is
        // added here, unlike loadComments.
        val map = RequestParams.buildVideoStatusMap(Utils.parseIntOr(id, -1))
        requestNetworkData(
            commentList,
            RetrofitHelper.getInstance().createV3Service().getVideoCommentList(
                RequestParams.logRequest("短视频评论列表", map, false),
                map
            )
        )
    }

    /**
     * Five-argument overload. A call with three arguments resolves to the page/keywords/typeId
     * overload further down instead.
     */
    fun loadVideoList(size: Int, from: String, videoid: String?, type: String?, updateTime: String?) {
        val map = RequestParams.buildFromTypeMap(size, from, videoid, type, updateTime)
        // from "4" goes to getVideoBlendList. Any other value, for example "1", goes to
        // getVideoList with the same map.
        if (from == "4") {
            requestNetworkData(
                videoList,
                RetrofitHelper.getInstance().createV3Service().getVideoBlendList(
                    RequestParams.logRequest("推荐短视频列表", map, false),
                    map
                )
            )
        } else {
            requestNetworkData(
                videoList,
                RetrofitHelper.getInstance().createV3Service().getVideoList(
                    RequestParams.logRequest("短视频列表", map, false),
                    map
                )
            )
        }
    }

    fun loadLikeAndFollowState(videoId: String?) {
        // When signed out, nothing is requested and dynamicList keeps whatever value it had. No
        // login screen is opened here, unlike the like and comment actions.
        if (!UserPrefs.isLogin) {
            return
        }
        // A null id is sent as an empty string; the request is not skipped.
        val map = RequestParams.buildVideoIdMap(videoId ?: "")
        requestNetworkData(
            dynamicList,
            RetrofitHelper.getInstance().createV3Service().getVideoListDynamicData(
                RequestParams.logRequest("获取短视频是否点赞，是否关注发布用户", map, false),
                map
            )
        )
    }

    fun toggleVideoLike(context: Context, loadingDialog: LoadingDialog?, itemid: String?) {
        // There are three outcomes: signed out opens the login screen; a null dialog, or one whose
        // tryShow returns false, sends nothing; otherwise the like toggle is sent.
        if (!UserPrefs.isLogin) {
            LoginActivity.start(context)
        } else if (loadingDialog == null || !loadingDialog.tryShow()) {
        } else {
            // Only the item id, converted by Utils.toIntOrDefault, goes into the map. The response
            // is read from videoLikeDeal.
            val map = RequestParams.buildVideoIdOnlyMap(Utils.toIntOrDefault(itemid))
            requestNetworkData(
                videoLikeDeal,
                RetrofitHelper.getInstance().createV3Service().likeVideoDealRecord(
                    RequestParams.logRequest("点赞/取消点赞短视频", map, true),
                    map
                )
            )
        }
    }

    fun addPlayCount(videoid: String?) {
        // There is no login or dialog check, so a play is recorded whether or not the user is
        // signed in. A null id becomes an empty string.
        val map = RequestParams.buildVideoIdMap(videoid ?: "")
        requestNetworkData(
            playCount,
            RetrofitHelper.getInstance().createV3Service().addVideoPlayNum(
                RequestParams.logRequest("增加短视频播放量", map, true),
                map
            )
        )
    }

    /**
     * replyid is the id whose like is toggled. isReply only chooses the log label and the LiveData
     * that receives the response.
     */
    fun toggleCommentLike(context: Context, loadingDialog: LoadingDialog?, isReply: Boolean, replyid: String?) {
        if (!UserPrefs.isLogin) {
            LoginActivity.start(context)
        } else if (loadingDialog == null || !loadingDialog.tryShow()) {
        } else {
            val map = RequestParams.buildCommentIdMap(Utils.toIntOrDefault(replyid))
            // Both branches call likeCommentDeal with the same map. Replies report into
            // replyLikeState and top-level comments into commentLikeState.
            if (isReply) {
                requestNetworkData(
                    replyLikeState,
                    RetrofitHelper.getInstance().createV3Service().likeCommentDeal(
                        RequestParams.logRequest("短视频回复评论点赞/取消点赞", map, true),
                        map
                    )
                )
            } else {
                requestNetworkData(
                    commentLikeState,
                    RetrofitHelper.getInstance().createV3Service().likeCommentDeal(
                        RequestParams.logRequest("短视频评论点赞/取消点赞", map, true),
                        map
                    )
                )
            }
        }
    }

    fun publishComment(
        context: Context,
        loadingDialog: LoadingDialog?,
        videoid: String?,
        content: String?,
        imgs: String?,
        commentid: String?,
        replyid: String?,
        atuid: String?
    ) {
        // Same login and dialog gate as toggleVideoLike.
        if (!UserPrefs.isLogin) {
            LoginActivity.start(context)
        } else if (loadingDialog == null || !loadingDialog.tryShow()) {
        } else {
            // commentid becomes "0" when null, while replyid and atuid pass through as given, null
            // included. The video id is parsed with -1 as the fallback.
            val map = RequestParams.buildVideoCommentMap(
                Utils.parseIntOr(videoid, -1),
                content,
                imgs,
                commentid ?: "0",
                replyid,
                atuid
            )
            requestNetworkData(
                publishCommentResult,
                RetrofitHelper.getInstance().createV3Service().publishComment(
                    RequestParams.logRequest("短视频发布评论", map, true),
                    map
                )
            )
        }
    }

    fun deleteVideo(loadingDialog: LoadingDialog?, videoId: String?) {
        // Only the dialog gates deletion; there is no login check on this path.
        if (loadingDialog == null || !loadingDialog.tryShow()) {
            return
        }
        val map = RequestParams.buildVideoTypeStatusMap(Utils.toIntOrDefault(videoId))
        requestNetworkData(
            deleteResult,
            RetrofitHelper.getInstance().createV3Service().dealVideo(
                RequestParams.logRequest("视频删除", map, true),
                map
            )
        )
    }

    /** Video list for the video home: all videos, or those whose title holds [keywords]. */
    fun requestVideoList(page: Int, keywords: String?) = requestCategoryVideoList(page, keywords, null)

    /** Video list of one category ([typeIds]), narrowed by [keywords] when given. */
    fun requestCategoryVideoList(page: Int, keywords: String?, typeIds: String?) =
        requestNetworkData(videoList, videoListRequest(page, keywords, typeIds))

    /**
     * Three-argument overload of loadVideoList, identical to requestCategoryVideoList. The
     * five-argument overload above takes size and from instead.
     */
    fun loadVideoList(page: Int, keywords: String?, typeId: String?) = requestCategoryVideoList(page, keywords, typeId)

    /** Video search: the same list, by [keywords], posted to searchResult. */
    fun search(page: Int, keywords: String?, typeIds: String?) =
        requestNetworkData(searchResult, videoListRequest(page, keywords, typeIds))

    /**
     * Shared by the list and search paths. Keywords null or "" gives from "1"; keywords "merlot"
     * gives from "2" with title "merlot". type_ids is added only when typeIds is non-empty, so ""
     * is treated like null.
     */
    private fun videoListRequest(page: Int, keywords: String?, typeIds: String?): rx.Observable<BaseModel<VideoListM>> {
        val map = RequestParams.buildFromTypeMap(page, if (keywords.isNullOrEmpty()) "1" else "2", title = keywords)
        if (!typeIds.isNullOrEmpty()) map["type_ids"] = typeIds
        return RetrofitHelper.getInstance().createV3Service().getVideoList(RequestParams.logRequest("短视频列表", map, false), map)
    }

    /** One video by id, read from the video list filtered to that id. */
    fun loadVideoDetail(videoId: String?) {
        // Page 1 with from "4" and the id filter. It goes to getVideoList, not to the blend
        // endpoint that loadVideoList uses for "4".
        val map = RequestParams.buildFromTypeMap(1, "4", id = videoId)
        requestNetworkData(
            videoDetail,
            RetrofitHelper.getInstance().createV3Service().getVideoList(RequestParams.logRequest("短视频列表", map, false), map)
                .map { model ->
                    val list = model.data?.list
                    // Picks the listed video whose id equals videoId, else the first one, else
                    // null, and keeps the error code and message. For listed ids ["7", "9"], "9"
                    // gives video 9 and "5" gives video 7.
                    BaseModel(list?.firstOrNull { it.id == videoId } ?: list?.firstOrNull(), model.error_code, model.error_msg)
                }
        )
    }

    /**
     * likeVideo, loadDynamic and recordPlay are plain aliases that behave exactly like the methods
     * they call.
     */
    fun likeVideo(context: Context, loadingDialog: LoadingDialog?, videoId: String?) = toggleVideoLike(context, loadingDialog, videoId)

    fun loadDynamic(videoId: String?) = loadLikeAndFollowState(videoId)

    fun recordPlay(videoId: String?) = addPlayCount(videoId)

    /** One page of the comments of [videoId], [size] a page. */
    fun loadComments(videoId: String?, page: Int, size: Int) {
        // Same video id parsing as loadCommentList, plus page and limit. Both methods target
        // commentList, so one field serves the paged and unpaged loads.
        val map = RequestParams.buildVideoStatusMap(Utils.parseIntOr(videoId, -1))
        map["page"] = page
        map["limit"] = size
        requestNetworkData(
            commentList,
            RetrofitHelper.getInstance().createV3Service().getVideoCommentList(RequestParams.logRequest("短视频评论列表", map, false), map)
        )
    }

    /** A comment on [videoId], or a reply to [commentId] when given; [typeData] is the big emoji tag. */
    fun postComment(context: Context, loadingDialog: LoadingDialog?, videoId: String?, content: String?, typeData: String?, commentId: String?) =
        publishComment(context, loadingDialog, videoId, content, typeData, commentId, null, null)

    /**
     * commentId is the id whose like is toggled, reply or top-level, exactly as in
     * toggleCommentLike.
     */
    fun likeComment(context: Context, loadingDialog: LoadingDialog?, isReply: Boolean, commentId: String?) =
        toggleCommentLike(context, loadingDialog, isReply, commentId)
}
