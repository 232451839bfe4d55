/*
 * Click listener whose only action is to dismiss the given dialog.
 */
package app.dialog

import android.app.Dialog
import android.view.View

/**
 * 关闭对话框监听器。
 * 点击时关闭对话框。
 */
class DismissListener(
    private val dialog: Dialog,
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
