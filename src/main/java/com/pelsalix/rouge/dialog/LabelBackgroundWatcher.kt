/*
 * Switches label g1 between two backgrounds by whether EditText g2 has any text: the e80404
 * drawable when it is non-empty, the fce0e0 one when it is empty.
 */
package com.pelsalix.rouge.dialog

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import com.pelsalix.rouge.R
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

/** 高亮label
 */
class LabelBackgroundWatcher(val g2: EditText, val g1: TextView) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // g2 is read instead of the s argument, so the watcher tracks g2 even if it is attached to
        // another field.
        if (ViewUtil.getEditTextNoTrimLength(g2) > 0)
            g1.background = Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
        else
            g1.background =
                Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
    }
}
