/*
 * Lists shops with their address, distance, hours and phone, and allows one selection tracked by
 * position. select() clears the previous row's flag, marks the new row, copies its id into the
 * given BusinesshoursM and refreshes both rows. convert() then shows view 2 only for the flagged
 * item.
 */
package com.pelsalix.rouge.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.BusinesshoursBean
import com.pelsalix.rouge.model.BusinesshoursM
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils

class DistributionMode2Adapter : BaseQuickAdapter<BusinesshoursBean, BaseViewHolder>(R.layout.wy_adapter_distribution_mode2) {
    /**
     * Position of the selected item, or -1 when nothing has been selected yet.
     */
    var lastPosition = -1

    fun select(position: Int, businesshoursM: BusinesshoursM) {
        if (lastPosition != -1) {
            // Calling select with the same position again clears the flag and then sets it again,
            // so the row stays selected.
            getItem(lastPosition)?.isSelect = false
            notifyItemChanged(lastPosition)
        }
        lastPosition = position
        getItem(lastPosition)?.isSelect = true
        businesshoursM.lastSelectId = getItem(position)?.id
        notifyItemChanged(position)
    }

    override fun convert(holder: BaseViewHolder, item: BusinesshoursBean?) {
        if (item == null) return
        // View 10 is hidden only on the last row. With 3 items, position 2 hides it and positions
        // 0 and 1 show it.
        if (holder.layoutPosition == itemCount - 1) {
            holder.setGone(R.id.wy_adapter_dm2_10, true)
        } else {
            holder.setGone(R.id.wy_adapter_dm2_10, false)
        }
        if (item.isSelect) {
            holder.setGone(R.id.wy_adapter_dm2_2, false)
        } else {
            holder.setGone(R.id.wy_adapter_dm2_2, true)
        }
        holder.setText(R.id.wy_adapter_dm2_3, item.name)
        // The address line adds 离您 ("from you") and the distance as formatted by
        // FormatUtil.formatKm.
        holder.setText(R.id.wy_adapter_dm2_5, "${item.address} 离您${FormatUtil.formatKm(item.distance)}")
        holder.setText(R.id.wy_adapter_dm2_7, "${item.start_time} - ${item.end_time}")
        holder.setText(R.id.wy_adapter_dm2_9, item.contact_telphone)
        PictureUtil.loadImageRound(context, holder.getView<ImageView>(R.id.wy_adapter_dm2_1), Utils.getV3ImgPath(item.shop_images), R.drawable.wy_default_grey_1)
    }
}
