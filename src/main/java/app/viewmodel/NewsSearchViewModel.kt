/*
 * Runs the "news" channel of the aggregated search and posts each page to newsSearchResult.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.AllSearchWinesmellM
import com.pelsalix.rouge.model.BaseModel

/**
 * News search: 聚合全局搜索 > 酒闻.
 */
class NewsSearchViewModel : BaseViewModel() {

    // ── LiveData ──────────────────────────────────────────────────────────────
    val newsSearchResult = MutableLiveData<BaseModel<AllSearchWinesmellM>>()

    // ── Search news ───────────────────────────────────────────────────────────
    fun searchNews(
        pageIndex: Int,
        pageSize: Int,
        searchKey: String?,
        checkNetwork: Boolean?,
        loadingDialog: LoadingDialog?
    ) {
        // The dialog is checked only when checkNetwork is true. If checkNetwork is false or null,
        // the request always goes out. If it is true, the request goes out only when the dialog
        // exists and tryShow succeeds.
        if (checkNetwork != true || (loadingDialog?.tryShow() == true)) {
            val p = RequestParams.buildSearchChannelMap(pageIndex, pageSize, "news", searchKey ?: "")
            requestNetworkData(
                newsSearchResult,
                RetrofitHelper.lazyInstance.createV3Service().searchAggregationWinesmell(
                    RequestParams.buildHeaders("聚合全局搜索-酒闻", p, false),
                    p
                )
            )
        }
    }
}
