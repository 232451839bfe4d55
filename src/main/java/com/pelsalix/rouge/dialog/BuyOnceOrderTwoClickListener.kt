/*
 * Reports code 2 instead of 1, and like the option-one button calls back before dismissing the
 * dialog.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.utils.OnMyListener

class BuyOnceOrderTwoClickListener(private val dialog: Dialog, private val onMyListener: OnMyListener) : View.OnClickListener {
    override fun onClick(v: View) {
        onMyListener.back(2)
        dialog.dismiss()
    }
}
