/*
 * Binds one user row in a paged list, with LoadMoreModule letting the adapter append further
 * pages. Avatar, nickname and level text come from the UserHomeActivityM, and certified_info
 * chooses which of two layouts is visible.
 */
package app.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.activity.R
import com.pelsalix.rouge.model.UserHomeActivityM
import app.util.ImageUtils
import app.util.Utils
import app.util.ViewHelper
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * 用户列表 Adapter
 */
class UserFansAdapter : BaseQuickAdapter<UserHomeActivityM?, BaseViewHolder>(R.layout.wy_adapter_search_user_fragment), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, m: UserHomeActivityM?) {

        // m为空校验
        if (m == null) {
            return
        }

        // ---------------------------------------------------------------------------------------设置页面---------------------------------------------------------------------------------------

        // 加载头像
        ImageUtils.instance.loadAvatar(context, helper.getView(R.id.wy_adapter_my_fans_0), Utils.prefixBaseUrl(m.avatar_image))

        // 设置昵称
        helper.setText(R.id.wy_adapter_my_fans_2, m.nickname)

        // 设置等级文本
        val userLevelTextView = helper.getView<TextView>(R.id.wy_adapter_my_fans_3)
        // The level text depends on both user_level and type, so both must be filled for the label
        // to come out right.
        ViewHelper.setLevelText(userLevelTextView, m.user_level, m.type)

        // 重置布局展示
        if (m.certified_info.isNullOrEmpty()) {
            // With no certification text, item 7 shows and items 4 and 8 are hidden. Otherwise
            // this flips and item 5 gets the text, so a recycled row never keeps another user's
            // layout.
            helper.setGone(R.id.wy_adapter_my_fans_7, false)
            helper.setGone(R.id.wy_adapter_my_fans_4, true)
            helper.setGone(R.id.wy_adapter_my_fans_8, true)
        } else {
            // 认证详情信息
            helper.setGone(R.id.wy_adapter_my_fans_7, true)
            helper.setGone(R.id.wy_adapter_my_fans_4, false)
            helper.setGone(R.id.wy_adapter_my_fans_8, false)
            helper.setText(R.id.wy_adapter_my_fans_5, m.certified_info)
        }
    }
}
