/*
 * Binds wine cards for a country, showing a rounded image, two names, a price range from minprice
 * and maxprice, and a vintage label. Null items are skipped without binding.
 */
package app.adapter

import android.widget.ImageView
import app.util.ImageUtils
import app.util.Utils
import app.util.ViewHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.KnowWineCountryWinecM

/**
 * 了解葡萄酒国家的佳酿适配器，设置item数据
 */
class WineCountryAdapter() :
    BaseQuickAdapter<KnowWineCountryWinecM?,
            BaseViewHolder>(R.layout.wy_adapter_kwc_good) {

    override fun convert(helper: BaseViewHolder, item: KnowWineCountryWinecM?) {
        item?:return
        ImageUtils.loadRoundedImage(
            context,
            helper.getView<ImageView>(R.id.wy_adapter_kwc_good_1),
            Utils.prefixBaseUrl(item.master_image),
            R.drawable.wy_default_grey_1

        )
        helper.setText(
            R.id.wy_adapter_kwc_good_2,
            item.winename
        )
        helper.setText(
            R.id.wy_adapter_kwc_good_3,
            item.wename
        )
        // ViewHelper builds the range text from both bounds, so this adapter does no price
        // formatting itself.
        ViewHelper.setPriceRangeText(
            helper.getView(R.id.wy_adapter_kwc_good_4),
            item.minprice,
            item.maxprice
        )
        // A null or empty priceyear shows "(N.V)". Otherwise the year is wrapped in parentheses
        // with 年 appended.
        if (item.priceyear.isNullOrEmpty()) {
            helper.setText(R.id.wy_adapter_kwc_good_5, "(N.V)")
        } else {
            helper.setText(R.id.wy_adapter_kwc_good_5, "(" + item.priceyear + "年)")
        }
    }
}
