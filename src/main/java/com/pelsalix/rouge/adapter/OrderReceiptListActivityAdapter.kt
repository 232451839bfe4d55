/*
 * Binds paged order-receipt rows (LoadMoreModule), each showing a checkbox background, the
 * sub-order number, banner image, title, package name, quantity and payment amount.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.OrderReceiptListBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils

class OrderReceiptListActivityAdapter : BaseQuickAdapter<OrderReceiptListBean, BaseViewHolder>(
    R.layout.wy_adapter_orla
), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: OrderReceiptListBean?) {
        if (item == null) return
        // Selection lives on the bean, so toggling isChecked takes effect only after the row is
        // rebound.
        if (item.isChecked) {
            holder.setBackgroundResource(R.id.wy_adapter_orla_0, R.drawable.wy_checked)
        } else {
            holder.setBackgroundResource(R.id.wy_adapter_orla_0, R.drawable.wy_unchecked)
        }
        // Prefixes the label "order number:" to the sub-order number, not the main one.
        holder.setText(R.id.wy_adapter_orla_2, "订单号：" + item.sub_order_no)
        PictureUtil.loadImageRound(
            context,
            holder.getView(R.id.wy_adapter_orla_5),
            Utils.getV3ImgPath(item.banner_img),
            R.drawable.wy_default_grey_050
        )
        holder.setText(R.id.wy_adapter_orla_6, item.title)
        holder.setText(R.id.wy_adapter_orla_7, item.package_name)
        holder.setText(R.id.wy_adapter_orla_8, "x" + item.order_qty)
        // The amount gets no currency sign here, unlike the order-detail adapter.
        holder.setText(R.id.wy_adapter_orla_10, FormatUtil.formatMaxTwoDouble(item.payment_amount))
    }
}
