/*
 * Posted to the description view so it runs after the text is laid out; it shows the activity's
 * expand toggle only when the layout reports ellipsized characters on its last line.
 */
package com.pelsalix.rouge.activity

import android.view.View
import android.widget.TextView
import com.pelsalix.rouge.model.TopicInfoM

class EllipsisCheckRunnable(private val targetView: TextView,
                            info: TopicInfoM,
                            private val activity: TopicInfoActivity): Runnable {
    override fun run() {
        val lineCount = targetView.lineCount
        val ellipsisCount = targetView.layout.getEllipsisCount(lineCount - 1)
        if (ellipsisCount > 0) {
            activity.expandView?.visibility = View.VISIBLE
        } else {
            activity.expandView?.visibility = View.GONE
        }
    }
}
