/*
 * Right button handler for the common dialog: it closes the dialog only when clickRightDismiss is
 * set, then reports code 1 to the optional listener.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.text.SpannableString
import android.view.View

import com.pelsalix.rouge.utils.OnMyListener

class CommonRightClickListener(
    private val dialog: Dialog,
    private val spnStr: SpannableString,
    private val content: String,
    private val leftString: String,
    private val leftTextColor: String,
    private val onMyListener: OnMyListener?,
    private val rightString: String,
    private val rightTextColor: String,
    private val clickRightDismiss: Boolean
) : View.OnClickListener {
    override fun onClick(view: View) {
        // When clickRightDismiss is false the dialog stays showing, yet the listener still
        // receives 1.
        if (clickRightDismiss) {
            dialog.dismiss()
        }
        onMyListener?.back(1)
    }
}
