/*
 * Turns the cart's goods into order items once a location lookup answers, then either requests
 * shipment freight data from the server or, when no coordinates are known, posts a local
 * placeholder list. A successful lookup copies longitude and latitude into the view model's shared
 * address object before the coroutine starts, so RequestParams.buildOrderItemsMap reads the fresh
 * values. Either way, the result reaches observers through the view model's merchants LiveData.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ConfirmOrderBean
import com.pelsalix.rouge.model.LocationM
import com.pelsalix.rouge.model.OrderMerchantsBean
import com.pelsalix.rouge.model.ShopCarNomalBean
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.ResultCallback
import app.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

// 获取商家，3小时达
class MerchantsLocationCallback(
    private val viewModel: ShopCarActivityVM, private val data: List<ShopCarNomalBean?>
) : ResultCallback {
    /**
     * Runs for every result code. On failure the address keeps the coordinates it already had,
     * which start as empty strings, so the placeholder branch is taken unless an earlier lookup
     * succeeded.
     */
    override fun onResult(what: Int, message: String?, data: Any?) {
        if (what == 0 && data is LocationM) {
            viewModel.getAddress().let {
                it.longitude = data.longitude
                viewModel.getAddress().latitude = data.latitude
            }
        }
        // Building the body and the request runs on Dispatchers.Default inside viewModelScope, so
        // it is cancelled together with the view model.
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            val bodyData = ArrayList<ConfirmOrderBean>()
            for (good in this@MerchantsLocationCallback.data) {
                // Null entries are skipped, and each numeric string field is turned into an Int by
                // Utils.parseIntOr.
                good?.let { g ->
                    ConfirmOrderBean(
                        nums = Utils.parseIntOr(g.nums),
                        package_id = Utils.parseIntOr(g.package_id),
                        period = Utils.parseIntOr(g.period),
                        periods_type = Utils.parseIntOr(g.periods_type),
                        price = g.price
                    ).let { bodyData.add(it) }
                }
            }
            // With no non-null goods nothing is posted, so observers of the merchants result get
            // no update at all.
            if (bodyData.isEmpty()) {
                return@launch
            }
            val hasLng = viewModel.getAddress().longitude
            val hasLat = viewModel.getAddress().latitude
            // Both coordinates must be non-null and non-empty. The initial empty strings fail this
            // check.
            if ((hasLng?.isNotEmpty() == true) &&
                (hasLat?.isNotEmpty() == true)
            ) {
                val string = "获取运费，3小时达数据"
                // 必备参数
                val param = RequestParams.buildOrderItemsMap(viewModel.getAddress(), bodyData)
                // The freight call receives both the signed map and the plain param map, and
                // requestNetworkData delivers its reply to merchantsResult.
                viewModel.requestNetworkData(
                    viewModel.getMerchantsResult(),
                    RetrofitHelper.getLazyInstance().createV3Service().getShipmentFreight(
                        RequestParams.signedMap(string, param, true), param
                    )
                )
                return@launch
            } else {
                // Fallback list with one entry per good, carrying that good's period and is_delivery set
                // to "2". It is posted with code 0, so observers handle it the same way as a
                // server reply.
                val fackData = ArrayList<OrderMerchantsBean>()
                for (good in bodyData) {
                    fackData.add(OrderMerchantsBean(period = good.period.toString(), is_delivery = "2"))
                }
                // The coroutine checks isActive before posting, so no placeholder is posted after
                // it has been cancelled.
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    if (isActive) {
                        viewModel.getMerchantsResult().postValue(BaseModel(fackData, 0))
                    }
                }
            }
        }
    }
}
