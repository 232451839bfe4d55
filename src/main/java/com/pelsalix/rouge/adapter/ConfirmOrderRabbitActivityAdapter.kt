/*
 * Binds a ConfirmRabbitOrderBean into a confirm-order row, filling image, title, package name,
 * rabbit amount, count and shipping time in one pass with no branching.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ConfirmRabbitOrderBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils

/**提交值兔订单*/
class ConfirmOrderRabbitActivityAdapter :BaseQuickAdapter<ConfirmRabbitOrderBean,BaseViewHolder>(R.layout.wy_adapter_confirm_order_rabbit_activity)  {
    override fun convert(holder: BaseViewHolder, item: ConfirmRabbitOrderBean) {
        PictureUtil.loadImageRound( context,
            holder.getView(R.id.wy_adapter_confirm_order_activity_1),
            Utils.getV3ImgPath(item.banner_img),defaultImg = R.drawable.wy_default_grey_050)
        holder.setText(R.id.wy_adapter_confirm_order_activity_2, item.title)
        holder.setText(R.id.wy_adapter_confirm_order_activity_3, item.package_name)
        // The rabbit amount appears as the bare formatted number, without the ¥ prefix the other
        // confirm-order rows put before a price.
        holder.setText(
            R.id.wy_adapter_confirm_order_activity_4,
            FormatUtil.formatMaxTwoDouble(item.rabbit).toString()
        )
        holder.setText(
            R.id.wy_adapter_confirm_order_activity_5,
            "x${item.nums.toString()}"
        )
        // The shipping-time line is always filled from the item's own predict_time; view 12 is
        // never hidden here.
        holder.setText(
            R.id.wy_adapter_confirm_order_activity_12,
            "预计发货时间：${item.predict_time}"
        )

    }

}
