/*
 * Submits a personal auction verification. The call only runs when the caller's loading dialog
 * shows. The four identity fields are packed by the real-name auth map builder and sent to
 * preBindAlipay. The response arrives in auctionAuthData, which getAuctionAuth returns.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.AuctionAuthM
import com.pelsalix.rouge.model.BaseModel

/**
 * 个人拍卖认证ViewModel - 提交个人拍卖认证
 */
class AuctionAuthViewModel : BaseViewModel() {

    val auctionAuthData = MutableLiveData<BaseModel<AuctionAuthM>>()

    fun getAuctionAuth() = auctionAuthData

    /**
     * 提交个人拍卖认证
     */
    fun submitAuctionAuth(
        dialog: LoadingDialog?,
        name: String?,
        identityNo: String?,
        mobile: String?,
        address: String?
    ) {
        // A null dialog or a failed tryShow means no request is sent and auctionAuthData is not
        // updated.
        if (dialog != null && dialog.tryShow()) {
            val params = RequestParams.buildRealNameAuthMap(name, identityNo, mobile, address)
            requestNetworkData(
                auctionAuthData,
                RetrofitHelper.lazyInstance.createV3Service().preBindAlipay(
                    RequestParams.withRequestTitle("个人拍卖认证", params, true), params
                )
            )
        }
    }
}
