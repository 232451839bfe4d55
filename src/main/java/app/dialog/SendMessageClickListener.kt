/*
 * Sends the message only when the shared flag is set, passing code 0 with the trimmed text and the
 * panel's last message.
 */
package app.dialog

import android.view.View
import android.widget.EditText
import app.util.ResultCallback
import app.util.SmilePanel
import app.util.Utils
import app.util.ViewHelper
import kotlin.jvm.internal.Ref

/**
 * 发送消息点击监听器
 */
class SendMessageClickListener(
    private val flag: Ref.BooleanRef,
    private val callback: ResultCallback?,
    private val text: EditText,
    private val panel: SmilePanel?
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (flag.element) {
            // A null panel or null lastMessage sends an empty string. With a null callback nothing
            // is sent, but the debug log below still runs.
            callback?.onResult(0, ViewHelper.getTrimmedText(text), panel?.lastMessage ?: "")
            Utils.logDebug("发送:${text.text} 大表情:${panel?.lastMessage ?: ""}")
        }
    }
}
