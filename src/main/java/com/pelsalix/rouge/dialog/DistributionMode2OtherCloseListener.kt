/*
 * Second close handler for the store-selection dialog. It reports code 3 with no data and then
 * dismisses the dialog. The distinct code lets the caller tell this exit apart from the close that
 * sends code 2 and the confirm that sends code 1.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.pelsalix.rouge.model.AddressManageBean
import com.pelsalix.rouge.model.BusinesshoursM
import com.pelsalix.rouge.utils.OnMyListener

class DistributionMode2OtherCloseListener(private val dialog:Dialog,
                                          private val businesshoursM:BusinesshoursM,
                                          private val context: Context,
                                          private val selectStoreAddressManageBean: AddressManageBean?,
                                          private val addressManage:AddressManageBean,
                                          private val onMyListener: OnMyListener,
                                          private val selectId:String) :View.OnClickListener {
    override fun onClick(v: View?) {
        // The callback runs while the dialog is still showing, because dismiss comes after it.
        onMyListener.back(3)
        dialog.dismiss()
    }
}
