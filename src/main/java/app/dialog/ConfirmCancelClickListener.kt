/*
 * Dismisses the dialog and then sends code -999, with no message or data, to the callback. This
 * keeps it apart from the code 1 that the confirm handlers send.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.util.ResultCallback

class ConfirmCancelClickListener(
    private val dialog: Dialog,
    context: Context,
    private val list: List<*>,
    private val callback: ResultCallback
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
        callback.onResult(-999)
    }
}
