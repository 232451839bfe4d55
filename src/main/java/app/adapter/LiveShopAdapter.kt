/*
 * Binds goods into numbered rows showing a rank, the first banner image, the title, the price
 * through ViewHelper, and a period status built from the sum of two purchase counts.
 */
package app.adapter

import app.util.ImageUtils
import app.util.Utils
import app.util.ViewHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.ESGoodBean

class LiveShopAdapter : BaseQuickAdapter<ESGoodBean?, BaseViewHolder>(R.layout.wy_adapter_live_activity_shop) {
    override fun convert(helper: BaseViewHolder, item: ESGoodBean?) {
        item ?: return
        // The rank follows the layout position, so the row at position 0 shows "1".
        helper.setText(R.id.wy_adapter_las_5, (helper.layoutPosition + 1).toString())
        val bannerImg = item.banner_img
        // A null or empty banner list yields an empty path, which still goes through
        // prefixBaseUrl.
        val url = if (bannerImg.isNullOrEmpty()) "" else bannerImg[0]
        ImageUtils.loadRoundedImage(
            context,
            helper.getView(R.id.wy_adapter_las_0),
            Utils.prefixBaseUrl(url),
            R.drawable.wy_default_grey_050
        )
        helper.setText(R.id.wy_adapter_las_1, item.title)
        ViewHelper.setPriceDisplay(
            helper.getView(R.id.wy_adapter_las_3),
            helper.getView(R.id.wy_adapter_las_2),
            item.price,
            item.group_price,
            item.marketing_attribute,
            item.is_hidden_price,
            item.onsale_status
        )
        ViewHelper.setPeriodsStatus(
            helper.getView(R.id.wy_adapter_las_4),
            item.periods_type,
            ((Utils.parseIntOrDefault(item.purchased) +
                    Utils.parseIntOrDefault(item.vest_purchased))).toString(),
            item.limit_number,
            item.quota_number
        )
    }
}
