/*
 * Loads pages of wine reviews into data and sends likes on a single review, whose response arrives
 * on data1, so the two requests report through separate LiveData.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.UserHomePostFragmentM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.Utils

/**
 * 酒评列表
 */
class FindWineFragmentVM : BaseViewModel() {

    val data = MutableLiveData<BaseModel<UserHomePostFragmentM>>()
    val data1 = MutableLiveData<BaseModel<Any>>()

    fun getList(page: Int) {
        val data = V3APIUtils.getWinePostsPostsList(page)
        requestNetworkData(
            this.data,
            RetrofitHelper.instance.v3Server.getPostsWineList(
                V3APIUtils.getHeaderMap("酒评列表", data, false),
                data
            )
        )
    }

    /**
     * Sends nothing when dialog is null or when checkAndShowLoading returns false.
     */
    fun praise(dialog: LoadingDialog?, id: String?) {
        if (dialog == null) return
        if (!dialog.checkAndShowLoading()) return
        // Converts id with Utils.parseInt before it goes into the request parameters.
        val data = V3APIUtils.getWineCommentLike(Utils.parseInt(id))
        requestNetworkData(
            data1,
            RetrofitHelper.instance.v3Server.wineCommentLike(
                V3APIUtils.getHeaderMap("酒评点赞", data, true),
                data
            )
        )
    }
}
