/*
 * Binds an invoicing order item to its row: created time, a banner loaded through
 * Utils.prefixBaseUrl with uniform rounded corners and a grey placeholder, title, package name, an
 * "x"-prefixed quantity and the formatted payment amount.
 */
package app.adapter

import app.util.FormatUtils
import app.util.ImageUtils
import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.InvoicingInfoGoodM

class InvoicingInfoAdapter : BaseQuickAdapter<InvoicingInfoGoodM?, BaseViewHolder>(R.layout.wy_adapter_invoicing_info_order) {
    override fun convert(h: BaseViewHolder, v: InvoicingInfoGoodM?) {
        // A null item binds nothing and leaves the recycled row's old content.
        v ?: return
        h.setText(R.id.wy_adapter_iio_2,v.created_time)
        ImageUtils.loadUniformCornerImage(context, h.getView(R.id.wy_adapter_iio_4), Utils.prefixBaseUrl(v.banner_img), R.drawable.wy_default_grey_050)
        h.setText(R.id.wy_adapter_iio_5,v.title)
        h.setText(R.id.wy_adapter_iio_6,v.package_name)
        h.setText(R.id.wy_adapter_iio_7,"x"+v.order_qty)
        h.setText(R.id.wy_adapter_iio_9, FormatUtils.formatDecimal(v.payment_amount))
    }
}
