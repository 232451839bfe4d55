/*
 * Binds the same profile menu entries as PersonFragmentAdapter with identical logic, but into a
 * different layout. The label, icon and optional badge are set, and the notice number depends on
 * the login state at bind time.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R
import com.pelsalix.rouge.db.SPUserUtil
import com.pelsalix.rouge.model.PersonItemBean
import com.pelsalix.rouge.utils.PictureUtil
import com.pelsalix.rouge.utils.ViewUtil

class PersonFragmentAdapter1 : BaseQuickAdapter<PersonItemBean, BaseViewHolder>(
    R.layout.wy_adapter1_person_fragment
) {
    override fun convert(holder: BaseViewHolder, item: PersonItemBean?) {
        if (item == null) return
        holder.setText(R.id.wy_include_fp4_4, item.label_name)
        PictureUtil.loadImage(context, holder.getView(R.id.wy_include_fp4_2), item.icon, R.drawable.wy_default_head)
        // A null or empty badge hides the view. Otherwise the view is shown again before loading,
        // since a recycled holder may have it hidden.
        if (item.badge.isNullOrEmpty()) {
            holder.setGone(R.id.wy_include_fp4_3, true)
        } else {
            holder.setGone(R.id.wy_include_fp4_3, false)
            PictureUtil.loadImage(context, holder.getView(R.id.wy_include_fp4_3), item.badge, null)
        }
        // Login is read on each bind, so a login change shows only after the list rebinds.
        // Logged-out rows pass "0".
        if (SPUserUtil.isLogin()){
            ViewUtil.setNoticeNumber(holder.getView(R.id.wy_include_fp4_5), item.wyNumber)
        }else{
            ViewUtil.setNoticeNumber(holder.getView(R.id.wy_include_fp4_5), "0")
        }
    }
}
