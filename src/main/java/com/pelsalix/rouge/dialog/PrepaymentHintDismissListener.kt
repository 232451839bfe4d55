/*
 * Dismisses the given dialog when the attached view is clicked.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View

class PrepaymentHintDismissListener(val dialog: Dialog):  View.OnClickListener{
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
