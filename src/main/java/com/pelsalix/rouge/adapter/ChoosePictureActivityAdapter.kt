/*
 * Binds gallery entries, either pictures or videos, into grid cells. Each thumbnail is loaded
 * through PictureUtil with a placeholder and a video flag. A formatted duration and an extra
 * marker appear only for videos, and a check background shows whether the entry is chosen.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ChoosePictureInfoBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.PictureUtil

/**
 * 说明：选择图片，选择视频adapter
 */
class ChoosePictureActivityAdapter : BaseQuickAdapter<ChoosePictureInfoBean, BaseViewHolder>(
    R.layout.wy_adapter_choose_picture_activity, null) {
    override fun convert(holder: BaseViewHolder, item: ChoosePictureInfoBean) {
        PictureUtil.loadImage(context, holder.getView(
            R.id.wt_adapter_choose_picture_activity_0), item.path, R.drawable.wy_default_write_050, isVideo = item.isVideo)


        // Both branches set the visibility of the two video-only views, so a recycled cell that
        // last showed a video does not keep its duration over a picture.
        if (item.isVideo) {
            holder.setGone(R.id.wt_adapter_choose_picture_activity_4, false)
            holder.setGone(R.id.wt_adapter_choose_picture_activity_3, false)
            holder.setText(R.id.wt_adapter_choose_picture_activity_3, FormatUtil.formatTime(item.duration))
        } else {
            holder.setGone(R.id.wt_adapter_choose_picture_activity_4, true)
            holder.setGone(R.id.wt_adapter_choose_picture_activity_3, true)
        }

        if (item.isChoose) {
            holder.setBackgroundResource(R.id.wt_adapter_choose_picture_activity_1, R.drawable.wy_checked)
        } else {
            holder.setBackgroundResource(R.id.wt_adapter_choose_picture_activity_1, R.drawable.wy_unchecked)
        }

    }
}
