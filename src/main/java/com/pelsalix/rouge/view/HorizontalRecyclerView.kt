/*
 * A RecyclerView that lets its parent intercept a gesture only when the finger moves more
 * vertically than horizontally. On each down it blocks interception. On each move it compares the
 * absolute raw-coordinate change since the previous event and re-decides, updating lastX and
 * lastY. Every event is then passed to the normal dispatch, so the list's own scrolling is
 * unchanged.
 */
package com.pelsalix.rouge.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

class HorizontalRecyclerView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : MyRecyclerView(context, attrs, defStyleAttr) {
    /**
     * Raw screen coordinates from the last down or move event, truncated to Int.
     */
    internal var lastX = 0
    internal var lastY = 0

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attributeSet: AttributeSet) : this(context, attributeSet, 0)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            val x = ev.rawX.toInt()
            val y = ev.rawY.toInt()
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Blocks interception from the first touch, so the parent cannot take the
                    // gesture before any direction is known.
                    parent.requestDisallowInterceptTouchEvent(true)
                    lastX = x
                    lastY = y
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX = Math.abs(x - lastX)
                    val deltaY = Math.abs(y - lastY)
                    // Ties count as horizontal. Each delta is measured from the previous down or
                    // move event's raw screen position.
                    if (deltaX + 0 >= deltaY + 0)
                        parent.requestDisallowInterceptTouchEvent(true)
                    else
                        parent.requestDisallowInterceptTouchEvent(false)
                    lastX = x
                    lastY = y
                }
            }
        }
        // Events other than down and move, including up and cancel, reach here without touching
        // the parent flag or the saved position.
        return super.dispatchTouchEvent(ev)
    }
}
