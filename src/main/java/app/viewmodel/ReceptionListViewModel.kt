/*
 * Loads the drinks-party list, filtered by type, city and keywords, into receptionList. The
 * IfLogin variant runs the same request only when the given dialog's tryShow returns true, so a
 * null dialog skips it.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ReceptionListM

class ReceptionListViewModel : BaseViewModel() {
    val receptionList = MutableLiveData<BaseModel<ReceptionListM>>()
    fun loadReceptionList(type: Int, city: String?, keywords: String?) {
        // A null city is sent as an empty string, while keywords pass through unchanged, null
        // included.
        val params = RequestParams.buildCityKeywordsMap(type, city ?: "", keywords)
        val service = RetrofitHelper.lazyInstance.createV3Service()
        val requestDesc = RequestParams.buildRequestDesc("web端酒会列表", params, false)
        requestNetworkData(receptionList, service.getWinePartyWebList(requestDesc, params))
    }
    fun loadReceptionListIfLogin(loadingDialog: LoadingDialog?, type: Int, city: String?, keywords: String?) {
        if (loadingDialog?.tryShow() == true) {
            loadReceptionList(type, city, keywords)
        }
    }
}
