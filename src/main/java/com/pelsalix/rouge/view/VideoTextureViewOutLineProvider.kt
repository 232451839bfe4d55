/*
 * Gives a view a rounded-rectangle outline sized to its visible on-screen area, with corners of
 * the given radius.
 */
package com.pelsalix.rouge.view

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

class VideoTextureViewOutLineProvider(val radius: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        val viewBounds = Rect()
        view?.getGlobalVisibleRect(viewBounds)
        viewBounds.let {
            // The outline uses the view's own coordinates, so it starts at 0,0. A view that is
            // partly off screen gets a smaller outline.
            val rect = Rect(0, 0, viewBounds.right - viewBounds.left - 0, viewBounds.bottom - viewBounds.top - 0)
            outline?.setRoundRect(rect, radius.toFloat())
        }
    }
}
