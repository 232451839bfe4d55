/*
 * Confirm button handler for a one-button dialog: it closes the dialog and, if a listener was
 * supplied, reports code 1.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View

import com.pelsalix.rouge.utils.OnMyListener

class Common1ConfirmClickListener(
    private val dialog: Dialog,
    private val title: String,
    private val contentViewGravity: Int,
    private val content: String,
    private val rightString: String,
    private val rightTextColor: String,
    private val onMyListener: OnMyListener?
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        // A null listener is allowed, and the dialog is still closed.
        onMyListener?.back(1)
    }
}
