/*
 * Lists invoice entries when an order is submitted, one row per OrderInvoiceInfoM showing the
 * invoicing company and its total amount.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.OrderInvoiceInfoM
import com.pelsalix.rouge.utils.FormatUtil

/**
 * 提交订单 ---开发票 ----详测
 */
class BillingCompanyAdapter :
    BaseQuickAdapter<OrderInvoiceInfoM, BaseViewHolder>(R.layout.wy_adapter_billing_company) {
    override fun convert(holder: BaseViewHolder, item: OrderInvoiceInfoM?) {
        item ?: return
        holder.setText(R.id.wy_adapter_billing_company_2, item.invoice_company)
        // total_money is formatted by FormatUtil.formatMaxTwoDouble, and the ¥ sign is put in
        // front of the result.
        holder.setText(
            R.id.wy_adapter_billing_company_1,
            "\u00a5" + FormatUtil.formatMaxTwoDouble(item.total_money)
        )

    }
}
