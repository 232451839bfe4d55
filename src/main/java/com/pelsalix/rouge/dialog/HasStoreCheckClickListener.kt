/*
 * Flips a shared checked flag on each click and swaps checkBg between the checked and unchecked
 * drawables to match.
 */
package com.pelsalix.rouge.dialog

import android.view.View

import com.pelsalix.rouge.R

import kotlin.jvm.internal.Ref

/**
 * 多选框点击监听器
 */
class HasStoreCheckClickListener(
    private val isCheck: Ref.BooleanRef,
    private val checkBg: View
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        if (isCheck.element) {
            checkBg.setBackgroundResource(R.drawable.wy_unchecked)
        } else {
            checkBg.setBackgroundResource(R.drawable.wy_checked)
        }
        // The flip comes after the background change, so the branch above reads the old state.
        isCheck.element = !isCheck.element
    }
}
