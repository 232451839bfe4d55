/*
 * Sends the final account-closing request. cancelUser opens the loading dialog, builds a parameter
 * map from the user id, phone and captcha, signs it, and passes the closeAccount call together
 * with accountCancellationSureLiveData to requestNetworkData.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.AccountCancellationSureActivityM
import com.pelsalix.rouge.model.BaseModel

class AccountCancellationSureViewModel : BaseViewModel() {
    val accountCancellationSureLiveData = MutableLiveData<BaseModel<AccountCancellationSureActivityM>>()

    /**
     * Returns without sending anything when dialog is null or tryShow returns false, so a request
     * only goes out after the dialog has been shown.
     */
    fun cancelUser(dialog: LoadingDialog?, userId: String?, tel: String?, captcha: String?) {
        //判断dialog是否有效
        dialog?.let { d ->
            if (!d.tryShow()) return
        } ?: return
        // Null arguments go into the map as empty strings, not as null.
        val map = RequestParams.buildClosePlanMap(
            userId = userId.orEmpty(), tel = tel.orEmpty(), captcha = captcha.orEmpty()
        )
        requestNetworkData(
            accountCancellationSureLiveData,
            RetrofitHelper.instance.createV3Service().closeAccount(
                RequestParams.buildSignedHeaders("注销用户", map, true), map
            )
        )
    }
}
