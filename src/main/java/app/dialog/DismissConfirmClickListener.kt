/*
 * Click handler that dismisses the dialog and then, if a callback was supplied, reports status 1
 * to it.
 */
package app.dialog

import android.app.Dialog
import android.text.SpannableString
import android.view.View
import app.util.ResultCallback

//<editor-fold desc="关闭确认">
class DismissConfirmClickListener(
    val dialog:Dialog,
    id:String?,
    appId:SpannableString?,
    startId:String?,
    count:String?,
    replaceable:Boolean,
    private val callback:ResultCallback?,
    source:String?,
    duration:Int,
    currentSessionId:String?,
    streamSocketReady:String?):View.OnClickListener {
    override fun onClick(v:View?) {
        dialog.dismiss()
        // With a null callback, the tap only closes the dialog.
        callback?.onResult(1)
    }
}
//</editor-fold>
