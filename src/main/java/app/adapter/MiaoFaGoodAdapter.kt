/*
 * Binds nullable goods beans into paged list rows: the first product image, the title, a price
 * block from ViewHelper.setPriceDisplay, the market price from ViewHelper.setPriceText and an
 * optional label. Null items are skipped. The first row hides view wy_adapter_mfg_6, which later
 * rows show.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.MiaoFaGoodBean
import app.util.ImageUtils
import app.util.Utils
import app.util.ViewHelper

class MiaoFaGoodAdapter : BaseQuickAdapter<MiaoFaGoodBean?, BaseViewHolder>(R.layout.wy_adapter_miao_fa_good),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, bean: MiaoFaGoodBean?) {
        bean ?: return

        if (holder.layoutPosition == 0) {
            holder.setGone(R.id.wy_adapter_mfg_6, true)
        } else {
            holder.setGone(R.id.wy_adapter_mfg_6, false)
        }

        // Stays an empty string when product_img is null or empty. Otherwise only the first image
        // in the list is used.
        var pic = ""
        bean.product_img?.let {
            if (it.isNotEmpty()) {
                pic = it.first()
            }
        }
        ImageUtils.loadGoodsImage(context, holder.getView<ImageView>(R.id.wy_adapter_mfg_0), Utils.prefixBaseUrl(pic), R.drawable.wy_default_grey_1)

        holder.setText(R.id.wy_adapter_mfg_1, bean.title)

        ViewHelper.setPriceDisplay(
            holder.getView<TextView>(R.id.wy_adapter_mfg_3),
            holder.getView<View>(R.id.wy_adapter_mfg_2),
            bean.price,
            bean.group_price,
            bean.marketing_attribute,
            bean.is_hidden_price,
            bean.onsale_status
        )

        ViewHelper.setPriceText(
            holder.getView<TextView>(R.id.wy_adapter_mfg_12),
            holder.getView<TextView>(R.id.wy_adapter_mfg_11),
            bean.market_price,
            bean.is_hidden_price,
            bean.onsale_status,
        )

        // The label view is hidden first and shown only when the label list has a non-null,
        // non-empty first entry. Only index 0 is checked, so ["", "x"] keeps it hidden. Hiding
        // first stops a recycled row from showing an earlier label.
        holder.setGone(R.id.wy_adapter_mfg_14, true)
        bean.label?.let {
            if (it.isNotEmpty()) {
                val first = it[0]
                if (!first.isNullOrEmpty()) {
                    holder.setGone(R.id.wy_adapter_mfg_14, false)
                    holder.setText(R.id.wy_adapter_mfg_9, first)
                }
            }
        }
    }
}
