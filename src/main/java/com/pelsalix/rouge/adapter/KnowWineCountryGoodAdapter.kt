/*
 * Binds one wine row: a rounded master_image, the names winename and wename, a price range that
 * ViewUtil.setKnowWinePrice builds from minprice and maxprice, and a year label in brackets.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.KnowWineCountryWinecM
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

class KnowWineCountryGoodAdapter : BaseQuickAdapter<KnowWineCountryWinecM, BaseViewHolder>(R.layout.wy_adapter_kwc_good) {
    override fun convert(holder: BaseViewHolder, item: KnowWineCountryWinecM?) {
        if (item == null) {
            return
        }
        PictureUtil.loadImageRound(context, holder.getView(R.id.wy_adapter_kwc_good_1), Utils.getV3ImgPath(item.master_image), R.drawable.wy_default_grey_1)
        holder.setText(R.id.wy_adapter_kwc_good_2, item.winename)
        holder.setText(R.id.wy_adapter_kwc_good_3, item.wename)
        ViewUtil.setKnowWinePrice(holder.getView(R.id.wy_adapter_kwc_good_4), item.minprice, item.maxprice)
        // A null or empty priceyear shows "(N.V)". Otherwise the year is wrapped with the 年
        // suffix, so "2015" becomes "(2015年)". A blank value that is not empty, such as " ", takes
        // the second branch.
        if (item.priceyear == null || item.priceyear!!.isEmpty()) {
            holder.setText(R.id.wy_adapter_kwc_good_5, "(N.V)")
        } else {
            holder.setText(R.id.wy_adapter_kwc_good_5, "(" + item.priceyear + "年)")
        }
    }
}
