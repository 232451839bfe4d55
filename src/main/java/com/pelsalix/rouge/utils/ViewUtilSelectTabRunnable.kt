/*
 * Runnable that selects the tab at the stored position. An out-of-range position does nothing,
 * because getTabAt returns null.
 */
package com.pelsalix.rouge.utils

import com.google.android.material.tabs.TabLayout

//选中Tab
class ViewUtilSelectTabRunnable(private val tabLayout: TabLayout, private val position: Int) : Runnable {

    override fun run() {
        tabLayout.getTabAt(position)?.select()
    }
}
