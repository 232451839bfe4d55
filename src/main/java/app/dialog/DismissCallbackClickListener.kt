/*
 * Click handler that closes the dialog and then reports status -1, with no result string, to the
 * callback, in that order.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import app.util.ResultCallback

//<editor-fold desc="关闭">
class DismissCallbackClickListener(
    val dialog:Dialog,
    uid:Int,
    avatar:String?,
    content:String?,
    user:Int,
    private val callback:ResultCallback,
    type:Int):View.OnClickListener {
    override fun onClick(v:View?) {
        dialog.dismiss()
        callback.onResult(-1)
    }
}
//</editor-fold>
