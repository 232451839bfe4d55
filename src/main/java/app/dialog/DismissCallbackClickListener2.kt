/*
 * Calls dismiss on the dialog and then sends code 1 to the callback. A null callback turns the
 * click into a plain dismissal.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import app.util.ResultCallback

class DismissCallbackClickListener2(
    private val dialog: Dialog,
    extra1: String?,
    extraInt: Int,
    extra2: String?,
    extra3: String,
    extra4: String?,
    private val callback: ResultCallback?
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
        callback?.onResult(1)
    }
}
