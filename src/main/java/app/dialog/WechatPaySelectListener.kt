/*
 * Marks wxView as chosen: wxView gets wy_checked, zfbView gets wy_unchecked_1, and the callback
 * receives code 1. ZhifubaoSelectListener swaps the two views and sends 2.
 */
package app.dialog

import android.view.View
import app.util.ResultCallback
import app.util.Utils
import com.pelsalix.rouge.activity.R

class WechatPaySelectListener(
    private val wxView: View,
    private val zfbView: View,
    private val callback: ResultCallback
) : View.OnClickListener {

    override fun onClick(v: View) {
        wxView.background = Utils.getDrawable2(R.drawable.wy_checked)
        zfbView.background = Utils.getDrawable2(R.drawable.wy_unchecked_1)
        callback.onResult(1)
    }
}
