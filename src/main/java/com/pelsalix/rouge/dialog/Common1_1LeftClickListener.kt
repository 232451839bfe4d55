/*
 * Left button handler for a two-button dialog: it closes the dialog and reports code 0 to the
 * listener.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View

import com.pelsalix.rouge.utils.OnMyListener

class Common1_1LeftClickListener(
    private val dialog: Dialog,
    private val title: String,
    private val contentViewGravity: Int,
    private val content: String,
    private val leftString: String,
    private val leftTextColor: String,
    private val onMyListener: OnMyListener,
    private val rightString: String,
    private val rightTextColor: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        // 0 marks the left button, and Common1_1RightClickListener sends 1 for the same dialog, so
        // the caller can tell the buttons apart.
        onMyListener.back(0)
    }
}
