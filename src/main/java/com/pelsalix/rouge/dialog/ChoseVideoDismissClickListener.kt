/*
 * Click handler that only dismisses the dialog it was given and reports nothing.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View

class ChoseVideoDismissClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
