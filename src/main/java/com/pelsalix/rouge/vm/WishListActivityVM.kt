/*
 * Loads the wishlist page by page and removes the selected wishlist items through the v3 server.
 * Each request is handed to the base view model's requestNetworkData. List responses go into data
 * and removal responses into data1, so observers can tell a refresh from a delete result.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.GoodsCollectBean
import com.pelsalix.rouge.model.GoodsCollectM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class WishListActivityVM : BaseViewModel() {
    val data: MutableLiveData<BaseModel<GoodsCollectM>> = MutableLiveData()
    val data1: MutableLiveData<BaseModel<Any>> = MutableLiveData()
    fun getList(page: Int) {
        val map = V3APIUtils.getBasePageParameter(page)
        val result = RetrofitHelper.getInstance().v3Server.getWishlist(
            V3APIUtils.getHeaderMap("心愿清单列表", map, false), map)
        requestNetworkData(data, result)
    }
    fun delCollection(loadingDialog: LoadingDialog?, list: List<GoodsCollectBean?>?){
        // Null or empty list, or one with no selected item, sends nothing and leaves the loading dialog untouched.
        if (list.isNullOrEmpty() || list.none { it?.isSelect == true })return

        // The removal is sent only when checkAndShowLoading returns true. A null dialog makes this
        // false, so nothing is sent.
        if (loadingDialog?.checkAndShowLoading() == true) {

            // Ids of the selected items are joined with commas and the trailing comma is then
            // removed. For example, selected ids 3 and 7 become "3,7".
            val sb = StringBuilder()
            for (i in list) {
                if (i?.isSelect == true){
                    sb.append(i.id).append(",")
                }
            }

            val ids = sb.removeSuffix(",").toString()

            val map = V3APIUtils.periodsDelCollection(ids)
            val result = RetrofitHelper.getInstance().v3Server.removeWish(
                V3APIUtils.getHeaderMap("移除心愿清单", map, true), map
            )
            requestNetworkData(data1, result)
        }
    }

}
