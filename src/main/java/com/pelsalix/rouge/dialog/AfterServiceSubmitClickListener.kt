/*
 * On click, dismisses the dialog first and then reports code 0 to the listener.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View

import com.pelsalix.rouge.utils.OnMyListener

class AfterServiceSubmitClickListener(
    val dialog: Dialog,
    val listener: OnMyListener
): View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()

        listener.back(0)
    }
}
