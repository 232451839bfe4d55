/*
 * Draws an ImageSpan's drawable vertically centred on the text line, shifting it by half its
 * height from the midpoint of the font's ascent and descent.
 */
package app.ui.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * 将ImageSpan在段落中上下居中的辅助类
 *
 */
class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val drawable = drawable
        val fm = paint.fontMetricsInt
        // Midpoint of the glyph box around the baseline: y 100, ascent -30 and descent 8 give
        // (8+200-30)/2 = 89.
        val centerY = (fm.descent + y + y + fm.ascent) / 2
        val newTop = centerY - drawable.bounds.bottom / 2
        canvas.save()
        canvas.translate(x, newTop.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
