/*
 * Loads an experience voucher's details and generates its write-off code, each through a signed V3
 * request handed to requestNetworkData with its own LiveData. countdownLiveData is fed only
 * through startCountdown.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ExperienceVoucherInfoM

class ExperienceVoucherViewModel : BaseViewModel() {
    val voucherLiveData = MutableLiveData<BaseModel<ExperienceVoucherInfoM>>()
    val countdownLiveData = MutableLiveData<BaseModel<Any>>()
    val writeOffCodeLiveData = MutableLiveData<BaseModel<String>>()

    /**
     * Shows no loading dialog. The voucher id goes through buildParsedIdMap as given, null
     * included.
     */
    fun loadVoucherInfo(voucherId: String?) {
        val map = RequestParams.buildParsedIdMap(voucherId)

        requestNetworkData(
            voucherLiveData,
            RetrofitHelper.instance.createV3Service().getCouponGet(
                RequestParams.buildSignedHeaders("获取体验券信息", map, false), map
            )
        )
    }

    /**
     * The dialog is checked only when checkDialog is true. In that case a null dialog or a failed
     * tryShow cancels the request.
     */
    fun generateWriteOffCode(dialog: LoadingDialog?, checkDialog: Boolean, voucherId: String?) {
        if (checkDialog) {
            dialog?.let { d -> if (!d.tryShow()) return } ?: return
        }
        val map = RequestParams.buildCodeMap(voucherId.orEmpty())

        requestNetworkData(
            writeOffCodeLiveData,
            RetrofitHelper.instance.createV3Service().getCancelCode(
                RequestParams.buildSignedHeaders("生成核销码", map, false), map
            )
        )
    }
    /**
     * Each call passes countdownLiveData and a 1000 ms delay to sleepThenPost once. The method
     * does not repeat on its own.
     */
    fun startCountdown() {
        sleepThenPost(countdownLiveData, 1000L)
    }
}
