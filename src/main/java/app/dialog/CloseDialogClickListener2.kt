/*
 * Closes the given dialog on any click.
 */
package app.dialog

import android.app.Dialog
import android.view.View

/**
 * 关闭对话框点击监听器2
 */
class CloseDialogClickListener2(
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
