/*
 * Click handler that dismisses the dialog first and then signals cancellation with status -999,
 * the code that ForwardingResultCallback relays.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import app.util.ResultCallback

//<editor-fold desc="关闭结果回调">
class CancelCallbackClickListener(
    val dialog: Dialog,
    comment:String?,
    private val callback: ResultCallback):View.OnClickListener {
    override fun onClick(v:View?) {
        dialog.dismiss()
        callback.onResult(-999)
    }
}
//</editor-fold>
