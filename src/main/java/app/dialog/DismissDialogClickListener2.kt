/*
 * Click handler that only dismisses the dialog it holds.
 */
package app.dialog

import android.app.Dialog
import android.view.View

//<editor-fold desc="对话框取消">
class DismissDialogClickListener2(
    val dialog:Dialog):View.OnClickListener {
    override fun onClick(v:View?) {
        dialog.dismiss()
    }
}
//</editor-fold>
