/*
 * Closes the dialog first and then reports result code 1 to the callback, but only when a callback
 * is present.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.util.ResultCallback

class DismissAndSyncClickListener(
    private val dialog: Dialog,
    str: String?,
    context: Context,
    private val callback: ResultCallback?
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
        callback?.onResult(1)
    }
}
