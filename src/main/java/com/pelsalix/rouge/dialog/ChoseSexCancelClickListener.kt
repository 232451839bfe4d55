/*
 * Cancel handler for the sex choice dialog: it closes the dialog first and then reports a code to
 * the listener, with no label.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View

import com.pelsalix.rouge.utils.OnMyListener

class ChoseSexCancelClickListener(
    private val dialog: Dialog,
    private val selectType: String,
    private val onMyListener: OnMyListener
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        // -999 reports that no sex was chosen
        onMyListener.back(-999)
    }
}
