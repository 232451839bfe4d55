/*
 * Looks up wine party details by an entry code and submits that code for entry. Both methods build
 * the same parameters with V3APIUtils.winePartyUseCode and pass true to getHeaderMap. They differ
 * only in the server call and the target: getWinePartyInfo uses data1 typed as ScanWinePartyM, and
 * winePartyUseCode uses data with an untyped result. Neither sends anything unless the dialog is
 * non-null and checkAndShowLoading returns true.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ScanWinePartyM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class MyReceptionActivityVM : BaseViewModel() {
    val data = MutableLiveData<BaseModel<Any>>()
    val data1 = MutableLiveData<BaseModel<ScanWinePartyM>>()


    /**
     * 通过核销码获取酒会信息
     */
    fun getWinePartyInfo(loadingDialog: LoadingDialog?, entry_code: String?) {
        if (loadingDialog?.checkAndShowLoading() == true) {
            // Reuses the winePartyUseCode parameter builder for the lookup, so for a given code
            // the lookup and the entry send identical parameters.
            val params = V3APIUtils.winePartyUseCode(entry_code ?: "")
            requestNetworkData(
                data1,
                RetrofitHelper.getInstance().v3Server.getWinePartyByCode(
                    V3APIUtils.getHeaderMap(
                        "通过核销码获取酒会标题及其套餐信息",
                        params, true
                    ),
                    params
                )
            )
        }
    }
    /**
     * 酒会核销码入场
     */
    fun winePartyUseCode(loadingDialog: LoadingDialog?, entry_code: String?) {
        if (loadingDialog?.checkAndShowLoading() == true) {
            val params = V3APIUtils.winePartyUseCode(entry_code ?: "")
            requestNetworkData(
                data,
                RetrofitHelper.getInstance().v3Server.winePartyUseCode(
                    V3APIUtils.getHeaderMap(
                        "酒会核销码入场",
                        params, true
                    ),
                    params
                )
            )
        }
    }

}
