/*
 * Sends result code 0 to the callback and then closes the dialog, so the callback runs while the
 * dialog still shows.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.util.ResultCallback

class DismissAndCallbackZeroClickListener(
    private val dialog: Dialog,
    private val callback: ResultCallback,
    context: Context
) : View.OnClickListener {

    override fun onClick(v: View) {
        callback.onResult(0)
        dialog.dismiss()
    }
}
