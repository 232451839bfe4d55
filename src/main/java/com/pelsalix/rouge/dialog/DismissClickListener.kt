/*
 * Click handler that dismisses the dialog it was given, whatever view was clicked.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View

class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }

}
