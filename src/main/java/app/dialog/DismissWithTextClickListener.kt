/*
 * Click handler that dismisses the dialog and then hands status 0 plus the EditText's trimmed text
 * to the callback. The text is read only after dismissal, as the final step of the tap.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import android.widget.EditText
import app.util.ResultCallback
import app.util.ViewHelper

//<editor-fold desc="关闭并传值">
class DismissWithTextClickListener(
    val dialog:Dialog,
    val input:EditText,
    id:Int,
    kind:String?,
    appId:String?,
    startId:Int,
    private val callback:ResultCallback,
    count:Int):View.OnClickListener {
    override fun onClick(v:View?) {
        dialog.dismiss()
        callback.onResult(0,ViewHelper.getTrimmedText(input))
    }
}
//</editor-fold>
