/*
 * Runs the "user" channel of the aggregated search and posts each page of matching users to
 * userResult.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.MyFansM

class UserSearchViewModel : BaseViewModel() {
    val userResult = MutableLiveData<BaseModel<MyFansM>>()

    fun searchUsers(
        pageIndex3: Int,
        pageIndex2: Int,
        keywords: String?,
        checkNetwork: Boolean?,
        loadingDialog: LoadingDialog?
    ) {
        // && binds tighter than ||, so the dialog is checked only when checkNetwork is true, and
        // false or null always sends the request. pageIndex3 and pageIndex2 fill the two positions
        // that NewsSearchViewModel fills with its page index and page size.
        if (checkNetwork != true || loadingDialog != null && loadingDialog.tryShow()) {
            val params = RequestParams.buildSearchChannelMap(pageIndex3, pageIndex2, "user", keywords ?: "")
            requestNetworkData(
                userResult,
                RetrofitHelper.lazyInstance.createV3Service().searchAggregationForFans(
                    RequestParams.buildHeaders("聚合全局搜索-用户", params, false),
                    params
                )
            )
        }
    }
}
