/*
 * Loads, sets the default for, and deletes shipping addresses. Each call publishes to its own
 * LiveData.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.AddressManageM
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class AddressManageActivityVM : BaseViewModel() {
    val data = MutableLiveData<BaseModel<AddressManageM>>()
    /**
     * Receives the result of setDefault.
     */
    val data1 = MutableLiveData<BaseModel<Any>>()
    /**
     * Receives the result of delete.
     */
    val data2 = MutableLiveData<BaseModel<Any>>()
    /**
     * Unlike the other calls, this one needs no loading dialog and always sends. It also passes
     * false as getHeaderMap's third argument where the others pass true.
     */
    fun getAddressList() {
        val json= V3APIUtils.getBaseParameter()
        requestNetworkData(
            data,
            RetrofitHelper.getInstance().getV3Server().getAddressList(V3APIUtils.getHeaderMap("获取收货地址列表",json,false),json)
        )
    }
    fun setDefault(loadingDialog: LoadingDialog?,id: String?) {
        if(loadingDialog != null && loadingDialog.checkAndShowLoading()){
            val json= V3APIUtils.addressSetDefault(id?:"")
            requestNetworkData(
                data1,
                RetrofitHelper.getInstance().getV3Server().addressSetDefault(V3APIUtils.getHeaderMap("设置默认收货地址",json,true),json)
            )
        }
    }
    /**
     * All ids in the list go out in one delete request.
     */
    fun delete(loadingDialog: LoadingDialog?,id: MutableList<Int>) {
        if(loadingDialog != null && loadingDialog.checkAndShowLoading()){
            val json= V3APIUtils.deleteAddress(id)
            requestNetworkData(
                data2,
                RetrofitHelper.getInstance().getV3Server().deleteAddress(V3APIUtils.getHeaderMap("删除收货地址",json,true),json)
            )
        }
    }
}
