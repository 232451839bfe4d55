/*
 * Reports result 2 to the callback and then closes the dialog.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import app.util.ResultCallback

class ReportDialogThirdClickListener(
    private val dialog: Dialog,
    private val callback: ResultCallback
) : View.OnClickListener {
    override fun onClick(v: View) {
        callback.onResult(2)
        dialog.dismiss()
    }
}
