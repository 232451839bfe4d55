/*
 * Sends the shipping-address requests: load the list, set a default and delete. Each one builds
 * its parameters with RequestParams and its headers with buildHeaders. It then hands the V3
 * service call to the inherited requestNetworkData, which puts the response into one of the three
 * MutableLiveData fields the screen observes. The two write requests run only when the given
 * LoadingDialog's tryShow returns true. The list load has no such check.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.AddressManageM
import com.pelsalix.rouge.model.BaseModel

/**
 * Shipping address management: address list, set default address and delete address requests.
 */
class AddressViewModel : BaseViewModel() {

    // ── LiveData ──────────────────────────────────────────────────────────────
    val addressList          = MutableLiveData<BaseModel<AddressManageM>>()
    val defaultAddressResult = MutableLiveData<BaseModel<Any>>()
    val deleteResult         = MutableLiveData<BaseModel<Any>>()

    // ── Load address list ─────────────────────────────────────────────────────
    fun loadAddressList() {
        val params = RequestParams.emptyParams()
        requestNetworkData(
            addressList,
            RetrofitHelper.lazyInstance.createV3Service().getAddressList(
                RequestParams.buildHeaders("获取收货地址列表", params, false),
                params
            )
        )
    }

    // ── Set default address ───────────────────────────────────────────────────
    fun setDefaultAddress(loadingDialog: LoadingDialog?, addressId: String?) {
        // A null dialog or a false tryShow skips the request and leaves defaultAddressResult as it
        // was. A null addressId is sent as an empty string.
        if (loadingDialog != null && loadingDialog.tryShow()) {
            val params = RequestParams.defaultAddressParams(addressId ?: "")
            requestNetworkData(
                defaultAddressResult,
                RetrofitHelper.lazyInstance.createV3Service().setDefaultAddress(
                    RequestParams.buildHeaders("设置默认收货地址", params, true),
                    params
                )
            )
        }
    }

    // ── Delete address ────────────────────────────────────────────────────────
    fun deleteAddress(loadingDialog: LoadingDialog?, id: List<Int>) {
        // The whole id list goes out in one request, under the same dialog check as
        // setDefaultAddress.
        if (loadingDialog != null && loadingDialog.tryShow()) {
            val params = RequestParams.deleteAddressParams(id)
            requestNetworkData(
                deleteResult,
                RetrofitHelper.lazyInstance.createV3Service().deleteAddress(
                    RequestParams.buildHeaders("删除收货地址", params, true),
                    params
                )
            )
        }
    }
}
