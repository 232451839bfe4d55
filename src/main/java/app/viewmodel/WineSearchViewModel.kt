package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.AllSearchReceptionM
import com.pelsalix.rouge.model.BaseModel

/**
 * 聚合全局搜索-酒会
 */
class WineSearchViewModel : BaseViewModel() {
    val wineSearchResult = MutableLiveData<BaseModel<AllSearchReceptionM>>()

    /**
     * When showLoading is true, a null dialog or one that won't show stops the search. A null
     * keyword is sent as an empty string.
     */
    fun searchWine(page: Int, from: Int, keyword: String?, showLoading: Boolean?, dialog: LoadingDialog?) {
        if (showLoading == true) {
            if (dialog == null || !dialog.tryShow()) {
                return
            }
        }
        val params = RequestParams.buildSearchChannelMap(page, from, "wineParty", keyword ?: "")
        requestNetworkData(
            wineSearchResult,
            RetrofitHelper.getLazyInstance().createV3Service()
                .searchAggregationReception(RequestParams.buildSignedHeaders("聚合全局搜索-酒会", params, false), params)
        )
    }
}
