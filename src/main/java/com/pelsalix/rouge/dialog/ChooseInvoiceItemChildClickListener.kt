/*
 * Handles taps on child views inside the rows of an invoice-picking dialog. The select control
 * behaves as a single choice. lastSelectPosition, a holder shared with the dialog's creator,
 * remembers the last tapped row so its checked flag can be cleared when another row is chosen.
 * After the toggle, the callback gets code 1 with the bean, or code 2 when the row was unchecked,
 * and the dialog closes. The edit control instead opens AddInvoiceActivity for that row.
 */
package com.pelsalix.rouge.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.activity.AddInvoiceActivity
import com.pelsalix.rouge.adapter.ChooseInvoiceDialogAdapter
import com.pelsalix.rouge.model.InvoiceManageBean
import com.pelsalix.rouge.model.InvoiceManageM
import com.pelsalix.rouge.utils.OnMyListener
import kotlin.jvm.internal.Ref

/**
 * 选择发票信息dialog
 * wyIsChecked 是否已经选中
 */
class ChooseInvoiceItemChildClickListener(private val dialogAdapter: ChooseInvoiceDialogAdapter, private val dialog: Dialog, private val lastSelectPosition: Ref.IntRef, private val activity: Activity, private val eidtRequestCode: Int, private val onMyListener: OnMyListener, private val invoiceManageM: InvoiceManageM) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        if (item is InvoiceManageBean) {
            when (view.id) {
                R.id.wy_adapter_cid_select -> {

                    // The previous row is cleared only when a different row is tapped; tapping the
                    // same row again falls through to the toggle and turns it off.
                    if (lastSelectPosition.element != position) {
                        val at: Any? = adapter.getItem(lastSelectPosition.element)
                        if (at is InvoiceManageBean) {
                            at.wyIsChecked = false
                            adapter.notifyItemChanged(lastSelectPosition.element)
                        }
                    }
                    lastSelectPosition.element = position
                    item.wyIsChecked = !item.wyIsChecked
                    dialogAdapter.notifyItemChanged(position)
                    // Checked rows pass the bean back, so the caller receives the chosen invoice;
                    // unchecking sends code 2 with no bean.
                    if (item.wyIsChecked) {
                        onMyListener.back(1, bean = item)
                    } else {
                        onMyListener.back(2)
                    }
                    dialog.dismiss()
                }
                R.id.wy_adapter_cid_6 -> AddInvoiceActivity.intentTo(activity, eidtRequestCode, item)
            }
        }
    }
}
