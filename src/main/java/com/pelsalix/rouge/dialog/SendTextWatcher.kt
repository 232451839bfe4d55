/*
 * Re-evaluates the send button after each text change using the shared isCheck and canSend flags.
 * Text plus a checked state enables sending with wy_send_1; otherwise sending is disabled with
 * wy_send, unless a bigSmile is pending. The icon changes only when canSend actually flips, so
 * repeated edits do not reload the drawable.
 */
package com.pelsalix.rouge.dialog

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView

import com.pelsalix.rouge.R
import com.pelsalix.rouge.utils.SmileUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

import kotlin.jvm.internal.Ref

class SendTextWatcher(
    val text: EditText,
    val isCheck: Ref.BooleanRef,
    val canSend: Ref.BooleanRef,
    val sendView: ImageView,
    val smileUtil: SmileUtil?,
    val smileBtn: ImageView
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        if (ViewUtil.getEditTextNoTrimLength(text) > 0 && isCheck.element) {
            if (!canSend.element) {
                sendView.setImageDrawable(
                    Utils.getDrawableFromValues(
                        R.drawable.wy_send_1
                    )
                )
                canSend.element = (true)
            }
        } else {
            // Example: checked, text cleared, no bigSmile, so canSend goes from true to false;
            // with a bigSmile pending it stays true.
            if (canSend.element && smileUtil?.bigSmile == null) {
                sendView.setImageDrawable(
                    Utils.getDrawableFromValues(
                        R.drawable.wy_send
                    )
                )
                canSend.element = (false)
            }
        }
    }
}
