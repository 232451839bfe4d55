/*
 * Loads a company invoice's details for an order into invoiceInfo in one signed V3 request,
 * sending a null orderNo or orderSn as an empty string.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.InvoicingInfoM

class InvoiceVM : BaseViewModel() {

    // region 发票
    val invoiceInfo = MutableLiveData<BaseModel<InvoicingInfoM>>()
    // endregion

    fun loadInvoice(orderNo: String?, orderSn: String?) {
        val map = RequestParams.buildOrderSnMap(orderNo ?: "", orderSn ?: "")
        requestNetworkData(
            invoiceInfo,
            RetrofitHelper.getLazyInstance().createV3Service().getCompanyInvoicingInfo(
                RequestParams.buildSignedHeaders("发票详情", map, false), map
            )
        )
    }
}
