/*
 * Fills a paged list of collected goods, one GoodsCollectBean per row. Most of what is shown comes
 * from the bean's period_info, plus periods_type and quota_rule. The editable flag switches every
 * row between edit mode and normal mode. In edit mode the selection marker wy_adapter_gcf_0 is
 * shown and the content is shifted, and isSelect picks its checked or unchecked drawable. editable
 * is read only inside convert, so a change reaches only rows bound after it; rows already on
 * screen need a rebind.
 */
package app.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.ImageUtils
import app.util.Utils
import app.util.ViewHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.GoodsCollectBean
import com.chad.library.adapter.base.module.LoadMoreModule

class GoodsCollectAdapter : BaseQuickAdapter<GoodsCollectBean?, BaseViewHolder>(R.layout.wy_adapter_gcf),
        LoadMoreModule {
    /** 是否可编辑 */
    var editable = false

    /**
     * A null item returns before touching any view, so a recycled holder keeps whatever the
     * previous item left in it.
     */
    override fun convert(helper: BaseViewHolder, item: GoodsCollectBean?) {
        if (item == null) {
            return
        }
        val dp16 = Utils.dpToPx(16f)
        val dp48 = Utils.dpToPx(48f)
        // A new LayoutParams is built on every bind, so margins from one mode never carry over to
        // a recycled row in the other mode.
        val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (editable) {
            helper.getView<View>(R.id.wy_adapter_gcf_0).visibility = View.VISIBLE
            params.marginStart = dp48
            // Normal mode uses 16dp start and 16dp end; edit mode uses 48dp start and -16dp end.
            // The content keeps its width and slides 32dp right to make room for the marker.
            params.marginEnd = -dp16
        } else {
            helper.getView<View>(R.id.wy_adapter_gcf_0).visibility = View.GONE
            params.marginStart = dp16
            params.marginEnd = dp16
        }
        helper.getView<View>(R.id.wy_adapter_gcf_1).layoutParams = params
        // The marker drawable is set even when the marker is hidden, so it is already correct when
        // editable is switched on.
        if (item.isSelect) {
            helper.setBackgroundResource(R.id.wy_adapter_gcf_0, R.drawable.wy_checked)
        } else {
            helper.setBackgroundResource(R.id.wy_adapter_gcf_0, R.drawable.wy_unchecked)
        }
        // The banner path goes through prefixBaseUrl even when period_info is null, and
        // wy_default_grey_050 is passed as the fallback drawable.
        ImageUtils.loadImage(context,
                helper.getView<ImageView>(R.id.wy_adapter_gcf_2),
                Utils.prefixBaseUrl(item.period_info?.banner_img_str),
                R.drawable.wy_default_grey_050)
        // A null period_info or title gives an empty string, and 30f is passed through unchanged.
        ViewHelper.setTitleText(helper.getView<TextView>(R.id.wy_adapter_gcf_4),
                item.period_info?.title?.toString() ?: "",
                30f)
        ViewHelper.setPeriodTag(helper.getView<TextView>(R.id.wy_adapter_gcf_3),
                item.periods_type,
                item.period_info?.marketing_attribute)
        helper.setText(R.id.wy_adapter_gcf_5,
                item.period_info?.brief)
        ViewHelper.setPriceDisplay(helper.getView(R.id.wy_adapter_gcf_6),
                helper.getView(R.id.wy_adapter_gcf_7),
                item.period_info?.price,
                item.period_info?.group_price,
                item.period_info?.marketing_attribute,
                item.period_info?.is_hidden_price,
                item.period_info?.onsale_status)
        // The count shown is purchased plus vest_purchased, each parsed by parseIntOrDefault. For
        // example, "12" and "3" give "15". quota_number is null when quota_rule is missing.
        ViewHelper.setQuotaText(helper.getView<TextView>(R.id.wy_adapter_gcf_9),
                item.periods_type,
                (Utils.parseIntOrDefault(
                        item.period_info?.purchased) + Utils.parseIntOrDefault(
                        item.period_info?.vest_purchased)).toString(),
                item.period_info?.limit_number,
                item.quota_rule?.quota_number)
    }
}
