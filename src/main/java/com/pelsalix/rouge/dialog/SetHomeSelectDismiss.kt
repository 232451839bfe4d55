/*
 * Closes its dialog on click; the clicked view itself is not used.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View

class SetHomeSelectDismiss(private val dialog: Dialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
