/*
 * Callback that keeps a send icon in step with an input field, using a shared flag to remember
 * whether the icon is currently active. Code 0 deactivates the icon once the field is empty. Codes
 * 1 and 2 activate it when the shared ready flag is set and, if text is required, the field is
 * non-empty. Code 3 inserts the passed text.
 */
package app.dialog

import android.widget.EditText
import android.widget.ImageView
import com.pelsalix.rouge.activity.R
import app.util.ResultCallback
import app.util.Utils
import app.util.ViewHelper
import kotlin.jvm.internal.Ref

class SendButtonStateListener(
    private val sendEnabled: Ref.BooleanRef,
    private val editText: EditText,
    private val imageView: ImageView,
    private val ready: Ref.BooleanRef,
    private val requireText: Boolean,
) : ResultCallback {

    override fun onResult(code: Int, text: String?, data: Any?) {
        when (code) {
            0 -> {
                // 输入为空时恢复未激活的发送图标
                if (sendEnabled.element && ViewHelper.getTextLength(editText) <= 0) {
                    imageView.setImageDrawable(Utils.getDrawable2(R.drawable.wy_send))
                    sendEnabled.element = false
                }
            }
            3 -> {
                // Text is inserted only when data is an Int; code 3 with any other payload is
                // ignored.
                if (data is Int) {
                    ViewHelper.insertText(editText, text)
                }
            }
            1, 2 -> {
                if (!sendEnabled.element && ready.element) {
                    if (requireText) {
                        if (ViewHelper.getTextLength(editText) > 0) {
                            imageView.setImageDrawable(Utils.getDrawable2(R.drawable.wy_send_1))
                            sendEnabled.element = true
                        }
                    } else {
                        imageView.setImageDrawable(Utils.getDrawable2(R.drawable.wy_send_1))
                        sendEnabled.element = true
                    }
                }
            }
        }
    }
}
