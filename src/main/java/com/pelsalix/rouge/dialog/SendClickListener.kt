/*
 * Passes the untrimmed input text and the current bigSmile to onMyListener with code 0, but only
 * while the shared canSend flag is true.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import android.widget.EditText

import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.SmileUtil
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

import kotlin.jvm.internal.Ref

/** 发送，返回输入框的值
 */
class SendClickListener(
    val canSend: Ref.BooleanRef,
    val onMyListener: OnMyListener?,
    val ed: EditText,
    val smileUtil: SmileUtil?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (canSend.element) {
            // A missing smileUtil or bigSmile is sent as an empty string, and the input is not
            // cleared here.
            onMyListener?.back(
                0,
                ViewUtil.getEditTextNoTrim(ed),
                smileUtil?.bigSmile ?: ""
            )
            Utils.logD("发送:" + ed.text + " 大表情:" + (smileUtil?.bigSmile ?: ""))
        }
    }
}
