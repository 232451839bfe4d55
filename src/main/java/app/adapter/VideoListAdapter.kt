/*
 * Binds one entry of a paged video list and controls which entries show a cover image. convert
 * compares the video's uid with the current user and reads string flags to set the follow, like
 * and share-or-more controls. updateCoverVisibility changes showCover on nearby items and asks for
 * those rows to be rebound, so convert loads or hides each cover.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.module.LoadMoreModule
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.VideoListBean
import app.cache.UserPrefs
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.Utils

/**
 * 视频列表 Adapter
 */
class VideoListAdapter : BaseQuickAdapter<VideoListBean?, BaseViewHolder>(R.layout.wy_adapter_video_list_activity), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, bean: VideoListBean?) {
        // item实体为空
        if (bean == null) return

        // --------------------------------------------可视化--------------------------------------------

        if (UserPrefs.instance.isCurrentUser(bean.uid)) {
            // The follow control is hidden on the viewer's own videos, but its background is still
            // set from is_attention in both cases.
            holder.setGone(R.id.wy_adapter_vla_13, true)
        } else {
            holder.setGone(R.id.wy_adapter_vla_13, false)
        }

        if (bean.is_attention == "1") {
            // is_attention and is_like are compared with the string "1"; any other value shows the
            // unselected drawable.
            holder.setBackgroundResource(R.id.wy_adapter_vla_13, R.drawable.wy_attention)
        } else {
            holder.setBackgroundResource(R.id.wy_adapter_vla_13, R.drawable.wy_attention1)
        }

        // 加载头像
        ImageUtils.instance.loadAvatar(context, holder.getView(R.id.wy_adapter_vla_12), Utils.prefixBaseUrl(bean.avatar_image))

        if (bean.is_like == "1") {
            holder.setBackgroundResource(R.id.wy_adapter_vla_9, R.drawable.wy_love_4)
        } else {
            holder.setBackgroundResource(R.id.wy_adapter_vla_9, R.drawable.wy_love_1)
        }

        holder.setText(R.id.wy_adapter_vla_10, FormatUtils.instance.formatCount(bean.likenums))
        holder.setText(R.id.wy_adapter_vla_8, FormatUtils.instance.formatCount(bean.commentnums))

        holder.setText(R.id.wy_adapter_vla_4, "@${bean.nickname}")
        holder.setText(R.id.wy_adapter_vla_3, bean.title)

        if (UserPrefs.instance.isCurrentUser(bean.uid)) {
            // Own videos get a menu icon labelled 更多, other videos a share icon labelled 分享.
            holder.setBackgroundResource(R.id.wy_adapter_vla_5, R.drawable.wy_menu_1)
            holder.setText(R.id.wy_adapter_vla_6, "更多")
        } else {
            holder.setBackgroundResource(R.id.wy_adapter_vla_5, R.drawable.wy_share_1)
            holder.setText(R.id.wy_adapter_vla_6, "分享")
        }

        // 加载封面（根据showCover状态决定是否加载）
        if (bean.showCover) {
            // The cover is requested only while showCover is true; when it is false,
            // wy_adapter_vla_15 is hidden and no image load starts.
            ImageUtils.instance.loadImageWithoutPlaceholder(context, holder.getView(R.id.wy_adapter_vla_14), Utils.prefixBaseUrl(bean.cover_img))
            holder.setGone(R.id.wy_adapter_vla_15, false) // 显示封面
        } else {
            holder.setGone(R.id.wy_adapter_vla_15, true) // 隐藏封面
        }
    }

    /**
     * 更新封面显示状态
     * @param position 隐藏封面的位置
     */
    fun updateCoverVisibility(position: Int) {
        // 设置当前位置不显示封面
        getItem(position)?.let { it.showCover = false }
        // notifyItemChanged makes the adapter rebind this row, so convert runs again and hides its
        // cover.
        notifyItemChanged(position)

        // 设置前后2个View显示封面
        var currentPosition = position - 1
        // Up to two neighbours on each side get their cover back, but only those whose flag is
        // false, and only inside 0 to data.size - 1. For example, position 5 hides item 5 and
        // re-enables items 4, 3, 6 and 7, while position 0 reaches only items 1 and 2. Items
        // further away keep their current flag.
        if (currentPosition >= 0 && getItem(currentPosition)?.showCover == false) {
            getItem(currentPosition)?.showCover = true
            notifyItemChanged(currentPosition)
        }
        // This decrement happens whether or not the first check passed, so the second earlier
        // neighbour is always tested.
        currentPosition--
        if (currentPosition >= 0 && getItem(currentPosition)?.showCover == false) {
            getItem(currentPosition)?.showCover = true
            notifyItemChanged(currentPosition)
        }

        // This restarts from position to walk forward, mirroring the backward walk above.
        currentPosition = position + 1
        if (currentPosition < data.size && getItem(currentPosition)?.showCover == false) {
            getItem(currentPosition)?.showCover = true
            notifyItemChanged(currentPosition)
        }
        currentPosition++
        if (currentPosition < data.size && getItem(currentPosition)?.showCover == false) {
            getItem(currentPosition)?.showCover = true
            notifyItemChanged(currentPosition)
        }
    }
}
