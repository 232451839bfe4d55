/*
 * Runs a global keyword search limited to posts. The caller chooses whether to show the loading
 * dialog. The signed call and postLiveData are passed to requestNetworkData.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.AllSearchPostM
import com.pelsalix.rouge.model.BaseModel

class AllSearchViewModel : BaseViewModel() {
    val postLiveData = MutableLiveData<BaseModel<AllSearchPostM>>()
    /**
     * The dialog is checked only when checkDialog is exactly true. If it is null or false, the
     * request is sent without a dialog, even when d is null.
     */
    fun searchPosts(
        page: Int,
        pageSize: Int,
        keyword: String?,
        checkDialog: Boolean?,
        d: LoadingDialog?
    ) {
        //判断dialog是否有效
        if (checkDialog == true) {
            d?.let {
                if (!it.tryShow()) return
            } ?: return
        }
        // The post type is fixed to "post". A null keyword is sent as an empty string.
        val map = RequestParams.buildSearchChannelMap(
            page = page, pageSize = pageSize, postType = "post", keyword = keyword ?: ""
        )
        requestNetworkData(
            postLiveData,
            RetrofitHelper.instance.createV3Service().searchAggregationPosts(
                RequestParams.buildSignedHeaders("聚合全局搜索-帖子", map, false), map
            )
        )
    }
}
