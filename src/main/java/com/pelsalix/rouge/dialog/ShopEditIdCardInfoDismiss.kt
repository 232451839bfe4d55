package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View

/**
 * Closes the dialog it was given whenever the attached view is clicked.
 */
class ShopEditIdCardInfoDismiss(private val dialog: Dialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
