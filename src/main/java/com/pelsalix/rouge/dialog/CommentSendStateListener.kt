/*
 * Keeps the send icon and the shared canSend flag in step, driven by codes passed to back. Code 0
 * can only turn sending off, codes 1 and 2 can only turn it on, and code 3 inserts text. Both
 * flags are Ref.BooleanRef, so other holders of the same refs share their values.
 */
package com.pelsalix.rouge.dialog

import android.widget.EditText
import android.widget.ImageView

import com.pelsalix.rouge.R
import com.pelsalix.rouge.utils.OnMyListener
import com.pelsalix.rouge.utils.Utils
import com.pelsalix.rouge.utils.ViewUtil

import kotlin.jvm.internal.Ref

class CommentSendStateListener(
    val canSend: Ref.BooleanRef,
    val ed: EditText,
    val sendView: ImageView,
    val isCheck: Ref.BooleanRef,
    val contentIsMust: Boolean
): OnMyListener {
    override fun back(type: Int, msg: String?, any: Any?) {
        when(type){
            0->{
                //内容为空时不可发送
                if(canSend.element){
                    // Counts the untrimmed length, so text made only of spaces still counts as
                    // content and keeps sending on.
                    if(ViewUtil.getEditTextNoTrimLength(ed) <= 0){
                        sendView.setImageDrawable(Utils.getDrawableFromValues(R.drawable.wy_send))

                        canSend.element = false
                    }
                }
            }
            1,2->{
                //可以发送
                if(!canSend.element){
                    // Sending is turned on only after isCheck is true; a code 1 or 2 before that
                    // changes nothing.
                    if(isCheck.element){
                        // When content is required, at least one character is also needed;
                        // otherwise the checked state alone turns sending on.
                        if(contentIsMust){
                            if(ViewUtil.getEditTextNoTrimLength(ed) > 0){
                                sendView.setImageDrawable(Utils.getDrawableFromValues(R.drawable.wy_send_1))

                                canSend.element = true
                            }
                        }else{
                            sendView.setImageDrawable(Utils.getDrawableFromValues(R.drawable.wy_send_1))

                            canSend.element = true
                        }
                    }
                }
            }
            3->{
                // Text in msg is inserted only when any is an Int; other values are ignored.
                when(any){
                    is Int->{
                        ViewUtil.insertEditText(ed, msg)
                    }
                }
            }
        }
    }
}
