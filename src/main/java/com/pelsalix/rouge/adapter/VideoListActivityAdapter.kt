/*
 * Binds video entries to one row layout and keeps a per-entry showCover flag. The screen calls
 * notifyCover with the index now playing. That call clears the flag on the playing entry, sets it
 * on up to two neighbours on each side, and asks for those rows to be rebound. convert then reads
 * the flag to decide whether to load the cover and show its overlay, so notifyCover only has a
 * visible effect through that rebind.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.model.VideoListBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils

/**
 * 类描述：视频列表
 */
class VideoListActivityAdapter :
    BaseQuickAdapter<VideoListBean, BaseViewHolder>(R.layout.wy_adapter_video_list_activity) {

    // 将周围的封面显示出来，正在播放的收起
    fun notifyCover(playPosition: Int) {
        // The playing row is always notified, even when its flag was already false.
        getItem(playPosition)?.let {
            it.showCover = false
        }

        notifyItemChanged(playPosition)

        var position = playPosition - 1
        if (position >= 0){
            // Neighbours whose flag is already true are skipped, so only rows that actually change
            // get rebound.
            if (getItem(position)?.showCover == false){
                getItem(position)?.showCover = true
                notifyItemChanged(position)
            }
        }

        // This is the second row above; for example, playPosition 1 gives 0 on the first check and
        // -1 here, which the bound check skips.
        position -= 1
        if (position >= 0){
            if (getItem(position)?.showCover == false){
                getItem(position)?.showCover = true
                notifyItemChanged(position)
            }
        }

        position = playPosition + 1
        // Rows below are bounded by data.size; with playPosition 9 in a 10-item list, both checks
        // below fail.
        if (position < data.size){
            if (getItem(position)?.showCover == false){
                getItem(position)?.showCover = true
                notifyItemChanged(position)
            }
        }

        position += 1
        if (position < data.size){
            if (getItem(position)?.showCover == false){
                getItem(position)?.showCover = true
                notifyItemChanged(position)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: VideoListBean?) {
        if (item == null) {
            return
        }
        // wy_adapter_vla_13 is gone for entries whose uid passes SPUserUtil.isMyself, but its
        // background is still set from is_attention.
        if (SPUserUtil.isMyself(item.uid)) {
            holder.setGone(R.id.wy_adapter_vla_13, true)
        }else{
            holder.setGone(R.id.wy_adapter_vla_13, false)
        }
        // Only the exact string "1" counts; null or any other value picks wy_attention1.
        if (item.is_attention == "1"){
            holder.setBackgroundResource(R.id.wy_adapter_vla_13, R.drawable.wy_attention)
        }else{
            holder.setBackgroundResource(R.id.wy_adapter_vla_13, R.drawable.wy_attention1)
        }

        PictureUtil.loadCircle(
            context,
            holder.getView(R.id.wy_adapter_vla_12),
            Utils.getV3ImgPath(item.avatar_image)
        )
        if (item.is_like == "1"){
            holder.setBackgroundResource(R.id.wy_adapter_vla_9, R.drawable.wy_love_4)
        }else{
            holder.setBackgroundResource(R.id.wy_adapter_vla_9, R.drawable.wy_love_1)
        }
        holder.setText(R.id.wy_adapter_vla_10, FormatUtil.formatNumber(item.likenums))
        holder.setText(R.id.wy_adapter_vla_8, FormatUtil.formatNumber(item.commentnums))
        holder.setText(R.id.wy_adapter_vla_4, "@${item.nickname}")
        holder.setText(R.id.wy_adapter_vla_3, item.title)
        // This is the same isMyself test: the current user's entries get the menu icon labelled 更多
        // (more), and others get the share icon labelled 分享 (share).
        if (SPUserUtil.isMyself(item.uid)){
            holder.setBackgroundResource(R.id.wy_adapter_vla_5, R.drawable.wy_menu_1)
            holder.setText(R.id.wy_adapter_vla_6, "更多")
        }else{
            holder.setBackgroundResource(R.id.wy_adapter_vla_5, R.drawable.wy_share_1)
            holder.setText(R.id.wy_adapter_vla_6, "分享")
        }

        // With showCover false the cover view is not reloaded; only wy_adapter_vla_15 is hidden.
        if (item.showCover){
            PictureUtil.loadPreviewImage(
                context,
                holder.getView(R.id.wy_adapter_vla_14),
                Utils.getV3ImgPath(item.cover_img)
            )
            holder.setGone(R.id.wy_adapter_vla_15, false)
        }else{
            holder.setGone(R.id.wy_adapter_vla_15, true)
        }
    }
}
