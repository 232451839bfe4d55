/*
 * Click handler whose sole action is dismissing the dialog it was built with.
 */
package app.dialog

import android.app.Dialog
import android.view.View

//<editor-fold desc="关闭对话框">
class CloseDialogClickListener3(
    val dialog:Dialog):View.OnClickListener {
    override fun onClick(v:View?) {
        dialog.dismiss()
    }
}
//</editor-fold>
