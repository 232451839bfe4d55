/*
 * Backs a battle detail screen by turning its arguments into request maps and sending them through
 * the V3 service. Each method builds a map with a RequestParams builder and signs it under a fixed
 * label. It then passes the service call and one of the LiveData fields to requestNetworkData. The
 * two reads, for detail and comments, sign with false and need no dialog. The vote, comment and
 * like methods sign with true and send only after a loading dialog agrees to show.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.Utils
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.BattleInfoCommentM
import com.pelsalix.rouge.model.BattleInfoM

class BattleInfoViewModel : BaseViewModel() {
    val battleInfoResult = MutableLiveData<BaseModel<BattleInfoM>>()
    val voteResult = MutableLiveData<BaseModel<Any>>()
    val leftCommentsResult = MutableLiveData<BaseModel<BattleInfoCommentM>>()
    val rightCommentsResult = MutableLiveData<BaseModel<BattleInfoCommentM>>()
    val commentPostResult = MutableLiveData<BaseModel<Any>>()
    val blueLikeResult = MutableLiveData<BaseModel<Any>>()
    val redLikeResult = MutableLiveData<BaseModel<Any>>()

    fun loadBattleInfo(battleId: String?) {
        // battleId comes in as a nullable string and goes through Utils.toIntOrZero before it
        // reaches the id map.
        val params = RequestParams.buildIntIdMap(Utils.toIntOrZero(battleId))
        val sign = RequestParams.sign("团战详情", params, false)
        requestNetworkData(battleInfoResult, RetrofitHelper.getLazyInstance().createV3Service().getBattleDetail(sign, params))
    }

    fun voteBattle(loadingDialog: LoadingDialog?, battleId: String?, voteSide: Int) {
        // A null dialog skips the whole block, so nothing is sent. Because let is inline, the
        // return below leaves voteBattle itself when tryShow reports false.
        loadingDialog?.let {
            if (!it.tryShow()) return
            val params = RequestParams.buildBattleTypeMap(Utils.toIntOrZero(battleId), voteSide)
            val sign = RequestParams.sign("团战详情-投票", params, true)
            requestNetworkData(voteResult, RetrofitHelper.getLazyInstance().createV3Service().goVoteBattle(sign, params))
        }
    }

    fun postComment(loadingDialog: LoadingDialog?, battleId: String?, authorId: String?, authorName: String?, voteSide: Int, content: String?, parentId: String?) {
        loadingDialog?.let {
            if (!it.tryShow()) return
            // The fifth builder argument is always null here, while authorId, authorName, content
            // and parentId pass through unchanged.
            val params = RequestParams.buildCommentMap(Utils.toIntOrZero(battleId), voteSide, authorId, authorName, null, content, parentId)
            val sign = RequestParams.sign("团战发表评论", params, true)
            requestNetworkData(commentPostResult, RetrofitHelper.getLazyInstance().createV3Service().goCommentBattle(sign, params))
        }
    }

    fun likeBlueComment(loadingDialog: LoadingDialog?, battleId: String?, commentId: String?) {
        loadingDialog?.let {
            if (!it.tryShow()) return
            val params = RequestParams.buildBattleCommentMap(Utils.toIntOrZero(battleId), Utils.toIntOrZero(commentId))
            val sign = RequestParams.sign("团战评论蓝队点赞-前端", params, true)
            // The blue and red likes build the same map and call the same likeBattleComment
            // endpoint. Only the signing label and the LiveData that receives the result differ.
            requestNetworkData(blueLikeResult, RetrofitHelper.getLazyInstance().createV3Service().likeBattleComment(sign, params))
        }
    }

    fun likeRedComment(loadingDialog: LoadingDialog?, battleId: String?, commentId: String?) {
        loadingDialog?.let {
            if (!it.tryShow()) return
            val params = RequestParams.buildBattleCommentMap(Utils.toIntOrZero(battleId), Utils.toIntOrZero(commentId))
            val sign = RequestParams.sign("团战评论红队点赞-前端", params, true)
            requestNetworkData(redLikeResult, RetrofitHelper.getLazyInstance().createV3Service().likeBattleComment(sign, params))
        }
    }

    // sort 1 fills the left comment list, sort 2 the right one
    fun loadComments(battleId: Int, commentType: String?, sort: Int) {
        // battleId is already an Int, but commentType still needs converting from a string.
        val params = RequestParams.buildExpressBattleMap(battleId, Utils.toIntOrZero(commentType), sort)
        // The two checks are independent, so a sort other than 1 or 2 builds the map but sends no
        // request.
        if (sort == 1) {
            val sign = RequestParams.sign("团战评论列表-前端左边", params, false)
            requestNetworkData(leftCommentsResult, RetrofitHelper.getLazyInstance().createV3Service().getBattleCommentList(sign, params))
        }
        if (sort == 2) {
            val sign = RequestParams.sign("团战评论列表-前端右边", params, false)
            requestNetworkData(rightCommentsResult, RetrofitHelper.getLazyInstance().createV3Service().getBattleCommentList(sign, params))
        }
    }
}
