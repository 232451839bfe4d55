/*
 * Flips a shared flag, shows the checked or unchecked background for its new value, and saves that
 * value with UserPrefs.setCheckSignDayDialog.
 */
package app.dialog

import android.view.View
import app.cache.UserPrefs
import app.util.Utils
import com.pelsalix.rouge.activity.R
import kotlin.jvm.internal.Ref

class ToggleFlagClickListener(
    private val flag: Ref.BooleanRef,
    private val view: View
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The flag flips before the branch, so the drawable and the saved preference both reflect
        // the new value.
        flag.element = !flag.element
        if (flag.element) {
            view.background = Utils.getDrawable2(R.drawable.wy_checked)
        } else {
            view.background = Utils.getDrawable2(R.drawable.wy_unchecked)
        }
        UserPrefs.setCheckSignDayDialog(flag.element)
    }
}
