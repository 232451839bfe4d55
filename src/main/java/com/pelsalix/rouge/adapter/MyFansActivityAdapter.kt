/*
 * Binds user rows for a paging fan list: circular avatar, nickname, level image, certification
 * info and a follow button. Both the certification views and the follow button are set in every
 * branch, so recycled rows never keep another user's state. The button's state comes only from
 * is_follow, and it is hidden for the signed-in user's own row, as decided by SPUserUtil.isMyself.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.model.UserHomeActivityM
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

class MyFansActivityAdapter : BaseQuickAdapter<UserHomeActivityM, BaseViewHolder>(R.layout.wy_adapter_my_fans),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: UserHomeActivityM?) {
        item ?: return
        PictureUtil.loadCircle(context, holder.getView(R.id.wy_adapter_my_fans_0), Utils.getV3ImgPath(item.avatar_image))
        holder.setText(R.id.wy_adapter_my_fans_2, item.nickname) //昵称

        // The level image depends on both user_level and type.
        ViewUtil.setUserLevelImage(holder.getView(R.id.wy_adapter_my_fans_3), item.user_level, item.type)
        // These views switch as a group. With no certified_info, mfans_7 shows and mfans_4 and
        // mfans_8 hide. Otherwise the reverse happens and mfans_5 gets the text.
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

        if (SPUserUtil.isMyself(item.uid)) {//隐藏自己的关注
            holder.setGone(R.id.wy_adapter_my_fans_6, true)
        } else {
            holder.setGone(R.id.wy_adapter_my_fans_6, false)
            // Only the exact string "1" counts as followed. Null or any other value shows the
            // unfollowed style with blue text.
            if(item.is_follow=="1"){//已关注
                holder.setBackgroundResource(R.id.wy_adapter_my_fans_6,R.drawable.wy_shape_bg_sr_cr_b_e7e7e7_l1)
                holder.setText(R.id.wy_adapter_my_fans_6,"已关注")
                holder.setTextColor(R.id.wy_adapter_my_fans_6,Utils.parseColor("#333333"))
            }else{//我未关注
                holder.setBackgroundResource(R.id.wy_adapter_my_fans_6,R.drawable.wy_shape_bg_e2ebfa_sr_cr_b)
                holder.setText(R.id.wy_adapter_my_fans_6,"+关注")
                holder.setTextColor(R.id.wy_adapter_my_fans_6,Utils.parseColor("#2E7BFF"))
            }
        }
    }
}
