/*
 * Runnable that animates a view to a given scale and vertical offset over 180 ms.
 */
package com.pelsalix.rouge.activity

import android.view.View

class ViewScaleAnimator(val view: View, activity: HomeSecondsVideoDetailActivity, val scale: Float, val translation: Float) : Runnable {

    override fun run() {
        // The pivot is at the top center, so the top edge stays in place. Width is 0 before
        // layout, which would put the pivot at the left edge.
        view.pivotX = view.width / 2f
        view.pivotY = 0f
        view.animate().scaleX(scale).scaleY(scale).translationY(translation).setDuration(180).start()
    }
}
