/*
 * Click listener that counts taps in a shared IntRef and opens MySystemSettingActivity on every
 * thirtieth tap.
 */
package app.dialog

import android.content.Context
import android.text.SpannableString
import android.view.View
import app.util.ResultCallback
import com.pelsalix.rouge.activity.MySystemSettingActivity
import kotlin.jvm.internal.Ref

/**
 * 设置点击计数器。
 * 点击满30次后跳转到系统设置页面。
 */
class SettingsClickCounter(
    private val counter: Ref.IntRef,
    firstText: String,
    flag: Boolean,
    private val context: Context,
    secondText: String?,
    spannableText: SpannableString?,
    thirdText: String,
    private val callback: ResultCallback?,
    fourthText: String,
    fifthText: String?,
) : View.OnClickListener {

    override fun onClick(v: View) {
        counter.element++
        if (counter.element >= 30) {
            // Resetting to zero restarts the count, so taps 30, 60 and so on each open the screen;
            // the count persists across clicks because it lives in the Ref.
            counter.element = 0
            MySystemSettingActivity.start(context)
        }
    }
}
