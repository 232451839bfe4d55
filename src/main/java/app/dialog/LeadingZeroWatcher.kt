/*
 * Clamps a numeric text field to a range and strips leading zeros, using the max held in a shared
 * IntRef that may change after the watcher is built.
 */
package app.dialog

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.util.ResultCallback
import app.util.ToastUtil
import app.util.Utils
import app.util.ViewHelper
import kotlin.jvm.internal.Ref

/**
 * 前导零过滤监听器
 */
class LeadingZeroWatcher(
    private val editText: EditText,
    private val maxRef: Ref.IntRef,
    initValue: Int,
    hint: String?,
    private val title: String?,
    private val minValue: Int,
    private val callback: ResultCallback,
    maxLength: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The value is parsed on every edit. Rewriting the field below triggers this watcher again
        // with the clamped text.
        val value = Utils.parseNumber(s?.toString())
        // For example, with max 99, typing 150 shows the title joined with 99 when a title is
        // given, then sets the field to 99.
        if (value > maxRef.element) {
            if (title != null) {
                ToastUtil.lazyInstance.showOn(title + maxRef.element)
            }
            ViewHelper.setEditTextValue(editText, maxRef.element.toString())
        }
        // Values under minValue are raised to it without a toast.
        if (value < minValue) {
            ViewHelper.setEditTextValue(editText, minValue.toString())
        }
    }

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: ""
        // One zero is removed per pass, but the edit re-runs the watcher, so 007 becomes 07 and
        // then 7; a lone 0 is kept.
        if (text.length > 1 && text.startsWith("0")) {
            s?.replace(0, 1, "")
        }
    }
}
