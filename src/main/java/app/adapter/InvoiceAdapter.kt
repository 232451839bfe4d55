/*
 * Shows one row per OrderInvoiceInfoM with its invoice company and its total_money, formatted by
 * FormatUtils.formatPrice and prefixed with a ¥ sign. Null items are skipped.
 */
package app.adapter

import app.util.FormatUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.OrderInvoiceInfoM

class InvoiceAdapter() : BaseQuickAdapter<OrderInvoiceInfoM?, BaseViewHolder>(R.layout.wy_adapter_billing_company) {
    override fun convert(helper: BaseViewHolder, m: OrderInvoiceInfoM?) {
        m?:return
        helper.setText(R.id.wy_adapter_billing_company_2,m.invoice_company)
        helper.setText(R.id.wy_adapter_billing_company_1,"¥"+FormatUtils.formatPrice(m.total_money))
    }

}
