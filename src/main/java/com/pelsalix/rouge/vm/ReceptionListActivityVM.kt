/*
 * Loads one page of the party list for a city and optional keywords, pairing every result with the
 * single data field; one overload shows a loading dialog first and the other sends directly.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ReceptionListM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

/**
 * 酒会列表vm
 */
class ReceptionListActivityVM : BaseViewModel() {
    //酒会列表
    val data = MutableLiveData<BaseModel<ReceptionListM?>>()

    fun getList(loadingDialog: LoadingDialog?, page: Int, cityId: String?, keywords: String?) {
        // With a null dialog, or when checkAndShowLoading() returns false, no request is made.
        if (loadingDialog != null && loadingDialog.checkAndShowLoading()) {
            getList(page, cityId, keywords)
        }
    }

    fun getList(page: Int, cityId: String?, keywords: String? = null) {
        val params = V3APIUtils.getWinePartyList(page, cityId ?: "", keywords)
        requestNetworkData(
            data,
            RetrofitHelper.getInstance().v3Server.getWinePartyList(
                V3APIUtils.getHeaderMap("web端酒会列表", params, false),
                params
            )
        )
    }
}
