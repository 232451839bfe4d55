package com.pelsalix.rouge.activity

import android.graphics.Rect
import android.widget.SeekBar

class SeekBarGestureExclusion(val bar: SeekBar) :
        Runnable {

    // Excludes the whole seek bar area from system gesture navigation.
    override fun run() {
        // Uses the current size, so run after layout; at zero size the rect excludes nothing.
        bar.systemGestureExclusionRects = listOf(Rect(0, 0, bar.width, bar.height))
    }
}
