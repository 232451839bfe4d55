/*
 * Backs a detail screen for a post or a wine evaluation. Each method builds a parameter map with
 * RequestParams and wraps it with withTitle, then hands the V3 service call and one result
 * LiveData to the inherited requestNetworkData. A category string equal to "6" sends every method
 * that takes one to the wine-evaluation endpoints; any other value goes to the post endpoints.
 * Write actions need a LoadingDialog whose tryShow returns true, and all of them except
 * publishComment also need a logged-in user. Reads need neither.
 */
package app.viewmodel

import android.content.Context
import app.cache.UserPrefs
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.Utils
import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ESGoodM
import com.pelsalix.rouge.model.PostInfoCommentListM
import com.pelsalix.rouge.model.PostInfoM
import androidx.lifecycle.MutableLiveData

/**
 * 帖子详情 ViewModel
 */
class PostDetailViewModel : BaseViewModel() {

    // 帖子详情
    private val _postDetailResult = MutableLiveData<BaseModel<PostInfoM>>()
    /**
     * Each public field is the same object its private field holds, so a value set on the private
     * one reaches observers of the public one. The pairs below follow the same pattern.
     */
    val postDetailResult: MutableLiveData<BaseModel<PostInfoM>> = _postDetailResult

    // 评论/回复发表
    private val _publishResult = MutableLiveData<BaseModel<Any>>()
    val publishResult: MutableLiveData<BaseModel<Any>> = _publishResult

    // 评论列表
    private val _commentListResult = MutableLiveData<BaseModel<PostInfoCommentListM>>()
    val commentListResult: MutableLiveData<BaseModel<PostInfoCommentListM>> = _commentListResult

    // 帖子/酒评点赞
    private val _commentLikeResult = MutableLiveData<BaseModel<Any>>()
    /**
     * Receives likes on the post or wine evaluation itself, from likeComment. Likes on comments
     * and replies go to the two fields below instead.
     */
    val commentLikeResult: MutableLiveData<BaseModel<Any>> = _commentLikeResult

    // 评论点赞
    private val _replyCommentLikeResult = MutableLiveData<BaseModel<Any>>()
    /**
     * Filled by likeReply when isCommentReply is false.
     */
    val replyCommentLikeResult: MutableLiveData<BaseModel<Any>> = _replyCommentLikeResult

    // 回复点赞
    private val _replyLikeResult = MutableLiveData<BaseModel<Any>>()
    /**
     * Filled by likeReply when isCommentReply is true.
     */
    val replyLikeResult: MutableLiveData<BaseModel<Any>> = _replyLikeResult

    // 酒评详情
    private val _wineDetailResult = MutableLiveData<BaseModel<PostInfoM>>()
    /**
     * Filled by loadWineComment, while postDetailResult is filled by loadPostDetail. Both carry
     * PostInfoM.
     */
    val wineDetailResult: MutableLiveData<BaseModel<PostInfoM>> = _wineDetailResult

    // ES商品
    private val _esGoodResult = MutableLiveData<BaseModel<ESGoodM>>()
    val esGoodResult: MutableLiveData<BaseModel<ESGoodM>> = _esGoodResult

    // 收藏/取消收藏
    private val _collectResult = MutableLiveData<BaseModel<Any>>()
    /**
     * Shared by collect and cancelCollect, so an observer cannot tell from this field alone which
     * of the two produced a value.
     */
    val collectResult: MutableLiveData<BaseModel<Any>> = _collectResult

    fun loadEsGood(goodsId: String?) {
        // A null goodsId is sent as an empty string; the request is still made.
        val params = RequestParams.buildGoodsIdMap(goodsId ?: "")
        requestNetworkData(
            _esGoodResult,
            RetrofitHelper.getLazyInstance().createV3Service().getPeriodsList(
                RequestParams.withTitle("ES商品数据", params, false), params
            )
        )
    }

