/*
 * Binds one comment row per BattleCommentListBean in a paged list: circular avatar, nickname,
 * comment content with smileys, like icon and formatted like count.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.BattleCommentListBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

class BattleCommentInfoAdapter :
    BaseQuickAdapter<BattleCommentListBean, BaseViewHolder>(R.layout.wy_adapter_battle_comment_info),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: BattleCommentListBean?) {
        // A null item leaves the recycled row unchanged.
        item ?: return
        PictureUtil.loadCircle(
            context,
            holder.getView(R.id.wy_adapter_bci_0),
            Utils.getV3ImgPath(item.user?.avatar_image)
        )
        holder.setText(R.id.wy_adapter_bci_1, item.user?.nickname)
        // Both content views are passed along with type_data, so how the comment is shown is
        // decided inside ViewUtil.setIncludeSmileContent.
        ViewUtil.setIncludeSmileContent(
            context,
            holder.getView(R.id.wy_adapter_bci_4),
            holder.getView(R.id.wy_adapter_bci_5),
            item.type_data,
            item.content,
        )
        // Only the exact string "1" shows the filled like icon; null or any other value shows the
        // plain one.
        if (item.is_like == "1") {
            holder.setImageResource(R.id.wy_adapter_bci_2, R.drawable.wy_zan_1)
        } else {
            holder.setImageResource(R.id.wy_adapter_bci_2, R.drawable.wy_zan)
        }
        holder.setText(R.id.wy_adapter_bci_3, FormatUtil.formatNumber(item.like_count))
    }
}
