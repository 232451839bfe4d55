/*
 * Closes the given dialog on click and reports nothing to any listener.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View

class CrossBorderShopNoticeCancelClickListener(val dialog: Dialog) :View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
