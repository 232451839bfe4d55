/*
 * Serves a detail screen for posts and wine reviews. Each public method builds a parameter map
 * with V3APIUtils and gets a call from RetrofitHelper's v3Server. It hands that call to
 * requestNetworkData together with one of the MutableLiveData fields below. The source argument
 * picks the endpoint family: "6" selects the wine-review calls, and any other value, null
 * included, selects the post calls. Most write methods first check SPUserUtil.isLogin() and open
 * LoginActivity when it is false. They then send only when checkAndShowLoading() on the passed
 * LoadingDialog returns true. Several methods share one field, so data1, data2, data3 and data7
 * each receive results from both source branches.
 */
package com.pelsalix.rouge.vm

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.activity.LoginActivity
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ESGoodM
import com.pelsalix.rouge.model.PostInfoCommentListM
import com.pelsalix.rouge.model.PostInfoM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.Utils

/**
 * 帖子详情
 *
 */
class PostInfoActivityVM : BaseViewModel() {
    /**
     * Post detail, paired with getPostsDetail; getWineDetail pairs with data5 instead, although
     * both fields carry PostInfoM.
     */
    val data = MutableLiveData<BaseModel<PostInfoM?>>()

    //评论
    val data1 = MutableLiveData<BaseModel<Any?>>()
    /**
     * Comment list page, paired with getPostCommentList for both the wine-review and the post
     * source.
     */
    val data2 = MutableLiveData<BaseModel<PostInfoCommentListM?>>()

    //点赞
    val data3 = MutableLiveData<BaseModel<Any?>>()

    //评论点赞
    val commentPraiseData = MutableLiveData<BaseModel<Any?>>()

    //评论回复点赞
    val replyPraiseData = MutableLiveData<BaseModel<Any?>>()


    //酒评详情
    val data5 = MutableLiveData<BaseModel<PostInfoM?>>()

    //查询ES商品信息
    val data6 = MutableLiveData<BaseModel<ESGoodM?>>()

    //收藏、取消收藏
    val data7 = MutableLiveData<BaseModel<Any?>>()


    /**
     * 酒评详情
     */
    fun getWineDetail(id: String?) {
        // Uses the same parameter builder as getPostsDetail, passing null for the goods id.
        val params = V3APIUtils.getPostsDetail(id, null)
        requestNetworkData(
            data5,
            RetrofitHelper.getInstance().v3Server.getWineEvaluationDetail(
                V3APIUtils.getHeaderMap("酒评详情", params, false),
                params
            )
        )
    }

    /**
     * 查询ES商品信息
     */
    fun getESGoods(goods_ids: String?) {
        // A null goods_ids is sent as an empty string rather than skipped.
        val params = V3APIUtils.getLiveGoods(goods_ids ?: "")
        requestNetworkData(
            data6,
            RetrofitHelper.getInstance().v3Server.queryESGood(
                V3APIUtils.getHeaderMap("ES商品数据", params, false),
                params
            )
        )
    }

    /**
     * 获取帖子详情
     */
    fun getPostsDetail(id: String?, goods_id: String?) {
        // Both id and goods_id are passed through as given, null included.
        val params = V3APIUtils.getPostsDetail(id, goods_id)
        requestNetworkData(
            data,
            RetrofitHelper.getInstance().v3Server.getPostsDetail(
                V3APIUtils.getHeaderMap("帖子详情", params, false),
                params
            )
        )
    }

    /**
     * 获取帖子评论列表
     */
    fun getPostCommentList(page: Int, id: String?, source: String?) {
        // This is an exact string comparison, so null or any value other than "6" falls to the
        // post comment endpoint. Both branches report into data2.
        if (source == "6") {
            // A null id becomes an empty string, and page is passed unchanged.
            val params = V3APIUtils.getPostsWineCommentList(page, id ?: "")
            requestNetworkData(
                data2,
                RetrofitHelper.getInstance().v3Server.getPostsWineCommentList(
                    V3APIUtils.getHeaderMap("酒评评论列表", params, false),
                    params
                )
            )
        } else {
            val params = V3APIUtils.getPostsCommentList(page, id ?: "")
            requestNetworkData(
                data2,
                RetrofitHelper.getInstance().v3Server.getPostsCommentList(
                    V3APIUtils.getHeaderMap("帖子评论列表", params, false),
                    params
                )
            )
        }

    }

