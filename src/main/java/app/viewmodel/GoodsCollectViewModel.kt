/*
 * Loads pages of the user's collected goods and deletes the selected ones in a single batch call.
 * The delete step joins the ids of every selected bean into one comma-separated string and sends
 * it through buildIdOnlyMap, with deleteLiveData as the target.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.GoodsCollectBean
import com.pelsalix.rouge.model.GoodsCollectM

class GoodsCollectViewModel : BaseViewModel() {

    private val collectLiveData: MutableLiveData<BaseModel<GoodsCollectM>> = MutableLiveData()
    private val deleteLiveData: MutableLiveData<BaseModel<Any>> = MutableLiveData()

    fun getCollectLiveData(): MutableLiveData<BaseModel<GoodsCollectM>> = collectLiveData

    fun getDeleteLiveData(): MutableLiveData<BaseModel<Any>> = deleteLiveData

    fun loadCollectList(page: Int) {
        val params = RequestParams.buildPagedMap(page)
        requestNetworkData(collectLiveData, RetrofitHelper.lazyInstance.createV3Service().getPeriodsCollectionList(RequestParams.wrapParams("用户商品收藏列表", params, false), params))
    }

    fun deleteCollects(dialog: LoadingDialog?, bags: MutableList<GoodsCollectBean?>?) {
        // A null or empty list, a list with no selected item, or a null dialog, sends nothing.
        if (bags.isNullOrEmpty()) return
        if (bags.none { it?.isSelect == true }) return
        if (dialog != null) {
            if (dialog.tryShow()) {
                // The earlier selection check guarantees at least one selected bean, so the
                // builder holds at least one id and a trailing comma by the time it is trimmed.
                val sb = StringBuilder()
                for (bean in bags) {
                    if (bean?.isSelect == true) {
                        sb.append(bean.id).append(",")
                    }
                }
                // Drops the last comma. For example, selected ids 5 and 9 build "5,9," and become
                // "5,9".
                val newIds = sb.substring(0, sb.length - 1)
                val params = RequestParams.buildIdOnlyMap(newIds)
                requestNetworkData(deleteLiveData, RetrofitHelper.lazyInstance.createV3Service().deleteCollection(RequestParams.wrapParams("批量删除用户收藏期数", params, true), params))
            }
        }
    }
}
