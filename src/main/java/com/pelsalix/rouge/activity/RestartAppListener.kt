/*
 * Clears all app preferences, then kills the app, in that order.
 */
package com.pelsalix.rouge.activity

import android.view.View
import app.cache.AppPrefs
import app.util.Utils

object RestartAppListener : View.OnClickListener {
    override fun onClick(v: View?) {
        AppPrefs.reset()
        Utils.killApp()
    }
}
