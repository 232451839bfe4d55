/*
 * Makes a click on one view act as a click on the held view through performClick.
 */
package com.pelsalix.rouge.activity

import android.view.View

/**
 * 把点击转发给编辑按钮。
 */
class EditClickForwarder(
    private val view: View,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.performClick()
    }
}
