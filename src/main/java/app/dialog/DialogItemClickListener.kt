package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.util.ResultCallback

/**
 * 对话框列表项点击监听器。
 * 点击列表项时通知结果并关闭对话框。
 */
class DialogItemClickListener(
    private val dialog: Dialog,
    context: Context,
    private val list: List<*>,
    private val callback: ResultCallback,
) : g.d.a.c.a.f.d_2 {

    /**
     * Code 0 carries adapter.J(position) as obj. The callback runs before the dialog is dismissed.
     */
    override fun a(adapter: g.d.a.c.a.b<*, *>, view: View, position: Int) {
        callback.onResult(0, obj = adapter.J(position))
        dialog.dismiss()
    }
}
