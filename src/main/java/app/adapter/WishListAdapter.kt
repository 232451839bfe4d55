/*
 * Binds saved-goods rows for a wish list that has an edit mode. In edit mode a selection check
 * view shows and the content block shifts by replacing its layout params. Goods details come from
 * period_info and go to shared ViewHelper methods for the title, tag, price and purchase-limit
 * text. The on-sale status then chooses between the limit text and an alternate view.
 */
package app.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.Utils
import app.util.ViewHelper
import app.util.ImageUtils
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.GoodsCollectBean
import com.chad.library.adapter.base.module.LoadMoreModule

@Suppress("DEPRECATION")
class WishListAdapter : BaseQuickAdapter<GoodsCollectBean?, BaseViewHolder>(R.layout.wy_adapter_wish_list), LoadMoreModule {

    /**
     * Read on every bind, so a change only shows on rows bound after it, or after the caller
     * notifies the adapter.
     */
    var editMode = false

    override fun convert(holder: BaseViewHolder, item: GoodsCollectBean?) {
        val bean = item ?: return

        val endValue = Utils.dpToPx(16f)
        val doubleValue = Utils.dpToPx(48f)
        // A new params object is made on each bind, so margins never carry over between recycled
        // rows; -1 means match-parent for both width and height.
        val layoutParams: ViewGroup.MarginLayoutParams = ConstraintLayout.LayoutParams(-1, -1)

        if (editMode) {
            holder.getView<View>(R.id.wy_adapter_gcf_0).visibility = View.VISIBLE

            // Edit mode gives a 48dp start margin beside the now-visible check view. The end
            // margin is a negative 16dp, so the content block extends past the row's end edge.
            layoutParams.marginStart = doubleValue
            layoutParams.marginEnd = -endValue
        } else {
            holder.getView<View>(R.id.wy_adapter_gcf_0).visibility = View.GONE
            layoutParams.marginStart = endValue
            layoutParams.marginEnd = endValue
        }
        holder.getView<View>(R.id.wy_adapter_gcf_1).layoutParams = layoutParams

        // isSelect sets the check background even when the check view is hidden, so toggling
        // editMode shows the right state straight away.
        if (bean.isSelect) {
            holder.setBackgroundResource(R.id.wy_adapter_gcf_0, R.drawable.wy_checked)
        } else {
            holder.setBackgroundResource(R.id.wy_adapter_gcf_0, R.drawable.wy_unchecked)
        }

        ImageUtils.loadImage(context,
            holder.getView(R.id.wy_adapter_gcf_2),
            Utils.prefixBaseUrl(bean.period_info?.banner_img_str),
            R.drawable.wy_default_grey_050)

        // A null period_info or title gives an empty title, not the text "null".
        ViewHelper.setTitleText(holder.getView<TextView>(R.id.wy_adapter_gcf_4), bean.period_info?.title?.toString() ?: "", 30f)
        ViewHelper.setPeriodTag(holder.getView<TextView>(R.id.wy_adapter_gcf_3), bean.periods_type, bean.period_info?.marketing_attribute)
        holder.setText(R.id.wy_adapter_gcf_5, bean.period_info?.brief)
        ViewHelper.setPriceDisplay(
            holder.getView<TextView>(R.id.wy_adapter_gcf_6),
            holder.getView<View>(R.id.wy_adapter_gcf_7),
            bean.period_info?.price,
            bean.period_info?.group_price,
            bean.period_info?.marketing_attribute,
            bean.period_info?.is_hidden_price,
            bean.period_info?.onsale_status
        )

        ViewHelper.setLimitText(
            holder.getView<TextView>(R.id.wy_adapter_wish_list_2),
            bean.periods_type,
            (Utils.parseIntOrZero(bean.period_info?.purchased) + Utils.parseIntOrZero(bean.period_info?.vest_purchased)).toString(),
            bean.period_info?.limit_number,
            bean.quota_rule?.quota_number
        )
        // Both views are set on every bind, so a recycled row never shows both the limit text and
        // the view shown for onsale_status "2".
        if (bean.period_info?.onsale_status == "2") {
            holder.setGone(R.id.wy_adapter_wish_list_2, true)
            holder.setGone(R.id.wy_adapter_wish_list_3, false)
        } else {
            holder.setGone(R.id.wy_adapter_wish_list_2, false)
            holder.setGone(R.id.wy_adapter_wish_list_3, true)
        }
    }
}
