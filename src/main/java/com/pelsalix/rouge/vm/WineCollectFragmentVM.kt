/*
 * Backs the user's saved wine-review list. getList loads a page into data. delCollection sends the
 * ids of the selected entries to wineCollection with 0 and posts the reply to data1.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.BbsBean
import com.pelsalix.rouge.model.FindCommunityFragmentM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

/**
 * desc：我的酒评收藏
 */
class WineCollectFragmentVM : BaseViewModel() {
    val data = MutableLiveData<BaseModel<FindCommunityFragmentM>>()
    val data1 = MutableLiveData<BaseModel<Any>>()

    /**
     * Returns without a request when list is null or empty, when nothing is selected, or when
     * dialog is null or checkAndShowLoading returns false. Selection is checked first, so no
     * loading dialog appears for a no-op.
     */
    fun delCollection(dialog: LoadingDialog?, list: MutableList<BbsBean>?) {
        if (list.isNullOrEmpty()) return
        if (list?.none { it?.isSelect() == true } == true) return
        if (dialog == null || !dialog.checkAndShowLoading()) return;
        var ids = StringBuilder()
        list?.forEach {
            if (it?.isSelect() == true) {
                ids.append(it.id).append(",")
            }
        }
        // Cuts the trailing comma: selected ids 3 and 7 build "3,7," and send "3,7".
        val params = V3APIUtils.wineCollection(ids.substring(0, ids.length - 1), 0)
        requestNetworkData(
            data = data1,
            observable = RetrofitHelper.getInstance().v3Server.wineCollection(V3APIUtils.getHeaderMap("酒评取消收藏", params, true), params)
        )
    }

    fun getList(pageNum: Int) {
        val params = V3APIUtils.getBasePageParameter(pageNum)
        requestNetworkData(
            data = data,
            observable = RetrofitHelper.getInstance().v3Server.getMyWineCollectList(V3APIUtils.getHeaderMap("酒评列表", params, false), params)
        )

    }
}
