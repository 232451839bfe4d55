/*
 * Loads the orders that can be invoiced, submits an invoice for chosen orders, and fetches invoice
 * info for the orders the user has checked, each result going to its own LiveData. Each method
 * first gates on a loading dialog's tryShow. It then builds a parameter map with RequestParams and
 * hands the service call to requestNetworkData, which fills the matching LiveData. Invoice info is
 * gathered on a background coroutine and falls back to posting an empty result when no order is
 * checked.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.FormatUtils
import app.util.Utils
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ConfirmOrderMerchantsBean
import com.pelsalix.rouge.model.InvoiceCreateOrdersM
import com.pelsalix.rouge.model.OrderInvoiceInfoM
import com.pelsalix.rouge.model.OrderReceiptListBean
import com.pelsalix.rouge.model.OrderReceiptListM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class OrderReceiptListViewModel : BaseViewModel() {

    private val orderReceiptListLiveData = MutableLiveData<BaseModel<OrderReceiptListM>>()
    private val invoiceResultLiveData = MutableLiveData<BaseModel<Any>>()
    private val invoiceInfoLiveData = MutableLiveData<BaseModel<List<OrderInvoiceInfoM>>>()

    fun getOrderReceiptList() = orderReceiptListLiveData
    fun getInvoiceResult() = invoiceResultLiveData
    fun getInvoiceInfo() = invoiceInfoLiveData

    fun loadOrderReceiptList(
        checkLogin: Int, needCheckLogin: Boolean?,
        dialog: LoadingDialog?,
        invoiceApplyTime: String?,
        startPeriod: String?, endPeriod: String?,
        applyFilter: String?, filterInvoiceType: String?
    ) {
        // The dialog gate applies only when needCheckLogin is true; null or false skips it and
        // requests without a dialog. When gated, a null dialog or a failed tryShow cancels the
        // request.
        if (needCheckLogin == true && (dialog == null || !dialog.tryShow())) return

        // The same map is passed both to buildRequest and as the request body, so the two stay in
        // step.
        val body =
            RequestParams.buildTimeRangeMap(
                checkLogin,
                invoiceApplyTime,
                startPeriod,
                endPeriod,
                applyFilter,
                filterInvoiceType
            )
        requestNetworkData(
            orderReceiptListLiveData,
            RetrofitHelper.getLazyInstance().createV3Service().getPersonalInvoiceOrderList(
                RequestParams.buildRequest("个人中心可开发票订单列表", body, false), body
            )
        )
    }

    fun submitInvoice(
        dialog: LoadingDialog?,
        invoiceType: String?,
        invoiceCreateOrdersList: MutableList<InvoiceCreateOrdersM>
    ) {
        // Unlike list loading, submission always needs a dialog that shows, otherwise nothing is
        // sent.
        if (dialog == null || !dialog.tryShow()) return
        // A null invoiceType is sent as an empty string, and the order list is serialized to JSON
        // by toJson2.
        val body = RequestParams.buildReceiptOrdersMap(
            invoiceType.orEmpty(),
            FormatUtils.instance.toJson2(invoiceCreateOrdersList)
        )
        requestNetworkData(
            invoiceResultLiveData,
            RetrofitHelper.getLazyInstance().createV3Service().createInvoice(
                RequestParams.buildRequest("订单开票", body, true), body
            )
        )
    }

    fun checkAndLoadInvoiceInfo(dialog: LoadingDialog?, merchantList: MutableList<OrderReceiptListBean?>?) {
        val filterList = Utils.filterChecked(merchantList)
        // The empty check is evaluated first, so the dialog is shown only when at least one bean
        // survives filterChecked.
        if (filterList.isNullOrEmpty() || dialog?.tryShow() != true) return
        // Collect the checked orders and request their invoice info
        viewModelScope.launch(Dispatchers.Default) {
            val confirmOrderMerchantList = mutableListOf<ConfirmOrderMerchantsBean>()
            // isChecked is tested again, so only checked beans become entries. A null
            // payment_amount becomes an empty string.
            filterList.forEach { bean ->
                if (bean.isChecked) {
                    confirmOrderMerchantList.add(
                        ConfirmOrderMerchantsBean(
                            bean.period.toString(),
                            "",
                            bean.package_id.toString(),
                            "",
                            bean.payment_amount ?: ""
                        )
                    )
                }
            }
            // With no checked entries, a BaseModel with error_code 0 is posted on the main thread
            // so observers can clear earlier info, and no request is made.
            if (confirmOrderMerchantList.isEmpty()) {
                //清空
                viewModelScope.launch(Dispatchers.Main) {
                    // The value is set only while the scope is still active, so nothing is posted
                    // after the ViewModel is cleared.
                    if (viewModelScope.isActive) getInvoiceInfo().value = BaseModel(error_code = 0)
                }
                return@launch
            }
            val body = RequestParams.buildMerchantItemsMap(confirmOrderMerchantList)
            // requestNetworkData is invoked here from the Default-dispatcher coroutine rather than
            // from the main thread.
            requestNetworkData(
                getInvoiceInfo(),
                RetrofitHelper.getLazyInstance().createV3Service().getInvoiceInfo(
                    RequestParams.buildRequest("获取订单开票信息", body, true), body
                )
            )
        }
    }

}
