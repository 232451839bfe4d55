/*
 * Submits the real-name auction authorisation form and posts the server's answer to authData.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.AuctionAuthM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class SendAuctionRealNameActivityTwoVM : BaseViewModel() {
    val authData = MutableLiveData<BaseModel<AuctionAuthM>>()

    fun auth(loadingDialog: LoadingDialog?, realname: String?, id_card: String?, alipay_account: String?, code: String?) {
        // The four form values go to auctionAuth as they are, nulls included. A null dialog, or a
        // false checkAndShowLoading, sends nothing.
        if (loadingDialog != null && loadingDialog.checkAndShowLoading()) {
            val map = V3APIUtils.auctionAuth(realname, id_card, alipay_account, code)
            requestNetworkData(authData, RetrofitHelper.getInstance().v3Server.auctionAuth(V3APIUtils.getHeaderMap("个人拍卖认证", map, true), map))
        }
    }
}
