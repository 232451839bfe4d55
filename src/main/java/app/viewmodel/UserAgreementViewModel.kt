/*
 * Sends an agreeProtocol request with a map from buildXidMap(1), but skips it when
 * UserPrefs.instance.isCheckCommentProtocol is already true. The result goes to agreementLiveData
 * through requestNetworkData.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.cache.UserPrefs
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel

class UserAgreementViewModel : BaseViewModel() {

    private val agreementLiveData: MutableLiveData<BaseModel<Any>> = MutableLiveData()

    fun requestUserAgreement() {
        if (UserPrefs.instance.isCheckCommentProtocol) return
        val params = RequestParams.buildXidMap(1)
        requestNetworkData(agreementLiveData, RetrofitHelper.lazyInstance.createV3Service().agreeProtocol(RequestParams.wrapParams("用户同意内容发布协议协议", params, true), params))
    }
}
