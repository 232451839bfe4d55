/*
 * Shows invoice companies, each row holding a nested list of its goods that InvoiceGoodsAdapter
 * renders.
 */
package app.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.OrderInvoiceInfoM
import com.chad.library.adapter.base.BaseQuickAdapter

class InvoiceInfoAdapter : BaseQuickAdapter<OrderInvoiceInfoM?, BaseViewHolder>(R.layout.wy_adapter_dialog_billing_company) {
    override fun convert(helper: BaseViewHolder, item: OrderInvoiceInfoM?) {
        item?:return
        helper.setText(R.id.wy_adapter_dbc_1,item.invoice_company)
        // Each bind builds a fresh InvoiceGoodsAdapter and layout manager for the inner
        // RecyclerView, so a recycled row is refilled with the current item's goods_info rather
        // than keeping the previous company's list.
        val goodsAdapter = InvoiceGoodsAdapter()
        val rv = helper.getView<RecyclerView>(R.id.wy_adapter_dbc_2)
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = goodsAdapter
        goodsAdapter.setList(item.goods_info)
    }
}
