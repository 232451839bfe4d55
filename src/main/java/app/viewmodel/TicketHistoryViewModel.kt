/*
 * Fetches one page of invoice history from the V3 service into ticketHistory.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.BaseModel

/**
 * 发票历史列表 ViewModel
 */
class TicketHistoryViewModel : BaseViewModel() {

    val ticketHistory = MutableLiveData<BaseModel<InvoicingHistoryM>>()

    /**
     * The page number is the only parameter, and no loading dialog guards this request, so it is
     * sent on every call.
     */
    fun loadTicketHistory(page: Int) {
        val paramsMap = RequestParams.buildPageMap(page)
        requestNetworkData(
            ticketHistory,
            RetrofitHelper.getInstance().createV3Service().getInvoicingHistory(
                RequestParams.signRequest("发票历史列表", paramsMap, false),
                paramsMap
            )
        )
    }
}
