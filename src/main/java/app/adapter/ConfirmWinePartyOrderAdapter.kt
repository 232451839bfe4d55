/*
 * Fills the rows of an order-confirmation list, one per ConfirWinePartyOrderBean. Each row shows a
 * thumbnail, the title, the quantity and the price. The image path is made absolute before
 * loading, with a grey placeholder drawable.
 */
package app.adapter

import app.util.FormatUtils
import app.util.ImageUtils
import app.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.ConfirWinePartyOrderBean

class ConfirmWinePartyOrderAdapter : BaseQuickAdapter<ConfirWinePartyOrderBean, BaseViewHolder>(R.layout.wy_adapter_confirm_order_wine_party_activity) {

    override fun convert(helper: BaseViewHolder, item: ConfirWinePartyOrderBean) {
        ImageUtils.loadImage(context,
            helper.getView(R.id.wy_adapter_confirm_order_activity_1),
            Utils.prefixBaseUrl(item.thumb_image),
            R.drawable.wy_default_grey_050)
        helper.setText(R.id.wy_adapter_confirm_order_activity_2, item.title)
        // Quantity shows with an "x" prefix, so nums "2" reads "x2"; the price is formatted by
        // FormatUtils and then given a yuan sign.
        helper.setText(R.id.wy_adapter_confirm_order_activity_5, "x" + item.nums)
        helper.setText(R.id.wy_adapter_confirm_order_activity_4, "¥" + FormatUtils.formatMoney(item.money))
    }
}
