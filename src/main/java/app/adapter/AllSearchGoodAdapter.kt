/*
 * Binds nullable search-result goods beans into list rows, and LoadMoreModule adds paging. convert
 * skips null items, loads the banner through Utils.prefixBaseUrl, then passes the tag, title,
 * price and quota rendering to ViewHelper. The quota line is filled only for non-deposit goods,
 * and deposit rows get blank text.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.AllSearchGoodBean
import app.util.ImageUtils
import app.util.Utils
import app.util.ViewHelper

/**
 *所有的商品都放到这
 */
class AllSearchGoodAdapter : BaseQuickAdapter<AllSearchGoodBean?, BaseViewHolder>(
    R.layout.wy_adapter_sgf
), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, bean: AllSearchGoodBean?) {
        // A null bean returns before any view is touched, so the recycled row keeps whatever it
        // showed before.
        bean?:return

        ImageUtils.loadGoodsImage(context, holder.getView<ImageView>(R.id.wy_adapter_sgf_2), Utils.prefixBaseUrl(bean.banner_img),R.drawable.wy_default_grey_050)

        ViewHelper.setMarketingTag(
            holder.getView<TextView>(R.id.wy_adapter_sgf_3),
            bean.periods_type,
            bean.marketing_attribute
        )

        ViewHelper.setTextWithSize(holder.getView<TextView>(R.id.wy_adapter_sgf_4), bean.title,30f)

        holder.setText(R.id.wy_adapter_sgf_5, bean.brief)

        ViewHelper.setPriceDisplay(
            holder.getView<TextView>(R.id.wy_adapter_sgf_6),
            holder.getView<View>(R.id.wy_adapter_sgf_7),
            bean.price, bean.group_price,
            bean.marketing_attribute, bean.is_hidden_price, bean.onsale_status
        )


        // A null or empty is_deposit, or any value other than "1", counts as non-deposit. The
        // purchased figure adds real and vest purchases after parsing each one, so "12" and "3"
        // give "15".
        if (bean.is_deposit.isNullOrEmpty() || bean.is_deposit != "1") {
            ViewHelper.setQuotaText(
                holder.getView<TextView>(R.id.wy_adapter_sgf_9),
                periods_type = bean.periods_type,
                purchased = (Utils.parseIntOrDefault(bean.purchased) + Utils.parseIntOrDefault(bean.vest_purchased)).toString(),
                limitNumber = bean.limit_number,
                originalNumber = bean.quota_rule?.quota_number
            )
        } else {
            // The text is cleared here because holders are recycled and could still show an
            // earlier row's quota.
            holder.setText(R.id.wy_adapter_sgf_9, "")
        }
    }
}