    /**
     * 点赞
     */
    fun praise(context: Context?, loadingDialog: LoadingDialog?, id: String?, source: String?) {
        // When the user is not logged in, the method opens the login screen with the given
        // context, sends nothing and never touches the loading dialog.
        if (!SPUserUtil.isLogin()) {
            LoginActivity.intentTo(context)
            return
        }
        // The request is sent only when a dialog is supplied and checkAndShowLoading() returns
        // true, so a null dialog makes the call a no-op.
        if (loadingDialog != null && loadingDialog.checkAndShowLoading()) {

            if (source == "6") {
                // The like builders take the id through Utils.parseInt, while the detail and list
                // builders take it as a string.
                val params = V3APIUtils.getWineCommentLike(Utils.parseInt(id))
                requestNetworkData(
                    data3,
                    RetrofitHelper.getInstance().v3Server.wineCommentLike(
                        V3APIUtils.getHeaderMap("酒评点赞", params, true),
                        params
                    )
                )
            } else {
                val params = V3APIUtils.getPostsPostsLike(Utils.parseInt(id))
                requestNetworkData(
                    data3,
                    RetrofitHelper.getInstance().v3Server.getPostsPostsLike(
                        V3APIUtils.getHeaderMap("帖子点赞", params, true),
                        params
                    )
                )
            }

        }
    }

    /**
     * 评论点赞
     */
    fun commentPraise(
        context: Context?,
        loadingDialog: LoadingDialog?,
        id: String?,
        is_digg: String?,
        source: String?,
        isReply: Boolean
    ) {
        if (!SPUserUtil.isLogin()) {
            LoginActivity.intentTo(context)
            return
        }
        if (loadingDialog != null && loadingDialog.checkAndShowLoading()) {

            // Both sources follow one pattern. The like flag is 1 only when is_digg equals "1",
            // and 0 for null, "0" or any other text. isReply chooses whether replyPraiseData or
            // commentPraiseData is paired, while the endpoint stays the same.
            if (source == "6") {
                //酒评评论点赞
                val params = if (is_digg == "1") {
                    V3APIUtils.getWineCommentItemLike(Utils.parseInt(id), 1)
                } else {
                    V3APIUtils.getWineCommentItemLike(Utils.parseInt(id), 0)
                }
                if (isReply) {
                    requestNetworkData(
                        replyPraiseData,
                        RetrofitHelper.getInstance().v3Server.wineCommentLike(
                            V3APIUtils.getHeaderMap("酒评评论回复点赞", params, true),
                            params
                        )
                    )
                } else {
                    requestNetworkData(
                        commentPraiseData,
                        RetrofitHelper.getInstance().v3Server.wineCommentLike(
                            V3APIUtils.getHeaderMap("酒评评论点赞", params, true),
                            params
                        )
                    )
                }
            } else {
                //帖子评论点赞
                val params = if (is_digg == "1") {
                    V3APIUtils.getPostsCommentLike(Utils.parseInt(id), 1)
                } else {
                    V3APIUtils.getPostsCommentLike(Utils.parseInt(id), 0)
                }
                // Post comment likes go to the same getPostsPostsLike endpoint that praise uses,
                // but with parameters from getPostsCommentLike.
                if (isReply) {
                    requestNetworkData(
                        replyPraiseData,
                        RetrofitHelper.getInstance().v3Server.getPostsPostsLike(
                            V3APIUtils.getHeaderMap("帖子回复评论点赞", params, true),
                            params
                        )
                    )
                } else {
                    requestNetworkData(
                        commentPraiseData,
                        RetrofitHelper.getInstance().v3Server.getPostsPostsLike(
                            V3APIUtils.getHeaderMap("帖子评论点赞", params, true),
                            params
                        )
                    )
                }
            }

        }
    }

