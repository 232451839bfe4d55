/*
 * Backs a wine-party order page: it loads the order, generates its verification code, loads a
 * recommendation list, deletes the order and provides a poll tick. Each action builds its
 * parameters with RequestParams, sends a signed V3 request and routes the response into its own
 * LiveData, so the page observes fields rather than return values.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.GoodRecommendListM
import com.pelsalix.rouge.model.OrderWinePartyInfoM

class WineOrderVM : BaseViewModel() {

    // region 轮询
    val pollResult = MutableLiveData<BaseModel<Any>>()
    // endregion

    // region 酒会订单
    val deleteResult = MutableLiveData<BaseModel<Any>>()
    val wineOrder = MutableLiveData<BaseModel<OrderWinePartyInfoM>>()
    val verifyCode = MutableLiveData<BaseModel<String>>()
    val recommendList = MutableLiveData<BaseModel<List<GoodRecommendListM>>>()
    // endregion

    fun loadWineOrder(orderNo: String?) {
        val map = RequestParams.buildMainOrderMap(orderNo ?: "")
        requestNetworkData(
            wineOrder,
            RetrofitHelper.getLazyInstance().createV3Service().getWinePartyOrderDetail(
                RequestParams.buildSignedHeaders("酒会订单详情", map, false), map
            )
        )
    }

    fun createVerifyCode(orderNo: String?) {
        // A null orderNo is sent as an empty string, and the code comes back as a plain string in
        // verifyCode.
        val map = RequestParams.buildCodeMap(orderNo ?: "")
        requestNetworkData(
            verifyCode,
            RetrofitHelper.getLazyInstance().createV3Service().getCancelCode(
                RequestParams.buildSignedHeaders("生成核销码", map, false), map
            )
        )
    }

    fun loadRecommendList() {
        val map = RequestParams.newParamMap()
        requestNetworkData(
            recommendList,
            RetrofitHelper.getLazyInstance().createV3Service().getRecommendGoodsList(
                RequestParams.buildSignedHeaders("热门推荐，猜你喜欢列表", map, false), map
            )
        )
    }

    fun startPolling() {
        // Uses the same 1000L tick as CashierVM's startPolling, posting into this class's own
        // pollResult.
        sleepThenPost(pollResult, 1000L)
    }

    fun deleteWineOrder(loadingDialog: LoadingDialog?, orderNo: String?) {
        // Deletion needs a showable dialog: a null dialog or a false tryShow sends nothing. The
        // loaders above never touch a dialog.
        if (loadingDialog == null || !loadingDialog.tryShow()) return
        val map = RequestParams.buildMainOrderMap(orderNo ?: "")
        requestNetworkData(
            deleteResult,
            RetrofitHelper.getLazyInstance().createV3Service().deleteWinePartyOrder(
                RequestParams.buildSignedHeaders("酒会订单删除", map, true), map
            )
        )
    }
}
