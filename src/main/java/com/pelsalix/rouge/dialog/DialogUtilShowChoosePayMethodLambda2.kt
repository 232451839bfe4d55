/*
 * Closes the payment-method dialog and then passes code 1, with a null second argument and the
 * adapter's current selectData, to the caller's listener.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.adapter.ChoosePayDialogAdapter
import com.pelsalix.rouge.utils.OnMyListener

class DialogUtilShowChoosePayMethodLambda2(
    private val dialog: Dialog, private val adapter: ChoosePayDialogAdapter,
    private val isAbleTransfer: Boolean,
    private val onMyListener: OnMyListener
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        onMyListener.back(1, null, adapter.selectData)
    }

}
