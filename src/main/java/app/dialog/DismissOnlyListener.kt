/*
 * Click listener that only dismisses the dialog and reports nothing to the callback it is given.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import app.util.ResultCallback
import com.pelsalix.rouge.model.AddressManageBean

/**
 * 仅关闭对话框监听器。
 * 点击时关闭对话框，不通知结果。
 */
class DismissOnlyListener(
    private val dialog: Dialog,
    bean: AddressManageBean,
    callback: ResultCallback,
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
