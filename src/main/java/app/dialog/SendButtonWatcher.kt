/*
 * TextWatcher that swaps the send button's icon as the input changes, and does its work only in
 * afterTextChanged. The shared canSend flag gates the active icon. The shared sendIconShown flag
 * remembers which icon is showing, so the drawable is replaced only on an actual change.
 */
package app.dialog

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import app.util.SmilePanel
import app.util.Utils
import app.util.ViewHelper
import com.pelsalix.rouge.activity.R
import kotlin.jvm.internal.Ref.BooleanRef

//<editor-fold desc="评论内容文本可输入状态">
class SendButtonWatcher(
    private val input: EditText,
    private val canSend: BooleanRef,
    private val sendIconShown: BooleanRef,
    private val sendButton: ImageView,
    private val panel: SmilePanel?,
    extraView: ImageView?
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val length = ViewHelper.getTrimmedLength(input)
        // The active icon needs non-blank trimmed text and canSend; for example, "  " trims to
        // length 0 and falls to the else branch.
        if (length > 0 && canSend.element) {
            if (!sendIconShown.element) {
                sendButton.setImageDrawable(Utils.getDrawable2(R.drawable.wy_send_1))
                sendIconShown.element = true
            }
        } else if (sendIconShown.element) {
            // The icon reverts only when the panel has no lastMessage; a null panel also counts as
            // having none.
            if (panel?.lastMessage == null) {
                sendButton.setImageDrawable(Utils.getDrawable2(R.drawable.wy_send))
                sendIconShown.element = false
            }
        }
    }
}
//</editor-fold>
