/*
 * Opens the task center activity through its intentTo helper with the stored context, then
 * dismisses the dialog, without calling the listener.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.pelsalix.rouge.activity.EveryTaskCenterActivity
import com.pelsalix.rouge.model.SignDayM
import com.pelsalix.rouge.utils.OnMyListener

class SignOkClick(
    private val dialog: Dialog,
    private val data: SignDayM,
    private val onMyListener: OnMyListener,
    private val context: Context
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        EveryTaskCenterActivity.intentTo(context)
        dialog.dismiss()
    }
}
