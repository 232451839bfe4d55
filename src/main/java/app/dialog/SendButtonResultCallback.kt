/*
 * Switches a button's background from the result it is given, using one drawable when the content
 * is "0" and another for any other content.
 */
package app.dialog

import android.widget.TextView
import app.util.ResultCallback
import com.pelsalix.rouge.activity.R
import app.util.Utils

/**
 * 发送按钮结果回调
 */
class SendButtonResultCallback(
    private val view: TextView
) : ResultCallback {
    override fun onResult(type: Int, content: String?, options: Any?) {
        // Only type 1 has an effect, and a null content takes the second drawable.
        if (type == 1) {
            if (content == "0") {
                view.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_fce0e0_sr_cr_b)
            } else {
                view.background = Utils.getDrawable2(R.drawable.wy_ripple_bg_e80404_sr_cr_b)
            }
        }
    }
}
