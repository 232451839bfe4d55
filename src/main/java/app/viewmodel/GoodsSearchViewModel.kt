/*
 * Runs the aggregated global search limited to the goods channel and posts each page to
 * allSearchGoods.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.AllSearchGoodM
import com.pelsalix.rouge.model.BaseModel

/**
 * 商品 TAB 搜索页面的业务逻辑。
 */
class GoodsSearchViewModel : BaseViewModel() {
    val allSearchGoods = MutableLiveData<BaseModel<AllSearchGoodM>>()

    /** 聚合全局搜索-商品列表，[force] 为 true 时需先显示加载框，显示失败则不请求 */
    fun searchGoods(page: Int, size: Int, keyword: String?, force: Boolean?, dialog: LoadingDialog?) {
        // With force false or null, no dialog is needed. With force true, a null dialog or one
        // that fails to show skips the request. A null keyword is sent as an empty string.
        if (force == true && dialog?.tryShow() != true) return
        val map = RequestParams.buildSearchChannelMap(page, size, "goods", keyword ?: "")
        requestNetworkData(allSearchGoods, RetrofitHelper.getLazyInstance().createV3Service().searchAggregationGoods(RequestParams.buildRequestParams("聚合全局搜索-商品", map, false), map))
    }
}