    fun loadComments(page: Int, wineId: String?, postCategory: String?) {
        // Category "6" reads comments through getWineCommentListByPost with a wine-evaluation map.
        // Any other value, null included, uses getPostsCommentList. Both branches fill
        // commentListResult, so a page from either list reaches the same observers.
        if (postCategory == "6") {
            val params = RequestParams.buildWineEvalMap(page, wineId ?: "")
            requestNetworkData(
                _commentListResult,
                RetrofitHelper.getLazyInstance().createV3Service().getWineCommentListByPost(
                    RequestParams.withTitle("酒评评论列表", params, false), params
                )
            )
        } else {
            val params = RequestParams.buildPostsMap(page, wineId ?: "")
            requestNetworkData(
                _commentListResult,
                RetrofitHelper.getLazyInstance().createV3Service().getPostsCommentList(
                    RequestParams.withTitle("帖子评论列表", params, false), params
                )
            )
        }
    }

    fun loadPostDetail(postId: String?, matchWineId: String?) {
        // matchWineId may be null and is passed through unchanged. loadWineComment reuses this
        // same builder with null as the second argument.
        val params = RequestParams.buildGoodsOrderMap(postId, matchWineId)
        requestNetworkData(
            _postDetailResult,
            RetrofitHelper.getLazyInstance().createV3Service().getPostsDetail(
                RequestParams.withTitle("帖子详情", params, false), params
            )
        )
    }

    fun loadWineComment(wineId: String?) {
        val params = RequestParams.buildGoodsOrderMap(wineId, null)
        requestNetworkData(
            _wineDetailResult,
            RetrofitHelper.getLazyInstance().createV3Service().getWineEvaluationDetail(
                RequestParams.withTitle("酒评详情", params, false), params
            )
        )
    }

    /**
     * Null content and replyToUid become empty strings. The three image URLs, replyCommentId and
     * matchWineId go through as given, possibly null. Unlike the like and collect actions, no
     * login check is made here before the dialog gate.
     */
    fun publishComment(
        loadingDialog: LoadingDialog?, postId: String?, content: String?, replyToUid: String?,
        imageUrl1: String?, imageUrl2: String?, imageUrl3: String?, replyCommentId: String?, matchWineId: String?,
        postCategory: String?
    ) {
        // A null dialog or a false tryShow drops the comment without a request. Every dialog-gated
        // call in these files passes true as withTitle's third argument, and every read passes
        // false.
        if (loadingDialog?.tryShow() != true) return
        if (postCategory == "6") {
            // postId is converted with Utils.parseLongOr. The argument order matches
            // buildPostReplyMap in the other branch; only the builder and the endpoint differ, and
            // both fill publishResult.
            val params = RequestParams.buildWineEvalReplyMap(
                Utils.parseLongOr(postId), content ?: "", replyToUid ?: "",
                imageUrl1, imageUrl2, imageUrl3, replyCommentId, matchWineId
            )
            requestNetworkData(
                _publishResult,
                RetrofitHelper.getLazyInstance().createV3Service().createCommunityWineComment(
                    RequestParams.withTitle("酒评发表评论", params, true), params
                )
            )
        } else {
            val params = RequestParams.buildPostReplyMap(
                Utils.parseLongOr(postId), content ?: "", replyToUid ?: "",
                imageUrl1, imageUrl2, imageUrl3, replyCommentId, matchWineId
            )
            requestNetworkData(
                _publishResult,
                RetrofitHelper.getLazyInstance().createV3Service().makePostsComment(
                    RequestParams.withTitle("帖子发表评论", params, true), params
                )
            )
        }
    }

    fun likeComment(context: Context?, loadingDialog: LoadingDialog?, postId: String?, postCategory: String?) {
        // The login check runs before the dialog gate. A logged-out user is therefore sent to
        // login without the dialog ever being asked to show.
        if (!UserPrefs.instance.isLogin) {
            LoginActivity.navigateToLogin(context)
            return
        }
        if (loadingDialog?.tryShow() != true) return
        // Category "6" sends the Raw variant of the id/type-zero map to likeWineEvaluation. Other
        // categories send buildIdTypeZeroMap to likePost. Both write to commentLikeResult.
        if (postCategory == "6") {
            val params = RequestParams.buildIdTypeZeroRawMap(Utils.parseLongOr(postId))
            requestNetworkData(
                _commentLikeResult,
                RetrofitHelper.getLazyInstance().createV3Service().likeWineEvaluation(
                    RequestParams.withTitle("酒评点赞", params, true), params
                )
            )
        } else {
            val params = RequestParams.buildIdTypeZeroMap(Utils.parseLongOr(postId))
            requestNetworkData(
                _commentLikeResult,
                RetrofitHelper.getLazyInstance().createV3Service().likePost(
                    RequestParams.withTitle("帖子点赞", params, true), params
                )
            )
        }
    }

