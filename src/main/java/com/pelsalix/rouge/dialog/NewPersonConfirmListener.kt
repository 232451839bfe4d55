/*
 * On click, reports code 0 to the OnMyListener first and then dismisses the dialog.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View

import com.pelsalix.rouge.utils.OnMyListener

class NewPersonConfirmListener(val dialog: Dialog,
val onMyListener: OnMyListener): View.OnClickListener {
    override fun onClick(v: View?) {
        onMyListener.back(0)
        dialog.dismiss()
    }
}
