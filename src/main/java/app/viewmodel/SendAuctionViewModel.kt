/*
 * Supports publishing a personal auction item: it loads freight cities, freight estimates and
 * auction options, and submits drafts. submitPersonalAuction splits by reSendAuctionId into a
 * first-time publish (createResult) or a pre-publish check for a resubmission (recheckResult), and
 * resubmitPersonalAuction then posts the resubmission into redraftResult. All three build their
 * parameters with the same buildAuctionSubmitMap from both drafts and the goods bean.
 * delayPublishStatus emits into sendResult after 3000 ms with no request.
 */
package app.viewmodel

import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.FreightEstimateCityM
import com.pelsalix.rouge.model.FreightEstimateMoneyM
import com.pelsalix.rouge.model.SendAuctionConfigM
import com.pelsalix.rouge.model.SendAuctionCreateM
import com.pelsalix.rouge.model.SendAuctionDraft1M
import com.pelsalix.rouge.model.SendAuctionDraft2M
import com.pelsalix.rouge.model.SendWineAuctionGoodBean
import androidx.lifecycle.MutableLiveData

class SendAuctionViewModel : BaseViewModel() {

    // 延时发布状态
    val sendResult = MutableLiveData<BaseModel<Any>>()

    // 运费城市数据
    val cityData = MutableLiveData<BaseModel<FreightEstimateCityM>>()

    // 运费金额数据
    val moneyData = MutableLiveData<BaseModel<FreightEstimateMoneyM>>()

    // 拍卖配置数据
    val configData = MutableLiveData<BaseModel<SendAuctionConfigM>>()

    // 发布拍卖结果
    val createResult = MutableLiveData<BaseModel<SendAuctionCreateM>>()

    // 重新提交预发布检查数据结果
    val recheckResult = MutableLiveData<BaseModel<SendAuctionCreateM>>()

    // 重新提交发布结果
    val redraftResult = MutableLiveData<BaseModel<SendAuctionCreateM>>()

    /**
     * Gated on the dialog: a null dialog or a false tryShow sends nothing.
     */
    fun loadFreightCities(loadingDialog: app.dialog.LoadingDialog?) {
        if (loadingDialog == null || !loadingDialog.tryShow()) return
        val params = RequestParams.newParamMap()
        val call = RetrofitHelper.getLazyInstance().createV3Service().getFreightEstimateOptions(
            RequestParams.signParams("运费预估城市获取", params, false),
            params,
        )
        requestNetworkData(cityData, call)
    }

    /**
     * Applies the dialog gate only when isLogin is true; with isLogin false it submits without
     * touching the dialog.
     */
    fun resubmitPersonalAuction(
        isLogin: Boolean,
        loadingDialog: app.dialog.LoadingDialog?,
        draft1: SendAuctionDraft1M?,
        draft2: SendAuctionDraft2M?,
        bean: SendWineAuctionGoodBean?,
    ) {
        if (isLogin) {
            if (loadingDialog == null || !loadingDialog.tryShow()) {
                return
            }
        }

        val params = RequestParams.buildAuctionSubmitMap(draft1, draft2, bean)

        val call = RetrofitHelper.getLazyInstance().createV3Service().resendAuctionGoods(
            RequestParams.signParams("个人拍卖重新提交发布", params, true),
            params,
        )
        requestNetworkData(redraftResult, call)
    }

    fun delayPublishStatus() {
        sleepThenPost(sendResult, 3000L)
    }

    fun submitPersonalAuction(
        loadingDialog: app.dialog.LoadingDialog?,
        draft1: SendAuctionDraft1M?,
        draft2: SendAuctionDraft2M?,
        bean: SendWineAuctionGoodBean?,
    ) {
        if (loadingDialog == null || !loadingDialog.tryShow()) return

        val params = RequestParams.buildAuctionSubmitMap(draft1, draft2, bean)
        // A null or empty reSendAuctionId means a new listing; any other value sends the same map
        // to the recheck endpoint instead, with its result in a separate field.
        val reSendId = draft1?.reSendAuctionId

        if (reSendId.isNullOrEmpty()) {
            val call = RetrofitHelper.getLazyInstance().createV3Service().addAuctionGoods(
                RequestParams.signParams("个人拍卖发布", params, true),
                params,
            )
            requestNetworkData(createResult, call)
        } else {
            val call = RetrofitHelper.getLazyInstance().createV3Service().perResendAuctionGoods(
                RequestParams.signParams("个人拍卖重新提交预发布检查数据", params, true),
                params,
            )
            requestNetworkData(recheckResult, call)
        }
    }

    fun loadFreightMoney(loadingDialog: app.dialog.LoadingDialog?, fromAddr: String?) {
        if (loadingDialog == null || !loadingDialog.tryShow()) return
        // A null origin address is sent as an empty string.
        val params = RequestParams.buildFromAddrMap(fromAddr ?: "")
        val call = RetrofitHelper.getLazyInstance().createV3Service().listFreightEstimateByAddress(
            RequestParams.signParams("运费预估", params, false),
            params,
        )
        requestNetworkData(moneyData, call)
    }

    /**
     * Runs without a dialog gate, so it can be called on screen load.
     */
    fun loadAuctionOptions() {
        val params = RequestParams.newParamMap()
        val call = RetrofitHelper.getLazyInstance().createV3Service().getPersonageOptions(
            RequestParams.signParams("个人拍品Options", params, false),
            params,
        )
        requestNetworkData(configData, call)
    }
}
