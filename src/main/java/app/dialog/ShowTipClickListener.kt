/*
 * Click handler that starts a support chat through SupportChat.startChat with the stored context
 * on every tap.
 */
package app.dialog

import android.content.Context
import android.view.View
import app.util.SupportChat

//<editor-fold desc="咨询建议">
class ShowTipClickListener(
    private val context:Context):View.OnClickListener {
    override fun onClick(v:View?) {
        SupportChat.startChat(context)
    }
}
//</editor-fold>
