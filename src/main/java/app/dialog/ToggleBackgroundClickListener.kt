/*
 * Flips a shared boolean and sets the target background to match. A flag that was true before the
 * click gives the unchecked drawable, and a false one gives the checked drawable.
 */
package app.dialog

import android.view.View
import com.pelsalix.rouge.activity.R
import kotlin.jvm.internal.Ref

class ToggleBackgroundClickListener(
    private val toggled: Ref.BooleanRef,
    private val target: View
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (toggled.element) {
            target.setBackgroundResource(R.drawable.wy_unchecked)
        } else {
            target.setBackgroundResource(R.drawable.wy_checked)
        }
        // The flip comes after the background change, so the branch above tests the old value.
        toggled.element = !toggled.element
    }
}
