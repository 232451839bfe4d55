/*
 * Binds a mixed list of wine entries whose itemType picks one of three registered layouts. Type 1
 * rows show the main image, the name, a flag image with a grey placeholder, a country-and-region
 * line and a price range. Type 3 is a header with an image and a highlighted result count. Type 2
 * items are inflated from their own layout, but convert sets nothing on them.
 */
package app.adapter

import android.widget.ImageView
import android.widget.TextView
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.Utils
import app.util.ViewHelper
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.KnowWineBean

class KnowWineAdapter :
    BaseMultiItemQuickAdapter<KnowWineBean, BaseViewHolder>(null),
    LoadMoreModule {


    /**
     * The itemType-to-layout mapping is registered here in the constructor, so it is in place
     * before any data is bound. An item whose itemType has no entry here has no layout to inflate.
     */
    init {
        addItemType(1, R.layout.wy_adapter_know_wine_list_activity)
        addItemType(2, R.layout.wy_adapter_know_wine_list_activity_more)
        addItemType(3, R.layout.wy_adapter_know_wine_list_activity_top)
    }

    override fun convert(holder: BaseViewHolder, item: KnowWineBean) {
        when (item.itemType) {
            1 -> {
                val imageView = holder.getView<ImageView>(R.id.wy_adapter_kwla_1)
                ViewHelper.loadImage(context, Utils.prefixBaseUrl(item.master_image), imageView)
                holder.setText(R.id.wy_adapter_kwla_2, item.wename)
                ImageUtils.loadImageWithPlaceholder(
                    context, holder.getView<ImageView>(R.id.wy_adapter_kwla_3),
                    Utils.prefixBaseUrl(item.flag),
                    R.drawable.wy_default_grey_1
                )
                // Joins country and region: "France" and "Bordeaux" give "France | Bordeaux". A
                // region alone gives just that region, and neither gives an empty line.
                var regionsName = ""
                if (!item.country_name_cn.isNullOrEmpty()) {
                    regionsName = item.country_name_cn.toString()
                }
                if (regionsName.isEmpty()) {
                    regionsName = item.regions_name_cn ?: ""
                } else {
                    if (!item.regions_name_cn.isNullOrEmpty()) {
                        regionsName = "$regionsName | ${item.regions_name_cn}"
                    }
                }

                holder.setText(R.id.wy_adapter_kwla_4, regionsName)
                val textView = holder.getView<TextView>(R.id.wy_adapter_kwla_5)

                ViewHelper.setPriceRangeText(
                    textView,
                    item.minprice,
                    item.maxprice
                )
            }

            3 -> {
                ImageUtils.loadImageWithPlaceholder(context, holder.getView<ImageView>(R.id.wy_adapter_kwlat_1), Utils.prefixBaseUrl(item.master_image), R.drawable.wy_default_grey_150)
                // The index 4 passed below is the length of the four-character prefix 为您搜到, so the
                // highlight starts right at the formatted count. Changing the prefix text means
                // changing that index too.
                val totalNumber = FormatUtils.formatCount(item.totalNumber)
                ViewHelper.setHighlightText(
                    holder.getView<TextView>(R.id.wy_adapter_kwlat_2),
                    "为您搜到$totalNumber" + "款相似酒款",
                    arrayOf(totalNumber), // 要高亮的部分
                    arrayOf(4),           // 要高亮的部分的起始索引
                    "#E80404"             // 高亮的部分的颜色
                )
            }
        }


    }
}
