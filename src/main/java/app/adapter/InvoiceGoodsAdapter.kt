/*
 * Binds one invoiced goods row: the title, and the price formatted by FormatUtils.formatPrice with
 * a ¥ prefix. InvoiceInfoAdapter creates one of these for each company row and fills it with that
 * company's goods list.
 */
package app.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.OrderInvoiceInfoGoodM
import com.chad.library.adapter.base.BaseQuickAdapter
import app.util.FormatUtils

class InvoiceGoodsAdapter : BaseQuickAdapter<OrderInvoiceInfoGoodM?, BaseViewHolder>(R.layout.wy_adapter_dialog1_billing_company) {
    override fun convert(helper: BaseViewHolder, item: OrderInvoiceInfoGoodM?) {
        item?:return
        helper.setText(R.id.wy_adapter_d1bc_1,item.title)
        helper.setText(R.id.wy_adapter_d1bc_2,"¥${FormatUtils.formatPrice(item.price)}")
    }
}
