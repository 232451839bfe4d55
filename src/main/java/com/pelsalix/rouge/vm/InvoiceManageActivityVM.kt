/*
 * Loads the invoice list into data and deletes invoices by id, publishing the delete result into
 * data1. A deletion needs a non-null dialog whose checkAndShowLoading returns true.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData

import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.InvoiceManageM
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils

class InvoiceManageActivityVM : BaseViewModel() {
    val data = MutableLiveData<BaseModel<InvoiceManageM>>()
    val data1 = MutableLiveData<BaseModel<Any>>()

    fun getList(){
        val parMap = V3APIUtils.getBaseParameter()
        requestNetworkData(data, RetrofitHelper.getInstance().v3Server.getReceiptList(V3APIUtils.getHeaderMap("获取发票列表",parMap,false),parMap))
    }

    fun delete(loadingDialog: LoadingDialog?, id:MutableList<Int>){
        if (null != loadingDialog) {
            if (loadingDialog.checkAndShowLoading()) {
                // The whole id list is handed over as is. Unlike the goods deletion, an empty list
                // is not filtered out here.
                val parMap = V3APIUtils.deleteReceipt(id)
                requestNetworkData(data1,RetrofitHelper.getInstance().v3Server.deleteReceipt(V3APIUtils.getHeaderMap("删除发票",parMap,true),parMap))
            }
        }
    }
}
