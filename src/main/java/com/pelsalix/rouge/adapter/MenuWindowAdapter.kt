/*
 * Binds each string as one menu row and hides a view on the first row only.
 */
package com.pelsalix.rouge.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelsalix.rouge.R

/**
 * 弹窗菜单
 */
class MenuWindowAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.wy_adapter_window_menu) {
    override fun convert(holder: BaseViewHolder, item: String) {
        // wy_window_menu_2 is hidden for position 0 and shown for every later row; both cases are
        // set because holders are recycled.
        if (holder.layoutPosition == 0) {
            holder.setGone(R.id.wy_window_menu_2, true)
        } else {
            holder.setGone(R.id.wy_window_menu_2, false)
        }
        holder.setText(R.id.wy_window_menu_1, item)
    }

}
