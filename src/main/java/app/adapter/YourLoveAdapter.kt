/*
 * Binds recommended-product rows of GoodRecommendListM. The cover comes from the first banner
 * image and the title is set directly. Price display and purchase-limit text are handed to
 * ViewHelper together with the views they fill.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.GoodRecommendListM
import app.util.Utils
import app.util.ViewHelper
import app.util.ImageUtils

class YourLoveAdapter() :
    BaseQuickAdapter<GoodRecommendListM, BaseViewHolder>(R.layout.wy_adapter_your_love) {

    override fun convert(helper: BaseViewHolder, item: GoodRecommendListM) {
        // A null or empty banner list still calls loadImage, with an empty URL and the same
        // placeholder, instead of skipping the load.
        if (!item.banner_img.isNullOrEmpty()) {
            ImageUtils.loadImage(context, helper.getView<ImageView>(R.id.wy_adapter_yl_0),Utils.prefixBaseUrl(item.banner_img[0]), R.drawable.wy_default_grey_050)
        } else {
            ImageUtils.loadImage(context, helper.getView<ImageView>(R.id.wy_adapter_yl_0),"",R.drawable.wy_default_grey_050)
        }
        helper.setText(R.id.wy_adapter_yl_1, item.title)

        ViewHelper.setPriceDisplay(
            helper.getView<TextView>(R.id.wy_adapter_yl_3),
            helper.getView<View>(R.id.wy_adapter_yl_2),
            item.price,
            item.group_price,
            item.marketing_attribute,
            item.is_hidden_price,
            item.onsale_status
        )

        // The count passed in is the sum of purchased and vest_purchased, each parsed by
        // Utils.parsePrimitive and then converted to text. A null quota_rule passes a null quota
        // number.
        ViewHelper.setLimitDisplay(
            helper.getView<TextView>(R.id.wy_adapter_yl_4),
            item.periods_type,
            (Utils.parsePrimitive(item.purchased) + Utils.parsePrimitive(item.vest_purchased)).toString(),
            item.limit_number,
            item.quota_rule?.quota_number
        )

    }


}
