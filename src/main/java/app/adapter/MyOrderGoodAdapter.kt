/*
 * Shows the goods inside an order using two row layouts, chosen by each item's itemType. Type 1
 * rows tag the goods as a personal or merchant lot based on the adapter's sellerType, while other
 * rows show the package name. Both types then share the tag view, title sizing, title color and
 * quantity text.
 */
package app.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.OrderInfoGoodBean
import app.util.ImageUtils
import app.util.Utils
import app.util.ViewHelper

class MyOrderGoodAdapter(val sellerType: String?) :
    BaseMultiItemQuickAdapter<OrderInfoGoodBean, BaseViewHolder>() {

    /**
     * This flag is read on every bind, so changing it only affects rows bound afterwards; true
     * greys the title and false keeps it black.
     */
    var selected: Boolean = false

    init {
        // Item types 0 and 1 map to these layouts, and both are bound through the same view ids
        // below.
        addItemType(0, R.layout.wy_adapter_my_order_fragment_good)
        addItemType(1, R.layout.wy_adapter_my_order_fragment_good1)
    }

    override fun convert(holder: BaseViewHolder, item: OrderInfoGoodBean) {
        // mofg_2 is made visible first because the type 0 branch may hide it and holders are
        // recycled.
        holder.setGone(R.id.wy_adapter_mofg_2, false)
        if (item.itemType == 1) {
            // A sellerType of "1" shows 个人拍品 (personal lot); any other value, including null,
            // shows 商家拍品 (merchant lot).
            if (sellerType == "1") {
                holder.setText(R.id.wy_adapter_mofg_2, "个人拍品")
            } else {
                holder.setText(R.id.wy_adapter_mofg_2, "商家拍品")
            }
            ImageUtils.loadImage(
                context,
                holder.getView(R.id.wy_adapter_mofg_0),
                Utils.prefixBaseUrl(item.goods_img),
                R.drawable.wy_default_grey_1
            )
        } else {
            if (item.package_name.isNullOrEmpty()) {
                holder.setGone(R.id.wy_adapter_mofg_2, true)
            } else {
                holder.setText(R.id.wy_adapter_mofg_2, item.package_name)
            }
            ImageUtils.loadImage(
                context,
                holder.getView(R.id.wy_adapter_mofg_0),
                Utils.prefixBaseUrl(item.goods_img),
                R.drawable.wy_default_grey_050
            )
        }
        // The tag size is 40 for label "1", 36 for "2" and 26 otherwise, and the title gets two
        // more; for example, label "2" gives 36 and 38.
        var titleSize = 26f
        when (item.label) {
            "1" -> titleSize = 40f
            "2" -> titleSize = 36f
        }
        // A label that parses above zero is shown as a label tag; otherwise the same view shows
        // the periods_type tag.
        if (Utils.parseIntOr(item.label) > 0) {
            ViewHelper.setLabelText(
                holder.getView(R.id.wy_adapter_mofg_4),
                item.label
            )
        } else {
            ViewHelper.setPeriodsText(
                holder.getView(R.id.wy_adapter_mofg_4),
                item.periods_type
            )
        }
        ViewHelper.setTitleTextSize(holder.getView(R.id.wy_adapter_mofg_4), titleSize)

        ViewHelper.setTitleText(
            holder.getView(R.id.wy_adapter_mofg_1),
            item.goods_title,
            titleSize + 2
        )
        if (selected) {
            holder.setTextColor(R.id.wy_adapter_mofg_1, Utils.parseColorOr("#999999"))
        } else {
            holder.setTextColor(R.id.wy_adapter_mofg_1, Utils.parseColorOr("#000000"))
        }
        holder.setText(R.id.wy_adapter_mofg_3, "x${item.order_qty}")

    }
}
