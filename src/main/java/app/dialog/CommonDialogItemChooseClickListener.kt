/*
 * Handles taps on a list inside a dialog. The tapped CommonDialogBean's name and position go to
 * the callback with code 1, and then the dialog closes.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.util.ResultCallback
import com.pelsalix.rouge.model.CommonDialogBean
import com.pelsalix.rouge.model.CommonDialogM
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class CommonDialogItemChooseClickListener(
    private val dialog: Dialog,
    context: Context,
    model: CommonDialogM?,
    private val callback: ResultCallback
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val data = adapter.getItem(position) as CommonDialogBean?
        if (data != null) {
            callback.onResult(1, data.name, position)
            dialog.dismiss()
        }
    }
}
