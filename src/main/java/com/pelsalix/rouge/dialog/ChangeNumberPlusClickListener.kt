/*
 * Adds one to the number field's parsed value and writes it back; no bound is checked here, so any
 * limit comes from other listeners.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import android.widget.EditText
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

class ChangeNumberPlusClickListener(private val cn4: EditText) : View.OnClickListener {
    override fun onClick(v: View) {
        ViewUtil.setEditText(cn4, (Utils.parseInt(ViewUtil.getEditTextNoTrim(cn4)) + 1).toString())
    }
}
