/*
 * Forwards each click to OrderInfoActivity.onActionClick with the button given at construction,
 * not the clicked view v.
 */
package com.pelsalix.rouge.activity

import android.view.View
import android.widget.TextView

/**
 * 点击后交由 OrderInfoActivity 按该按钮处理
 */
class OrderInfoThirdClickListener(private val textView: TextView, private val activity: OrderInfoActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.onActionClick(textView)
    }
}
