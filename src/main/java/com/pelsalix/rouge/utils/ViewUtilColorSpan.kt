/*
 * Clickable text span that reports its index to the listener when clicked. It paints its text
 * without an underline, using colors[index] when the array is non-empty and the single color
 * otherwise, so a non-empty array must have an entry at index.
 */
package com.pelsalix.rouge.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

//文字内部着色并可点击的片段
class ViewUtilColorSpan(
    private val listener: OnMyListener?, private val index: Int, private val colors: Array<String>?,
    private val color: String
) : ClickableSpan() {

    override fun onClick(widget: View) {
        listener?.back(index)
    }

    override fun updateDrawState(ds: TextPaint) {
        if (colors == null || colors.isEmpty()) {
            ds.color = Utils.parseColor(color)
        } else {
            ds.color = Utils.parseColor(colors[index])
        }
        ds.isUnderlineText = false
    }

}
