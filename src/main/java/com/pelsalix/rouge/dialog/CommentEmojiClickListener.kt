/*
 * Switches between the emoji panel and the soft keyboard: if the panel is showing it is hidden and
 * the keyboard shown, otherwise the keyboard is hidden before the panel appears. A null smileUtil
 * makes the click do nothing.
 */
package com.pelsalix.rouge.dialog

import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import com.pelsalix.rouge.utils.SmileUtil
import com.pelsalix.rouge.utils.Utils

class CommentEmojiClickListener(
    val smileUtil: SmileUtil?,
    val smileBtn: ImageView,
    val fa: FragmentActivity,
    val ed: EditText
): View.OnClickListener{
    override fun onClick(view: View?) {
        smileUtil?.apply {
            if (isShowImageUi()) {
                hideImageUi(smileBtn)

                Utils.showInput(fa, ed)
            } else {
                Utils.hideInput(fa, ed)

                showImageUi(smileBtn)
            }
        }
    }
}
