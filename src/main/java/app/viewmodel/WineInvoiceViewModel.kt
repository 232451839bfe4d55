/*
 * Lists a wine party's orders that can be invoiced and submits an invoice for the chosen orders,
 * with each reply going to its own LiveData. The list can load with or without a loading dialog.
 * Invoice creation always needs one, and it joins the chosen order numbers into one
 * comma-separated string before sending.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.InvoiceCreateOrdersM
import com.pelsalix.rouge.model.OrderReceiptWineListM

/**
 * 开票相关 VM。
 *
 * 职责：
 * 1) 加载可开票订单列表；
 * 2) 提交开票请求。
 */
class WineInvoiceViewModel : BaseViewModel() {

    val receiptLiveData = MutableLiveData<BaseModel<OrderReceiptWineListM>>()
    val invoiceLiveData = MutableLiveData<BaseModel<Any>>()

    /** 加载可开票订单列表 */
    fun loadReceiptList(
        type: Int,
        isLoading: Boolean?,
        mDialog: LoadingDialog?,
        startTime: String?,
        endTime: String?,
        orderNo: String?,
        pageSize: String?
    ) {
        // The dialog is required only when isLoading is true; a false or null value sends the
        // request with no dialog.
        if (isLoading == true && (mDialog == null || !mDialog.tryShow())) return
        val params = RequestParams.buildTimeRangeTypeMap(type, startTime, endTime, orderNo, pageSize)
        requestNetworkData(
            receiptLiveData,
            RetrofitHelper.getLazyInstance().createV3Service()
                .getWinePartyInvoiceOrderList(RequestParams.wrapRequest("酒会可开发票订单列表", params, false), params)
        )
    }

    /**
     * 创建开票订单
     */
    fun createInvoice(
        dialog: LoadingDialog?,
        name: String?,
        wineListGrade: List<InvoiceCreateOrdersM>
    ) {
        if (dialog == null || !dialog.tryShow()) return
        val order_nos = StringBuilder()
        if (wineListGrade.isNotEmpty()) {
            wineListGrade.forEach { map -> order_nos.append(map.order_no).append(",") }
        }
        // Drops the trailing comma. For example, orders A1 and B2 give "A1,B2," with lastIndex 5,
        // so substring(0, 5) is "A1,B2". An empty list gives "".
        val final_nos =
            if (order_nos.isNotEmpty()) order_nos.substring(0, order_nos.lastIndex) else ""
        val params = RequestParams.buildReceiptMap(name ?: "", final_nos)
        requestNetworkData(
            invoiceLiveData,
            RetrofitHelper.getLazyInstance().createV3Service()
                .createInvoice(RequestParams.wrapRequest("酒会订单开票", params, true), params)
        )
    }
}
