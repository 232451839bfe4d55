/*
 * Converts dp to px using system density, rounding to nearest.
 */
package app.util.dimen

import android.content.res.Resources

/**
 * dp 转 px
 */
fun Number.dpToPx(): Int {
    return (toFloat() * Resources.getSystem().displayMetrics.density + 0.5).toInt()
}
