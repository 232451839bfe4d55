/*
 * Recolors the submit view after every text change. It uses the e80404 drawable when text and the
 * EditText held in dm310 are both non-empty, otherwise the fce0e0 drawable. Both refs are read on
 * each change, so the second field or the submit view can be swapped later without re-registering,
 * and a null submit view skips the update.
 */
package com.pelsalix.rouge.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import com.pelsalix.rouge.R
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

import kotlin.jvm.internal.Ref

/** 同时监控两个输入框
 */
class DialogSubmitWatcherWithRef(
    val text: EditText,
    val dm310: Ref.ObjectRef<EditText>,
    val submitView: Ref.ObjectRef<View?>
) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (ViewUtil.getEditTextNoTrimLength(text) > 0 &&
            ViewUtil.getEditTextNoTrimLength(dm310.element) > 0
        )
            submitView.element?.background =
                Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
        else
            submitView.element?.background =
                Utils.getDrawableFromValues(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
    }
}
