/*
 * Handles taps on a first-level certification item. It marks the item selected in the first
 * adapter, clears any sub-item selection left in the second adapter, then fills the second adapter
 * with that item's sub-list. The last selected sub-position is shared through lastPosition with
 * AuthLevelSubItemClickListener, which sets it.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelsalix.rouge.R
import com.pelsalix.rouge.adapter.AuthenticationLevelDialogAdapter1
import com.pelsalix.rouge.adapter.AuthenticationLevelDialogAdapter2
import com.pelsalix.rouge.model.CertifyInfoLevelListBean

import kotlin.jvm.internal.Ref

class AuthLevelItemClickListener(
    val adapter1: AuthenticationLevelDialogAdapter1,
    val adapter2: AuthenticationLevelDialogAdapter2,
    val lastPosition: Ref.IntRef, val al8: TextView
) :
    OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A null item, or one flagged nullData, is ignored, and both lists and lastPosition stay
        // unchanged.
        val item = adapter.getItem(position) as CertifyInfoLevelListBean?
        item?.let {
            if (it.nullData)
                return
            adapter1.setSelectPosition(position)
            adapter1.notifyDataSetChanged()
            // 取消上一次选中的子项
            if (adapter2.data.size > lastPosition.element && lastPosition.element >= 0) {
                adapter2.getItem(lastPosition.element)?.select = false
                adapter2.notifyItemChanged(lastPosition.element)
            }
            // The reset comes before setList, so a later sub-item tap does not unselect a row of
            // the new list.
            lastPosition.element = -1
            adapter2.setList(it.list)
            al8.setBackgroundResource(R.drawable.wy_ripple_bg_fce4e3_sr_cr_b)
        }
    }
}
