/*
 * Right button handler for a two-button dialog: it closes the dialog and reports code 1 to the
 * listener.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View

import com.pelsalix.rouge.utils.OnMyListener

class Common1_1RightClickListener(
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
        // 1 marks the right button, and Common1_1LeftClickListener sends 0 for the same dialog.
        onMyListener.back(1)
    }
}
