/*
 * Shows the full comment list with four row layouts. Each BattleInfoCommentBean selects its layout
 * through the item type it reports, and LoadMoreModule lets the list add further pages.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.BattleInfoCommentBean
import com.pelsalix.rouge.utils.FormatUtil
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

/**
 *  查看全部评论
 */
class BattleInfoCommentAdapter :
    BaseMultiItemQuickAdapter<BattleInfoCommentBean, BaseViewHolder>(), LoadMoreModule {

    /**
     * The blue and red layouts for types 1 and 2 must both contain the bicb view ids, because one
     * shared branch of convert reads them.
     */
    init {
        addItemType(1, R.layout.wy_adapter_battle_info_comment_blue)
        addItemType(2, R.layout.wy_adapter_battle_info_comment_red)
        addItemType(3, R.layout.wy_adapter_battle_info_comment_0)
        addItemType(4, R.layout.wy_adapter_battle_info_comment_1)
    }

    override fun convert(holder: BaseViewHolder, item: BattleInfoCommentBean) {
        // Types 1 and 2 are bound identically. Types 3 and 4 match no branch, so this method
        // writes no data into them.
        when (holder.itemViewType) {
            1,
            2,
            -> {
                PictureUtil.loadCircle(
                    context,
                    holder.getView(R.id.wy_adapter_bicb_0),
                    Utils.getV3ImgPath(item.user?.avatar_image)
                )
                holder.setText(R.id.wy_adapter_bicb_1, item.user?.nickname)
                ViewUtil.setIncludeSmileContent(
                    context,
                    holder.getView(R.id.wy_adapter_bicb_3),
                    holder.getView(R.id.wy_adapter_bicb_8),
                    item.type_data,
                    item.content,
                )
                holder.setText(R.id.wy_adapter_bicb_6, FormatUtil.formatNumber(item.reply_count))
                holder.setText(R.id.wy_adapter_bicb_4, FormatUtil.formatNumber(item.like_count))
                // The filled icon appears only when is_like equals "1"; the reply and like counts
                // above are both formatted by FormatUtil.formatNumber.
                if (item.is_like == "1") {
                    holder.setImageResource(R.id.wy_adapter_bicb_5, R.drawable.wy_zan_1)
                } else {
                    holder.setImageResource(R.id.wy_adapter_bicb_5, R.drawable.wy_zan)
                }
            }
        }

    }
}
