/*
 * Forwards each click to the target view through performClick, so the target's own listener runs.
 */
package com.pelsalix.rouge.activity

import android.view.View

/**
 * 执行目标控件点击操作的监听器
 */
class OrderReceiptListPerformClickListener(private val target: View) : View.OnClickListener {
    override fun onClick(v: View) {
        target.performClick()
    }
}
