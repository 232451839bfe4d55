/*
 * When the dialog is cancelled, such as by back press or a touch outside, reports code -999 to the
 * listener if one was given.
 */
package com.pelsalix.rouge.dialog

import android.content.DialogInterface

import com.pelsalix.rouge.utils.OnMyListener

class DialogCancelListener(
    val layoutId: Int,
    val isCancel: Boolean,
    val listener: OnMyListener?,
    val gravity: Int,
    val isWithMatchParent: Boolean,
    val dimAmount: Float,
    val canInput: Boolean
): DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface?) {
        listener?.apply{
            back(-999)
        }
    }
}
