/*
 * Click handler for the "女" choice: it dismisses the dialog, then reports status 1 with that
 * string. MaleSelectClickListener mirrors it with status 2.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import app.util.ResultCallback

//<editor-fold desc="女-点击">
class FemaleSelectClickListener(
    val dialog: Dialog,
    hint:String?,
    private val callback: ResultCallback):View.OnClickListener {
    override fun onClick(v:View?) {
        dialog.dismiss()
        callback.onResult(1,"女")
    }
}
//</editor-fold>
