/*
 * Cancel button of the number-change dialog: closes the dialog, then reports -1 so the caller can
 * tell it apart from a confirm, which reports 0.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View
import com.pelsalix.rouge.utils.OnMyListener

//取消
class ChangeNumberCancelClickListener(private val dialog: Dialog, private val maxNumber: Int, private val title: String?, private val maxHitString: String?, private val minNumber: Int, private val onMyListener: OnMyListener, private val number: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        onMyListener.back(-1)
    }
}
