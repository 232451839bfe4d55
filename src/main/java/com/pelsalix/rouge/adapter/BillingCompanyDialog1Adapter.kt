/*
 * Lists the goods inside one invoice entry; each row shows a title and a ¥-prefixed price.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.OrderInvoiceInfoGoodM
import com.pelsalix.rouge.utils.FormatUtil

/**
 * 开发票  商品适配器
 */
class BillingCompanyDialog1Adapter :
    BaseQuickAdapter<OrderInvoiceInfoGoodM, BaseViewHolder>(R.layout.wy_adapter_dialog1_billing_company) {
    override fun convert(holder: BaseViewHolder, item: OrderInvoiceInfoGoodM?) {
        // Null items are skipped, so the row keeps whatever it showed before.
        item ?: return
        holder.setText(R.id.wy_adapter_d1bc_1, item.title)
        holder.setText(R.id.wy_adapter_d1bc_2, "\u00a5" + FormatUtil.formatMaxTwoDouble(item.price))
    }


}
