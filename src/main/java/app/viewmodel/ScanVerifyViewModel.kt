/*
 * Handles a scanned verification code in two steps. loadWinePartyByCode fetches the party title
 * and packages for that code into winePartyData. enterParty then submits the same code to admit
 * entry and posts to enterResult. Both steps are gated on the dialog's tryShow and build identical
 * entry-code maps.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ScanWinePartyM

/**
 * 扫码验证相关ViewModel - 通过核销码获取酒会基本信息，酒会核销码入场
 */
class ScanVerifyViewModel : BaseViewModel() {

    val winePartyData = MutableLiveData<BaseModel<ScanWinePartyM>>()
    val enterResult = MutableLiveData<BaseModel<Any>>()

    fun getEnterPartyResult() = enterResult

    fun getWinePartyInfo() = winePartyData

    /**
     * 通过核销码获取酒会标题及其套餐信息
     */
    fun loadWinePartyByCode(dialog: LoadingDialog?, verifyCode: String?) {
        if (dialog != null && dialog.tryShow()) {
            // A null code becomes an empty string, and the request is still sent.
            val params = RequestParams.buildEntryCodeMap(verifyCode ?: "")
            requestNetworkData(
                winePartyData,
                RetrofitHelper.lazyInstance.createV3Service().getWinePartyByCode(
                    RequestParams.withRequestTitle("通过核销码获取酒会标题及其套餐信息", params, true), params
                )
            )
        }
    }

    /**
     * 酒会核销码入场
     */
    fun enterParty(dialog: LoadingDialog?, verifyCode: String?) {
        if (dialog != null && dialog.tryShow()) {
            // This builds the same map as the lookup, so a caller can pass along the code it just
            // looked up unchanged.
            val params = RequestParams.buildEntryCodeMap(verifyCode ?: "")
            requestNetworkData(
                enterResult,
                RetrofitHelper.lazyInstance.createV3Service().useWinePartyCode(
                    RequestParams.withRequestTitle("酒会核销码入场", params, true), params
                )
            )
        }
    }
}
