/*
 * Renders paged comment rows. Each row shows an avatar loaded from the user's image path with the
 * base URL prefixed, the nickname, and a content area built by ViewHelper.setPriceWithIcon from
 * type_data and content. It also shows a like icon and a formatted like count. LoadMoreModule lets
 * the library attach its load-more footer to the list.
 */
package app.adapter

import android.widget.ImageView
import android.widget.TextView
import app.util.FormatUtils
import app.util.ImageUtils
import app.util.Utils
import app.util.ViewHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.BattleCommentListBean

class BattleCommentAdapter :
    BaseQuickAdapter<BattleCommentListBean?, BaseViewHolder>(R.layout.wy_adapter_battle_comment_info),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: BattleCommentListBean?) {
        if (item == null) {
            return
        }
        val context = context
        ImageUtils.loadAvatar(context, holder.getView<ImageView>(R.id.wy_adapter_bci_0), Utils.prefixBaseUrl(item.user?.avatar_image), )
        holder.setText(R.id.wy_adapter_bci_1, item.user?.nickname)
        ViewHelper.setPriceWithIcon(
            context,
            holder.getView<TextView>(R.id.wy_adapter_bci_4),
            holder.getView<ImageView>(R.id.wy_adapter_bci_5),
            item.type_data,
            item.content
        )

        // is_like is compared through its string form, so wy_zan_1 shows only when that form is
        // exactly "1". Any other value, null included, gives wy_zan.
        if (item.is_like.toString() == "1") {
            holder.setImageResource(R.id.wy_adapter_bci_2,R.drawable.wy_zan_1)
        } else {
            holder.setImageResource(R.id.wy_adapter_bci_2,R.drawable.wy_zan)
        }
        holder.setText(R.id.wy_adapter_bci_3, FormatUtils.formatCount(item.like_count))
    }
}
