/*
 * Dismisses the given dialog when the attached view is clicked.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View

class ReleaseReceptionDismissListener(val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
