/*
 * Lowers the shared quantity by one per click and shows it in gp11, but only while canClick is
 * true.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import android.widget.TextView

import kotlin.jvm.internal.Ref

/**
 * 数量减少按钮监听器
 */
class GoodPackageMinusClickListener(
    private val canClick: Ref.BooleanRef,
    private val nums: Ref.IntRef,
    private val gp11: TextView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!canClick.element) return
        // Keeps 1 as the floor: at 1 the click is ignored.
        if (nums.element - 1 < 1) return
        nums.element--
        gp11.text = nums.element.toString()
    }
}
