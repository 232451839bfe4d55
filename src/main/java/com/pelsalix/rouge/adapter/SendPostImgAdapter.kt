/*
 * Binds post-media tiles, choosing the layout by item.type. Each bind first resets visibility and
 * sets the wy_adapter_spi_0 background from item.bkbg, so a recycled view starts from the same
 * base state. Types 1, 2 and 4 keep that base and fill in an icon and a caption. Types 0 and 3
 * hide it and load item.string as a rounded image. Any other type is left in the base state.
 */
package com.pelsalix.rouge.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.SendPostImgM
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils

class SendPostImgAdapter : BaseQuickAdapter<SendPostImgM, BaseViewHolder>(R.layout.wy_adapter_send_post_img) {
    override fun convert(holder: BaseViewHolder, item: SendPostImgM) {
        // Base state: wy_adapter_spi_0 is shown and wy_adapter_spi_3, wy_adapter_spi_4 and
        // wy_adapter_spi_5 are hidden.
        holder.setGone(R.id.wy_adapter_spi_0,false)
        holder.setGone(R.id.wy_adapter_spi_3, true)
        holder.setGone(R.id.wy_adapter_spi_5,true)
        holder.setGone(R.id.wy_adapter_spi_4,true)
        holder.setBackgroundResource(R.id.wy_adapter_spi_0, item.bkbg)

        when (item.type) {
            // The caption comes from item.string, unlike types 1 and 2, which use fixed text.
            4 -> {
                holder.setText(R.id.wy_adapter_spi_2, item.string)
                holder.setBackgroundResource(R.id.wy_adapter_spi_1, R.drawable.wy_post_1)
            }
            // Both types show wy_adapter_spi_3 and the image; only type 3 also shows
            // wy_adapter_spi_5.
            3, 0 -> {
                if (item.type == 3) {
                    holder.setGone(R.id.wy_adapter_spi_5,false)
                }
                holder.setGone(R.id.wy_adapter_spi_0,true)
                holder.setGone(R.id.wy_adapter_spi_3, false)
                holder.getView<ImageView>(R.id.wy_adapter_spi_4).let { mImageView ->
                    mImageView.visibility = View.VISIBLE
                    // Uses wy_default_write_050 as the placeholder and the label corner-radius
                    // dimension for rounding, and passes true in the seventh argument only for
                    // type 3.
                    PictureUtil.loadImageRound(
                        mImageView.context,
                        mImageView,
                        item.string,
                        R.drawable.wy_default_write_050,
                        Utils.getDimensionPixelSize(R.dimen.wy_corner_radius_label),
                        false,
                        (item.type == 3), false
                    )
                }
            }
            2 -> {
                holder.setBackgroundResource(R.id.wy_adapter_spi_1, R.drawable.wy_post_2)
                holder.setText(R.id.wy_adapter_spi_2, "添加视频")
            }
            1 -> {
                holder.setText(R.id.wy_adapter_spi_2, "添加图片")
                holder.setBackgroundResource(R.id.wy_adapter_spi_1, R.drawable.wy_post_1)
            }
        }
    }
}
