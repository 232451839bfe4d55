/*
 * Left button handler for the common dialog: it closes the dialog and reports code 0 to the
 * optional listener.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.text.SpannableString
import android.view.View

import com.pelsalix.rouge.utils.OnMyListener

class CommonLeftClickListener(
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
        dialog.dismiss()
        // Unlike the right button, left always dismisses and does not check clickRightDismiss.
        onMyListener?.back(0)
    }
}
