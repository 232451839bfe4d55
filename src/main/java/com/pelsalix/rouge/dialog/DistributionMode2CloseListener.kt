/*
 * Close-button handler for the store-selection dialog. It sends code 2 with no data and then
 * dismisses the dialog. The confirm handler sends code 1 with the chosen item and the other close
 * handler sends code 3, so the caller can tell the three exits apart.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.BusinesshoursM
import com.pelsalix.rouge.utils.OnMyListener

class DistributionMode2CloseListener(private val dialog:Dialog,
                                     private val businesshoursM:BusinesshoursM,
                                     private val context: Context,
                                     private val selectStoreAddressManageBean: AddressManageBean?,
                                     private val addressManage:AddressManageBean,
                                     private val onMyListener: OnMyListener,
                                     private val selectId:String) :View.OnClickListener {
    override fun onClick(v: View?) {
        // Reports code 2, the same code DistributionMode1AddressListener sends, and dismisses only
        // after the callback returns.
        onMyListener.back(2)
        // The dialog is handed in, so this listener closes it itself.
        dialog.dismiss()
    }
}
