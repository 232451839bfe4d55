/*
 * Loads the user's shipping addresses and submits a physical order paid in rabbit heads,
 * delivering each response to its own LiveData via requestNetworkData. The order call runs only
 * after the loading dialog shows, and it passes rabbitNotEnoughMsg as the error string to check.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.dialog.LoadingDialog
import app.network.RequestParams
import app.network.RetrofitHelper
import app.util.Utils
import com.pelsalix.rouge.model.AddressManageM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ConfirmRabbitOrderBean
import com.pelsalix.rouge.model.OrderCreateM

/**
 * 收货地址与兔头下单 VM。
 *
 * 职责：
 * 1) 拉取地址列表；
 * 2) 提交兔头实物下单请求。
 */
class ShippingOrderViewModel : BaseViewModel() {

    val addressLiveData = MutableLiveData<BaseModel<AddressManageM>>()
    val orderLiveData = MutableLiveData<BaseModel<OrderCreateM>>()
    /**
     * Only createRabbitOrder hands this to requestNetworkData, as checkErrorString.
     */
    val rabbitNotEnoughMsg = "用户兔头不足！"

    /** 兔头实物下单 */
    fun createRabbitOrder(
        dialog: LoadingDialog?,
        goodList: ArrayList<ConfirmRabbitOrderBean>?,
        addressId: String?,
        shipTypeId: String?,
        payTypeId: String?,
        rcName: String?,
        rcPhone: String?,
        rcAddress: String?
    ) {
        if (dialog == null || !dialog.tryShow()) return
        // Null inputs are normalised before the map is built: a null goodList becomes an empty
        // list, and a null receiver name, phone or address becomes an empty string. The three ids
        // go through Utils.toInt.
        val params = RequestParams.buildRabbitOrderMap(
                goodList ?: emptyList(),
                Utils.toInt(addressId),
                Utils.toInt(shipTypeId),
                Utils.toInt(payTypeId),
                rcName ?: "",
                rcPhone ?: "",
                rcAddress ?: ""
            )
        requestNetworkData(
            orderLiveData,
            RetrofitHelper.getLazyInstance().createV3Service()
                .createRabbitOrder(RequestParams.wrapRequest("兔头实物创建订单", params, true), params),
            checkErrorString = rabbitNotEnoughMsg
        )
    }

    /** 加载收货地址列表 */
    fun loadAddressList() {
        // No parameters are added beyond what newParamMap() supplies.
        val params = RequestParams.newParamMap()
        requestNetworkData(
            addressLiveData,
            RetrofitHelper.getLazyInstance().createV3Service()
                .getAddressList(RequestParams.wrapRequest("获取收货地址列表", params, false), params)
        )
    }
}
