/*
 * Click handler that only dismisses the dialog it holds.
 */
package app.dialog

import android.app.Dialog
import android.view.View

//<editor-fold desc="隐藏对话框">
class HideDialogClickListener(val dialog:Dialog):View.OnClickListener {
    override fun onClick(v:View?) {
        dialog.dismiss()
    }
}
//</editor-fold>
