package com.pelsalix.rouge.view

import android.view.View

/** Page events of [PagerLayoutManager]: isNext tells whether the list moved on (up) or back. */
interface PageChangeListener {
    /** The first page is laid out. */
    fun onInitComplete()

    /** The list came to rest on [position]. */
    fun onPageSelected(position: Int, isNext: Boolean, view: View)

    /** The page at [position] left the screen. */
    fun onPageRelease(isNext: Boolean, position: Int, view: View)
}
