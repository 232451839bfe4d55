/*
 * Renders the wine list with row kinds chosen by itemType. Type 1 is a wine card with cover, name,
 * flag, origin and price range. Type 3 is a header with an image and a highlighted count of
 * matches. Type 2 has a layout but nothing is bound into it. Paging comes from LoadMoreModule.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.KnowWineBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

/**
 * 了解酒 --- 列表
 */
class KnowWineListAdapter() : BaseMultiItemQuickAdapter<KnowWineBean, BaseViewHolder>(), LoadMoreModule {
    /**
     * Maps each itemType to its layout; a KnowWineBean whose itemType is not 1, 2 or 3 has no
     * registered layout here.
     */
    init {
        addItemType(1, R.layout.wy_adapter_know_wine_list_activity)
        addItemType(2, R.layout.wy_adapter_know_wine_list_activity_more)
        addItemType(3, R.layout.wy_adapter_know_wine_list_activity_top)

    }

    override fun convert(holder: BaseViewHolder, item: KnowWineBean) {
        when (item.itemType) {
            1 -> {
                ViewUtil.setKnowWineCover(
                    context,
                    Utils.getV3ImgPath(item.master_image),
                    holder.getView(R.id.wy_adapter_kwla_1)
                )
                holder.setText(R.id.wy_adapter_kwla_2, item.wename)
                PictureUtil.loadImageRound(
                    context,
                    holder.getView(R.id.wy_adapter_kwla_3),
                    Utils.getV3ImgPath(item.flag),
                    R.drawable.wy_default_grey_1
                )
                // Builds the origin line: the region alone when the country is empty, the country
                // alone when the region is empty, otherwise both joined, e.g. "France" and
                // "Bordeaux" give "France | Bordeaux"; when both are empty the region value is
                // passed through as it is.
                holder.setText(
                    R.id.wy_adapter_kwla_4,
                    if (item.country_name_cn.isNullOrEmpty()) item.regions_name_cn else
                        if (item.regions_name_cn.isNullOrEmpty()) item.country_name_cn
                        else item.country_name_cn + " | " + item.regions_name_cn
                )
                // The price range display is worked out by ViewUtil from the raw minprice and
                // maxprice.
                ViewUtil.setKnowWinePrice(
                    holder.getView(R.id.wy_adapter_kwla_5),
                    item.minprice,
                    item.maxprice
                )
            }
            3 -> {
                PictureUtil.loadImageRound(
                    context,
                    holder.getView(R.id.wy_adapter_kwlat_1),
                    Utils.getV3ImgPath(item.master_image),
                    R.drawable.wy_default_grey_150
                )
                // The count is formatted once and reused, so the highlighted substring is exactly
                // the text placed into the sentence.
                val formatNumber: String = FormatUtil.formatNumber(item.totalNumber)
                // The offset 4 matches the 4-character prefix "为您搜到", so the number starts at
                // index 4; e.g. "为您搜到12款相似酒款" colors "12" red.
                ViewUtil.setTextColorSpan(
                    holder.getView(R.id.wy_adapter_kwlat_2),
                    "为您搜到". plus(formatNumber).plus("款相似酒款"),
                    arrayOf(formatNumber),
                    arrayOf(4),
                    "#E80404"
                )
            }
        }
    }


}
