/*
 * Records the check state in isCheck and drives the send button. When checked with typed text or a
 * bigSmile present, it shows wy_send_1 and allows sending; when unchecked, it shows wy_send and
 * blocks sending. isCheck and canSend are shared with SendTextWatcher and SendClickListener.
 */
package com.pelsalix.rouge.dialog

import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView

import com.pelsalix.rouge.R
import com.pelsalix.rouge.utils.SmileUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

import kotlin.jvm.internal.Ref

class SendCheckChangeListener(
    val isCheck: Ref.BooleanRef,
    val smileUtil: SmileUtil?,
    val ed: EditText,
    val sendView: ImageView,
    val canSend: Ref.BooleanRef
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        isCheck.element = isChecked
        if (isChecked) {
            // Checking with no text and no bigSmile leaves canSend and the icon as they were.
            if (ViewUtil.getEditTextNoTrimLength(ed) > 0 || smileUtil?.bigSmile != null) {
                sendView.setImageDrawable(
                    Utils.getDrawableFromValues(
                        R.drawable.wy_send_1
                    )
                )
                canSend.element = true
            }
        } else {
            sendView.setImageDrawable(
                Utils.getDrawableFromValues(
                    R.drawable.wy_send
                )
            )
            canSend.element = false
        }
    }
}
