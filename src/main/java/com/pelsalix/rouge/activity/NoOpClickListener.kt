package com.pelsalix.rouge.activity

import android.view.View

// Click listener that does nothing
object NoOpClickListener : View.OnClickListener {
    /**
     * Consumes the click. setupTitleBar uses it so title bar taps never fall through.
     */
    override fun onClick(v: View?) {
        // Do nothing
    }
}
