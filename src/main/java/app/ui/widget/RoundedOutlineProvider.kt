/*
 * Clips a view to a rounded rectangle of the given radius, sized from the view's on-screen visible
 * rectangle and placed at its own origin.
 */
package app.ui.widget

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

class RoundedOutlineProvider(private val radius: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        val rect = Rect()
        view?.getGlobalVisibleRect(rect)
        val selfRect = Rect(0, 0, rect.right - rect.left - 0, rect.bottom - rect.top - 0)
        outline?.setRoundRect(selfRect, radius.toFloat())
    }
}
