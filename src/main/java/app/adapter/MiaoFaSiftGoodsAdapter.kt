/*
 * Shows a flat list of SectionItem rows, each either a category title or a goods row, with one
 * layout per item type. Title rows get only their name. Goods rows load the product image, title,
 * price and market price through ViewHelper, and hide their divider when the row before them is a
 * title.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.ImageUtils
import app.util.Utils
import app.util.ViewHelper
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R

/** Goods grouped under their category titles: a title row, then the category's goods rows. */
class MiaoFaSiftGoodsAdapter : BaseMultiItemQuickAdapter<SectionItem, BaseViewHolder>() {

    /**
     * Each SectionItem's item type selects one of these two layouts, so HEADER and GOODS must
     * match the values the items carry.
     */
    init {
        addItemType(SectionItem.HEADER, R.layout.wy_adapter_miao_fa_sift_header)
        addItemType(SectionItem.GOODS, R.layout.wy_adapter_miao_fa_good)
    }

    override fun convert(holder: BaseViewHolder, item: SectionItem) {
        // Title rows return right after the name is set, so none of the goods views below are
        // touched.
        if (item.isHeader()) {
            holder.setText(R.id.wy_adapter_mfsh_0, item.name)
            return
        }
        // A goods row whose goods is null keeps what the holder showed last. In the divider check
        // below, getItemOrNull gives null at position 0, and != false then hides the divider there
        // as well as under a title.
        val goods = item.goods ?: return
        // The divider above a goods row shows except right under its title.
        holder.setGone(R.id.wy_adapter_mfg_6, getItemOrNull(holder.layoutPosition - 1)?.isHeader() != false)
        ImageUtils.loadGoodsImage(context, holder.getView<ImageView>(R.id.wy_adapter_mfg_0), Utils.prefixBaseUrl(goods.product_img), R.drawable.wy_default_grey_1)
        holder.setText(R.id.wy_adapter_mfg_1, goods.title)
        // The price, group price, marketing attribute, hidden-price flag and sale status all go to
        // ViewHelper, which decides what the price view and the currency view show.
        ViewHelper.setPriceDisplay(
            holder.getView<TextView>(R.id.wy_adapter_mfg_3),
            holder.getView<View>(R.id.wy_adapter_mfg_2),
            goods.price,
            goods.group_price,
            goods.marketing_attribute,
            goods.is_hidden_price,
            goods.onsale_status
        )
        // The market price goes into its own pair of views and follows the same hidden-price and
        // sale-status rules.
        ViewHelper.setPriceText(
            holder.getView<TextView>(R.id.wy_adapter_mfg_12),
            holder.getView<TextView>(R.id.wy_adapter_mfg_11),
            goods.market_price,
            goods.is_hidden_price,
            goods.onsale_status,
        )
        // mfg_14 is hidden on every goods row of this list.
        holder.setGone(R.id.wy_adapter_mfg_14, true)
    }
}
