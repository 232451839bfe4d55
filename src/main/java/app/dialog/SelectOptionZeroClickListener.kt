/*
 * Stores "0" in the shared string holder and sets checkedIcon to the checked image and
 * uncheckedIcon to the unchecked image, whatever they showed before.
 */
package app.dialog

import android.view.View
import android.widget.ImageView
import com.pelsalix.rouge.activity.R
import kotlin.jvm.internal.Ref

class SelectOptionZeroClickListener(
    private val checkedIcon: ImageView,
    private val selectedValue: Ref.ObjectRef<String>,
    private val uncheckedIcon: ImageView
) : View.OnClickListener {

    override fun onClick(v: View) {
        selectedValue.element = "0"
        checkedIcon.setImageResource(R.drawable.wy_checked)
        uncheckedIcon.setImageResource(R.drawable.wy_unchecked)
    }
}
