/*
 * Left button handler for the three-button common dialog: it closes the dialog and reports code 0
 * to the optional listener.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.view.View

import com.pelsalix.rouge.utils.OnMyListener

class Common2LeftClickListener(
    private val dialog: Dialog,
    private val title: String,
    private val openTitle: Boolean,
    private val context: Context?,
    private val content: String,
    private val spnStr: SpannableString,
    private val leftText: String,
    private val onMyListener: OnMyListener?,
    private val rightString: String,
    private val endTextString: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        // A null listener is skipped, but the dismiss above still runs, so the button always
        // closes the dialog.
        onMyListener?.back(0)
    }
}
