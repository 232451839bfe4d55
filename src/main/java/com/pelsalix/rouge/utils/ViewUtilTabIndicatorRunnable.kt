/*
 * Runnable that sets the tab layout's selected-indicator color to a fixed hex value parsed by
 * Utils.parseColor.
 */
package com.pelsalix.rouge.utils

import com.google.android.material.tabs.TabLayout

//Tab的指示线颜色
class ViewUtilTabIndicatorRunnable(private val tabLayout: TabLayout) : Runnable {

    override fun run() {
        tabLayout.setSelectedTabIndicatorColor(Utils.parseColor("#e80404"))
    }
}
