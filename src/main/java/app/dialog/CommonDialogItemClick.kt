/*
 * Moves the single chosen mark in a list dialog to the tapped row, reports the choice and closes
 * the dialog. message.lastPosition holds the chosen row between taps.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.adapter.CommonDialogAdapter
import app.util.ResultCallback
import com.pelsalix.rouge.model.CommonDialogBean
import com.pelsalix.rouge.model.CommonDialogM
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class CommonDialogItemClick(
    private val commonAdapter: CommonDialogAdapter,
    private val dialog: Dialog,
    title: String?,
    context: Context?,
    private val message: CommonDialogM,
    private val callback: ResultCallback
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // lastPosition must point at a CommonDialogBean item, or the cast fails. Tapping the row
        // that is already chosen clears it and then sets it again, so it stays chosen.
        val dataTem = adapter.getItem(message.lastPosition) as CommonDialogBean
        dataTem.isChoose = false
        commonAdapter.notifyItemChanged(message.lastPosition)
        message.lastPosition = position
        val dataTem1 = adapter.getItem(message.lastPosition) as CommonDialogBean
        dataTem1.isChoose = true
        commonAdapter.notifyItemChanged(message.lastPosition)
        // Code 1 carries the chosen item's name and the raw item at the tapped position.
        callback.onResult(1, dataTem1.name, adapter.getItem(position))
        dialog.dismiss()
    }
}
