/*
 * Binds a selectable wine-party order row in the invoice list. The row shows a checked or
 * unchecked box from isChecked, the order number, a cover image, the party and package names, the
 * quantity, the paid amount and a status word. Null items are skipped.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.OrderReceiptWineListBean
import app.util.FormatUtils
import app.util.ImageLoader
import app.util.Utils

/**
 * 我的名酒item: wine-party orders to request an invoice for
 */
class OrderReceiptWineAdapter : BaseQuickAdapter<OrderReceiptWineListBean?, BaseViewHolder>(
    R.layout.wy_adapter_orla
), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: OrderReceiptWineListBean?) {
        if (item == null) return
        // isChecked only picks the drawable, so a change to it shows on the next bind of the row.
        if (item.isChecked) {
            holder.setBackgroundResource(R.id.wy_adapter_orla_0, R.drawable.wy_checked)
        } else {
            holder.setBackgroundResource(R.id.wy_adapter_orla_0, R.drawable.wy_unchecked)
        }
        holder.setText(R.id.wy_adapter_orla_2, "订单号：" + item.main_order_no)
        ImageLoader.loadUniformCornerImage(
            context,
            holder.getView(R.id.wy_adapter_orla_5),
            Utils.toPrefixUrl(item.thumb_image),
            R.drawable.wy_default_grey_050
        )
        holder.setText(R.id.wy_adapter_orla_6, item.party_name)
        holder.setText(R.id.wy_adapter_orla_7, item.package_name)
        // For example, order_qty 2 shows "x2".
        holder.setText(R.id.wy_adapter_orla_8, "x" + item.order_qty)
        holder.setText(R.id.wy_adapter_orla_10, FormatUtils.formatPrice(item.payment_amount))
        // "0" shows 已过期, "1" shows 已使用, and any other status shows an empty string, which also
        // clears text left on a recycled row.
        when(item.status){
            "0"->{
                holder.setText(R.id.wy_adapter_orla_3, "已过期")
            }
            "1"->{
                holder.setText(R.id.wy_adapter_orla_3, "已使用")
            }
            else->{
                holder.setText(R.id.wy_adapter_orla_3, "")
            }
        }
    }
}
