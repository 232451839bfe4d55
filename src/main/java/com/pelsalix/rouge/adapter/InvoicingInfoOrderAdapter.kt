/*
 * Binds each goods line of an invoicing order to a row. A row shows the creation time, a rounded
 * banner image with a grey placeholder, the title, package name, quantity and payment amount.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.InvoicingInfoGoodM
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils

class InvoicingInfoOrderAdapter : BaseQuickAdapter<InvoicingInfoGoodM, BaseViewHolder>(R.layout.wy_adapter_invoicing_info_order) {
    override fun convert(holder: BaseViewHolder, item: InvoicingInfoGoodM?) {
        if (item == null) return
        holder.setText(R.id.wy_adapter_iio_2, item.created_time)
        PictureUtil.loadImageRound(context, holder.getView(R.id.wy_adapter_iio_4), Utils.getV3ImgPath(item.banner_img), R.drawable.wy_default_grey_050)
        holder.setText(R.id.wy_adapter_iio_5, item.title)
        holder.setText(R.id.wy_adapter_iio_6, item.package_name)
        // The quantity is prefixed with "x", so an order_qty of 2 shows as "x2".
        holder.setText(R.id.wy_adapter_iio_7, "x${item.order_qty}")
        // The payment amount is shown as text from FormatUtil.formatMaxTwoDouble.
        holder.setText(R.id.wy_adapter_iio_9, FormatUtil.formatMaxTwoDouble(item.payment_amount))
    }
}
