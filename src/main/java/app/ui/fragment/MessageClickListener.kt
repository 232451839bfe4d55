/*
 * Click listener that opens the message center activity from the context of the view given at
 * construction.
 */
package app.ui.fragment

import android.view.View
import com.pelsalix.rouge.activity.MessageCenterActivity

class MessageClickListener(private val view: View) : View.OnClickListener {
    override fun onClick(v: View) {
        MessageCenterActivity.start(view.context)
    }
}
