/*
 * Loads a battle comment's details and sends replies and likes to the V3 service, with each
 * outcome going to its own LiveData. Every method builds a RequestParams map, signs it under a
 * fixed label and passes the signed call and its target LiveData to the inherited
 * requestNetworkData. The reply and like actions run only when the supplied loading dialog's
 * tryShow returns true.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.Utils
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.BattleCommentListM

/**
 * 团战评论 ViewModel
 * 负责评论详情获取、回复、点赞操作（团战评论/团战回复共用点赞接口）
 */
class BattleCommentViewModel : BaseViewModel() {
    val commentList = MutableLiveData<BaseModel<BattleCommentListM>>()
    val replyResult = MutableLiveData<BaseModel<Any>>()
    val likeCommentResult = MutableLiveData<BaseModel<Any>>()
    val likeReplyResult = MutableLiveData<BaseModel<Any>>()

    /**
     * 获取团战评论详情
     */
    fun loadCommentDetail(id: Int, commentId: String?) {
        // The detail load takes no dialog and fires on every call; commentId arrives as a string
        // and goes through Utils.parseIntValue before being paired with id.
        val paramsMap = RequestParams.buildIdValueMap(id, Utils.parseIntValue(commentId))
        requestNetworkData(
            commentList,
            RetrofitHelper.getInstance().createV3Service().getBattleCommentDetail(
                RequestParams.signRequest("团战评论详情-前端", paramsMap, false),
                paramsMap
            )
        )
    }

    /**
     * 团战回复评论
     */
    fun replyToComment(
        loadingDialog: LoadingDialog?,
        id: String?, uid: String?, nickName: String?, commentId: String?, replyId: String?, imageUrl: String?, createId: String?
    ) {
        // With a null dialog the safe call yields null, which is not true, so no request is sent;
        // both like methods use the same guard.
        if (loadingDialog?.tryShow() == true) {
            val paramsMap = RequestParams.buildCommentMap(
                Utils.parseIntValue(id), Utils.parseIntValue(replyId), uid, nickName, Utils.parseIntValue(commentId), imageUrl, createId
            )
            requestNetworkData(
                replyResult,
                RetrofitHelper.getInstance().createV3Service().goCommentBattle(
                    RequestParams.signRequest("团战回复评论", paramsMap, true),
                    paramsMap
                )
            )
        }
    }

    /**
     * 给团战评论点赞
     */
    fun likeComment(loadingDialog: LoadingDialog?, commentId: String?, uid: String?) {
        if (loadingDialog?.tryShow() == true) {
            val paramsMap = RequestParams.buildBattleCommentMap(Utils.parseIntValue(commentId), Utils.parseIntValue(uid))
            requestNetworkData(
                likeCommentResult,
                RetrofitHelper.getInstance().createV3Service().likeBattleComment(
                    RequestParams.signRequest("团战评论点赞-前端", paramsMap, true),
                    paramsMap
                )
            )
        }
    }

    /**
     * 给团战回复点赞
     */
    fun likeReply(loadingDialog: LoadingDialog?, replyId: String?, uid: String?) {
        if (loadingDialog?.tryShow() == true) {
            // Reply likes reuse likeBattleComment and the same map builder as comment likes, with
            // the reply id in the comment-id position; only the signing label and the receiving
            // LiveData differ.
            val paramsMap = RequestParams.buildBattleCommentMap(Utils.parseIntValue(replyId), Utils.parseIntValue(uid))
            requestNetworkData(
                likeReplyResult,
                RetrofitHelper.getInstance().createV3Service().likeBattleComment(
                    RequestParams.signRequest("团战评论回复点赞-前端", paramsMap, true),
                    paramsMap
                )
            )
        }
    }
}
