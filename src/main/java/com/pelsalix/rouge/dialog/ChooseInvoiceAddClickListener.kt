/*
 * Add-invoice button handler: it reports code 3 to the callback and itself neither closes a dialog
 * nor starts an activity.
 */
package com.pelsalix.rouge.dialog

import android.app.Activity
import android.view.View
import com.pelsalix.rouge.model.InvoiceManageM
import com.pelsalix.rouge.utils.OnMyListener

class ChooseInvoiceAddClickListener(private val activity: Activity, private val eidtRequestCode: Int, private val onMyListener: OnMyListener, private val invoiceManageM: InvoiceManageM) : View.OnClickListener {
    override fun onClick(v: View) {
        onMyListener.back(3)
    }
}
