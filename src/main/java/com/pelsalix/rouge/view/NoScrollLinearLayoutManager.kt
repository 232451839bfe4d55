package com.pelsalix.rouge.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A LinearLayoutManager whose list does not scroll by itself (it sits inside a scrolling parent or
 * shows all of its items).
 */
class NoScrollLinearLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun canScrollHorizontally(): Boolean = false

    override fun canScrollVertically(): Boolean = false
}
