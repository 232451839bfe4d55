/*
 * Click handler for the "男" choice: it dismisses the dialog, then reports status 2 with that
 * string. FemaleSelectClickListener mirrors it with status 1.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import app.util.ResultCallback

//<editor-fold desc="男-点击">
class MaleSelectClickListener(
    val dialog: Dialog,
    title:String?,
    private val callback: ResultCallback):View.OnClickListener {
    override fun onClick(v:View?) {
        dialog.dismiss()
        callback.onResult(2,"男")
    }
}
//</editor-fold>
