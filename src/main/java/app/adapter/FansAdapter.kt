/*
 * Binds one row of a paged fans list: avatar, nickname, level badge, certification info and a
 * follow button. Each row comes from one non-null UserHomeActivityM, and LoadMoreModule adds
 * load-more paging.
 */
package app.adapter

import android.widget.TextView
import app.cache.UserPrefs
import app.util.ImageUtils
import app.util.Utils
import app.util.ViewHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.UserHomeActivityM

/**
 * 我的粉丝
 */
class FansAdapter : BaseQuickAdapter<UserHomeActivityM?, BaseViewHolder>(R.layout.wy_adapter_my_fans),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: UserHomeActivityM?) {
        if (item == null) return
        ImageUtils.loadAvatar(context, holder.getView(R.id.wy_adapter_my_fans_0), Utils.prefixBaseUrl(item.avatar_image))
        holder.setText(R.id.wy_adapter_my_fans_2, item.nickname)
        ViewHelper.setLevelBadge(
            holder.getView<TextView>(R.id.wy_adapter_my_fans_3),
            item.user_level,
            item.type
        )
        // A null or empty certified_info shows _7 and hides _4 and _8. Otherwise the reverse
        // holds, and the info text goes into _5. Both branches set all three views because rows
        // are recycled.
        if (item.certified_info.isNullOrEmpty()) {
            holder.setGone(R.id.wy_adapter_my_fans_7, false)
            holder.setGone(R.id.wy_adapter_my_fans_4, true)
            holder.setGone(R.id.wy_adapter_my_fans_8, true)
        } else {
            holder.setGone(R.id.wy_adapter_my_fans_7, true)
            holder.setGone(R.id.wy_adapter_my_fans_4, false)
            holder.setGone(R.id.wy_adapter_my_fans_8, false)
            holder.setText(R.id.wy_adapter_my_fans_5, item.certified_info)
        }
        // The follow button is hidden on the row whose uid UserPrefs.isCurrentUser reports as the
        // current user.
        if (UserPrefs.isCurrentUser(item.uid)) {
            holder.setGone(R.id.wy_adapter_my_fans_6, true)
        } else {
            holder.setGone(R.id.wy_adapter_my_fans_6, false)
            // is_follow "1" gives the grey "已关注" (followed) style. Any other value, including
            // null, gives the blue "+关注" (follow) style.
            if (item.is_follow == "1") {
                holder.setBackgroundResource(R.id.wy_adapter_my_fans_6, R.drawable.wy_shape_bg_sr_cr_b_e7e7e7_l1)
                holder.setText(R.id.wy_adapter_my_fans_6, "已关注")
                holder.setTextColor(R.id.wy_adapter_my_fans_6, Utils.parseColorOr("#333333"))
            } else {
                holder.setBackgroundResource(R.id.wy_adapter_my_fans_6, R.drawable.wy_shape_bg_e2ebfa_sr_cr_b)
                holder.setText(R.id.wy_adapter_my_fans_6, "+关注")
                holder.setTextColor(R.id.wy_adapter_my_fans_6, Utils.parseColorOr("#2E7BFF"))
            }
        }
    }
}
