/*
 * Backs a user's home-page list of posts or wine evaluations, along with the like and delete
 * actions on that list. loadPostList chooses one of four list endpoints from two switches:
 * isPersonal, and whether type is "6". All four feed postListResult. likePost and deletePost send
 * nothing unless the LoadingDialog's tryShow returns true, and neither checks login.
 */
package app.viewmodel

import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.Utils
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.UserHomePostFragmentM
import androidx.lifecycle.MutableLiveData

/**
 * 个人主页 - 帖子列表 ViewModel
 */
class UserHomePostViewModel : BaseViewModel() {

    private val _postListResult = MutableLiveData<BaseModel<UserHomePostFragmentM>>()
    val postListResult: MutableLiveData<BaseModel<UserHomePostFragmentM>> = _postListResult

    private val _likeResult = MutableLiveData<BaseModel<Any>>()
    val likeResult: MutableLiveData<BaseModel<Any>> = _likeResult

    private val _deleteResult = MutableLiveData<BaseModel<Any>>()
    val deleteResult: MutableLiveData<BaseModel<Any>> = _deleteResult

    fun loadPostList(isPersonal: Boolean, userId: String?, page: Int, type: String?) {
        // Personal lists send only the page number. Other users' lists add the id parsed from
        // userId with Utils.parseLongOr. For example, isPersonal false with type "6" calls
        // getWineEvaluationList, and isPersonal false with type null calls getPostsList.
        if (isPersonal) {
            val params = RequestParams.buildPageMap(page)
            if (type == "6") {
                requestNetworkData(_postListResult, RetrofitHelper.getLazyInstance().createV3Service().getMyWineEvaluationList(
                    RequestParams.withTitle("个人酒评列表", params, false), params))
            } else {
                requestNetworkData(_postListResult, RetrofitHelper.getLazyInstance().createV3Service().getSelfPostsList(
                    RequestParams.withTitle("个人帖子列表", params, false), params))
            }
        } else {
            val params = RequestParams.buildOtherUidMap(Utils.parseLongOr(userId), page)
            if (type == "6") {
                requestNetworkData(_postListResult, RetrofitHelper.getLazyInstance().createV3Service().getWineEvaluationList(
                    RequestParams.withTitle("酒评列表", params, false), params))
            } else {
                requestNetworkData(_postListResult, RetrofitHelper.getLazyInstance().createV3Service().getPostsList(
                    RequestParams.withTitle("帖子列表", params, false), params))
            }
        }
    }

    fun likePost(loadingDialog: LoadingDialog?, postId: String?, type: String?) {
        if (loadingDialog?.tryShow() != true) return
        // Same split as PostDetailViewModel.likeComment: type "6" sends the Raw id/type-zero map
        // to likeWineEvaluation, and other types send buildIdTypeZeroMap to likePost.
        if (type == "6") {
            val params = RequestParams.buildIdTypeZeroRawMap(Utils.parseLongOr(postId))
            requestNetworkData(_likeResult, RetrofitHelper.getLazyInstance().createV3Service().likeWineEvaluation(
                RequestParams.withTitle("酒评点赞", params, true), params))
        } else {
            val params = RequestParams.buildIdTypeZeroMap(Utils.parseLongOr(postId))
            requestNetworkData(_likeResult, RetrofitHelper.getLazyInstance().createV3Service().likePost(
                RequestParams.withTitle("帖子点赞", params, true), params))
        }
    }

    fun deletePost(loadingDialog: LoadingDialog?, postId: String?) {
        if (loadingDialog?.tryShow() != true) return
        // Deletion is sent as a status update through updatePostStatus with the id/type-three map.
        // The method takes no type, so the same call is made for every item.
        val params = RequestParams.buildIdTypeThreeMap(Utils.parseLongOr(postId))
        requestNetworkData(_deleteResult, RetrofitHelper.getLazyInstance().createV3Service().updatePostStatus(
            RequestParams.withTitle("帖子删除", params, true), params))
    }
}
