/*
 * Click handler that only dismisses the given dialog, whatever view was tapped.
 */
package app.dialog

import android.app.Dialog
import android.view.View

//<editor-fold desc="取消">
class CancelDialogClickListener(
    val dialog:Dialog):View.OnClickListener {
    override fun onClick(v:View?) {
        dialog.dismiss()
    }
}
//</editor-fold>
