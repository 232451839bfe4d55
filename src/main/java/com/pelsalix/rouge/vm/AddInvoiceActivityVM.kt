/*
 * Adds, updates or deletes one invoice entry. Both add and update post to saveData, and delete
 * posts to deleteData. Every call is gated on a non-null loading dialog whose checkAndShowLoading
 * returns true.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import com.pelsalix.rouge.dialog.LoadingDialog
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.InvoiceManageBean
import com.pelsalix.rouge.network.RetrofitHelper
import com.pelsalix.rouge.network.V3APIUtils
import com.pelsalix.rouge.utils.Utils

class AddInvoiceActivityVM : BaseViewModel() {
    val saveData = MutableLiveData<BaseModel<Any>>()
    val deleteData = MutableLiveData<BaseModel<Any>>()
    fun delete(loadingDialog: LoadingDialog?,id: String?){
        if(loadingDialog != null && loadingDialog.checkAndShowLoading()) {
            // The single id is parsed with Utils.parseInt and wrapped in a one-element list for
            // the delete request.
            val json= V3APIUtils.deleteReceipt(mutableListOf(Utils.parseInt(id)))
            requestNetworkData(
                deleteData,
                RetrofitHelper.getInstance().getV3Server().deleteReceipt(V3APIUtils.getHeaderMap("删除发票",json,true),json)
            )
        }
    }
    fun update(loadingDialog: LoadingDialog?,data: InvoiceManageBean){
        if(loadingDialog != null && loadingDialog.checkAndShowLoading()){
            // The same payload serves both add and update. Only the chosen endpoint differs.
            val json= V3APIUtils.receiptAdd(data)
            // A null or empty id means the entry is new, so it goes to receiptAdd. Any other id
            // goes to receiptUpdate. Both feed saveData, so its observer cannot tell which ran.
            if(data.id.isNullOrEmpty()){
                requestNetworkData(
                    saveData,
                    RetrofitHelper.getInstance().getV3Server().receiptAdd(V3APIUtils.getHeaderMap("添加发票信息",json,true),json)
                )
            }else{
                requestNetworkData(
                    saveData,
                    RetrofitHelper.getInstance().getV3Server().receiptUpdate(V3APIUtils.getHeaderMap("修改发票信息",json,true),json)
                )
            }

        }
    }
}
