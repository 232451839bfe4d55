/*
 * Binds one line of a rabbit-paid order confirmation: banner image, title, package name, rabbit
 * amount, quantity and expected shipping time.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.ConfirmRabbitOrderBean
import app.util.ImageUtils
import app.util.FormatUtils
import app.util.Utils

class ConfirmRabbitOrderAdapter :
    BaseQuickAdapter<ConfirmRabbitOrderBean, BaseViewHolder>(R.layout.wy_adapter_confirm_order_rabbit_activity) {
    override fun convert(holder: BaseViewHolder, item: ConfirmRabbitOrderBean) {
        // The banner path is prefixed with the base URL before loading, and wy_default_grey_050 is
        // the placeholder.
        ImageUtils.loadImage(
            context,
            holder.getView(R.id.wy_adapter_confirm_order_activity_1),
            Utils.prefixBaseUrl(item.banner_img),
            R.drawable.wy_default_grey_050
        )
        holder.setText(R.id.wy_adapter_confirm_order_activity_2, item.title)
        holder.setText(R.id.wy_adapter_confirm_order_activity_3, item.package_name)
        // The result of FormatUtils.formatAmount is converted with toString before it is shown as
        // the rabbit price.
        holder.setText(
            R.id.wy_adapter_confirm_order_activity_4,
            FormatUtils.formatAmount(item.rabbit).toString()
        )
        // The quantity gets an x prefix, so nums 2 shows as "x2".
        holder.setText(R.id.wy_adapter_confirm_order_activity_5, "x${item.nums}")
        holder.setText(R.id.wy_adapter_confirm_order_activity_12, "预计发货时间：${item.predict_time}")

    }
}
