/*
 * Binds user search results into a paged list: a circular avatar, the nickname and a level badge.
 * It then toggles a group of views on whether the user has certification text.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.UserHomeActivityM
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

class SearchUserFragmentAdapter() :
    BaseQuickAdapter<UserHomeActivityM, BaseViewHolder>(R.layout.wy_adapter_search_user_fragment),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: UserHomeActivityM?) {
        if (item == null) return
        PictureUtil.loadCircle(
            context, holder.getView(R.id.wy_adapter_my_fans_0),
            Utils.getV3ImgPath(item.avatar_image)
        )
        holder.setText(R.id.wy_adapter_my_fans_2, item.nickname)
        ViewUtil.setUserLevelImage(holder.getView(R.id.wy_adapter_my_fans_3), item.user_level, item.type)
        // Null or empty certified_info shows view 7 and hides views 4 and 8; otherwise the reverse
        // happens, and view 5 gets the text. Every branch sets all three visibilities, so a
        // recycled row never keeps the previous user's state.
        val certified_info = item.certified_info
        if (certified_info.isNullOrEmpty()) {
            holder.setGone(R.id.wy_adapter_my_fans_7, false)
            holder.setGone(R.id.wy_adapter_my_fans_4, true)
            holder.setGone(R.id.wy_adapter_my_fans_8, true)
        } else {
            holder.setGone(R.id.wy_adapter_my_fans_7, true)
            holder.setGone(R.id.wy_adapter_my_fans_4, false)
            holder.setGone(R.id.wy_adapter_my_fans_8, false)
            holder.setText(R.id.wy_adapter_my_fans_5, item.certified_info)
        }
    }
}
