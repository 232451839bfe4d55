package com.pelsalix.rouge.activity

import android.view.View

/**
 * Holds no state, so one shared instance serves every view.
 */
class NoOpClickListener private constructor() : View.OnClickListener {
    // Swallows the click without any action
    override fun onClick(v: View?) {
    }

    companion object {
        @JvmField
        val instance = NoOpClickListener()
    }
}
