/*
 * Closes the given dialog on any click.
 */
package app.dialog

import android.app.Dialog
import android.view.View

/**
 * 点击关闭监听器
 */
class DismissOnClickListener(
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
