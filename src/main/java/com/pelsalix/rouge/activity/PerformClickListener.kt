/*
 * Forwards every click to the wrapped view by calling performClick.
 */
package com.pelsalix.rouge.activity

import android.view.View

class PerformClickListener(private val view: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.performClick()
    }
}
