/*
 * Sends the final user-cancellation request, built from a close reason, an access token and a
 * timestamp. The result is published to data. Nothing is sent unless the loading dialog is
 * non-null and checkAndShowLoading returns true. Null arguments are sent as empty strings.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.AccountCancellationSureActivityM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class AccountCancellationSureActivityVM : BaseViewModel() {
    val data = MutableLiveData<BaseModel<AccountCancellationSureActivityM>>()
    fun closeAuthorize(loadingDialog: LoadingDialog?,close_reason:String?, access_token:String?, timestamp:String?){
        if(loadingDialog != null && loadingDialog.checkAndShowLoading()){
            val json= V3APIUtils.closeUserId(close_reason ?:"",access_token?:"",timestamp?:"")
            requestNetworkData(
                data,
                RetrofitHelper.getInstance().getV3Server().closeUserId(V3APIUtils.getHeaderMap("注销用户",json,true),json)
            )

        }
    }
}
