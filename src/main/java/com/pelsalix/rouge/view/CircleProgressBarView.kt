/*
 * Draws a circular progress indicator. setProgress stores max and progress and then invalidates.
 * onDraw paints a full background circle, then a rectangle in circleColor that rises from the
 * circle's bottom. The view takes whatever size its parent's spec gives, and the radius is half
 * the width.
 */
package com.pelsalix.rouge.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.util.Utils

class CircleProgressBarView : View {
    val paint: Paint
    /**
     * Held as a float so the division in onDraw is floating point, where 1 of 3 gives a third
     * rather than 0.
     */
    var progress: Float = 0.toFloat()
    private var backgroundColor = Utils.parseColorOr("#EEEEEE")
    var circleColor = Utils.parseColorOr("#C12330")
    var max = 100

    /**
     * Both values are replaced together, and invalidate schedules onDraw to repaint with them.
     */
    fun setProgress(max: Int, progress: Int) {
        Utils.logDebug("CircleProgressBarView:$progress   max:$max")
        this.max = max
        this.progress = progress.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (canvas == null) {
            return
        }
        val p = paint
        val w = width.toFloat()
        val h = height.toFloat()
        // The radius and horizontal centre come from width alone, so the circle fits only when
        // height is at least width.
        val r = w / 2
        val cy = h / 2
        var y = cy
        // y is the circle's bottom edge, cy + r, which is the base the fill rises from.
        y += r
        p.color = backgroundColor
        canvas.drawCircle(r, cy, r, paint)//1.绘制圆形

        // A progress above max skips the fill and leaves only the background circle.
        if (progress <= max) {
            p.color = circleColor

            val hX0 = 0.0f
            // Fill height is 2r × progress / max: width 100, max 100 and
            // progress 25 give a 25 px band rising from the circle's bottom.
            val sH0 = y - r * 2 * (progress / max)
            val hX1 = w
            val sH1 = y
            canvas.drawRect(hX0, sH0, hX1, sH1, paint) //2.绘制进度矩形
        }
    }

    /**
     * Spec modes are ignored, and the view adopts the sizes handed in as they are.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)

        setMeasuredDimension(width, height)
    }

    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
    }
}
