/*
 * Loads one of four lookup lists for a text search, each into its own LiveData. getSearchList
 * needs a loading dialog that checkAndShowLoading accepts. The type then picks the header label,
 * the v3Server endpoint and the target field, while all four use the same parameter builder.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.KnowWineEditAreaM
import com.pelsalix.rouge.model.KnowWineEditChateauM
import com.pelsalix.rouge.model.KnowWineEditCountryM
import com.pelsalix.rouge.model.KnowWineEditGrapeM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.ToastUtil

class SearchListFragmentVM: BaseViewModel() {

    /**
     * data1 to data4 receive the replies for types 1 to 4 in that order, so an observer must watch
     * the field that matches the type it asked for.
     */
    val data1 = MutableLiveData<BaseModel<KnowWineEditChateauM>>()
    val data2 = MutableLiveData<BaseModel<KnowWineEditCountryM>>()
    val data3 = MutableLiveData<BaseModel<KnowWineEditAreaM>>()
    val data4 = MutableLiveData<BaseModel<KnowWineEditGrapeM>>()


    fun getSearchList(type: Int, progressDialog: LoadingDialog?, content: String?) {
        // This gate does not depend on login state. A null dialog or a refused show means no
        // request is made.
        if (progressDialog == null || !progressDialog.checkAndShowLoading()) {
            return
        }
        // For example, type 3 with null content sends an empty search text, and the reply lands in
        // data3.
        when (type) {
            1 -> {
                val map = V3APIUtils.getSearchList(content ?: "", type)
                val headerMap = V3APIUtils.getHeaderMap("酒庄列表", map, false)
                requestNetworkData(data1, RetrofitHelper.getInstance().v3Server.getKnowWineChateau(headerMap, map))
            }
            2 -> {
                val map = V3APIUtils.getSearchList(content ?: "", type)
                val headerMap = V3APIUtils.getHeaderMap("国家列表", map, false)
                requestNetworkData(data2, RetrofitHelper.getInstance().v3Server.getKnowWineCountry(headerMap, map))
            }
            3 -> {
                val map = V3APIUtils.getSearchList(content ?: "", type)
                val headerMap = V3APIUtils.getHeaderMap("产区列表", map, false)
                requestNetworkData(data3, RetrofitHelper.getInstance().v3Server.getKnowWineArea(headerMap, map))
            }
            4 -> {
                val map = V3APIUtils.getSearchList(content ?: "", type)
                val headerMap = V3APIUtils.getHeaderMap("葡萄列表", map, false)
                requestNetworkData(data4, RetrofitHelper.getInstance().v3Server.getKnowWineGrap(headerMap, map))
            }
            else -> {
                // Any other type closes the dialog that was just shown and shows an error toast
                // instead of starting a request.
                progressDialog!!.dismiss()
                ToastUtil.getInstance().showErrorFeedback()
            }
        }
    }


}
