/*
 * Binds battle comment beans into a load-more list with four registered row layouts. The library
 * picks each row's layout from the bean's item type, and convert fills in only types 1 and 2. For
 * those it writes the author avatar and nickname, passes type_data and content to the
 * price-with-icon helper, and sets the reply and like counts.
 */
package app.adapter

import app.util.FormatUtils
import app.util.ImageUtils
import app.util.Utils
import app.util.ViewHelper
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.BattleInfoCommentBean
import com.chad.library.adapter.base.module.LoadMoreModule

class BattleCommentAdapter2 : BaseMultiItemQuickAdapter<BattleInfoCommentBean, BaseViewHolder>(), LoadMoreModule {
    init {
        addItemType(1, R.layout.wy_adapter_battle_info_comment_blue)
        addItemType(2, R.layout.wy_adapter_battle_info_comment_red)
        addItemType(3, R.layout.wy_adapter_battle_info_comment_0)
        addItemType(4, R.layout.wy_adapter_battle_info_comment_1)
    }

    override fun convert(helper: BaseViewHolder, item: BattleInfoCommentBean) {
        when (helper.itemViewType) {
            // Types 3 and 4 skip this `when`, so their layouts show only whatever static content
            // they declare.
            1, 2 -> {
                ImageUtils.loadAvatar(
                    context,
                    helper.getView(R.id.wy_adapter_bicb_0),
                    Utils.prefixBaseUrl(item.user?.avatar_image)
                )
                helper.setText(R.id.wy_adapter_bicb_1, item.user?.nickname)
                ViewHelper.setPriceWithIcon(
                    context,
                    helper.getView(R.id.wy_adapter_bicb_3),
                    helper.getView(R.id.wy_adapter_bicb_8),
                    item.type_data,
                    item.content
                )

                helper.setText(R.id.wy_adapter_bicb_6, FormatUtils.formatCount(item.reply_count))

                helper.setText(R.id.wy_adapter_bicb_4, FormatUtils.formatCount(item.like_count))
                // Only the exact string "1" shows the filled like icon; null or any other value
                // shows the plain one.
                if (item.is_like == "1") {
                    helper.setImageResource(R.id.wy_adapter_bicb_5, R.drawable.wy_zan_1)
                } else {
                    helper.setImageResource(R.id.wy_adapter_bicb_5, R.drawable.wy_zan)
                }
            }
        }
    }

}
