/*
 * Loads a paged list of orders filtered by date range, amount range and order type into data,
 * fetches invoice details for the rows the user has checked into data2, and submits an invoice
 * request for a receipt id and a set of orders, reporting the result through data1. Every action
 * that uses a LoadingDialog returns without sending a request when the dialog is null or
 * checkAndShowLoading returns false. getInvoiceInfo builds its payload on Dispatchers.Default
 * before it hands the call to requestNetworkData.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ConfirmOrderMerchantsBean
import com.pelsalix.rouge.model.InvoiceCreateOrdersM
import com.pelsalix.rouge.model.OrderInvoiceInfoM
import com.pelsalix.rouge.model.OrderReceiptListBean
import com.pelsalix.rouge.model.OrderReceiptListM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class OrderReceiptListActivityVM : BaseViewModel() {
    /**
     * Target of getList; holds one page of the order list per request.
     */
    val data = MutableLiveData<BaseModel<OrderReceiptListM>>()
    /**
     * Target of invoiceCreate.
     */
    val data1 = MutableLiveData<BaseModel<Any>>()
    /**
     * Target of getInvoiceInfo, including the placeholder BaseModel(null, 0, null) posted when no
     * row is checked.
     */
    val data2 = MutableLiveData<BaseModel<List<OrderInvoiceInfoM>>>()

    /**
     * 获取已勾选订单的开票信息
     * */
    fun getInvoiceInfo(loadingDialog: LoadingDialog?, goodList: List<OrderReceiptListBean>?) {
        // A null list becomes the list from Utils.getNotNullList, and an empty list returns before
        // the dialog is shown.
        val goodList = Utils.getNotNullList(goodList)
        if (goodList.isNullOrEmpty()) return
        if (loadingDialog == null || !loadingDialog.checkAndShowLoading()) return

        viewModelScope.launch(Dispatchers.Default) {
            val merchants = mutableListOf<ConfirmOrderMerchantsBean>()
            // Only checked rows become entries: with three rows of which the first and third are
            // checked, merchants holds two entries built from their period and package_id as
            // strings.
            goodList.forEach { bean ->
                if (bean.isChecked) {
                    // A null payment_amount is sent as an empty string rather than being dropped.
                    val payment_amount = bean.payment_amount ?: ""
                    val activeTypeMerchantsBean = ConfirmOrderMerchantsBean(
                        bean.period.toString(),
                        "",
                        bean.package_id.toString(),
                        "",
                        payment_amount
                    )
                    merchants.add(activeTypeMerchantsBean)
                }
            }
            // The dialog is already showing at this point, so observers of data2 still get a
            // result when nothing is checked.
            if (merchants.isEmpty()) {
                // 没有勾选的订单，回到主线程通知界面
                viewModelScope.launch(Dispatchers.Main) {
                    // Skips the write when the scope has been cancelled, for example after the
                    // ViewModel is cleared.
                    if (viewModelScope.isActive) {
                        data2.value = BaseModel(null, 0, null)
                    }
                }
                return@launch
            }

            val baseParameter =
                V3APIUtils.getInvoiceInfo(merchants)
            requestNetworkData(
                data2,
                RetrofitHelper.getInstance().v3Server.getInvoiceInfo(
                    V3APIUtils.getHeaderMap("获取订单开票信息", baseParameter, true),
                    baseParameter
                )
            )
        }
    }

    fun getList(
        page: Int,
        showLoading: Boolean?,
        loadingDialog: LoadingDialog?,
        stime: String?,
        etime: String?,
        smoney: String?,
        emoney: String?,
        order_type: String?
    ) {
        // A dialog is required only when showLoading is true; with null or false the request is
        // sent with no dialog.
        if (showLoading == true && (loadingDialog == null || !loadingDialog.checkAndShowLoading())) return

        val baseParameter = V3APIUtils.getOrderInvoiceOrderList(
            page,
            stime,
            etime,
            smoney,
            emoney,
            order_type
        )
        requestNetworkData(
            data,
            RetrofitHelper.getInstance().v3Server.getOrderInvoiceOrderList(
                V3APIUtils.getHeaderMap("个人中心可开发票订单列表", baseParameter, false),
                baseParameter
            )
        )
    }

    /**
     * 提交订单开票
     * @param list  具体订单列表
     * */
    fun invoiceCreate(loadingDialog: LoadingDialog?, receipt_id: String?, list: List<InvoiceCreateOrdersM>) {
        if (loadingDialog == null || !loadingDialog.checkAndShowLoading()) return
        // The orders are serialised to one JSON string, and a null receipt_id is sent as an empty
        // string.
        val order_info = V3APIUtils.goodInvoiceCreate(
            receipt_id ?: "", FormatUtil.toJson(list)
        )
        requestNetworkData(
            data1,
            RetrofitHelper.getInstance().v3Server.invoiceCreate(
                V3APIUtils.getHeaderMap("订单开票", order_info, true),
                order_info
            )
        )
    }
}
