/*
 * Keeps the send icon and the shared send flag in step with a toggle, so send is enabled only when
 * checked and there is text or a picked panel message.
 */
package app.dialog

import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import app.util.SmilePanel
import app.util.Utils
import app.util.ViewHelper
import com.pelsalix.rouge.activity.R
import kotlin.jvm.internal.Ref

/**
 * 表情切换监听器
 */
class EmojiToggleListener(
    private val flag: Ref.BooleanRef,
    private val panel: SmilePanel?,
    private val text: EditText,
    private val view: ImageView,
    private val sendEnabled: Ref.BooleanRef
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The flag mirrors the toggle even when the branch below returns early.
        flag.element = isChecked
        if (isChecked) {
            // Blank text, measured after trimming, with no panel message leaves the icon and
            // sendEnabled as they were.
            if (ViewHelper.getTrimmedLength(text) > 0 || panel?.lastMessage != null) {
                view.setImageDrawable(Utils.getDrawable2(R.drawable.wy_send_1))
                sendEnabled.element = true
            } else {
                return
            }
        } else {
            // Unchecking always resets the icon and turns sending off.
            view.setImageDrawable(Utils.getDrawable2(R.drawable.wy_send))
            sendEnabled.element = false
        }
    }
}
