package com.pelsalix.rouge.activity

import android.view.View

// Click listener that does nothing
/**
 * 空实现的点击监听，仅用于拦截点击。
 * Holds no state, so one shared instance serves every view.
 */
object NoOpClickListener : View.OnClickListener {
    /**
     * Consumes the click. setupTitleBar uses it so title bar taps never fall through.
     * Setting any listener makes the view clickable, so touches stop here.
     */
    override fun onClick(v: View?) {
        // Do nothing
    }

    // The shared instance under the name some callers use (NoOpClickListener.INSTANCE).
    val INSTANCE: NoOpClickListener get() = this
}
