/*
 * Lists saved invoice headers. A select control is shown or hidden by the constructor flag, and a
 * checkbox edit mode is switched by isEdit. convert builds the header type label from invoice_type
 * and type_id. It shows the taxpayer number only for type_id "2".
 */
package com.pelsalix.rouge.adapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.InvoiceManageBean
import com.pelsalix.rouge.utils.Utils

class InvoiceManageActivityAdapter(private val showSelect: Boolean) : BaseQuickAdapter<InvoiceManageBean, BaseViewHolder>(R.layout.wy_adapter_invoice_manage_activity) {
    var isEdit = false

    override fun convert(holder: BaseViewHolder, item: InvoiceManageBean?) {
        // This runs before the null check, so the select control is set even when the item is
        // null.
        if (showSelect) {
            holder.setGone(R.id.wy_adapter_ima_select, false)
        } else {
            holder.setGone(R.id.wy_adapter_ima_select, true)
        }
        if (item == null) return

        val dp48 = Utils.dp2px(48f)
        val dp22 = Utils.dp2px(22f)
        val dp12 = Utils.dp2px(12f)

        val layoutParams = ConstraintLayout.LayoutParams(-1, -1)

        //选择状态
        if (isEdit) {
            // In edit mode the checkbox drawable follows the item's wyIsChecked flag, and the card
            // gets a 48dp start margin. Otherwise the box is hidden and both margins are 12dp;
            // recycled views need both branches.
            val select = holder.getView<View>(R.id.wy_adapter_ima_0)
            select.visibility = View.VISIBLE
            if (item.wyIsChecked) {
                select.setBackgroundResource(R.drawable.wy_checked)
            } else {
                select.setBackgroundResource(R.drawable.wy_unchecked)
            }

            layoutParams.marginStart = dp48
            layoutParams.marginEnd = -dp22
        } else {
            holder.getView<View>(R.id.wy_adapter_ima_0).visibility = View.GONE

            layoutParams.marginStart = dp12
            layoutParams.marginEnd = dp12
        }
        holder.getView<View>(R.id.wy_adapter_ima_1).layoutParams = layoutParams

        // The taxpayer field is hidden on every bind, so a recycled row that last showed a company
        // header does not keep it visible.
        holder.setGone(R.id.wy_adapter_ima_5, true)
        //发票类型
        val builder = StringBuilder()
        // Codes it does not know add nothing to the label. For example, invoice_type "2" with
        // type_id "2" gives "专用发票抬头-单位".
        when (item.invoice_type) {
            "1" -> builder.append("普通发票抬头")
            "2" -> builder.append("专用发票抬头")
        }
        when (item.type_id) {
            "1" -> builder.append("-个人")
            "2" -> {
                builder.append("-单位")
                holder.setGone(R.id.wy_adapter_ima_5, false)
            }
        }
        holder.setText(R.id.wy_adapter_ima_2, builder)
        //发票名称
        holder.setText(R.id.wy_adapter_ima_4, item.invoice_name)
        //纳税人识别号
        holder.setText(R.id.wy_adapter_ima_5, item.taxpayer)
    }
}
