/*
 * Item-click handler that passes the tapped adapter item to the callback under result code 0 and
 * then closes the dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.util.ResultCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * 对话框列表项点击监听器。
 * 点击列表项时通知结果并关闭对话框。
 */
class DialogItemClickListener(
    private val dialog: Dialog,
    context: Context,
    private val list: List<*>?,
    private val callback: ResultCallback,
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The item is read from the clicked adapter rather than the list field, so it reflects the
        // adapter's data at click time.
        callback.onResult(0, data = adapter.getItem(position))
        dialog.dismiss()
    }
}
