/*
 * Confirm button for a two-list pick: it closes the dialog and reports both selected indexes, but
 * only once the right list has a selection.
 */
package com.pelsalix.rouge.dialog

import android.app.Dialog
import android.view.View

import com.pelsalix.rouge.adapter.AppointmentTimeDialog2Adapter
import com.pelsalix.rouge.adapter.AppointmentTimeDialogAdapter
import com.pelsalix.rouge.model.AppointmentTimeListM
import com.pelsalix.rouge.utils.OnMyListener

class AppointmentTimeConfirmClickListener(
    val dialog: Dialog,
    val rightAdapter: AppointmentTimeDialog2Adapter,
    val leftAdapter: AppointmentTimeDialogAdapter,
    val dataList: ArrayList<AppointmentTimeListM>,
    val listener: OnMyListener
): View.OnClickListener {
    override fun onClick(view: View?) {
        // -1 means no right-hand row is picked, so the click is ignored and the dialog stays open.
        if(rightAdapter.selectPosition == -1) return

        dialog.dismiss()
        // Both indexes go out as strings: left 0 and right 2 send "0" and "2".
        listener.back(1, leftAdapter.selectPosition.toString(), rightAdapter.selectPosition.toString())
    }
}
