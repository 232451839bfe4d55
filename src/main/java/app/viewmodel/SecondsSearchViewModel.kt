package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.HomeSecondsM

/**
 * 秒发搜索
 */
class SecondsSearchViewModel : BaseViewModel() {
    private val secondsSearchResult = MutableLiveData<BaseModel<HomeSecondsM>>()

    fun getSecondsSearchResult() = secondsSearchResult

    /**
     * Only showLoading == true needs a dialog; without one, or when it won't show, nothing is
     * sent. from 1..4 is sent as type 0..3, any other from sends no type.
     */
    fun searchSeconds(page: Int, from: Int, keyword: String?, showLoading: Boolean?, dialog: LoadingDialog?) {
        if (showLoading == true) {
            if (dialog == null || !dialog.tryShow()) {
                return
            }
        }
        val params = RequestParams.pageParams(page)
        when (from) {
            1 -> params["type"] = 0
            2 -> params["type"] = 1
            3 -> params["type"] = 2
            4 -> params["type"] = 3
        }
        params["keywords"] = keyword ?: ""
        requestNetworkData(
            secondsSearchResult,
            RetrofitHelper.getLazyInstance().createV3Service()
                .searchSecond(RequestParams.buildSignedHeaders("秒发搜索", params, false), params)
        )
    }
}
