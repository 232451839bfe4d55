/*
 * Handles taps on a sub-level row. It deselects the previously chosen row, selects the tapped one,
 * copies its info into the shared string ref and switches al8 to the e80404 drawable. lastPosition
 * is shared with AuthLevelItemClickListener, which resets it to -1 when the list is replaced.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelsalix.rouge.R
import com.pelsalix.rouge.adapter.AuthenticationLevelDialogAdapter2

import kotlin.jvm.internal.Ref

class AuthLevelSubItemClickListener(
    val adapter2: AuthenticationLevelDialogAdapter2,
    val lastPosition: Ref.IntRef,
    val string: Ref.ObjectRef<String?>, val al8: TextView
) :
    OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // 取消上一次选中的子项
        if (adapter2.data.size > lastPosition.element && lastPosition.element >= 0) {
            adapter2.getItem(lastPosition.element)?.select = false
            adapter2.notifyItemChanged(lastPosition.element)
        }
        lastPosition.element = position
        adapter2.getItem(position)?.select = true
        adapter2.notifyItemChanged(position)
        string.element = adapter2.getItem(position)?.info
        al8.setBackgroundResource(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
    }
}
