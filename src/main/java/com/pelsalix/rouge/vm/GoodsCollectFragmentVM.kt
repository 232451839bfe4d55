/*
 * Loads the user's collected goods one page at a time into data, and deletes the selected goods,
 * publishing the delete result into data1. Both requests go through the inherited
 * requestNetworkData, which gets the target LiveData and a v3Server call built from a parameter
 * map and a header map made from that same map.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.GoodsCollectBean
import com.pelsalix.rouge.model.GoodsCollectM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class GoodsCollectFragmentVM : BaseViewModel() {
    val data = MutableLiveData<BaseModel<GoodsCollectM>>()
    val data1 = MutableLiveData<BaseModel<Any>>()

    /**
     * 删除收藏的商品
     */
    fun delCollection(loadingDialog:LoadingDialog?, list: MutableList<GoodsCollectBean>?){
        // Nothing to delete on a null or empty list, or one with no selected item, so no dialog is shown and no request is sent.
        if (null == list || list.isEmpty() || list.none { it?.isSelect == true })
            return
        // With no dialog, or when checkAndShowLoading returns false, the deletion is silently
        // skipped.
        if (null != loadingDialog) {
            if (loadingDialog.checkAndShowLoading()) {
                val sb = StringBuilder()
                for (model in list!!) {
                    model?.let {
                        if(it.isSelect==true) {
                            sb.append(model.id).append(",")
                        }
                    }
                }

                // Every selected id is followed by a comma, so selected ids 3 and 7 give "3,7,",
                // and the substring trims this to "3,7". The early return guarantees at least one
                // append, so the end index never goes negative.
                val parMap = V3APIUtils.periodsDelCollection(sb.substring(0,sb.length-1))
                requestNetworkData(data1, RetrofitHelper.getInstance().v3Server.periodsDelCollection(V3APIUtils.getHeaderMap("批量删除用户收藏期数",parMap,true),parMap))
            }
        }
    }

    /**
     * 获取收藏的商品列表
     */
    fun getList(page: Int){
        val parMap = V3APIUtils.getBasePageParameter(page)
        requestNetworkData(data, RetrofitHelper.getInstance().v3Server.getGoodCollectionList(V3APIUtils.getHeaderMap("用户商品收藏列表",parMap,false),parMap))
    }
}
