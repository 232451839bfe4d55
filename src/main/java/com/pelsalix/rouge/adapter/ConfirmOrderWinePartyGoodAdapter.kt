/*
 * Binds a ConfirWinePartyOrderBean into a confirm-order row, setting the rounded thumbnail, title,
 * quantity and ¥ price from money. The item type is non-null, so no null guard comes before the
 * binding.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ConfirWinePartyOrderBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils

/**酒会预约提*/
class ConfirmOrderWinePartyGoodAdapter :BaseQuickAdapter<ConfirWinePartyOrderBean,BaseViewHolder>(R.layout.wy_adapter_confirm_order_wine_party_activity)  {
    override fun convert(holder: BaseViewHolder, item: ConfirWinePartyOrderBean) {
        // The image comes from thumb_image rather than banner_img, with the same grey placeholder
        // as the other confirm-order rows.
        PictureUtil.loadImageRound( context,
            holder.getView(R.id.wy_adapter_confirm_order_activity_1),
            Utils.getV3ImgPath(item.thumb_image),defaultImg = R.drawable.wy_default_grey_050)
        holder.setText(R.id.wy_adapter_confirm_order_activity_2, item.title)
        holder.setText(R.id.wy_adapter_confirm_order_activity_5, "x" + item.nums.toString())
        holder.setText(
            R.id.wy_adapter_confirm_order_activity_4,
            "¥" + FormatUtil.formatMaxTwoDouble(item.money)
        )


    }

}
