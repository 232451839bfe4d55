/*
 * Closes the given dialog on click, with no callback to any listener.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View

class Common4CancelClickListener(val dialog: Dialog) :View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
