/*
 * Supports a coupon detail screen: getInfo loads the details into data, getQrCode requests a code
 * into data3, and countdown passes data1 and 1000 ms to the inherited seep. Both network calls
 * build their params first, then a header map from them.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ExperienceVoucherInfoM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class ExperienceVoucherInfoActivityVM : BaseViewModel() {

    val data = MutableLiveData<BaseModel<ExperienceVoucherInfoM>>()
    val data1 = MutableLiveData<BaseModel<Any>>()
    val data3 = MutableLiveData<BaseModel<String>>()

    fun countdown() {
        seep(data1, 1000L)
    }

    fun getInfo(id: String?) {
        val op = V3APIUtils.getCouponInfo(id)
        requestNetworkData(
            data,
            RetrofitHelper.getInstance().getV3Server().getCouponInfo(
                V3APIUtils.getHeaderMap("获取体验券信息", op, false),
                op
            )
        )
    }

    fun getQrCode(loadingDialog: LoadingDialog?, showLoading: Boolean, code: String?) {
        // With showLoading false the request goes out without any dialog; with it true, a missing
        // or declined dialog stops the request.
        if (showLoading && (loadingDialog == null || !loadingDialog.checkAndShowLoading()))
            return
        // A null code is sent as an empty string rather than stopping the request.
        val op = V3APIUtils.getWinePartyOrderCode(code ?: "")
        requestNetworkData(
            data3,
            RetrofitHelper.getInstance().getV3Server().getWinePartyOrderCode(
                V3APIUtils.getHeaderMap("生成核销码", op, false),
                op
            )
        )
    }
}
