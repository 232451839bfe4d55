/*
 * Loads the invoice list and deletes invoices. Each call hands a v3 Retrofit request to
 * requestNetworkData, which posts the outcome into invoiceListData or deleteResult. The two
 * getters only return those same LiveData objects.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.InvoiceManageM

/**
 * 发票管理ViewModel - 发票列表、删除发票
 */
class InvoiceViewModel2 : BaseViewModel() {

    val invoiceListData = MutableLiveData<BaseModel<InvoiceManageM>>()
    val deleteResult = MutableLiveData<BaseModel<Any>>()

    fun getInvoiceList() = invoiceListData

    fun getDeleteInvoiceResult() = deleteResult

    /**
     * 获取发票列表
     */
    fun loadInvoiceList() {
        // The list request uses a fresh map from newParamMap with no other fields and no dialog
        // gate, so it can run directly when the screen opens.
        val params = RequestParams.newParamMap()
        requestNetworkData(
            invoiceListData,
            RetrofitHelper.lazyInstance.createV3Service().getReceiptList(
                RequestParams.withRequestTitle("获取发票列表", params, false), params
            )
        )
    }

    /**
     * 删除发票
     */
    fun deleteInvoices(dialog: LoadingDialog?, id: List<Int>) {
        // Deletion runs only when a dialog is given and its tryShow succeeds. Every id in the list
        // goes into one request through buildIdsMap.
        if (dialog != null && dialog.tryShow()) {
            val params = RequestParams.buildIdsMap(id)
            requestNetworkData(
                deleteResult,
                RetrofitHelper.lazyInstance.createV3Service().deleteReceipt(
                    RequestParams.withRequestTitle("删除发票", params, true), params
                )
            )
        }
    }

}
