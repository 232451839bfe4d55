/*
 * Handles the wishlist requests: one loads a page of entries into goodsCollect, the other deletes
 * the selected entries and posts the reply to removeResult. Both sign their parameter map and hand
 * the LiveData and service call to the inherited request.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.GoodsCollectBean
import com.pelsalix.rouge.model.GoodsCollectM

class GoodsCollectViewModel2 : BaseViewModel() {

    val goodsCollect: MutableLiveData<BaseModel<GoodsCollectM>> = MutableLiveData()
    val removeResult: MutableLiveData<BaseModel<Any>> = MutableLiveData()

    //移除心愿清单，一次移除多个
    fun removeCollects(mLoadingDialog: LoadingDialog?, list: MutableList<GoodsCollectBean?>?) {
        if (list.isNullOrEmpty()) return
        val sb = StringBuilder()
        list.forEach {
            if (it != null && it.isSelect) sb.append(it.id).append(",")
        }
        // If no entry is selected, no dialog is shown and no request is sent.
        if (sb.isEmpty()) return
        // A null dialog, or tryShow not returning true, stops the removal.
        if (mLoadingDialog?.tryShow() != true) return
        // The selected ids are joined with commas and the trailing comma is cut off, so selected
        // ids 3 and 7 become "3,7".
        val m = RequestParams.buildIdOnlyMap(sb.substring(0, sb.length - 1))
        request(removeResult,
            RetrofitHelper.getInstance().getService().removeRepurchaseStatistics(RequestParams.sign("移除心愿清单", m, true), m))
    }

    //获取心愿清单列表
    fun loadGoodsCollects(page: Int) {
        val m = RequestParams.buildPageMap(page)
        request(goodsCollect,
            RetrofitHelper.getInstance().getService().getRepurchaseWishlist(RequestParams.sign("心愿清单列表", m, false), m))
    }
}
