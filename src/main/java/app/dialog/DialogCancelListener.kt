/*
 * Dialog cancel listener that reports the fixed code -999 to the optional callback, and does
 * nothing when the callback is null.
 */
package app.dialog

import android.content.DialogInterface
import app.util.ResultCallback

class DialogCancelListener(
    private val callback: ResultCallback?,
    theme: Int,
    outsideClose: Boolean,
    gravity: Int,
    fullWidth: Boolean,
    widthPercent: Float,
    center: Boolean,
) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        callback?.onResult(-999)
    }
}
