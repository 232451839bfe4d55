/*
 * Shows each invoice entry as its company name above a nested vertical list of its goods, which
 * BillingCompanyDialog1Adapter draws.
 */
package com.pelsalix.rouge.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.OrderInvoiceInfoM

/**
 * 开发票适配器
 */
class BillingCompanyDialogAdapter :
    BaseQuickAdapter<OrderInvoiceInfoM, BaseViewHolder>(R.layout.wy_adapter_dialog_billing_company) {

    override fun convert(holder: BaseViewHolder, item: OrderInvoiceInfoM?) {
        item ?: return
        holder.setText(R.id.wy_adapter_dbc_1, item.invoice_company)
        //商品
        val adapter = BillingCompanyDialog1Adapter()
        holder.getView<RecyclerView>(R.id.wy_adapter_dbc_2).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        // The goods are supplied after the adapter has been attached to the inner RecyclerView.
        adapter.setList(item.goods_info)
    }

}
