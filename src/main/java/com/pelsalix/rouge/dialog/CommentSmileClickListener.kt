/*
 * On click, calls hideImageUi with the smile button; nothing happens when smileUtil is null.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import android.widget.ImageView

import com.pelsalix.rouge.utils.SmileUtil

import kotlin.jvm.internal.Ref

class CommentSmileClickListener(
    val isCheck: Ref.BooleanRef,
    val canSend: Ref.BooleanRef,
    val sendView: ImageView,
    val smileUtil: SmileUtil?,
    val smileBtn: ImageView
): View.OnClickListener {
    override fun onClick(view: View?) {
        smileUtil?.hideImageUi(smileBtn)
    }
}
