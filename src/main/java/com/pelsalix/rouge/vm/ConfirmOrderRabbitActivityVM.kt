/*
 * Loads the shipping address list into data and creates an order paid with rabbit heads into
 * data1. Order creation runs only when the loading dialog's check passes, and it hands
 * data1CheckErrorString to requestNetworkData with the request.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.AddressManageM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.ConfirmRabbitOrderBean
import com.pelsalix.rouge.model.OrderCreateM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.Utils

import java.util.ArrayList

class ConfirmOrderRabbitActivityVM: BaseViewModel() {
    val data = MutableLiveData<BaseModel<AddressManageM>?>()
    val data1 = MutableLiveData<BaseModel<OrderCreateM>?>()
    /**
     * The message, which says the user lacks rabbit heads, is passed along with the order request.
     * How it is matched is decided inside requestNetworkData.
     */
    val data1CheckErrorString = "用户兔头不足！"

    fun create(loadingDialog: LoadingDialog?, items_info: ArrayList<ConfirmRabbitOrderBean>?, province_id : String?, city_id: String?, district_id: String?,address: String?,consignee: String?,consignee_phone: String?){
        // Skipped when the dialog is null or its check returns false.
        if(loadingDialog?.checkAndShowLoading() == true){
            // A null item list becomes an empty list and null text fields become empty strings.
            // The three region ids go through Utils.parseInt.
            val oderRabbitCreate = V3APIUtils.oderRabbitCreate(items_info ?: emptyList()
                , Utils.parseInt(province_id), Utils.parseInt(city_id)
                , Utils.parseInt(district_id), address ?: "", consignee ?: "", consignee_phone ?: "")
            requestNetworkData(data1, RetrofitHelper.getInstance().v3Server.rabbitOderCreate(V3APIUtils.getHeaderMap("兔头实物创建订单", oderRabbitCreate, true), oderRabbitCreate), data1CheckErrorString = data1CheckErrorString)
        }
    }

    /**
     * 获取收货地址列表
     */
    fun getAddressList(){
        val baseParameter = V3APIUtils.getBaseParameter()
        requestNetworkData(
            data,
            RetrofitHelper.getInstance().v3Server.getAddressList(
                V3APIUtils.getHeaderMap("获取收货地址列表", baseParameter, false),
                baseParameter
            )
        )
    }
}
