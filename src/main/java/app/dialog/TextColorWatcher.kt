/*
 * After every edit, picks the button's background from the field's trimmed length.
 */
package app.dialog

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import app.util.Utils
import app.util.ViewHelper
import com.pelsalix.rouge.activity.R

/**
 * 根据输入内容切换按钮背景
 */
class TextColorWatcher(
    private val editText: EditText,
    private val view: TextView
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // The editText is measured, not s, so text made only of spaces counts as empty and takes
        // the second drawable.
        if (ViewHelper.getTrimmedLength(editText) > 0) {
            view.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
        } else {
            view.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
        }
    }
}
