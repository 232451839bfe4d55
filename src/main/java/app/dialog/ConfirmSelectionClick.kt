/*
 * Confirms a time pick made in two adapters. It closes the dialog and reports both selected
 * positions as strings.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import app.adapter.AppointmentTimeAdapter
import app.adapter.AppointmentTimeAdapter2
import app.util.ResultCallback

class ConfirmSelectionClick(
    private val dialog: Dialog,
    private val timeAdapter: AppointmentTimeAdapter,
    private val timeAdapter2: AppointmentTimeAdapter2,
    list: List<*>,
    private val callback: ResultCallback
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Only timeAdapter's selection is checked. For example, timeAdapter at 3 and timeAdapter2
        // at 1 give onResult(1, "1", "3").
        if (timeAdapter.selectedPosition == -1) {
            return
        }

        dialog.dismiss()
        callback.onResult(1, timeAdapter2.selectedPosition.toString(), timeAdapter.selectedPosition.toString())
    }
}
