/*
 * Dismisses the dialog first, then passes result code 1 to the callback if one is present.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import app.util.ResultCallback

class DismissAndReloadClickListener(
    private val dialog: Dialog,
    str: String?,
    private val callback: ResultCallback?
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
        callback?.onResult(1)
    }
}