    fun cancelCollect(context: Context?, loadingDialog: LoadingDialog?, wineId: String?, postCategory: String?) {
        if (!UserPrefs.instance.isLogin) {
            LoginActivity.navigateToLogin(context)
            return
        }
        // Only category "6" can be uncollected. For any other value the method returns after the
        // login check, with no dialog and no request.
        if (postCategory != "6") return
        if (loadingDialog?.tryShow() != true) return
        // Type 0 here against 1 in collect is the only difference between the two calls; both use
        // collectWineEvaluation.
        val params = RequestParams.buildWineIdTypeMap(wineId ?: "", 0)
        requestNetworkData(
            _collectResult,
            RetrofitHelper.getLazyInstance().createV3Service().collectWineEvaluation(
                RequestParams.withTitle("酒评取消收藏", params, true), params
            )
        )
    }

    /**
     * Mirror of cancelCollect, with the same login, category and dialog gates in that order.
     */
    fun collect(context: Context?, loadingDialog: LoadingDialog?, wineId: String?, postCategory: String?) {
        if (!UserPrefs.instance.isLogin) {
            LoginActivity.navigateToLogin(context)
            return
        }
        if (postCategory != "6") return
        if (loadingDialog?.tryShow() != true) return
        val params = RequestParams.buildWineIdTypeMap(wineId ?: "", 1)
        requestNetworkData(
            _collectResult,
            RetrofitHelper.getLazyInstance().createV3Service().collectWineEvaluation(
                RequestParams.withTitle("酒评收藏", params, true), params
            )
        )
    }

    /**
     * action "1" sends 1, and any other value, including null, sends 0. isCommentReply chooses the
     * result field for both categories: true fills replyLikeResult and false fills
     * replyCommentLikeResult.
     */
    fun likeReply(
        context: Context?, loadingDialog: LoadingDialog?, replyId: String?, action: String?,
        postCategory: String?, isCommentReply: Boolean
    ) {
        if (!UserPrefs.instance.isLogin) {
            LoginActivity.navigateToLogin(context)
            return
        }
        if (loadingDialog?.tryShow() != true) return
        if (postCategory == "6") {
            // For category "6" the map comes from buildIdTypeOneMap and goes to
            // likeWineEvaluation. For example, action "1" passes 1 as the second argument, while
            // "0" or null passes 0.
            val fields = if (action == "1") RequestParams.buildIdTypeOneMap(Utils.parseLongOr(replyId), 1)
                         else RequestParams.buildIdTypeOneMap(Utils.parseLongOr(replyId), 0)
            if (isCommentReply) {
                requestNetworkData(
                    _replyLikeResult,
                    RetrofitHelper.getLazyInstance().createV3Service().likeWineEvaluation(
                        RequestParams.withTitle("酒评评论回复点赞", fields, true), fields
                    )
                )
            } else {
                requestNetworkData(
                    _replyCommentLikeResult,
                    RetrofitHelper.getLazyInstance().createV3Service().likeWineEvaluation(
                        RequestParams.withTitle("酒评评论点赞", fields, true), fields
                    )
                )
            }
        } else {
            // Other categories build the map with buildIdActionMap and send it through likePost,
            // using the same 1/0 rule for action.
            val fields = if (action == "1") RequestParams.buildIdActionMap(Utils.parseLongOr(replyId), 1)
                         else RequestParams.buildIdActionMap(Utils.parseLongOr(replyId), 0)
            if (isCommentReply) {
                requestNetworkData(
                    _replyLikeResult,
                    RetrofitHelper.getLazyInstance().createV3Service().likePost(
                        RequestParams.withTitle("帖子回复评论点赞", fields, true), fields
                    )
                )
            } else {
                requestNetworkData(
                    _replyCommentLikeResult,
                    RetrofitHelper.getLazyInstance().createV3Service().likePost(
                        RequestParams.withTitle("帖子评论点赞", fields, true), fields
                    )
                )
            }
        }
    }
}
