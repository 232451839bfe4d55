/*
 * Sends the network requests behind a user's post list: paging posts or wine reviews, liking an
 * item and deleting a post. Each method builds a parameter map with V3APIUtils and passes the same
 * map to getHeaderMap along with a label. It then hands the resulting v3Server call to
 * requestNetworkData, together with the LiveData meant to receive it. The source string "6" picks
 * the wine-review endpoints, and any other value, null included, picks the post endpoints.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.UserHomePostFragmentM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.Utils

class UserHomePostFragmentVM : BaseViewModel() {

    /**
     * Receives pages from all four list endpoints in getList, so this field alone does not show
     * which list a page came from.
     */
    val data = MutableLiveData<BaseModel<UserHomePostFragmentM>>()
    /**
     * Target of both like endpoints in praise.
     */
    val data1 = MutableLiveData<BaseModel<Any>>()
    /**
     * Target of delete only, kept apart from the like results in data1.
     */
    val data3 = MutableLiveData<BaseModel<Any>>()
    fun delete(loadingDialog: LoadingDialog?, id: String?) {
        // A null dialog makes the ?. call yield null, which is not true, so no request is sent; a
        // false return from checkAndShowLoading has the same effect.
        if (loadingDialog?.checkAndShowLoading() != true) {
            return
        }
        // Deletion goes through postUpdateStatus with the postDelete parameters; like and delete
        // pass true to getHeaderMap, while list requests pass false.
        val parameter = V3APIUtils.postDelete(Utils.parseInt(id))
        requestNetworkData(
            data3,
            RetrofitHelper.getInstance().v3Server.postUpdateStatus(
                V3APIUtils.getHeaderMap(
                    "帖子删除",
                    parameter,
                    true
                ), parameter
            )
        )
    }

    fun getList(isMyself: Boolean, uid: String?, page: Int, source: String?) {
        // For the user's own lists only the page is sent and uid is not used; for another user the
        // parsed uid is added. For example, getList(false, "12", 2, "6") builds parameters from
        // "12" and page 2 and calls getPostsWineList.
        if (isMyself) {
            val parameter = V3APIUtils.getBasePageParameter(page)
            // Only the exact string "6" selects wine reviews; null or any other source falls into
            // else.
            when (source) {
                "6" -> {
                    requestNetworkData(
                        data, RetrofitHelper.getInstance().v3Server.getPostsSelfWineList(
                            V3APIUtils.getHeaderMap(
                                "个人酒评列表",
                                parameter, false
                            ), parameter
                        )
                    )
                }
                else -> {
                    requestNetworkData(
                        data,
                        RetrofitHelper.getInstance().v3Server.getPostsSelfPostsList(
                            V3APIUtils.getHeaderMap(
                                "个人帖子列表",
                                parameter, false
                            ), parameter
                        )
                    )
                }
            }

        } else {
            val parameter = V3APIUtils.getOtherPostsPostsList(Utils.parseInt(uid), page)
            when (source) {
                "6" -> {
                    requestNetworkData(
                        data,
                        RetrofitHelper.getInstance().v3Server.getPostsWineList(
                            V3APIUtils.getHeaderMap(
                                "酒评列表",
                                parameter,
                                false
                            ), parameter
                        )
                    )
                }
                else -> {
                    requestNetworkData(
                        data,
                        RetrofitHelper.getInstance().v3Server.getPostsPostsList(
                            V3APIUtils.getHeaderMap(
                                "帖子列表",
                                parameter,
                                false
                            ), parameter
                        )
                    )
                }
            }
        }
    }

    fun praise(loadingDialog: LoadingDialog?, id: String?, source: String?) {
        if (loadingDialog?.checkAndShowLoading() != true) return
        // Unlike delete, praise is routed by source because wine reviews and posts use different
        // builders and endpoints, but both results land in data1.
        when (source) {
            "6" -> {
                val parameter = V3APIUtils.getWineCommentLike(Utils.parseInt(id))
                requestNetworkData(
                    data1,
                    RetrofitHelper.getInstance().v3Server.wineCommentLike(
                        V3APIUtils.getHeaderMap(
                            "酒评点赞",
                            parameter,
                            true
                        ), parameter
                    )
                )
            }
            else -> {
                val parameter = V3APIUtils.getPostsPostsLike(Utils.parseInt(id))
                requestNetworkData(
                    data1,
                    RetrofitHelper.getInstance().v3Server.getPostsPostsLike(
                        V3APIUtils.getHeaderMap(
                            "帖子点赞",
                            parameter,
                            true
                        ), parameter
                    )
                )
            }
        }
    }
}