    /**
     * 评论
     */
    fun makeComment(
        loadingDialog: LoadingDialog?,
        posts_id: String?,//帖子ID
        content: String?,//内容
        type_data: String?,//多媒体数据
        first_id: String?,//父级评论id(回复时必填)
        reply_comment_id: String?,//被回复的评论id(回复时必填)
        reply_uid: String?,//被回复人id(回复时必填)
        refuse_pid: String?,//拒绝帖子子集id(回复贴子子集的时候需要添加)
        record_id: String?,//评分记录id
        source: String?
    ) {
        // There is no login check here, unlike praise, commentPraise, collect and cancelCollect,
        // so only the dialog gate decides whether the comment is sent.
        if (loadingDialog != null && loadingDialog.checkAndShowLoading()) {

            // first_id, reply_comment_id, reply_uid, refuse_pid and record_id are passed as given,
            // null included, whereas null content or type_data become empty strings. Both branches
            // report into data1.
            if (source == "6") {
                //酒评发表评论
                val params = V3APIUtils.postsWineComment(
                    Utils.parseInt(posts_id),
                    content ?: "",
                    type_data ?: "",
                    first_id,
                    reply_comment_id,
                    reply_uid,
                    refuse_pid,
                    record_id
                )
                requestNetworkData(
                    data1,
                    RetrofitHelper.getInstance().v3Server.postsWineComment(
                        V3APIUtils.getHeaderMap("酒评发表评论", params, true),
                        params
                    )
                )
            } else {
                //帖子发表评论
                val params = V3APIUtils.postsComment(
                    Utils.parseInt(posts_id),
                    content ?: "",
                    type_data ?: "",
                    first_id,
                    reply_comment_id,
                    reply_uid,
                    refuse_pid,
                    record_id
                )
                requestNetworkData(
                    data1,
                    RetrofitHelper.getInstance().v3Server.postsComment(
                        V3APIUtils.getHeaderMap("帖子发表评论", params, true),
                        params
                    )
                )
            }

        }
    }

    /**
     * 收藏
     */
    fun collect(context: Context?, loadingDialog: LoadingDialog?, id: String?, source: String?) {
        if (!SPUserUtil.isLogin()) {
            LoginActivity.intentTo(context)
            return
        }
        // Only the wine-review source has a collect call here. For any other source the method
        // ends after the login check without showing the dialog or sending anything.
        if (source == "6") {
            if (loadingDialog != null && loadingDialog.checkAndShowLoading()) {
                // The flag is 1 for collect, and cancelCollect sends 0 to the same endpoint. Both
                // pair with data7, so an observer must track which action it started.
                val params = V3APIUtils.wineCollection(id ?: "", 1)
                requestNetworkData(
                    data7,
                    RetrofitHelper.getInstance().v3Server.wineCollection(
                        V3APIUtils.getHeaderMap("酒评收藏", params, true),
                        params
                    )
                )
            }
        }
    }

    /**
     * 取消收藏
     */
    fun cancelCollect(
        context: Context?,
        loadingDialog: LoadingDialog?,
        id: String?,
        source: String?
    ) {
        if (!SPUserUtil.isLogin()) {
            LoginActivity.intentTo(context)
            return
        }
        // Mirrors collect except for the 0 flag and the header label.
        if (source == "6") {
            if (loadingDialog != null && loadingDialog.checkAndShowLoading()) {
                val params = V3APIUtils.wineCollection(id ?: "", 0)
                requestNetworkData(
                    data7,
                    RetrofitHelper.getInstance().v3Server.wineCollection(
                        V3APIUtils.getHeaderMap("酒评取消收藏", params, true),
                        params
                    )
                )
            }
        }
    }
}
