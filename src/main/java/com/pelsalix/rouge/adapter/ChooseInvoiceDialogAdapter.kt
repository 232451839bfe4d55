/*
 * Binds invoice title records into rows of a selection list, and can attach itself to a given
 * RecyclerView with a vertical linear layout. Each row shows a check icon from wyIsChecked, a
 * label built from invoice_type and type_id, the invoice name, and a taxpayer field that is
 * visible only when type_id is "2".
 */
package com.pelsalix.rouge.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.InvoiceManageBean

/**
 * 说明：选择发票抬头
 */
class ChooseInvoiceDialogAdapter(recyclerView: RecyclerView?) : BaseQuickAdapter<InvoiceManageBean,
        BaseViewHolder>(R.layout.wy_adapter_choose_invoice_dialog, null) {
    init {
        // A null RecyclerView leaves the caller to set the layout manager and the adapter.
        recyclerView?.let {
            recyclerView.layoutManager= LinearLayoutManager(recyclerView.context)
            recyclerView.adapter=this
        }
    }

    override fun convert(holder: BaseViewHolder, item: InvoiceManageBean?) {
        val nowItem: InvoiceManageBean
        // A null item binds nothing, so the row keeps whatever the recycled holder last showed.
        item ?: return
        nowItem = item
        if (nowItem.wyIsChecked) {
            holder.setImageResource(R.id.wy_adapter_cid_select, R.drawable.wy_checked)
        } else {
            holder.setImageResource(R.id.wy_adapter_cid_select, R.drawable.wy_unchecked)
        }
        // This is hidden on every bind because holders are recycled, and only the type_id "2"
        // branch shows it again.
        holder.setGone(R.id.wy_adapter_cid_5, true)
        val sb: StringBuilder = StringBuilder()
//        发票抬头类型(invoice_type)，1:普通发票（增值税普通发票），2:专用发票（增值税专用发票）
        when (nowItem.invoice_type) {
            "1" -> {
                sb.append("普通发票抬头")
            }
            "2" -> {
                sb.append("专用发票抬头")
            }
        }
        // The codes build the label: invoice_type "2" with type_id "2" gives "专用发票抬头-单位". An
        // unknown code adds nothing, so two unknown codes leave the label empty.
        when (nowItem.type_id) {
            "1" -> {
                sb.append("-个人")
            }
            "2" -> {
                sb.append("-单位")
                holder.setGone(R.id.wy_adapter_cid_5, false)
            }
        }
        holder.setText(R.id.wy_adapter_cid_2, sb)
        holder.setText(R.id.wy_adapter_cid_4, nowItem.invoice_name)
        holder.setText(R.id.wy_adapter_cid_5, nowItem.taxpayer)
    }
}
