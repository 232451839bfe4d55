/*
 * Runnable that moves the ViewPager2 to the stored position without a smooth-scroll animation.
 */
package com.pelsalix.rouge.utils

import androidx.viewpager2.widget.ViewPager2

//选择显示的页面
class ViewUtilPagerRunnable(private val pager: ViewPager2, private val position: Int) : Runnable {

    override fun run() {
        pager.setCurrentItem(position, false)
    }
}
