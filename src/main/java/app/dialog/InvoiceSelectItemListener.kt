/*
 * Handles child taps in an invoice chooser list, where a shared index tracks the checked row.
 * Tapping the select control clears the previous row and toggles the tapped one. It then reports
 * code 1 with the invoice, or code 2 when the row ends up unchecked, and closes the dialog.
 * Tapping the edit control opens the add-invoice screen for that invoice instead.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.pelsalix.rouge.activity.AddInvoiceActivity
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.InvoiceManageBean
import com.pelsalix.rouge.model.InvoiceManageM
import app.adapter.InvoiceChooseAdapter
import app.util.ResultCallback
import kotlin.jvm.internal.Ref

class InvoiceSelectItemListener(
    private val invoiceAdapter: InvoiceChooseAdapter,
    private val dialog: Dialog,
    private val selectedIndex: Ref.IntRef,
    private val activity: Activity,
    private val position: Int,
    private val callback: ResultCallback,
    invoice: InvoiceManageM?,
) : OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) {
        val item = adapter.getItem(pos)
        if (item !is InvoiceManageBean) {
            return
        }
        when (view.id) {
            R.id.wy_adapter_cid_select -> {
                // 取消上一个选中项
                if (selectedIndex.element != pos) {
                    val prev = adapter.getItem(selectedIndex.element)
                    if (prev is InvoiceManageBean) {
                        prev.wyIsChecked = false
                        adapter.notifyItemChanged(selectedIndex.element)
                    }
                }
                // Recording pos before toggling lets the next tap on another row know which row to
                // clear.
                selectedIndex.element = pos
                // Tapping the already checked row again flips it off, so the callback gets code 2
                // and no invoice.
                item.wyIsChecked = !item.wyIsChecked
                invoiceAdapter.notifyItemChanged(pos)
                if (item.wyIsChecked) {
                    callback.onResult(1, data = item)
                } else {
                    callback.onResult(2)
                }
                dialog.dismiss()
            }
            R.id.wy_adapter_cid_6 -> {
                AddInvoiceActivity.start(activity, position, item)
            }
        }
    }
}
