/*
 * Reports choice 1 to the callback before closing the dialog, so the handler runs while the dialog
 * is still showing.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.utils.OnMyListener

class BuyOnceOrderOneClickListener(private val dialog: Dialog, private val onMyListener: OnMyListener) : View.OnClickListener {
    override fun onClick(v: View) {
        onMyListener.back(1)
        dialog.dismiss()
    }
}
