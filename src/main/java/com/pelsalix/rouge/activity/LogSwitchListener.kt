/*
 * Saves the switch's checked state as the log-printing preference on every click.
 */
package com.pelsalix.rouge.activity

import android.view.View
import android.widget.Switch
import app.cache.AppPrefs

class LogSwitchListener(private val logSwitch: Switch) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppPrefs.setIsOpenLog(logSwitch.isChecked)
    }
}
