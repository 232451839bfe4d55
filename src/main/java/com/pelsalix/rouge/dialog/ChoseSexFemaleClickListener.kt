/*
 * Female option of the sex choice dialog: it closes the dialog, then passes code 1 and the label 女
 * to the listener.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View

import com.pelsalix.rouge.utils.OnMyListener

class ChoseSexFemaleClickListener(
    private val dialog: Dialog,
    private val selectType: String,
    private val onMyListener: OnMyListener
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        onMyListener.back(1, "女")
    }
}
