/*
 * Raises the shared quantity by one per click and shows it in gp11, capped by the inventory of the
 * adapter's clicked item.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import android.widget.TextView

import com.pelsalix.rouge.adapter.GoodPackageAdapter
import com.pelsalix.rouge.utils.ToastUtil
import com.pelsalix.rouge.utils.Utils

import kotlin.jvm.internal.Ref

/**
 * 数量增加按钮监听器
 */
class GoodPackagePlusClickListener(
    private val canClick: Ref.BooleanRef,
    private val nums: Ref.IntRef,
    private val myAdapter: GoodPackageAdapter,
    private val gp11: TextView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!canClick.element) return
        // The cap is the parsed inventory of clickItem; with inventory 5 and nums 5, 6 > 5 shows
        // the exceed toast and leaves nums unchanged.
        if (nums.element + 1 > Utils.parseInt(myAdapter.clickItem?.inventory)) {
            ToastUtil.getInstance().showExceedNumber()
            return
        }
        nums.element++
        gp11.text = nums.element.toString()
    }
}
