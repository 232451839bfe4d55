/*
 * Reports result 1 to the callback and then closes the dialog.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import app.util.ResultCallback

class ReportDialogSecondClickListener(
    private val dialog: Dialog,
    private val callback: ResultCallback
) : View.OnClickListener {
    override fun onClick(v: View) {
        callback.onResult(1)
        dialog.dismiss()
    }
}
