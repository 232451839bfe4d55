/*
 * Lists orders for invoicing with paged loading through LoadMoreModule. Each row draws a checked
 * or unchecked box from the bean's isChecked flag, along with the order number, image, title,
 * package name, quantity and formatted payment amount. Null items bind nothing.
 */
package app.adapter

import android.widget.ImageView
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.OrderReceiptListBean
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * 申请开票适配器，设置item数据
 */
class ReceiptListAdapter() :
    BaseQuickAdapter<OrderReceiptListBean?, BaseViewHolder>(R.layout.wy_adapter_orla),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: OrderReceiptListBean?) {
        item ?: return

        // convert only reads isChecked and never changes it, so the box changes only after the
        // flag is updated and the row is rebound.
        if (item.isChecked) {
            holder.setBackgroundResource(R.id.wy_adapter_orla_0, R.drawable.wy_checked)
        } else {
            holder.setBackgroundResource(R.id.wy_adapter_orla_0, R.drawable.wy_unchecked)
        }
        //订单
        holder.setText(R.id.wy_adapter_orla_2, "订单号：" + item.sub_order_no)

        ImageUtils.loadRoundedImage(
            context,
            holder.getView<ImageView>(R.id.wy_adapter_orla_5),
            Utils.prefixBaseUrl(item.banner_img),
            R.drawable.wy_default_grey_050
        )

        holder.setText(R.id.wy_adapter_orla_6, item.title)
        holder.setText(R.id.wy_adapter_orla_7,  item.package_name)
        holder.setText(R.id.wy_adapter_orla_8, "x" + item.order_qty)
        holder.setText(
            R.id.wy_adapter_orla_10,
                FormatUtils.formatDecimal(item.payment_amount)
        )

    }

}
