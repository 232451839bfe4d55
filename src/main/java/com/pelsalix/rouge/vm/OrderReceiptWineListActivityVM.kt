/*
 * Lists a second kind of order filtered by date and amount range into data, and submits an invoice
 * for a receipt id and the selected orders, reporting into data1. Unlike the JSON payload in the
 * list view above, this view sends the order numbers as one comma-joined string.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.InvoiceCreateOrdersM
import com.pelsalix.rouge.model.OrderReceiptWineListM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class OrderReceiptWineListActivityVM : BaseViewModel() {
    val data = MutableLiveData<BaseModel<OrderReceiptWineListM>>()
    val data1 = MutableLiveData<BaseModel<Any>>()
    fun getList(
        page: Int,
        showLoading: Boolean?,
        loadingDialog: LoadingDialog?,
        stime: String?,
        etime: String?,
        smoney: String?,
        emoney: String?
    ) {
        // The dialog gates the request only when showLoading is true.
        if (showLoading == true && (loadingDialog == null || !loadingDialog.checkAndShowLoading())) return

        val baseParameter = V3APIUtils.getOrderInvoiceWineList(
            page,
            stime,
            etime,
            smoney,
            emoney
        )
        requestNetworkData(
            data,
            RetrofitHelper.getInstance().v3Server.getOrderInvoiceWineList(
                V3APIUtils.getHeaderMap("酒会可开发票订单列表", baseParameter, false),
                baseParameter
            )
        )
    }

    /**
     * 提交酒会订单开票
     * @param list  具体订单列表
     * */
    fun invoiceCreate(loadingDialog: LoadingDialog?, receipt_id: String?, list: List<InvoiceCreateOrdersM>) {
        if (loadingDialog == null || !loadingDialog.checkAndShowLoading()) return

        val sb = StringBuilder()
        // For an empty list the builder stays empty and order_info becomes an empty string.
        if (list.isNotEmpty()) {
            list.forEach {
                sb.append(it.order_no).append(",")
            }
        }
        // 去掉末尾多余的逗号
        val order_info = if (sb.isNotEmpty()) {
            // Drops the trailing comma: for orders "A1" and "B2" the builder holds "A1,B2," with
            // lastIndex 5, and substring(0, 5) gives "A1,B2".
            sb.substring(0, sb.lastIndex)
        } else {
            ""
        }

        // A null receipt_id is sent as an empty string.
        val baseParameter = V3APIUtils.wineInvoiceCreate(
            receipt_id ?: "", order_info
        )
        requestNetworkData(
            data1,
            RetrofitHelper.getInstance().v3Server.invoiceCreate(
                V3APIUtils.getHeaderMap("酒会订单开票", baseParameter, true),
                baseParameter
            )
        )

    }
}
