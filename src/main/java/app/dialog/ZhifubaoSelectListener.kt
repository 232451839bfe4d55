/*
 * Marks zfbView as chosen with wy_checked, resets wxView to wy_unchecked_1 and sends code 2.
 * WechatPaySelectListener does the reverse with code 1.
 */
package app.dialog

import android.view.View
import app.util.ResultCallback
import app.util.Utils
import com.pelsalix.rouge.activity.R

class ZhifubaoSelectListener(
    private val zfbView: View,
    private val wxView: View,
    private val callback: ResultCallback
) : View.OnClickListener {

    override fun onClick(v: View) {
        zfbView.background = Utils.getDrawable2(R.drawable.wy_checked)
        wxView.background = Utils.getDrawable2(R.drawable.wy_unchecked_1)
        callback.onResult(2)
    }
}
